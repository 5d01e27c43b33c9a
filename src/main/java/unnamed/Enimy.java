/*
 * Holds one enemy's position, movement state and animation counters, and moves and paints it for
 * game levels 1 to 6. update moves the enemy one step and draw paints it once. Both branch first
 * on the level argument, then on type, and for type 0 on subType. Images come from static sheets
 * and the shared smokeFrame offset in GameScreen, so every enemy's exhaust shifts together. draw
 * also stores the Graphics that drawBlast paints explosion frames with, so draw has to run before
 * drawBlast. Sprites are sheets of side-by-side frames: the clip is set to one frame at the
 * enemy's position, and the sheet is shifted left by a frame width to show the second frame.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * All fields are public, so any code holding the instance can change them between calls. type is
 * final, so the branch of draw and update that applies is fixed when the enemy is built.
 */
public class Enimy implements Const
{
    /**
     * Replaced on every draw call and reused by drawBlast, which has no Graphics parameter of its
     * own. Before the first draw it is null.
     */
    public Graphics graphics;
    /**
     * Selects the enemy kind inside each level branch. 0 and 1 approach, charge and leave; 2 uses
     * the truck or submarine sheet and drifts left; 3 moves 10 pixels per update. Being final, it
     * has to be assigned by every constructor.
     */
    public final byte type;
    public byte iBulletTime = 30;
    public byte iEnemyShot;
    public byte iCount;
    /**
     * update acts only when this is 0. Any other value leaves types 0 and 1 standing where they
     * are.
     */
    public byte phase;
    /**
     * Step counter for the hover cycle in update. The first pass runs 0 to 27; at 27 it is set to
     * 0 and incremented in the same update, so later cycles run 1 to 27.
     */
    public byte movePhase;
    /**
     * Random extra distance, 0 to 29 pixels, added to the hold line at x 120. This lets enemies
     * built together stop at different x positions.
     */
    public byte offset;
    /**
     * Stored by the full constructor. draw and update take their level as a parameter instead of
     * reading this field.
     */
    public byte level;
    /**
     * Top-left corner of the sprite in screen pixels. draw anchors every clip and image at this
     * point, and update shifts it.
     */
    public int posX;
    /**
     * For type 1 the hover changes this one pixel at a time. For type 2 at levels 5 and 6 the
     * sprite box is drawn 10 pixels below it.
     */
    public int posY;

    /**
     * For type 0 this chooses the sprite: 1 or 2 use the 49 by 19 frames of enemyImage, and 3 or 4
     * use the 69 by 21 frames of enemy2Image. Any other value, including the default 0, matches no
     * type 0 branch, so nothing is drawn.
     */
    public byte subType;
    public byte speed;
    /**
     * Counts updates spent at or left of the hold line, capped at maxCharge. Reaching the cap is
     * what starts the enemy moving off to the left.
     */
    public int charge;
    /**
     * 220 charging updates before the enemy leaves. It is an instance field, but final, so every
     * enemy has the same value.
     */
    public final int maxCharge = 220;
    /**
     * True while charge is rising. It goes false in the same update in which charge reaches 220,
     * so on that update it is set and cleared again.
     */
    public boolean charging;
    /**
     * Draw-call counter for the two-frame truck and submarine animations of type 2. draw sets it
     * to 0 and then increments it at the end of each cycle, so it restarts at 1.
     */
    public byte frameIndex;
    /**
     * Used by the full constructor to pick offset.
     */
    public Random random = new Random();

    public boolean finished;

    /**
     * Set by drawBlast after it draws its sixth frame. Nothing in this class clears it.
     */
    public boolean blastDone;
    /**
     * Set by drawBlast at stage 3, two calls before the blast ends. Nothing in this class clears
     * it.
     */
    public boolean blastHit;
    public byte spare;
    /**
     * Counts draw calls during a hit flash. It is left at 11 when the flash ends, so a new flash
     * needs it set back to 0 before animating is set again.
     */
    public byte animTick;
    /**
     * Nothing in this class sets this true. While it is true, draw overlays the second sprite
     * frame and clears it again after tick 11.
     */
    public boolean animating;
    /**
     * Set to 0 when a flash ends. draw does not read it.
     */
    public byte animStep;
    /**
     * Index of the next blast frame, 0 to 5, into the GameScreen blast tables. drawBlast advances
     * it once per call.
     */
    public int blastStage = 0;

    /**
     * Leaves every field other than type at its Java default. With subType 0, no type 0 branch of
     * draw matches, and with offset 0 a hovering enemy holds at x 120.
     */
    public Enimy() {
        this.type = 0;
        this.level = 0;
        this.speed = 0;
    }

    /**
     * Sets kind, level, position, speed and sprite choice, and draws a random hold offset. All
     * counters start at 0, charge included, so a new enemy begins by approaching the hold line.
     */
    public Enimy(byte type, byte level, int posX, int posY, byte speed, byte subType, byte range) {
        this.type = type;
        this.level = level;
        this.posX = posX;
        this.posY = posY;
        this.speed = speed;
        this.subType = subType;
        // nextInt() % 30 lies between -29 and 29, because Java's remainder keeps the sign of the
        // dividend, and abs maps it to 0 to 29. For example, a draw of -47 gives -17, then 17, so
        // the enemy holds at x 137.
        offset = (byte) Math.abs(random.nextInt() % 30);
    }

    /**
     * Sets only kind and position. offset stays 0, so types 0 and 1 hold exactly at x 120, and
     * subType stays 0, which type 0 drawing does not match.
     */
    public Enimy(byte type, int posX, int posY) {
        this.type = type;
        this.posX = posX;
        this.posY = posY;
    }

    /**
     * Paints the enemy once and advances whichever counter its branch uses, animTick or
     * frameIndex. Calling it twice per frame therefore runs flashes and truck or submarine cycles
     * twice as fast. Levels outside 1 to 6, and types a level lacks, draw nothing: level 1 handles
     * only type 0, and level 2 handles types 0 and 1.
     */
    public void draw(Graphics graphics, int level) {
        // Saved so that a later drawBlast paints through the same Graphics.
        this.graphics = graphics;

        // The levels repeat the same sprite layouts. They differ in which types they handle, in
        // the type 2 sheet, and in whether the clip is reset before the first image.
        switch (level) {
            case 1:
                switch (type) {
                    case 0:
                        switch (subType) {
                            case 1:
                                // The exhaust is drawn first so the body drawn next covers any
                                // overlap. Its x is posX + 49 + smokeFrame, just past the 49-pixel
                                // body, and its y is posY + 13; with posX 100 and smokeFrame 3 it
                                // lands at x 152. No clip is set before it here, so it is cut by
                                // whatever clip is current on entry.
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 49 - 2, posY + 10 + 3, Graphics.TOP | Graphics.LEFT);
                                // Clipping to one 49 by 19 frame at posX, posY and drawing the
                                // sheet at posX shows only the sheet's leftmost frame.
                                graphics.setClip(posX, posY, 49, 19);
                                graphics.drawImage(GameScreen.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                                // Returns to the full 240 by 320 area so that later drawing is not
                                // cut to the sprite.
                                graphics.setClip(0, 0, 240, 320);
                                // With animTick at 0 when animating is set, the flash lasts eleven
                                // draws. Even ticks show the plain sprite, and tick 11 also ends
                                // the flash, so the flash frame appears six times.
                                if (animating) {
                                    animTick++;
                                    // hit flash: alternate frame on odd ticks
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 49, 19);
                                        // Drawing the sheet one frame width to the left, at posX -
                                        // 49, inside the same clip shows its second frame on top
                                        // of the first.
                                        graphics.drawImage(GameScreen.enemyImage, posX - 49, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    // Ends the flash but leaves animTick at 11. If it is not reset
                                    // before the next flash, no odd tick up to 11 comes again
                                    // until the byte counter wraps past 127.
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            // subType 2 draws exactly as subType 1; only the value differs.
                            case 2:
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 49 - 2, posY + 10 + 3, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 49, 19);
                                graphics.drawImage(GameScreen.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 49, 19);
                                        graphics.drawImage(GameScreen.enemyImage, posX - 49, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            // subTypes 3 and 4 use the wider 69 by 21 frames of enemy2Image.
                            case 3:
                                // Only this level 1 branch resets the clip before its exhaust;
                                // subTypes 1, 2 and 4 of level 1 do not.
                                graphics.setClip(0, 0, 240, 320);
                                // The exhaust x is posX + 64 + smokeFrame, 5 pixels inside the
                                // 69-pixel body's right edge, and its y equals posY. The body
                                // drawn next therefore covers the exhaust's left part.
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 69 - 7, posY + 10 - 10, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 69, 21);
                                graphics.drawImage(GameScreen.enemy2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 69, 21);
                                        // posX - 69 brings the second 69-pixel frame of
                                        // enemy2Image into the clip.
                                        graphics.drawImage(GameScreen.enemy2Image, posX - 69, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            // Same images as subType 3, but like subTypes 1 and 2 it draws the
                            // exhaust under the clip it entered with.
                            case 4:
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 69 - 7, posY + 10 - 10, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 69, 21);
                                graphics.drawImage(GameScreen.enemy2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 69, 21);
                                        graphics.drawImage(GameScreen.enemy2Image, posX - 69, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                        }
                        break;
                }
                break;
            // Level 2 repeats level 1's type 0 drawing, with no clip reset before any exhaust, and
            // adds type 1.
            case 2:
                switch (type) {
                    case 0:
                        switch (subType) {
                            case 1:
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 49 - 2, posY + 10 + 3, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 49, 19);
                                graphics.drawImage(GameScreen.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 49, 19);
                                        graphics.drawImage(GameScreen.enemyImage, posX - 49, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            case 2:
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 49 - 2, posY + 10 + 3, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 49, 19);
                                graphics.drawImage(GameScreen.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 49, 19);
                                        graphics.drawImage(GameScreen.enemyImage, posX - 49, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            case 3:
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 69 - 7, posY + 10 - 10, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 69, 21);
                                graphics.drawImage(GameScreen.enemy2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 69, 21);
                                        graphics.drawImage(GameScreen.enemy2Image, posX - 69, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            case 4:
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 69 - 7, posY + 10 - 10, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 69, 21);
                                graphics.drawImage(GameScreen.enemy2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 69, 21);
                                        graphics.drawImage(GameScreen.enemy2Image, posX - 69, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                        }
                        break;
                    // Type 1 uses 57 by 22 frames of enemy1Image. The exhaust goes at posX + 39 +
                    // smokeFrame and posY + 16, well inside the body's width, so the body drawn
                    // after it hides the overlapping part.
                    case 1:
                        graphics.drawImage(GameScreen.exhaustImage, posX + 49 - 7 + GameScreen.smokeFrame - 3, posY + 10 + 6, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(posX, posY, 57, 22);
                        graphics.drawImage(GameScreen.enemy1Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, 240, 320);
                        if (animating) {
                            animTick++;
                            if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                graphics.setClip(posX, posY, 57, 22);
                                // posX - 57 shifts the sheet so its second 57-pixel frame fills
                                // the clip.
                                graphics.drawImage(GameScreen.enemy1Image, posX - 57, posY, Graphics.TOP | Graphics.LEFT);
                            }
                            if (animTick == 11) {
                                animStep = 0;
                                animating = false;
                            }
                        }
                        // This branch has no clip reset after the flash frame. On odd ticks draw
                        // returns with the clip still at the 57 by 22 sprite rectangle.
                        break;
                }
                break;
            // From level 3 on, every branch resets the clip before its first image, and types 2
            // and 3 appear.
            case 3:
                switch (type) {
                    case 0:
                        switch (subType) {
                            case 1:
                                // Reset first so the exhaust is not cut by a clip left from
                                // earlier drawing.
                                graphics.setClip(0, 0, 240, 320);
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 49 - 2, posY + 10 + 3, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 49, 19);
                                graphics.drawImage(GameScreen.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 49, 19);
                                        // Same second-frame overlay as the other 49-pixel
                                        // branches; only odd ticks reach it.
                                        graphics.drawImage(GameScreen.enemyImage, posX - 49, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            case 2:
                                graphics.setClip(0, 0, 240, 320);
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 49 - 2, posY + 10 + 3, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 49, 19);
                                graphics.drawImage(GameScreen.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 49, 19);
                                        graphics.drawImage(GameScreen.enemyImage, posX - 49, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            case 3:
                                graphics.setClip(0, 0, 240, 320);
                                // With posX 150 and smokeFrame 2, this exhaust lands at x 216, y
                                // equal to posY.
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 69 - 7, posY + 10 - 10, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 69, 21);
                                graphics.drawImage(GameScreen.enemy2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 69, 21);
                                        graphics.drawImage(GameScreen.enemy2Image, posX - 69, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            case 4:
                                graphics.setClip(0, 0, 240, 320);
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 69 - 7, posY + 10 - 10, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 69, 21);
                                graphics.drawImage(GameScreen.enemy2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 69, 21);
                                        graphics.drawImage(GameScreen.enemy2Image, posX - 69, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                        }
                        break;
                    // Same type 1 layout as level 2, now with a clip reset before the exhaust.
                    case 1:
                        graphics.setClip(0, 0, 240, 320);
                        graphics.drawImage(GameScreen.exhaustImage, posX + 49 - 7 + GameScreen.smokeFrame - 3, posY + 10 + 6, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(posX, posY, 57, 22);
                        graphics.drawImage(GameScreen.enemy1Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, 240, 320);
                        if (animating) {
                            animTick++;
                            if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                graphics.setClip(posX, posY, 57, 22);
                                graphics.drawImage(GameScreen.enemy1Image, posX - 57, posY, Graphics.TOP | Graphics.LEFT);
                            }
                            if (animTick == 11) {
                                animStep = 0;
                                animating = false;
                            }
                        }
                        // As at level 2, the type 1 flash frame leaves the clip at the sprite
                        // rectangle on odd ticks.
                        break;
                    // Truck animation. frameIndex 0 to 2 shows frame one and 3 to 7 shows frame
                    // two. At 7 it is set to 0 and then incremented, so after the first pass each
                    // cycle is two draws of frame one followed by five of frame two.
                    case 2:
                        if (frameIndex <= 2) {
                            graphics.setClip(0, 0, 240, 320);
                            // The 54 by 26 clip at posX, posY isolates one truck frame; the
                            // full-screen clip set just before is replaced at once.
                            graphics.setClip(posX, posY, 54, 26);
                            graphics.drawImage(GameScreen.truckImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, 240, 320);
                        } else if (frameIndex <= 6) {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.setClip(posX, posY, 54, 26);
                            // Shifting the sheet 54 pixels left shows the second truck frame.
                            graphics.drawImage(GameScreen.truckImage, posX - 54, posY, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, 240, 320);
                        } else {
                            // This last step of the cycle ends without restoring the full-screen
                            // clip, so draw returns with the clip at the truck rectangle.
                            graphics.setClip(0, 0, 240, 320);
                            graphics.setClip(posX, posY, 54, 26);
                            graphics.drawImage(GameScreen.truckImage, posX - 54, posY, Graphics.TOP | Graphics.LEFT);
                            // Restart of the cycle; the increment below still runs, so the next
                            // draw sees 1.
                            frameIndex = 0;
                        }
                        // Runs on every truck draw, including the one that reset the counter.
                        frameIndex++;
                        break;
                    // Type 3 draws its exhaust at posX + 42 + smokeFrame, posY + 10, then one 49
                    // by 19 frame of enemy1Image. It has no flash handling, so animating has no
                    // effect on it.
                    case 3:
                        graphics.setClip(0, 0, 240, 320);
                        graphics.drawImage(GameScreen.exhaustImage, posX + 49 - 7 + GameScreen.smokeFrame, posY + 10, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(posX, posY, 49, 19);
                        graphics.drawImage(GameScreen.enemy1Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, 240, 320);
                        break;
                }
                break;
            // Level 4 picks the type 0 sprite with two if/else-if pairs instead of a switch.
            // subType can match at most one test, so the drawing matches the other levels.
            case 4:
                switch (type) {
                    case 0:
                        // subTypes 1 and 2 draw the 49 by 19 enemyImage frames with the exhaust at
                        // posX + 49 + smokeFrame.
                        if (subType == 1) {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 49 - 2, posY + 10 + 3, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(posX, posY, 49, 19);
                            graphics.drawImage(GameScreen.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, 240, 320);
                            if (animating) {
                                animTick++;
                                if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                    graphics.setClip(posX, posY, 49, 19);
                                    graphics.drawImage(GameScreen.enemyImage, posX - 49, posY, Graphics.TOP | Graphics.LEFT);
                                }
                                if (animTick == 11) {
                                    animStep = 0;
                                    animating = false;
                                }
                            }
                            graphics.setClip(0, 0, 240, 320);
                        } else if (subType == 2) {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 49 - 2, posY + 10 + 3, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(posX, posY, 49, 19);
                            graphics.drawImage(GameScreen.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, 240, 320);
                            if (animating) {
                                animTick++;
                                if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                    graphics.setClip(posX, posY, 49, 19);
                                    graphics.drawImage(GameScreen.enemyImage, posX - 49, posY, Graphics.TOP | Graphics.LEFT);
                                }
                                if (animTick == 11) {
                                    animStep = 0;
                                    animating = false;
                                }
                            }
                            graphics.setClip(0, 0, 240, 320);
                        }
                        // A separate if, not an else-if chained to the test above. It only matches
                        // 3 or 4, so at most one body is drawn per call.
                        if (subType == 3) {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 69 - 7, posY + 10 - 10, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(posX, posY, 69, 21);
                            graphics.drawImage(GameScreen.enemy2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, 240, 320);
                            if (animating) {
                                animTick++;
                                if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                    graphics.setClip(posX, posY, 69, 21);
                                    graphics.drawImage(GameScreen.enemy2Image, posX - 69, posY, Graphics.TOP | Graphics.LEFT);
                                }
                                if (animTick == 11) {
                                    animStep = 0;
                                    animating = false;
                                }
                            }
                            graphics.setClip(0, 0, 240, 320);
                        } else if (subType == 4) {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 69 - 7, posY + 10 - 10, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(posX, posY, 69, 21);
                            graphics.drawImage(GameScreen.enemy2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, 240, 320);
                            if (animating) {
                                animTick++;
                                if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                    graphics.setClip(posX, posY, 69, 21);
                                    graphics.drawImage(GameScreen.enemy2Image, posX - 69, posY, Graphics.TOP | Graphics.LEFT);
                                }
                                if (animTick == 11) {
                                    animStep = 0;
                                    animating = false;
                                }
                            }
                            graphics.setClip(0, 0, 240, 320);
                        }
                        break;
                    // Level 4 type 1 draws and flashes exactly as at level 3.
                    case 1:
                        graphics.setClip(0, 0, 240, 320);
                        graphics.drawImage(GameScreen.exhaustImage, posX + 49 - 7 + GameScreen.smokeFrame - 3, posY + 10 + 6, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(posX, posY, 57, 22);
                        graphics.drawImage(GameScreen.enemy1Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, 240, 320);
                        if (animating) {
                            animTick++;
                            if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                graphics.setClip(posX, posY, 57, 22);
                                graphics.drawImage(GameScreen.enemy1Image, posX - 57, posY, Graphics.TOP | Graphics.LEFT);
                            }
                            if (animTick == 11) {
                                animStep = 0;
                                animating = false;
                            }
                        }
                        break;
                    // Same truck cycle and sheet as level 3, two draws of frame one then five of
                    // frame two after the first pass.
                    case 2:
                        if (frameIndex <= 2) {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.setClip(posX, posY, 54, 26);
                            graphics.drawImage(GameScreen.truckImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, 240, 320);
                        } else if (frameIndex <= 6) {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.setClip(posX, posY, 54, 26);
                            graphics.drawImage(GameScreen.truckImage, posX - 54, posY, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, 240, 320);
                        } else {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.setClip(posX, posY, 54, 26);
                            graphics.drawImage(GameScreen.truckImage, posX - 54, posY, Graphics.TOP | Graphics.LEFT);
                            // As at level 3, the cycle's last draw leaves the clip at the truck
                            // rectangle.
                            frameIndex = 0;
                        }
                        frameIndex++;
                        break;
                    // Type 3 at level 4 matches level 3: a single frame with exhaust and no flash.
                    case 3:
                        graphics.setClip(0, 0, 240, 320);
                        graphics.drawImage(GameScreen.exhaustImage, posX + 49 - 7 + GameScreen.smokeFrame, posY + 10, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(posX, posY, 49, 19);
                        graphics.drawImage(GameScreen.enemy1Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, 240, 320);
                        break;
                }
                break;
            // Level 5 keeps types 0, 1 and 3 as in level 4 but draws type 2 from submarineImage.
            case 5:
                switch (type) {
                    case 0:
                        switch (subType) {
                            case 1:
                                // Clip reset before the exhaust, as in every branch from level 3
                                // on.
                                graphics.setClip(0, 0, 240, 320);
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 49 - 2, posY + 10 + 3, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 49, 19);
                                graphics.drawImage(GameScreen.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 49, 19);
                                        graphics.drawImage(GameScreen.enemyImage, posX - 49, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            case 2:
                                graphics.setClip(0, 0, 240, 320);
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 49 - 2, posY + 10 + 3, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 49, 19);
                                graphics.drawImage(GameScreen.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 49, 19);
                                        graphics.drawImage(GameScreen.enemyImage, posX - 49, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            case 3:
                                graphics.setClip(0, 0, 240, 320);
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 69 - 7, posY + 10 - 10, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 69, 21);
                                graphics.drawImage(GameScreen.enemy2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 69, 21);
                                        graphics.drawImage(GameScreen.enemy2Image, posX - 69, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            case 4:
                                graphics.setClip(0, 0, 240, 320);
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 69 - 7, posY + 10 - 10, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 69, 21);
                                graphics.drawImage(GameScreen.enemy2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 69, 21);
                                        graphics.drawImage(GameScreen.enemy2Image, posX - 69, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                        }
                        break;
                    // Type 1 at level 5 keeps the 57 by 22 frames, the posY + 16 exhaust and the
                    // flash of earlier levels.
                    case 1:
                        graphics.setClip(0, 0, 240, 320);
                        graphics.drawImage(GameScreen.exhaustImage, posX + 49 - 7 + GameScreen.smokeFrame - 3, posY + 10 + 6, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(posX, posY, 57, 22);
                        graphics.drawImage(GameScreen.enemy1Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, 240, 320);
                        if (animating) {
                            animTick++;
                            if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                graphics.setClip(posX, posY, 57, 22);
                                graphics.drawImage(GameScreen.enemy1Image, posX - 57, posY, Graphics.TOP | Graphics.LEFT);
                            }
                            if (animTick == 11) {
                                animStep = 0;
                                animating = false;
                            }
                        }
                        break;
                    // Submarine frames are 54 by 26 like the truck's but drawn 10 pixels lower.
                    // frameIndex 0 to 6 shows frame one and 7 to 13 frame two. After the reset at
                    // 13 the steady cycle is six draws of frame one, then seven of frame two.
                    case 2:
                        graphics.setClip(0, 0, 240, 320);
                        if (frameIndex <= 6) {
                            graphics.setClip(0, 0, 240, 320);
                            // Clip and image both carry the +10, so the box moves down without
                            // changing which part of the sheet shows.
                            graphics.setClip(posX, posY + 10, 54, 26);
                            graphics.drawImage(GameScreen.submarineImage, posX, posY + 10, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, 240, 320);
                        } else if (frameIndex <= 12) {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.setClip(posX, posY + 10, 54, 26);
                            // posX - 54 shows the second submarine frame inside the shifted clip.
                            graphics.drawImage(GameScreen.submarineImage, posX - 54, posY + 10, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, 240, 320);
                        } else {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.setClip(posX, posY + 10, 54, 26);
                            graphics.drawImage(GameScreen.submarineImage, posX - 54, posY + 10, Graphics.TOP | Graphics.LEFT);
                            // At 13 the counter restarts; as with the truck, the clip is left at
                            // the submarine's rectangle.
                            frameIndex = 0;
                        }
                        frameIndex++;
                        break;
                    // Type 3 at level 5 is drawn as at levels 3 and 4.
                    case 3:
                        graphics.setClip(0, 0, 240, 320);
                        graphics.drawImage(GameScreen.exhaustImage, posX + 49 - 7 + GameScreen.smokeFrame, posY + 10, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(posX, posY, 49, 19);
                        graphics.drawImage(GameScreen.enemy1Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, 240, 320);
                        break;
                }
                break;
            // Level 6 draws every type exactly as level 5.
            case 6:
                switch (type) {
                    case 0:
                        switch (subType) {
                            case 1:
                                graphics.setClip(0, 0, 240, 320);
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 49 - 2, posY + 10 + 3, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 49, 19);
                                graphics.drawImage(GameScreen.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 49, 19);
                                        graphics.drawImage(GameScreen.enemyImage, posX - 49, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            case 2:
                                graphics.setClip(0, 0, 240, 320);
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 49 - 2, posY + 10 + 3, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 49, 19);
                                graphics.drawImage(GameScreen.enemyImage, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 49, 19);
                                        graphics.drawImage(GameScreen.enemyImage, posX - 49, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            case 3:
                                graphics.setClip(0, 0, 240, 320);
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 69 - 7, posY + 10 - 10, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 69, 21);
                                graphics.drawImage(GameScreen.enemy2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 69, 21);
                                        graphics.drawImage(GameScreen.enemy2Image, posX - 69, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            case 4:
                                graphics.setClip(0, 0, 240, 320);
                                graphics.drawImage(GameScreen.exhaustImage, posX + 2 + GameScreen.smokeFrame + 69 - 7, posY + 10 - 10, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(posX, posY, 69, 21);
                                graphics.drawImage(GameScreen.enemy2Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, 240, 320);
                                if (animating) {
                                    animTick++;
                                    if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                        graphics.setClip(posX, posY, 69, 21);
                                        graphics.drawImage(GameScreen.enemy2Image, posX - 69, posY, Graphics.TOP | Graphics.LEFT);
                                    }
                                    if (animTick == 11) {
                                        animStep = 0;
                                        animating = false;
                                    }
                                }
                                graphics.setClip(0, 0, 240, 320);
                                break;
                        }
                        break;
                    case 1:
                        graphics.setClip(0, 0, 240, 320);
                        graphics.drawImage(GameScreen.exhaustImage, posX + 49 - 7 + GameScreen.smokeFrame - 3, posY + 10 + 6, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(posX, posY, 57, 22);
                        graphics.drawImage(GameScreen.enemy1Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, 240, 320);
                        if (animating) {
                            animTick++;
                            if (animTick == 1 || animTick == 3 || animTick == 5 || animTick == 7 || animTick == 9 || animTick == 11) {
                                graphics.setClip(posX, posY, 57, 22);
                                graphics.drawImage(GameScreen.enemy1Image, posX - 57, posY, Graphics.TOP | Graphics.LEFT);
                            }
                            if (animTick == 11) {
                                animStep = 0;
                                animating = false;
                            }
                        }
                        break;
                    case 2:
                        // Same submarine cycle as level 5, six draws of frame one then seven of
                        // frame two after the first pass.
                        graphics.setClip(0, 0, 240, 320);
                        if (frameIndex <= 6) {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.setClip(posX, posY + 10, 54, 26);
                            graphics.drawImage(GameScreen.submarineImage, posX, posY + 10, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, 240, 320);
                        } else if (frameIndex <= 12) {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.setClip(posX, posY + 10, 54, 26);
                            graphics.drawImage(GameScreen.submarineImage, posX - 54, posY + 10, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, 240, 320);
                        } else {
                            graphics.setClip(0, 0, 240, 320);
                            graphics.setClip(posX, posY + 10, 54, 26);
                            graphics.drawImage(GameScreen.submarineImage, posX - 54, posY + 10, Graphics.TOP | Graphics.LEFT);
                            frameIndex = 0;
                        }
                        frameIndex++;
                        break;
                    // Type 3 at level 6 is drawn as at levels 3 to 5, with no flash.
                    case 3:
                        graphics.setClip(0, 0, 240, 320);
                        graphics.drawImage(GameScreen.exhaustImage, posX + 49 - 7 + GameScreen.smokeFrame, posY + 10, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(posX, posY, 49, 19);
                        graphics.drawImage(GameScreen.enemy1Image, posX, posY, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, 240, 320);
                        break;
                }
                break;
        }
    }

    /**
     * Draws one explosion frame per call at the point passed in, not at the enemy's own posX and
     * posY, which the parameters hide. It steps blastStage from 0 to 5, and the call after stage 5
     * starts again at 0. It paints through the Graphics saved by the last draw. synchronized locks
     * this instance, so two calls on the same enemy cannot interleave their stage updates.
     */
    public final synchronized void drawBlast(int posX, int posY) {
        // Moves the anchor 20 pixels right; passing x 100 places the clip and sheet as if x were
        // 120.
        posX += 20;
        // Any exception while drawing is caught and printed, including a NullPointerException
        // while graphics is still null. The increment at the end is then skipped, so the same
        // stage is tried again on the next call.
        try {
            if (blastStage == 0) {
                // The clip starts BLAST_CLIPX_12 and BLAST_CLIPY_12 left of and above the anchor and is
                // BLAST_CLIPW_12 by BLAST_CLIPH_12. The sheet is placed so that its point (AIRBLAST_X_12,
                // AIRBLAST_Y_12) lands on the clip's corner. With anchor x 120, BLAST_CLIPX_12 10 and
                // AIRBLAST_X_12 30, the clip starts at x 110 and the sheet at x 80, so sheet column
                // 30 appears at x 110.
                graphics.setClip(posX - GameScreen.BLAST_CLIPX_12[blastStage], posY - GameScreen.BLAST_CLIPY_12[blastStage], GameScreen.BLAST_CLIPW_12[blastStage], GameScreen.BLAST_CLIPH_12[blastStage]);
                graphics.drawImage(GameScreen.blastImage, posX - GameScreen.AIRBLAST_X_12[blastStage] - GameScreen.BLAST_CLIPX_12[blastStage], posY - GameScreen.AIRBLAST_Y_12[blastStage] - GameScreen.BLAST_CLIPY_12[blastStage], Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, 240, 320);
            } else if (blastStage == 1) {
                graphics.setClip(posX - GameScreen.BLAST_CLIPX_12[blastStage], posY - GameScreen.BLAST_CLIPY_12[blastStage], GameScreen.BLAST_CLIPW_12[blastStage], GameScreen.BLAST_CLIPH_12[blastStage]);
                graphics.drawImage(GameScreen.blastImage, posX - GameScreen.AIRBLAST_X_12[blastStage] - GameScreen.BLAST_CLIPX_12[blastStage], posY - GameScreen.AIRBLAST_Y_12[blastStage] - GameScreen.BLAST_CLIPY_12[blastStage], Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, 240, 320);
            } else if (blastStage == 2) {
                graphics.setClip(posX - GameScreen.BLAST_CLIPX_12[blastStage], posY - GameScreen.BLAST_CLIPY_12[blastStage], GameScreen.BLAST_CLIPW_12[blastStage], GameScreen.BLAST_CLIPH_12[blastStage]);
                graphics.drawImage(GameScreen.blastImage, posX - GameScreen.AIRBLAST_X_12[blastStage] - GameScreen.BLAST_CLIPX_12[blastStage], posY - GameScreen.AIRBLAST_Y_12[blastStage] - GameScreen.BLAST_CLIPY_12[blastStage], Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, 240, 320);
            } else if (blastStage == 3) {
                graphics.setClip(posX - GameScreen.BLAST_CLIPX_12[blastStage], posY - GameScreen.BLAST_CLIPY_12[blastStage], GameScreen.BLAST_CLIPW_12[blastStage], GameScreen.BLAST_CLIPH_12[blastStage]);
                graphics.drawImage(GameScreen.blastImage, posX - GameScreen.AIRBLAST_X_12[blastStage] - GameScreen.BLAST_CLIPX_12[blastStage], posY - GameScreen.AIRBLAST_Y_12[blastStage] - GameScreen.BLAST_CLIPY_12[blastStage], Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, 240, 320);
                // Raised on the fourth of six frames, two calls before blastDone.
                blastHit = true;
            } else if (blastStage == 4) {
                graphics.setClip(posX - GameScreen.BLAST_CLIPX_12[blastStage], posY - GameScreen.BLAST_CLIPY_12[blastStage], GameScreen.BLAST_CLIPW_12[blastStage], GameScreen.BLAST_CLIPH_12[blastStage]);
                graphics.drawImage(GameScreen.blastImage, posX - GameScreen.AIRBLAST_X_12[blastStage] - GameScreen.BLAST_CLIPX_12[blastStage], posY - GameScreen.AIRBLAST_Y_12[blastStage] - GameScreen.BLAST_CLIPY_12[blastStage], Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, 240, 320);
            } else if (blastStage == 5) {
                graphics.setClip(posX - GameScreen.BLAST_CLIPX_12[blastStage], posY - GameScreen.BLAST_CLIPY_12[blastStage], GameScreen.BLAST_CLIPW_12[blastStage], GameScreen.BLAST_CLIPH_12[blastStage]);
                graphics.drawImage(GameScreen.blastImage, posX - GameScreen.AIRBLAST_X_12[blastStage] - GameScreen.BLAST_CLIPX_12[blastStage], posY - GameScreen.AIRBLAST_Y_12[blastStage] - GameScreen.BLAST_CLIPY_12[blastStage], Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, 240, 320);
                // Set to -1 so that the increment below leaves the stage at 0 for the next blast.
                // blastDone records that all six frames have been drawn.
                blastStage = -1;
                blastDone = true;
            }
            // A blastStage outside 0 to 5, set by other code, draws nothing and keeps climbing, so
            // it does not return to 0 on its own.
            blastStage++;
        } catch (Exception ex) {
            // The message ends with the stage that failed.
            System.out.println("Error in blast" + " ------ " + ex + " --------  " + blastStage);
        }
    }

    public void update(int level) {
        switch (level) {
            case 1:
                switch (type) {
                    case 0:
                        // Only phase 0 moves the enemy. Any other phase leaves a type 0 enemy
                        // where it is.
                        switch (phase) {
                            case 0:
                                // Approach moves 2 pixels left per update while at or right of the
                                // hold line. With offset 10 and posX 240, the enemy reaches 130
                                // after 55 updates, and the next update takes it to 128, where
                                // this test stops matching.
                                if (posX >= 120 + offset) {
                                    posX -= 2;
                                }
                                // Both this test and the approach step read posX in the same
                                // update, so the update that moves posX to 128 already counts one
                                // charge.
                                if (posX <= 120 + offset && charge != maxCharge) {
                                    charge++;
                                    charging = true;
                                    // The clamp keeps charge at exactly 220, which the != test
                                    // above relies on to stop counting.
                                    if (charge >= maxCharge)
                                        charge = maxCharge;
                                }
                                // From the update in which charge reaches 220, posX drops 2 per
                                // update. The enemy stays left of the line, so the hover keeps
                                // adding its one-pixel steps. Nothing here stops the leftward
                                // motion or marks the enemy as gone.
                                if (charge >= maxCharge) {
                                    posX -= 2;
                                    charging = false;
                                }
                                // hover back and forth while holding position
                                if (posX <= 120 + offset) {
                                    // Steps 3 and 6 move 1 left, steps 9 to 18 move 1 right four
                                    // times, and steps 21 and 24 move 1 left, so a full cycle nets
                                    // zero. If a right step brings posX back up to exactly 120 +
                                    // offset, the next update's approach test also moves it 2
                                    // left, so the hover can settle lower.
                                    switch (movePhase) {
                                        case 3:
                                        case 6:
                                            posX--;
                                            break;
                                        case 9:
                                        case 12:
                                            posX++;
                                            break;
                                        case 15:
                                        case 18:
                                            posX++;
                                            break;
                                        case 21:
                                        case 24:
                                            posX--;
                                            break;
                                        case 27:
                                            // Set to 0 here and raised to 1 by the increment
                                            // below, so step 27 itself moves nothing.
                                            movePhase = 0;
                                            break;
                                    }
                                    // Advances only while at or left of the line, so the cycle
                                    // starts from 0 once the approach ends.
                                    movePhase++;
                                }
                                break;
                        }
                        break;
                }
                break;
            // Level 2 adds type 1, which approaches, charges and leaves by the same posX rules as
            // type 0.
            case 2:
                switch (type) {
                    case 0:
                        switch (phase) {
                            case 0:
                                // Type 0 at level 2 moves exactly as at level 1.
                                if (posX >= 120 + offset) {
                                    posX -= 2;
                                }
                                if (posX <= 120 + offset && charge != maxCharge) {
                                    charge++;
                                    charging = true;
                                    if (charge >= maxCharge)
                                        charge = maxCharge;
                                }
                                if (charge >= maxCharge) {
                                    posX -= 2;
                                    charging = false;
                                }
                                if (posX <= 120 + offset) {
                                    switch (movePhase) {
                                        case 3:
                                        case 6:
                                            posX--;
                                            break;
                                        case 9:
                                        case 12:
                                            posX++;
                                            break;
                                        case 15:
                                        case 18:
                                            posX++;
                                            break;
                                        case 21:
                                        case 24:
                                            posX--;
                                            break;
                                        case 27:
                                            movePhase = 0;
                                            break;
                                    }
                                    movePhase++;
                                }
                                break;
                        }
                        break;
                    // Type 1 shares type 0's approach and charge: 2 pixels left per update until
                    // the hold line, then 220 charging updates.
                    case 1:
                        switch (phase) {
                            case 0:
                                if (posX >= 120 + offset) {
                                    posX -= 2;
                                }
                                if (posX <= 120 + offset && charge != maxCharge) {
                                    charge++;
                                    charging = true;
                                    if (charge >= maxCharge)
                                        charge = maxCharge;
                                }
                                if (charge >= maxCharge) {
                                    posX -= 2;
                                    charging = false;
                                }
                                if (posX <= 120 + offset) {
                                    // Type 1 hovers vertically, with the same movePhase steps
                                    // applied to posY. The hover never changes posX, so the
                                    // hold-line test is not disturbed and posX stays put until
                                    // charge is full.
                                    switch (movePhase) {
                                        case 3:
                                        case 6:
                                            posY--;
                                            break;
                                        case 9:
                                        case 12:
                                            posY++;
                                            break;
                                        case 15:
                                        case 18:
                                            posY++;
                                            break;
                                        case 21:
                                        case 24:
                                            posY--;
                                            break;
                                        case 27:
                                            movePhase = 0;
                                            break;
                                    }
                                    movePhase++;
                                }
                                break;
                        }
                        break;
                }
                break;
            // Level 3 moves types 0 and 1 as level 2 does and adds the fixed-speed types 2 and 3.
            case 3:
                switch (type) {
                    case 0:
                        switch (phase) {
                            case 0:
                                if (posX >= 120 + offset) {
                                    posX -= 2;
                                }
                                if (posX <= 120 + offset && charge != maxCharge) {
                                    charge++;
                                    charging = true;
                                    if (charge >= maxCharge)
                                        charge = maxCharge;
                                }
                                if (charge >= maxCharge) {
                                    posX -= 2;
                                    charging = false;
                                }
                                if (posX <= 120 + offset) {
                                    switch (movePhase) {
                                        case 3:
                                        case 6:
                                            posX--;
                                            break;
                                        case 9:
                                        case 12:
                                            posX++;
                                            break;
                                        case 15:
                                        case 18:
                                            posX++;
                                            break;
                                        case 21:
                                        case 24:
                                            posX--;
                                            break;
                                        case 27:
                                            movePhase = 0;
                                            break;
                                    }
                                    movePhase++;
                                }
                                break;
                        }
                        break;
                    case 1:
                        switch (phase) {
                            case 0:
                                if (posX >= 120 + offset) {
                                    posX -= 2;
                                }
                                // While charging, type 1 holds its x and only the posY hover moves
                                // it; over 220 updates that is about eight full hover cycles.
                                if (posX <= 120 + offset && charge != maxCharge) {
                                    charge++;
                                    charging = true;
                                    if (charge >= maxCharge)
                                        charge = maxCharge;
                                }
                                if (charge >= maxCharge) {
                                    posX -= 2;
                                    charging = false;
                                }
                                if (posX <= 120 + offset) {
                                    switch (movePhase) {
                                        case 3:
                                        case 6:
                                            posY--;
                                            break;
                                        case 9:
                                        case 12:
                                            posY++;
                                            break;
                                        case 15:
                                        case 18:
                                            posY++;
                                            break;
                                        case 21:
                                        case 24:
                                            posY--;
                                            break;
                                        case 27:
                                            movePhase = 0;
                                            break;
                                    }
                                    movePhase++;
                                }
                                break;
                        }
                        break;
                    // Type 2 has no hold line or charge; at levels 3 and 4 it moves 1 pixel left
                    // per update, whatever its phase.
                    case 2:
                        posX--;
                        break;
                    // Type 3 moves 10 pixels left per update, so from x 240 it reaches x 0 after
                    // 24 updates.
                    case 3:
                        posX -= 10;
                        break;
                }
                break;
            // Level 4 moves every type exactly as level 3 does.
            case 4:
                switch (type) {
                    case 0:
                        switch (phase) {
                            case 0:
                                if (posX >= 120 + offset) {
                                    posX -= 2;
                                }
                                // As at the other levels, charge only counts on updates where posX
                                // is at or left of 120 + offset.
                                if (posX <= 120 + offset && charge != maxCharge) {
                                    charge++;
                                    charging = true;
                                    if (charge >= maxCharge)
                                        charge = maxCharge;
                                }
                                if (charge >= maxCharge) {
                                    posX -= 2;
                                    charging = false;
                                }
                                if (posX <= 120 + offset) {
                                    switch (movePhase) {
                                        case 3:
                                        case 6:
                                            posX--;
                                            break;
                                        case 9:
                                        case 12:
                                            posX++;
                                            break;
                                        case 15:
                                        case 18:
                                            posX++;
                                            break;
                                        case 21:
                                        case 24:
                                            posX--;
                                            break;
                                        case 27:
                                            movePhase = 0;
                                            break;
                                    }
                                    movePhase++;
                                }
                                break;
                        }
                        break;
                    case 1:
                        switch (phase) {
                            case 0:
                                if (posX >= 120 + offset) {
                                    posX -= 2;
                                }
                                if (posX <= 120 + offset && charge != maxCharge) {
                                    charge++;
                                    charging = true;
                                    if (charge >= maxCharge)
                                        charge = maxCharge;
                                }
                                if (charge >= maxCharge) {
                                    posX -= 2;
                                    charging = false;
                                }
                                // Vertical hover for type 1, as at levels 2 and 3; each completed
                                // cycle returns posY to its starting value.
                                if (posX <= 120 + offset) {
                                    switch (movePhase) {
                                        case 3:
                                        case 6:
                                            posY--;
                                            break;
                                        case 9:
                                        case 12:
                                            posY++;
                                            break;
                                        case 15:
                                        case 18:
                                            posY++;
                                            break;
                                        case 21:
                                        case 24:
                                            posY--;
                                            break;
                                        case 27:
                                            movePhase = 0;
                                            break;
                                    }
                                    movePhase++;
                                }
                                break;
                        }
                        break;
                    case 2:
                        posX--;
                        break;
                    case 3:
                        posX -= 10;
                        break;
                }
                break;
            // Level 5 differs from level 4 only in type 2, which moves 2 pixels per update instead
            // of 1.
            case 5:
                switch (type) {
                    case 0:
                        switch (phase) {
                            case 0:
                                if (posX >= 120 + offset) {
                                    posX -= 2;
                                }
                                if (posX <= 120 + offset && charge != maxCharge) {
                                    charge++;
                                    charging = true;
                                    if (charge >= maxCharge)
                                        charge = maxCharge;
                                }
                                if (charge >= maxCharge) {
                                    posX -= 2;
                                    charging = false;
                                }
                                // Same horizontal hover as earlier levels; it only runs once posX
                                // is at or left of the hold line.
                                if (posX <= 120 + offset) {
                                    switch (movePhase) {
                                        case 3:
                                        case 6:
                                            posX--;
                                            break;
                                        case 9:
                                        case 12:
                                            posX++;
                                            break;
                                        case 15:
                                        case 18:
                                            posX++;
                                            break;
                                        case 21:
                                        case 24:
                                            posX--;
                                            break;
                                        case 27:
                                            movePhase = 0;
                                            break;
                                    }
                                    movePhase++;
                                }
                                break;
                        }
                        break;
                    case 1:
                        switch (phase) {
                            case 0:
                                if (posX >= 120 + offset) {
                                    posX -= 2;
                                }
                                if (posX <= 120 + offset && charge != maxCharge) {
                                    charge++;
                                    charging = true;
                                    if (charge >= maxCharge)
                                        charge = maxCharge;
                                }
                                if (charge >= maxCharge) {
                                    posX -= 2;
                                    charging = false;
                                }
                                if (posX <= 120 + offset) {
                                    switch (movePhase) {
                                        case 3:
                                        case 6:
                                            posY--;
                                            break;
                                        case 9:
                                        case 12:
                                            posY++;
                                            break;
                                        case 15:
                                        case 18:
                                            posY++;
                                            break;
                                        case 21:
                                        case 24:
                                            posY--;
                                            break;
                                        case 27:
                                            movePhase = 0;
                                            break;
                                    }
                                    movePhase++;
                                }
                                break;
                        }
                        break;
                    // Twice the level 3 and 4 rate; from x 240 the submarine reaches x 0 after 120
                    // updates.
                    case 2:
                        posX -= 2;
                        break;
                    // Type 3 keeps its 10-pixel step at every level that has it.
                    case 3:
                        posX -= 10;
                        break;
                }
                break;
            // Level 6 moves every type exactly as level 5 does.
            case 6:
                switch (type) {
                    case 0:
                        switch (phase) {
                            case 0:
                                if (posX >= 120 + offset) {
                                    posX -= 2;
                                }
                                // Once charge reaches 220 this test stops matching, and the leave
                                // step below moves the enemy off 2 pixels per update.
                                if (posX <= 120 + offset && charge != maxCharge) {
                                    charge++;
                                    charging = true;
                                    if (charge >= maxCharge)
                                        charge = maxCharge;
                                }
                                if (charge >= maxCharge) {
                                    posX -= 2;
                                    charging = false;
                                }
                                if (posX <= 120 + offset) {
                                    switch (movePhase) {
                                        case 3:
                                        case 6:
                                            posX--;
                                            break;
                                        case 9:
                                        case 12:
                                            posX++;
                                            break;
                                        case 15:
                                        case 18:
                                            posX++;
                                            break;
                                        case 21:
                                        case 24:
                                            posX--;
                                            break;
                                        case 27:
                                            movePhase = 0;
                                            break;
                                    }
                                    movePhase++;
                                }
                                break;
                        }
                        break;
                    case 1:
                        switch (phase) {
                            case 0:
                                if (posX >= 120 + offset) {
                                    posX -= 2;
                                }
                                if (posX <= 120 + offset && charge != maxCharge) {
                                    charge++;
                                    charging = true;
                                    if (charge >= maxCharge)
                                        charge = maxCharge;
                                }
                                if (charge >= maxCharge) {
                                    posX -= 2;
                                    charging = false;
                                }
                                // Vertical hover for type 1, identical to levels 2 to 5.
                                if (posX <= 120 + offset) {
                                    switch (movePhase) {
                                        case 3:
                                        case 6:
                                            posY--;
                                            break;
                                        case 9:
                                        case 12:
                                            posY++;
                                            break;
                                        case 15:
                                        case 18:
                                            posY++;
                                            break;
                                        case 21:
                                        case 24:
                                            posY--;
                                            break;
                                        case 27:
                                            movePhase = 0;
                                            break;
                                    }
                                    movePhase++;
                                }
                                break;
                        }
                        break;
                    case 2:
                        // Type 2 moves 2 pixels left per update, matching level 5.
                        posX -= 2;
                        break;
                    case 3:
                        // Type 3 moves 10 pixels left per update, as at levels 3 to 5.
                        posX -= 10;
                        break;
                }
                break;
        }
    }

}//end of class
