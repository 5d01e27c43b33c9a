/*
 * Abstract base with public position, frame and visibility, starting at zero and invisible.
 */
package com.melrabex.j2me.animation;

public abstract class Sprite {
 public int positionX=0;
 public int positionY=0;
 public int frame=0;
 
 public boolean visible=false;
};
