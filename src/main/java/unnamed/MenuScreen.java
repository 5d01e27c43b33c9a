/*
 * Draws and drives the game's front end: an animated logo intro, a title screen, a scrolling main
 * menu with its text, sound and score pages, a pause menu with an exit prompt, and a score
 * submission screen. The static screenState picks the top-level screen and menuPage picks the page
 * inside it. paint reads these fields on every frame, and handleKey changes them from key codes,
 * so the two share state only through these fields and the page, blink and submit flags. Long
 * texts are wrapped once in the constructor by wrapText and paged later by drawTextPage.
 * drawTextPage also records linesPerPage, which handleKey needs before it can limit scrolling.
 * Score download and upload start by building a ScoreThread with this screen and a mode number,
 * and paint uses the boolean flags to choose what those screens show.
 */
package unnamed;


import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScreen implements Const
{
    public ScoreThread scoreThread;
    public FontPool fontPool = new FontPool();
    public Graphics graphics;
    public GameScreen gameScreen;
    public Image upArrowImage;
    public Image downArrowImage;
    public static Image missionImage;
    public static Image cachedImage;
    public static Image introImage;
    public static Image lockImage;
    public static Image tickImage;
    /**
     * Left and right keys step this by 10, but the ends clamp to 1 and 101. From 100, one press
     * right gives 101. From 10, one press left gives 0, which clamps to 1. Each later right press
     * then gives 11, 21, ... 91, 101, and paint subtracts one from these values for display.
     */
    public static int volume = 100;
    /**
     * Top-level screen: 0 logo intro, 1 title, 2 main menu and its pages, 3 pause menu, 4
     * game-over step, 5 score submit. It is static, so every instance shares it.
     */
    public static int screenState = 0;
    /**
     * Page within screens 2 and 3. On the main menu, choosing row i sets this to i, so 1 to 7 are
     * the pages for mainItems rows and 0 is the scrolling list itself.
     */
    public static int menuPage = 0;
    /**
     * Highlighted row of the list on screen. The up and down keys wrap it at both ends. While a
     * page is open it keeps the row that opened it.
     */
    public static int selectedIndex = 0;
    /**
     * Counts intro paints. Once it passes 50, the intro frees its images and moves to the title.
     */
    public int introFrames = 0;
    /**
     * Selected row on the sound page: 0 is the volume bars and 1 is the mute line. Left, right and
     * select act on whichever row this names.
     */
    public int soundOption = 0;
    public int frameCount;
    /**
     * Position matters, because choosing row i opens menuPage i, and paint and handleKey attach
     * each page to that number. drawMenuItems overwrites entry 0 according to
     * MainCanvas.gameStarted.
     */
    public final String mainItems[] = {
        "ATTACK!", "BRIEFING ROOM", "CONTROLS", "SOUND", "TOP PILOTS", "HALL OF FAME", "ABOUT", "ABORT MISSION"
    };
    /**
     * Choosing a row sets menuPage to its index, and handleKey's select branch for screen 3 acts
     * on 0, 1 or 2.
     */
    public final String pauseItems[] = {
        "CONTINUE", "NEW GAME", "MAIN MENU"
    };
    /**
     * drawTextPage writes this on every draw, and handleKey divides by it to cap pageIndex. It
     * stays zero until a text page has been painted once.
     */
    public static int linesPerPage;
    /**
     * Page of the current text page. The right soft key resets it to 0 when it returns to the menu
     * list.
     */
    public static int pageIndex;
    /**
     * Running y position of the next line in drawTextPage. It starts at startY and grows by
     * lineSpacing per line.
     */
    public static int textY;
    public Image logoImages[];
    public Image blockImages[];
    public Image logoTextImage;
    /**
     * Byte tick for the intro. Frames advance only on even values, so the animation runs at half
     * the paint rate. After 127 it wraps to -128, which is still even, so the odd/even alternation
     * carries on.
     */
    public byte animTick;
    /**
     * Cycles 0, 1, 2 and indexes logoImages, blockImages and both position tables.
     */
    public byte logoFrame = 0;
    /**
     * Cycles 0 to 5. It only decides whether a block is drawn, which happens while it is below 3,
     * so the block shows for half of each cycle.
     */
    public byte blockFrame = 0;
    public int logoX = 16;
    public int logoY = 219;
    /**
     * Top-left corner of each logo frame, one row per logoFrame value.
     */
    public int logoPositions[][] = {
        {79, 94}, {80, 105}, {79, 98}
    };
    /**
     * Top-left corner of each block image. It is indexed by logoFrame, not by blockFrame.
     */
    public int blockPositions[][] = {
        {0, 118}, {39, 0}, {95, 0}
    };
    /**
     * Each of these holds the wrapped lines of one text page. The constructor replaces them with
     * the results of wrapText.
     */
    public Vector briefingLines = new Vector();
    public Vector controlsLines = new Vector();
    public Vector highScoreLines = new Vector();
    public Vector aboutLines = new Vector();
    public Vector submitInfoLines = new Vector();
    /**
     * Set by the left soft key on the hall of fame page. Paint then shows the waiting text and
     * later starts the download.
     */
    public boolean showTopPlayers;
    /**
     * Makes sure only one ScoreThread download is created per visit to the hall of fame page. The
     * right soft key clears it.
     */
    public boolean fetchStarted;
    /**
     * When true, the hall of fame page draws the fetched board through ScoreThread.drawBoard
     * instead of the info text.
     */
    public boolean scoresLoaded;
    /**
     * These three flags choose among the submit screen's info, waiting and result views. handleKey
     * clears the request and done flags when it leaves.
     */
    public boolean submitRequested;
    public boolean submitDone;
    public boolean submitSuccess;
    /**
     * Counts paints spent showing the waiting text before the download thread is created.
     */
    public int waitCounter = 0;
    public static String playerName = "Jane Doe";
    public static StringBuffer textBuffer = new StringBuffer();
    /**
     * Set when the selection moves. drawMenuItems then toggles the highlight of the selected row
     * until blinkCount passes 10.
     */
    public static boolean blinkSelection;
    public static int blinkCount;
    /**
     * When set, the submit screen's right soft key goes back to the menu instead of constructing a
     * mode-2 ScoreThread, and it clears itself.
     */
    public boolean abortCommand;

    /**
     * Loads every image, wraps the texts and sets up sounds inside one try block. A failing load
     * skips every step after it, so a missing early image also leaves the text vectors empty.
     */
    public MenuScreen() {
        try {
            logoImages = new Image[3];
            blockImages = new Image[3];
            // Builds resource names from index + 1, so the three frames come from files numbered 1
            // to 3.
            for(byte index = 0; index < 3; index++)
            {
                logoImages[index] = Image.createImage("/synqualogo/logo" + (index + 1) + ".png");
                blockImages[index] = Image.createImage("/synqualogo/block" + (index + 1) + ".png");
            }

            logoTextImage = Image.createImage("/synqualogo/synqua.png");
            ScoreThread.loadSettings();
            introImage = Image.createImage("/intro.png");
            upArrowImage = Image.createImage("/au.png");
            downArrowImage = Image.createImage("/ad.png");
            lockImage = Image.createImage("/lock.png");
            tickImage = Image.createImage("/tick.png");
            // wrapText measures with MainCanvas.smallFont, so that font must exist before this
            // constructor runs. A width of 200 gives lines under 190 pixels.
            briefingLines = wrapText("The Martian Forces have attacked Earth time and again in their bid to take over the planet! This time however, Earth's Military Commanders have decided to give the Martians a taste of their own medicine! You have been sent in to smash the alien forces and prevent them from mobilising! Will the Martians be able to stop your rampage?", 200);
            // Each '^' marker forces a new line, so every instruction starts on its own line.
            controlsLines = wrapText("The plane is in autofire mode. ^Press 2/Up to move up. ^Press 8/Down to move down. ^Press 4/Left to move left. ^Press 6/Right to move right. ^Press 5 to use Nuke Bomb (level 3 onwards). ^Press 0 to fire Ground Attack Missile. ^You have only 10 Ground Missiles in every level!", 200);
            highScoreLines = wrapText("List of top 10 players and their score. Downloading data may take some time. This functionality is available only with compatible handsets and operator networks.", 200);
            aboutLines = wrapText("^Earth Attacks Mars ^^Developed By Example Studio ^^Licensed To Sample Publisher", 200);
            submitInfoLines = wrapText("Wanna compete with other gamers? ^Submit your score now ... ^^(Note: This function is available  only with compatible handsets & operator networks.)", 200);
            SoundPlayer.initSounds();
            missionImage = Image.createImage("/missionscreens.png");
        }
        catch(Exception exception) { }
    }

    /**
     * Must be called before the pause menu's NEW GAME row is used, because that path calls methods
     * on gameScreen.
     */
    public void setGameScreen(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    /**
     * Draws one frame for the current screenState. Some branches also change state, for example
     * the intro moves to the title and screen 4 redirects to the menu or the submit screen.
     */
    public void paint(Graphics g) {
        graphics = g;
        DirectUtils.getDirectGraphics(g);
        switch(screenState)
        {
        case 0:
            // animated logo intro
            try
            {
                g.setColor(-353703169);
                g.fillRect(0, 0, 240, 320);
                animTick++;
                // Frames advance on every second paint, and blockFrame runs on a six-step cycle
                // while logoFrame runs on a three-step one.
                if(animTick % 2 == 0)
                {
                    if(logoFrame < 2)
                        logoFrame++;
                    else
                        logoFrame = 0;
                    if(blockFrame < 5)
                        blockFrame++;
                    else
                        blockFrame = 0;
                }
                // The block image is picked by logoFrame, and blockFrame only switches it on or
                // off.
                if(blockFrame < 3)
                    g.drawImage(blockImages[logoFrame], blockPositions[logoFrame][0], blockPositions[logoFrame][1], Graphics.TOP | Graphics.LEFT);
                g.drawImage(logoImages[logoFrame], logoPositions[logoFrame][0], logoPositions[logoFrame][1], Graphics.TOP | Graphics.LEFT);
                g.drawImage(logoTextImage, logoX, logoY, Graphics.TOP | Graphics.LEFT);
                introFrames++;
                // After 51 paints, the intro images are dropped to free memory and the title
                // screen (state 1) takes over.
                if(introFrames > 50)
                {
                    logoImages = null;
                    blockImages = null;
                    logoTextImage = null;
                    screenState = 1;
                }
                g.translate(0, 15);
            }
            catch(Exception exception)
            {
                System.out.println("intro scene = " + screenState + " Error = " + exception);
            }
            break;

        case 1:
            // Runs on every title paint, so sound 0 is requested to resume each frame the title is
            // shown.
            SoundPlayer.resumeSound(0);
            g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.setColor(0);
            g.fillRect(45, 303, 151, 13);
            fontPool.drawText(g, "Press JoyStick", 47, 305, 0, false);
            break;

        case 2:
            // Runs on every menu paint, so any sound is cut off while the menu is open.
            SoundPlayer.stopSounds();
            g.setColor(0xffffff);
            g.fillRect(0, 0, 240, 320);
            frameCount++;
            g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            switch(menuPage)
            {
            case 0:
                // Shifts drawing up by 100 pixels, so the band at y 230 to 300 appears at 130 to
                // 200. The translate after drawMenuItems restores the origin for the next frame.
                g.translate(0, -100);
                g.setColor(0, 0, 0);
                g.fillRect(0, 230, 240, 70);
                g.setColor(0xaec9eb);
                g.fillRect(0, 228, 240, 1);
                g.fillRect(0, 301, 240, 1);
                g.setColor(0x708195);
                g.fillRect(0, 229, 240, 1);
                g.fillRect(0, 300, 240, 1);
                drawMenuItems(g, mainItems, 90, 25, selectedIndex);
                g.translate(0, 100);
                break;

            case 1:
                // Briefing and controls use 10 lines per page, 20 pixels apart, starting at x 32
                // and y 60.
                drawTextPage(g, briefingLines, 10, 20, 32, 60, pageIndex);
                fontPool.drawText(g, "BRIEFING ROOM", 60, 29, 0, true);
                fontPool.drawText(g, "Back", 190, 296, 0, true);
                break;

            case 2:
                drawTextPage(g, controlsLines, 10, 20, 32, 60, pageIndex);
                g.setFont(MainCanvas.boldFont);
                g.setColor(0, 0, 0);
                fontPool.drawText(g, "CONTROLS", 75, 29, 0, true);
                fontPool.drawText(g, "Back", 190, 296, 0, true);
                break;

            case 3:
                g.setColor(0, 0, 0);
                g.fillRect(0, 20, 240, 290);
                g.setColor(0xaec9eb);
                g.fillRect(0, 18, 240, 1);
                g.fillRect(0, 311, 240, 1);
                g.drawRect(11, 50, 218, 232);
                g.setColor(0x708195);
                g.fillRect(0, 19, 240, 1);
                g.fillRect(0, 310, 240, 1);
                g.drawRect(10, 49, 220, 234);
                // volume bars
                for(int bar = 1; bar <= 10; bar++)
                {
                    // Bar n is filled when n is at most volume / 10, and its height is 5n. Volume
                    // 101 fills all ten bars, 51 fills five, and 1 fills none.
                    if(bar <= volume / 10)
                    {
                        g.setColor(0xffffff);
                        g.fillRect(50 + bar * 12, 150 - bar * 5, 10, bar * 5);
                    }
                    g.setColor(0x708195);
                    g.drawRect(50 + bar * 12, 150 - bar * 5, 10, bar * 5);
                }

                g.setFont(MainCanvas.smallFont);
                g.setColor(0xffffff);
                // Turns the clamped values back into percentages: 1 shows 0%, 101 shows 100%, and
                // 11 to 91 drop one point, so 41 shows 40%.
                if(volume == 1)
                    g.drawString("Volume (0%)", 130, 160, Graphics.TOP | Graphics.HCENTER);
                else
                if(volume == 101)
                    g.drawString("Volume (100%)", 130, 160, Graphics.TOP | Graphics.HCENTER);
                else
                if(volume == 11 || volume == 21 || volume == 31 || volume == 41 || volume == 51 || volume == 61 || volume == 71 || volume == 81 || volume == 91)
                    g.drawString("Volume (" + (volume - 1) + "%)", 130, 160, Graphics.TOP | Graphics.HCENTER);
                else
                    g.drawString("Volume (" + volume + "%)", 130, 160, Graphics.TOP | Graphics.HCENTER);
                g.setColor(0xffffff);
                // The white frame marks the active row: the bars area for option 0 and the mute
                // line for option 1.
                if(soundOption == 0)
                    g.drawRect(30, 90, 180, 90);
                else
                if(soundOption == 1)
                    g.drawRect(30, 192, 180, 30);
                g.setColor(0xffffff);
                // The label shows the mute state, so sound on reads as Mute OFF.
                if(MainCanvas.soundOn)
                    g.drawString("Mute OFF", 123, 198, Graphics.TOP | Graphics.HCENTER);
                else
                    g.drawString("Mute ON", 123, 198, Graphics.TOP | Graphics.HCENTER);
                g.setFont(MainCanvas.smallFont);
                fontPool.drawText(g, "Sound", 91, 29, 0, true);
                fontPool.drawText(g, "Back", 190, 296, 0, true);
                break;

            case 4:
                g.setColor(0, 0, 0);
                g.fillRect(0, 20, 240, 290);
                g.setColor(0xaec9eb);
                g.fillRect(0, 18, 240, 1);
                g.fillRect(0, 311, 240, 1);
                g.drawRect(11, 50, 218, 232);
                g.setColor(0x708195);
                g.fillRect(0, 19, 240, 1);
                g.fillRect(0, 310, 240, 1);
                g.setFont(MainCanvas.smallFont);
                g.setColor(0xffffff);
                g.drawString("No.", 25, 90, Graphics.TOP | Graphics.LEFT);
                g.drawString("Name", 70, 90, Graphics.TOP | Graphics.LEFT);
                g.drawString("Score", 160, 90, Graphics.TOP | Graphics.LEFT);
                // Rows from ScoreThread.drawTopScores appear under the No., Name and Score
                // headers.
                ScoreThread.drawTopScores(g);
                fontPool.drawText(g, "TOP PILOTS", 70, 29, 0, true);
                fontPool.drawText(g, "Back", 190, 296, 0, true);
                break;

            case 5:
                g.setColor(0, 0, 0);
                g.fillRect(0, 20, 240, 290);
                g.setColor(0xaec9eb);
                g.fillRect(0, 18, 240, 1);
                g.fillRect(0, 311, 240, 1);
                g.drawRect(11, 50, 218, 232);
                g.setColor(0x708195);
                g.fillRect(0, 19, 240, 1);
                g.fillRect(0, 310, 240, 1);
                // Three views: the info text before the player asks, a waiting text while scores
                // are not yet loaded, and the fetched board once they are.
                if(!showTopPlayers && !scoresLoaded)
                    drawTextPage(g, highScoreLines, 10, 20, 32, 70, pageIndex);
                else
                if(showTopPlayers && !scoresLoaded)
                {
                    g.setFont(MainCanvas.smallFont);
                    g.setColor(0xffffff);
                    g.drawString("getting score ...", 120, 160, Graphics.TOP | Graphics.HCENTER);
                    // wait a few frames before starting the download
                    if(waitCounter < 5)
                        waitCounter++;
                    else
                    if(!fetchStarted)
                    {
                        fetchStarted = true;
                        scoreThread = new ScoreThread(this, 0);
                    }
                } else
                if(showTopPlayers && scoresLoaded)
                {
                    g.setFont(MainCanvas.smallFont);
                    g.setColor(0, 255, 161);
                    ScoreThread.drawBoard(g);
                    g.setFont(MainCanvas.boldFont);
                    g.setColor(0);
                    g.drawString("No.", 15, 20, Graphics.TOP | Graphics.LEFT);
                    g.drawString("Name", 70, 20, Graphics.TOP | Graphics.LEFT);
                    g.drawString("Score", 130, 20, Graphics.TOP | Graphics.LEFT);
                }
                g.setFont(MainCanvas.boldFont);
                // The Continue label, which the left soft key acts on, appears only until the
                // board has loaded.
                if(!scoresLoaded)
                {
                    g.setFont(MainCanvas.boldFont);
                    fontPool.drawText(g, "Continue", 10, 296, 0, true);
                }
                fontPool.drawText(g, "HALL OF FAME", 55, 29, 0, true);
                fontPool.drawText(g, "Back", 187, 296, 0, true);
                break;

            case 6:
                drawTextPage(g, aboutLines, 10, 20, 32, 70, pageIndex);
                fontPool.drawText(g, "ABOUT", 90, 29, 0, true);
                fontPool.drawText(g, "Back", 187, 296, 0, true);
                break;

            case 7:
                // Stops sound 0 while the abort prompt is on screen. A YES from the left soft key
                // sets MainCanvas.state to 2.
                SoundPlayer.stopSound(0);
                g.setColor(0, 0, 0);
                g.fillRect(0, 20, 240, 290);
                g.setColor(0xaec9eb);
                g.fillRect(0, 18, 240, 1);
                g.fillRect(0, 311, 240, 1);
                g.drawRect(11, 50, 218, 232);
                g.setColor(0x708195);
                g.fillRect(0, 19, 240, 1);
                g.fillRect(0, 310, 240, 1);
                g.setFont(MainCanvas.smallFont);
                g.setColor(0xffffff);
                g.drawString("Are you sure you want", 120, 150, Graphics.TOP | Graphics.HCENTER);
                g.drawString("to abort the mission?", 120, 170, Graphics.TOP | Graphics.HCENTER);
                fontPool.drawText(g, "YES", 10, 296, 0, true);
                fontPool.drawText(g, "NO", 200, 296, 0, true);
                break;
            }
            break;

        // Pause screens. Page 0 is the three-row pause list, and page 7 is the exit prompt whose
        // YES also sets MainCanvas.state to 2.
        case 3:
            g.setColor(0xffffff);
            g.fillRect(0, 0, 240, 320);
            switch(menuPage)
            {
            case 0:
                g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.translate(0, -100);
                g.setColor(0, 0, 0);
                g.fillRect(0, 230, 240, 70);
                g.setColor(0xaec9eb);
                g.fillRect(0, 228, 240, 1);
                g.fillRect(0, 301, 240, 1);
                g.setColor(0x708195);
                g.fillRect(0, 229, 240, 1);
                g.fillRect(0, 300, 240, 1);
                // The pause list reuses the main menu band and the same drawMenuItems, so it also
                // gets the arrows and the blink.
                drawMenuItems(g, pauseItems, 90, 40, selectedIndex);
                g.translate(0, 100);
                break;

            case 7:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 240, 320);
                g.setColor(0, 255, 161);
                g.setFont(MainCanvas.boldFont);
                g.drawString("Do you really want", 120, 150, Graphics.TOP | Graphics.HCENTER);
                g.drawString("to exit?", 120, 170, Graphics.TOP | Graphics.HCENTER);
                g.drawString("YES", 2, 318, Graphics.BOTTOM | Graphics.LEFT);
                g.drawString("NO", 238, 318, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            }
            break;

        // A single pass of this state resets the game flags. gameStarted 0 makes the menu's first
        // row read ATTACK! again, and levelSelect is set for the next game.
        case 4:
            g.setColor(0xffffff);
            g.fillRect(0, 0, 240, 320);
            screenState = 2;
            MainCanvas.gameStarted = 0;
            GameScreen.levelSelect = true;
            MainCanvas.paused = false;
            // A non-zero score routes to the score submit screen, which passes the same value
            // to ScoreThread to submit. Zero returns straight to the menu.
            if(MainCanvas.score != 0)
                screenState = 5;
            else
                screenState = 2;
            // Drops the static image reference so its memory can be reclaimed once the game ends.
            if(cachedImage != null)
                cachedImage = null;
            g.setColor(255, 0, 0);
            g.setFont(MainCanvas.boldFont);
            g.drawString("Press JoyStick", 120, 315, Graphics.BOTTOM | Graphics.HCENTER);
            break;

        case 5:
            g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.setColor(0, 0, 0);
            g.fillRect(0, 20, 240, 290);
            g.setColor(0xaec9eb);
            g.fillRect(0, 18, 240, 1);
            g.fillRect(0, 311, 240, 1);
            g.drawRect(11, 50, 218, 232);
            g.setColor(0x708195);
            g.fillRect(0, 19, 240, 1);
            g.fillRect(0, 310, 240, 1);
            // Before any request, the info text is shown with YES on the left soft key, which
            // submits, and NO on the right.
            if(!submitRequested && !submitDone)
            {
                drawTextPage(g, submitInfoLines, 10, 20, 32, 70, pageIndex);
                g.setFont(MainCanvas.boldFont);
                g.setColor(0, 0, 0);
                fontPool.drawText(g, "YES", 10, 296, 0, true);
                fontPool.drawText(g, "NO", 200, 296, 0, true);
            } else
            if(submitRequested && !submitDone)
            {
                g.setFont(MainCanvas.smallFont);
                g.setColor(0xffffff);
                g.drawString("Submitting score ...", 120, 160, Graphics.TOP | Graphics.HCENTER);
            } else
            if(submitRequested && submitDone)
            {
                g.setFont(MainCanvas.smallFont);
                g.setColor(0xffffff);
                if(submitSuccess)
                {
                    g.drawString("Score successfully", 120, 160, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("submitted.", 120, 170, Graphics.TOP | Graphics.HCENTER);
                } else
                {
                    g.drawString("Score not submitted", 120, 160, Graphics.TOP | Graphics.HCENTER);
                    g.setFont(MainCanvas.boldFont);
                    g.setColor(0, 255, 161);
                    fontPool.drawText(g, "Try Again", 10, 296, 0, true);
                }
                g.setFont(MainCanvas.boldFont);
                g.setColor(0);
                fontPool.drawText(g, "OK", 187, 296, 0, true);
            }
            break;
        }
    }

    /**
     * Acts on one key code, using the negative codes for soft keys and directions and the digits
     * 2, 4, 5, 6 and 8 as their keypad twins.
     */
    public void handleKey(int keyCode) {
        switch(keyCode)
        {
        case -7: // right soft key
            if(screenState == 2)
            {
                if(menuPage == 5)
                {
                    // Closes the download's stream and then its connection before dropping the
                    // thread, so leaving the page cancels an ongoing fetch. Any exception from
                    // closing is ignored.
                    if(scoreThread != null)
                    {
                        try
                        {
                            if(scoreThread.responseStream != null)
                            {
                                scoreThread.responseStream.close();
                                scoreThread.responseStream = null;
                            }
                            if(scoreThread.connection != null)
                            {
                                scoreThread.connection.close();
                                scoreThread.connection = null;
                            }
                            scoreThread = null;
                        }
                        catch(Exception exception) { }
                    }
                    // Clears the hall of fame flags, so the next visit starts again from the info
                    // text and a new download.
                    waitCounter = 0;
                    scoresLoaded = false;
                    fetchStarted = false;
                    showTopPlayers = false;
                }
                // On any menu page, this key returns to the list and resets the sound row and the
                // text page to their first entries.
                soundOption = 0;
                menuPage = 0;
                pageIndex = 0;
            } else
            if(screenState == 5)
            {
                // True before any request, or after a failed submit. In both cases the right key
                // is NO.
                if(!submitRequested && !submitDone || submitRequested && submitDone && !submitSuccess)
                {
                    if(!abortCommand)
                        scoreThread = new ScoreThread(this, 2);
                    else
                    {
                        screenState = 2;
                        menuPage = 0;
                        selectedIndex = 0;
                        MainCanvas.state = 0;
                        abortCommand = false;
                        submitRequested = false;
                        submitDone = false;
                    }
                    System.out.println("hall offame");
                } else
                {
                    screenState = 2;
                    menuPage = 0;
                    selectedIndex = 0;
                    MainCanvas.state = 0;
                    abortCommand = false;
                    submitRequested = false;
                    submitDone = false;
                    System.out.println("out of fame");
                }
            }
            break;

        case -6: // left soft key
            if(screenState == 2)
            {
                if(menuPage == 5)
                {
                    // Showing the top players makes paint start the download once its short wait
                    // is over.
                    if(!showTopPlayers)
                        showTopPlayers = true;
                } else
                if(menuPage == 7)
                    MainCanvas.state = 2;
            } else
            if(screenState == 3)
            {
                if(menuPage == 7)
                {
                    SoundPlayer.stopSounds();
                    MainCanvas.state = 2;
                }
            } else
            if(screenState == 5 && (!submitRequested && !submitDone || submitRequested && submitDone && !submitSuccess))
            {
                submitRequested = true;
                scoreThread = new ScoreThread(this, 1);
            }
            break;

        case -5: // select
        case Canvas.KEY_NUM5:
            if(screenState == 1)
                screenState = 2;
            else
            if(screenState == 4)
                System.out.println("GamePoint-----" + MainCanvas.score);
            else
            if(screenState == 2)
            {
                // On the sound page's mute row, select toggles sound. Muting sets the player to 1
                // but keeps the static volume, so unmuting restores the earlier level.
                if(menuPage == 3 && soundOption == 1)
                {
                    MainCanvas.soundOn = !MainCanvas.soundOn;
                    if(MainCanvas.soundOn)
                        SoundPlayer.setVolume(volume);
                    else
                    {
                        SoundPlayer.stopSounds();
                        SoundPlayer.setVolume(1);
                    }
                } else
                {
                    // Otherwise select opens the highlighted row as a page, and row 0 hands
                    // control to the game through MainCanvas.state 1. On an open page,
                    // selectedIndex has not changed, so the same page is chosen again.
                    menuPage = selectedIndex;
                    MainCanvas.paused = false;
                    if(menuPage == 0)
                        MainCanvas.state = 1;
                    // Playing with CONTINUE showing (gameStarted 1) also stops sound 0.
                    if(MainCanvas.gameStarted == 1 && menuPage == 0)
                        SoundPlayer.stopSound(0);
                }
            } else
            if(screenState == 3)
            {
                // Pause rows: 0 resumes, 1 restarts at level 1 with score cleared, and 2
                // returns to the main menu.
                menuPage = selectedIndex;
                if(menuPage == 0)
                {
                    MainCanvas.paused = false;
                    MainCanvas.state = 1;
                    SoundPlayer.stopSound(0);
                } else
                if(menuPage == 1)
                {
                    GameScreen.levelSelect = true;
                    MainCanvas.paused = false;
                    MainCanvas.state = 1;
                    GameScreen.level = 1;
                    MainCanvas.score = 0;
                    // Level and score are reset before defaultStatus and startLevel run, so those
                    // calls see level 1 and score 0.
                    gameScreen.defaultStatus();
                    gameScreen.startLevel();
                } else
                if(menuPage == 2)
                {
                    // Returning from pause puts the main menu on its list with the first row
                    // highlighted.
                    selectedIndex = 0;
                    menuPage = 0;
                    screenState = 2;
                }
            }
            break;

        case -4: // right
        case Canvas.KEY_NUM6:
            // Right raises the volume, and any change also turns sound back on. Example: 91
            // becomes 101, and 100 also becomes 101, because it skips the add and then clamps.
            if(screenState == 2 && menuPage == 3 && soundOption == 0)
            {
                if(!MainCanvas.soundOn)
                    MainCanvas.soundOn = true;
                if(volume < 100)
                    volume += 10;
                if(volume >= 100)
                    volume = 101;
                SoundPlayer.setVolume(volume);
            }
            break;

        case -3: // left
        case Canvas.KEY_NUM4:
            // Left lowers the volume, and values of 10 or below mute. Example: from 20, one press
            // gives 10, which stops sounds and sets soundOn false. Another press gives 0, which
            // clamps to 1.
            if(screenState == 2 && menuPage == 3 && soundOption == 0)
            {
                if(!MainCanvas.soundOn)
                    MainCanvas.soundOn = true;
                if(volume > 0)
                    volume -= 10;
                if(volume <= 0)
                    volume = 1;
                if(volume <= 10)
                {
                    SoundPlayer.stopSounds();
                    MainCanvas.soundOn = false;
                }
                SoundPlayer.setVolume(volume);
            }
            break;

        case -2: // down
        case Canvas.KEY_NUM8:
            if(screenState == 2)
            {
                if(menuPage == 0)
                {
                    // The selection wraps, so moving down from the last row goes back to row 0.
                    // The blink restarts on every move.
                    if(selectedIndex < mainItems.length - 1)
                        selectedIndex++;
                    else
                        selectedIndex = 0;
                    blinkSelection = true;
                    blinkCount = 0;
                } else
                if(menuPage == 1)
                {
                    // Caps the page at (lines - 1) / linesPerPage. With 23 lines and 10 per page
                    // that is 22 / 10 = 2, so pages 0 to 2 are reachable.
                    if(pageIndex < (briefingLines.size() - 1) / linesPerPage)
                        pageIndex++;
                } else
                if(menuPage == 2)
                {
                    if(pageIndex < (controlsLines.size() - 1) / linesPerPage)
                        pageIndex++;
                } else
                if(menuPage == 3)
                {
                    // The sound page has two rows and does not wrap: down only goes from the bars
                    // to the mute line.
                    if(soundOption == 0)
                        soundOption = 1;
                } else
                if(menuPage == 5)
                {
                    // The hall of fame page scrolls by the info text's length, even while the
                    // fetched board is shown.
                    if(pageIndex < (highScoreLines.size() - 1) / linesPerPage)
                        pageIndex++;
                } else
                if(menuPage == 6 && pageIndex < (aboutLines.size() - 1) / linesPerPage)
                    pageIndex++;
            } else
            if(screenState == 3 && menuPage == 0)
            {
                if(selectedIndex < pauseItems.length - 1)
                    selectedIndex++;
                else
                    selectedIndex = 0;
                blinkSelection = true;
                blinkCount = 0;
            }
            break;

        case -1: // up
        case Canvas.KEY_NUM2:
            if(screenState == 2)
            {
                if(menuPage == 0)
                {
                    if(selectedIndex > 0)
                        selectedIndex--;
                    else
                        selectedIndex = mainItems.length - 1;
                    blinkSelection = true;
                    blinkCount = 0;
                } else
                if(menuPage == 1 || menuPage == 2 || menuPage == 5 || menuPage == 6)
                {
                    if(pageIndex != 0)
                        pageIndex--;
                } else
                if(menuPage == 3)
                {
                    if(soundOption == 1)
                        soundOption = 0;
                }
            } else
            if(screenState == 3 && menuPage == 0)
            {
                if(selectedIndex > 0)
                    selectedIndex--;
                else
                    selectedIndex = pauseItems.length - 1;
                blinkSelection = true;
                blinkCount = 0;
            }
            break;
        }
    }

    /**
     * Shows three rows centred at x 120: the previous item at y 246, the selected one at 261 and
     * the next at 276, wrapping at both ends. The x and y arguments are not read.
     */
    public void drawMenuItems(Graphics g, String items[], int x, int y, int selected) {
        // The first label follows MainCanvas.gameStarted: 0 gives ATTACK! and 1 gives CONTINUE.
        // This writes into whichever array is passed, so pauseItems[0] changes as well.
        if(MainCanvas.gameStarted == 0)
            items[0] = "ATTACK!";
        else
        if(MainCanvas.gameStarted == 1)
            items[0] = "CONTINUE";
        g.drawImage(downArrowImage, 120, 290, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(upArrowImage, 120, 232, Graphics.TOP | Graphics.HCENTER);
        for(int index = 0; index < items.length; index++)
            if(index == selected)
            {
                // Without a recent move, the selected row is drawn in a single style with the flag
                // true.
                if(!blinkSelection)
                {
                    fontPool.drawText(g, items[index], 120, 261, Graphics.TOP | Graphics.HCENTER, true);
                    continue;
                }
                // blink the selected item for a few frames after a change
                blinkCount++;
                // The flag flips between false and true on each paint. blinkCount runs from 1 to
                // 11, and after 11 paints blinking stops.
                if(blinkCount % 2 == 0)
                    fontPool.drawText(g, items[index], 120, 261, Graphics.TOP | Graphics.HCENTER, false);
                else
                    fontPool.drawText(g, items[index], 120, 261, Graphics.TOP | Graphics.HCENTER, true);
                if(blinkCount > 10)
                    blinkSelection = false;
            } else
            {
                // Whatever index the loop is on, this branch draws the neighbours of selected, not
                // items[index]. With eight items and selected 0, items[7] goes above and items[1]
                // below.
                if(selected == 0)
                    fontPool.drawText(g, items[items.length - 1], 120, 246, Graphics.TOP | Graphics.HCENTER, false);
                else
                    fontPool.drawText(g, items[selected - 1], 120, 246, Graphics.TOP | Graphics.HCENTER, false);
                if(selected == items.length - 1)
                    fontPool.drawText(g, items[0], 120, 276, Graphics.TOP | Graphics.HCENTER, false);
                else
                    fontPool.drawText(g, items[selected + 1], 120, 276, Graphics.TOP | Graphics.HCENTER, false);
            }

    }

    /**
     * Clears the framed panel and draws page number page of lines, pageLines at a time, spaced
     * lineSpacing apart from (x, startY). It draws arrows when there is more than one page.
     */
    public static void drawTextPage(Graphics g, Vector lines, int pageLines, int lineSpacing, int x, int startY, int page) {
        // Index of the last page. For 12 lines at 10 per page it is 11 / 10 = 1, and for an empty
        // vector it is -1 / 10, which Java truncates to 0.
        int lastPage = (lines.size() - 1) / pageLines;
        int first = page * pageLines;
        // Stored so handleKey can cap its page counters using the same page size.
        linesPerPage = pageLines;
        textY = startY;
        g.setColor(0, 0, 0);
        g.fillRect(0, 20, 240, 290);
        g.setColor(0xaec9eb);
        g.fillRect(0, 18, 240, 1);
        g.fillRect(0, 311, 240, 1);
        g.drawRect(11, 50, 218, 232);
        g.setColor(0x708195);
        g.fillRect(0, 19, 240, 1);
        g.fillRect(0, 310, 240, 1);
        g.setColor(0xffffff);
        g.setFont(MainCanvas.smallFont);
        // Draws a full page when later lines exist, and otherwise draws from first to the end.
        // Example: 12 lines at 10 per page draws 0 to 9 on page 0 and 10 to 11 on page 1.
        if(first + pageLines < lines.size())
        {
            for(int line = first; line < first + pageLines; line++)
            {
                g.drawString(lines.elementAt(line).toString(), x, textY, Graphics.TOP | Graphics.LEFT);
                textY += lineSpacing;
            }

        } else
        {
            for(int line = first; line < lines.size(); line++)
            {
                g.drawString(lines.elementAt(line).toString(), x, textY, Graphics.TOP | Graphics.LEFT);
                textY += lineSpacing;
            }

        }
        // A single page, including an empty text, draws no arrows.
        if(lastPage == 0)
            return;
        // The down arrow appears on every page except the last.
        if(page >= 0 && page < lastPage)
        {
            // arrow pointing down: more pages follow
            int left = 113;
            int top = 272;
            int right = left + 10;
            int rightY = top;
            int tipX = left + 5;
            int tipY = top + 5;
            g.setColor(0xffffff);
            // Five nested triangles, each one pixel smaller than the last, are drawn for step 4
            // down to 0. Together they fill a small solid arrow below the text.
            for(int step = 5; --step >= 0;)
            {
                g.drawLine(left + step, top + step, right - step, rightY + step);
                g.drawLine(left + step, top + step, tipX, tipY - step);
                g.drawLine(right - step, rightY + step, tipX, tipY - step);
            }

        }
        // The up arrow appears on every page except the first, so a middle page shows both arrows.
        if(page <= 0 || page > lastPage)
            return;
        // arrow pointing up: earlier pages exist
        int left = 113;
        int bottom = 267;
        int right = left + 10;
        int rightY = bottom;
        int tipX = left + 5;
        int tipY = bottom - 5;
        g.setColor(0xfffffff);
        for(int step = 5; --step >= 0;)
        {
            g.drawLine(left + step, bottom - step, right - step, rightY - step);
            g.drawLine(left + step, bottom - step, tipX, tipY + step);
            g.drawLine(right - step, rightY - step, tipX, tipY + step);
        }

    }

    // Splits text into lines narrower than maxWidth; '^' forces a line break.
    public static Vector wrapText(String text, int maxWidth) {
        // Builds each word up to and including its trailing space. At each space it tests whether
        // line plus word stays under maxWidth - 10 pixels in smallFont. If it fits, the word joins
        // the line; otherwise the line is stored and the word starts a new one.
        Vector lines = new Vector(0);
        int length = text.length();
        int pos = 0;
        StringBuffer line = new StringBuffer();
        StringBuffer word = new StringBuffer();
        while(pos < length) 
        {
            char ch = text.charAt(pos);
            pos++;
            // A '^' stores the current line even if it is empty. A leading "^" therefore produces
            // a blank first line, and "^^" produces a blank line between two texts.
            if(ch == '^')
            {
                if(line != null)
                    lines.addElement(line.toString());
                line.delete(0, line.length());
            } else
            if(ch != ' ')
                word.append(ch);
            else
            {
                word.append(ch);
                if(MainCanvas.smallFont.stringWidth(line.toString() + word.toString()) < maxWidth - 10)
                {
                    line.append((Object) word);
                    word.delete(0, word.length());
                } else
                {
                    lines.addElement(line.toString());
                    line.delete(0, line.length());
                    line.append((Object) word);
                    word.delete(0, word.length());
                }
            }
        }
        // The last word has no following space, so it is handled after the loop. It joins the
        // final line if it fits; otherwise the line and the word are stored as two separate lines.
        if(MainCanvas.smallFont.stringWidth(line.toString() + word.toString()) < maxWidth - 10)
        {
            if(word.charAt(0) == '^')
                word.deleteCharAt(0);
            line.append((Object) word);
            lines.addElement(line.toString());
        } else
        {
            if(word.charAt(0) == '^')
                word.deleteCharAt(0);
            lines.addElement(line.toString());
            lines.addElement(word.toString());
        }
        return lines;
    }

    // Reads a resource holding a row count, a column count and then the shorts row by row.
    public static short[][] loadGrid(String path) throws Exception {
        // Uses the resource lookup of the String class. DataInputStream reads big-endian shorts,
        // and a missing resource or a file that ends too early raises an exception to the caller.
        DataInputStream stream = new DataInputStream((new String()).getClass().getResourceAsStream(path));
        short rows = stream.readShort();
        short cols = stream.readShort();
        // Shorts are read in row-major order. For example, a header of 2 and 3 is followed by six
        // values that fill row 0 and then row 1.
        short grid[][] = new short[rows][cols];
        for(int row = 0; row < rows; row++)
        {
            for(int col = 0; col < cols; col++)
                grid[row][col] = stream.readShort();

        }

        stream.close();
        return grid;
    }
}
