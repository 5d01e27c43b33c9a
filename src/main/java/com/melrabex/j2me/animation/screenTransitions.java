/*
 * Public mutable state only: counters and cursors starting at zero, two indices starting at -1, a
 * Random, a 4 by 8 image grid shadowed by four boolean grids of the same shape, and four single
 * images. The empty constructor leaves every field at its initializer.
 */
package com.melrabex.j2me.animation;

import java.util.Random;

import javax.microedition.lcdui.Image;

public class screenTransitions {

    public final int startIndex = 0;
    public final int stepSize = 1;
    public int phase = 0;
    public int rowCursor = 0;
    public int colCursor = 0;
    public int tick = 0;
    public Random random = new Random();
    public int offsetX = 0;
    public int offsetY = 0;
    public int fromIndex = -1;
    public int toIndex = -1;
    public Image[][] images = new Image[4][8];
    public boolean[][] doneFlags = new boolean[4][8];
    public boolean[][] pendingFlags = new boolean[4][8];
    public boolean[][] revealFlags = new boolean[4][8];
    public boolean[][] hiddenFlags = new boolean[4][8];
    public int delay = 0;
    public int maxDelay = 100;
    public Image[] frames = new Image[4];

    /**
     * Creates a new instance of screenTransitions
     */
    public screenTransitions() {
    }
}
