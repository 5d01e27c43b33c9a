/*
 * Full-screen canvas that owns the menu and game screens and routes painting and key events to one
 * of them by the static state value. A dedicated thread, started in showNotify and stopped in
 * hideNotify by clearing the field, keeps requesting repaints about every 20 ms. Static fields
 * hold game-wide values such as level, lives, score and the sound and pause flags. Setting state
 * to 2 makes the next paint call shut the game down.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MainCanvas extends FullCanvas implements Runnable, Const {

    // Midlet for this game
    public EarthAttacksMars_NK_240x320 midlet;

    // Different Screens
    public MenuScreen menuScreen;
    public GameScreen gameScreen;

    // Current State
    public static int state = 0;

    // Fonts
    public final static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public final static Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    // 1 once a game has started, so the menu offers CONTINUE
    public static int gameStarted = 0;

    // Game Level
    public static int level = 1;

    // Number of player lives
    public static int lives = 1;

    // Score
    public static int score = 0;

    // Game Thread
    public volatile Thread thread;

    // Sound related variables
    public static boolean soundOn = true;
    // Game Paused
    public static boolean paused = false;


    public MainCanvas(EarthAttacksMars_NK_240x320 midlet) {
        this.midlet = midlet;
        this.menuScreen = new MenuScreen();
        this.gameScreen = new GameScreen();
        // The menu gets the game screen so it can hand control to it.
        this.menuScreen.setGameScreen(gameScreen);
    }


    public void hideNotify() {
        // Clearing the field ends the run loop, whose condition compares it with the running
        // thread.
        this.thread = null;
    }


    public void showNotify() {
        // Start the game thread
        thread = new Thread(this);
        // A thread left over from an earlier show exits on its next check because the field now
        // points at this new one.
        thread.start();
    }

    public void run() {
        // get the current thread
        Thread currentThread = Thread.currentThread();
        while (thread == currentThread) {
            try {
                long startTime = System.currentTimeMillis();
                repaint();
                // repaint only requests a paint, so this times the request; if it took 5 ms the
                // loop sleeps 15 ms, and if it took 20 ms or more it does not sleep.
                long timeTaken = System.currentTimeMillis() - startTime;
                try {
                    if (timeTaken < 20) {
                        synchronized (this) {
                            Thread.sleep(20 - timeTaken);
                        }
                    }
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
        }
    }

    public void paint(Graphics g) {
        switch (state) {
            // Menu Screen
            case 0:
                menuScreen.paint(g);
                break;
            // Game Screen
            case 1:
                gameScreen.paint(g);
                break;
            //Exit Menu
            case 2:
                // Shutting down from paint means the exit happens on the next repaint after state
                // becomes 2.
                shutdown();
                break;
        }
    }

    public void keyPressed(int keyCode) {
        switch (state) {
            // Home Menu
            case 0:
                menuScreen.handleKey(keyCode);
                break;
            // Game
            case 1:
                gameScreen.keyPressed(keyCode);
                break;
        }
    }

    /**
     * Held keys are acted on only during the game; the menu ignores repeats.
     */
    public void keyRepeated(int keyCode) {
        switch (state) {
            // Game
            case 1:
                gameScreen.move(keyCode);
                break;
        }
    }

    public void keyReleased(int keyCode) {
        switch (state) {
            // Game
            case 1:
                gameScreen.releaseArrows(keyCode);
                break;
        }
    }

    public void shutdown() {
        // Called to shutdown the game
        ScoreThread.saveSettings();
        SoundPlayer.stopSounds();
        midlet.exitGame();
    }
}
