package manager;

import unnamed.EarthAttacksMars_NK_240x320;
import unnamed.MainCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/***
 * Starts the game's canvas for the MIDlet, switches what the Display shows and ends the MIDlet
 *
 ***/
public class ScreenManager {

    // MIDlet that owns the Display, set in its constructor
    public static EarthAttacksMars_NK_240x320 midlet;

    public static final ScreenManager engine = new ScreenManager();

    // Creates the canvas, which init shows
    public void launch() {
        midlet.startCanvas();
    }

    public static void init(Display display, MainCanvas canvas) {
        setCurrent(display, canvas);
    }

    public static void setCurrent(Display display, Displayable displayable) {
        display.setCurrent(displayable);
    }

    public static void exit() {
        midlet.notifyDestroyed();
    }
}
