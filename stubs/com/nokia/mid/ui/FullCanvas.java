/*
 * Stand-in for the Nokia UI API's FullCanvas, which a Nokia handset provides and no registry
 * serves: a Canvas that runs in full screen mode.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
