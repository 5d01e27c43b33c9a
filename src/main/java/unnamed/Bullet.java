/*
 * Models one projectile whose numeric type selects both how update() moves it on each call and
 * which GameScreen image paint() draws at its x and y. Type 4 also reads phase to choose one of
 * seven directions. paintBlast() plays a seven-frame explosion from a horizontal image strip and
 * sets finished once the last frame has been shown. Every drawing path that narrows the clip
 * restores it to the full 240x320 screen afterwards, so later drawing on the same Graphics is not
 * cut off.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * This class handles the user/enemy bullets
 *
 */

/*** Bullets of various types fired by the users and enemies ***/
public class Bullet implements Const {
    // Bullet types
    public byte type = 0;
    // Bullet co-ordinates
    public int x;
    public int y;
    // Bullet 'stepCount' of the bullet
    public byte stepCount;
    // Radius of the bullet
    public final byte radius = 3;
    // Height and Width of the bullet
    public final byte width = 6;
    public final byte height = 10;
    public final byte depth = 8;
    public final byte spriteSize = 4;
    public final byte frameSize = 4;
    public final byte hitSize = 8;
    // Bullet 'phase'
    public byte phase;
    // Bullet animation frame
    public byte animFrame;
    // flags that tell wether the bullet is active or finished
    public boolean isBlast;
    /**
     * Set to true only by paintBlast, after its seventh frame.
     */
    public boolean finished;

    /**
     * Leaves type 0 and the position at 0,0.
     */
    public Bullet() {
    }

    public Bullet(byte type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }

    // Bullet with a direction phase
    public Bullet(byte type, int x, int y, int phase) {
        this.type = type;
        this.x = x;
        this.y = y;
        // The int is narrowed to a byte; only type 4 reads it, and values outside 0 to 6 leave the
        // position unchanged in update().
        this.phase = (byte) phase;
    }


    public void paint(Graphics g) {
        switch (type) {

            case 0:
                g.drawImage(GameScreen.heroBulletImage, x, y, Graphics.TOP | Graphics.LEFT);
                break;

            case 1:
                // For its first three steps a type 1 bullet shows only its 10x6 body; afterwards a
                // smoke trail is added.
                if (stepCount < 3) {
                    g.setClip(x, y, 10, 6);
                    g.drawImage(GameScreen.enemyBulletImage, x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 240, 320);
                } else {
                    g.setClip(x, y, 10, 6);
                    g.drawImage(GameScreen.enemyBulletImage, x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 240, 320);

                    // The image is shifted by smokeFrame while the clip starts 10 px further
                    // right, so the 8x4 window shows image columns 10 to 17 beside the body.
                    g.setClip(x + 10 + GameScreen.smokeFrame, y + 2, 8, 4);
                    g.drawImage(GameScreen.enemyBulletImage, x + GameScreen.smokeFrame, y + 2, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 240, 320);
                }
                break;

            case 2:
                g.drawImage(GameScreen.enemyBullet1, x, y, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, 240, 320);
                break;

            case 3:
                // Drawn 5 px right of x; type 4 uses the same image unshifted.
                g.drawImage(GameScreen.truckBulletImage, x + 5, y, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, 240, 320);
                break;

            case 4:
                g.drawImage(GameScreen.truckBulletImage, x, y, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, 240, 320);
                break;

        }
    }

    /**
     * Moves the bullet one step in screen pixels, with y growing downward.
     */
    public void update() {
        switch (type) {

            case 0:
                x += 7;
                break;

            case 1:
                // Drops one pixel on each of the first three calls while stepCount counts 0 to 3,
                // then travels left 7 px per call.
                if (stepCount < 3) {
                    stepCount++;
                    y++;
                } else {
                    x -= 7;
                }
                break;

            case 2:
                y += 4;
                break;

            case 3:
                y -= 3;
                break;

            case 4:
                // Each phase is a fixed step, with x and y doubled, adjusted and halved again;
                // because the right shift rounds down, phase 0 works out to x+3, y-1 (y=10 gives
                // 20-1=19, 19>>1=9). Phases 0 to 6 give steps (+3,-1), (+2,-2), (+1,-3), (0,-3),
                // (-1,-3), (-2,-2), (-3,-1), an upward fan.
                switch (phase) {
                    case 0:
                        x = (x << 1);
                        x += 6;
                        x = x >> 1;
                        y = (y << 1);
                        y--;
                        y = (y >> 1);
                        break;

                    case 1:
                        x = (x << 1);
                        x += 4;
                        x = x >> 1;
                        y = (y << 1);
                        y -= 4;
                        y = (y >> 1);
                        break;

                    case 2:
                        x = (x << 1);
                        x += 2;
                        x = x >> 1;
                        y = (y << 1);
                        y -= 5;
                        y = (y >> 1);
                        break;

                    case 3:
                        // Here y is scaled by four: y=10 gives 40-9=31, 31>>2=7, a step of -3 with
                        // x unchanged.
                        y = (y << 2);
                        y -= 9;
                        y = (y >> 2);
                        break;

                    case 4:
                        x = (x << 1);
                        x -= 2;
                        x = x >> 1;
                        y = (y << 1);
                        y -= 5;
                        y = (y >> 1);
                        break;

                    case 5:
                        x = (x << 1);
                        x -= 4;
                        x = x >> 1;
                        y = (y << 1);
                        y -= 4;
                        y = (y >> 1);
                        break;

                    case 6:
                        x = (x << 1);
                        x -= 6;
                        x = x >> 1;
                        y = (y << 1);
                        y--;
                        y = (y >> 1);
                        break;

                }
                break;
        }
    }

    /**
     * Uses the x and y arguments, not the bullet's fields: the 48x59 window sits 20 px left of x
     * and ends at y, and the strip slides left by 48 px per frame, so animFrame 2 draws the image
     * at x-20-96.
     */
    public final void paintBlast(Graphics g, int x, int y) {
        x = x - 20;
        g.setClip(x, y - 59, 48, 59);
        g.drawImage(GameScreen.enemyBlastImage, x - animFrame * 48, y - 59, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 320);
        // After the seventh call the frame wraps to 0 and finished is set, so callers can stop
        // drawing the blast.
        if (++animFrame >= 7) {
            animFrame = 0;
            finished = true;
        }
    }
}
