/*
 * Stand-in for the Nokia UI API's DirectGraphics, which a Nokia handset provides and no registry
 * serves: draws an image with a manipulation such as a horizontal flip.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

    int FLIP_HORIZONTAL = 1;

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
