/*
 * Moves single bullets a set number of updates and checks where each type ends up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BulletTest {

    static Bullet moved(Bullet bullet, int updates) {
        for (int i = 0; i < updates; i++) {
            bullet.update();
        }
        return bullet;
    }

    static void assertAt(int x, int y, Bullet bullet) {
        assertEquals("x", x, bullet.x);
        assertEquals("y", y, bullet.y);
    }

    @Test
    public void eachTypeMovesItsOwnWay() {
        // Type 0 moves 7 right per update, type 2 moves 4 down, type 3 moves 3 up, and type 5 does
        // not move.
        assertAt(114, 50, moved(new Bullet((byte) 0, 100, 50), 2));
        assertAt(100, 40, moved(new Bullet((byte) 2, 100, 32), 2));
        assertAt(100, 44, moved(new Bullet((byte) 3, 100, 50), 2));
        assertAt(100, 50, moved(new Bullet((byte) 5, 100, 50), 2));
    }

    @Test
    public void enemyShotsDropThreePixelsThenFlyLeft() {
        // The first three updates only drop the shot one pixel each, and each update after that
        // moves it 7 left.
        Bullet shot = moved(new Bullet((byte) 1, 100, 50), 3);
        assertAt(100, 53, shot);
        assertAt(86, 53, moved(shot, 2));
    }

    @Test
    public void truckShotsFanOutByPhase() {
        // Each row is the x and y step for the phase at the same index; phase 7 has no row and
        // leaves the shot where it was.
        int[][] steps = {{3, -1}, {2, -2}, {1, -3}, {0, -3}, {-1, -3}, {-2, -2}, {-3, -1}};
        for (int phase = 0; phase < steps.length; phase++) {
            assertAt(100 + steps[phase][0], 100 + steps[phase][1], moved(new Bullet((byte) 4, 100, 100, phase), 1));
        }
        assertAt(100, 100, moved(new Bullet((byte) 4, 100, 100, 7), 1));
    }
}
