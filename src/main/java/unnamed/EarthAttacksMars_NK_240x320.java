package unnamed;

import manager.ScreenManager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/***
 * MIDLet that initializes the Screen Manager
 *
 ***/
public class EarthAttacksMars_NK_240x320 extends MIDlet {

    public boolean canvasCreated;
    // Display
    public static Display display;
    // Main Canvas
    public static MainCanvas canvas;

    /**
     * Ensures the Display is looked up only once, on the first startCanvas call.
     */
    private boolean initialized;

    public void initDisplay() {
        display = Display.getDisplay(this);
    }

    public void startCanvas() {
        if (!initialized) {
            initialized = true;
            initDisplay();
        }

        // If creating the canvas or ScreenManager.init throws, the error is printed and
        // canvasCreated stays false, so a later call tries again.
        if (!canvasCreated) {
            try {
                canvas = new MainCanvas(this);
                ScreenManager.init(display, canvas);
                canvasCreated = true;
            } catch (Exception ex) {
                System.out.println("startCanvas error = " + ex);
            }
        }
    }


    public void pauseApp() {
    }

    public void destroyApp(boolean forced) {
        ScreenManager.exit();
    }

    public void exitGame() {
        destroyApp(true);
        ScreenManager.exit();
    }

    public void startApp() {
        ScreenManager.engine.launch();
    }

    public EarthAttacksMars_NK_240x320(){
        // Registers this MIDlet with ScreenManager before startApp runs, since startApp goes
        // through ScreenManager.engine.
        ScreenManager.midlet = this;
    }
}
