/*
 * Drives the game from the main menu through level select and the briefing, then checks movement,
 * weapons, clearing a level and losing the last life. Fields named by a class string are static
 * ones, while the GameScreen object from screen() gives the per-game fields. The tests change
 * those fields directly while play is paused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Game.*;

import java.util.Vector;

import org.junit.Test;

public class PlayTest {

    /** From the main menu through level select, loading and the briefing into play at the given level. */
    static void play(int level) {
        set("MainCanvas", "level", level);
        key(SELECT);
        waitFor("the level select", () -> get("MainCanvas", "state").equals(1));
        for (int i = 1; i < level; i++) {
            key(DOWN);
        }
        waitFor("level " + level + " chosen", () -> get("GameScreen", "level").equals(level));
        key(SELECT);
        waitFor("the briefing", () -> get("GameScreen", "isAllInitialized").equals(true) && get("GameScreen", "mode").equals(2));
        // Waiting for the briefing text to start typing makes sure SOFT1 arrives while the
        // briefing runs, where it skips into play.
        waitFor("the briefing typing", () -> ((StringBuffer) get(screen(), "sb")).length() > 0);
        key(SOFT1);
        waitFor("play", () -> get("GameScreen", "mode").equals(0));
    }

    @Test
    public void attackLeadsIntoPlayWhereThePlaneMovesAndFires() {
        toMenu();
        play(1);
        Object game = screen();
        // Bullets appear with no fire key pressed, because the plane fires on its own.
        waitFor("the autofire", () -> ((Vector<?>) get(game, "m_vctBullet")).size() > 0);
        int x = num(game, "x");
        // The key is held rather than pressed and released, so the plane keeps moving over several
        // frames until it has gone more than 10 pixels.
        display().keyPressed(RIGHT);
        waitFor("the plane moving right", () -> num(game, "x") > x + 10);
        display().keyReleased(RIGHT);
        int y = num(game, "y");
        display().keyPressed(DOWN);
        waitFor("the plane moving down", () -> num(game, "y") > y + 10);
        display().keyReleased(DOWN);
        waitFor("enemy planes", () -> ((Object[]) get(game, "m_aEnemy"))[0] != null);
    }

    @Test
    public void fromLevelThreeZeroFiresMissilesAndFiveDropsANuke() {
        toMenu();
        play(3);
        Object game = screen();
        // Level 3 starts with three nukes shown; key 0 launches one missile, after which 10
        // missiles remain.
        assertEquals(3, num(game, "m_iBombDisplay"));
        key(KEY0);
        waitFor("a missile", () -> ((Vector<?>) get(game, "m_vctMissile")).size() == 1);
        assertEquals(10, num(game, "m_iMissile"));
        waitFor("an enemy on screen", () -> {
            Object enemy = ((Object[]) get(game, "m_aEnemy"))[0];
            return enemy != null && num(enemy, "posX") < 220;
        });
        Object enemy = ((Object[]) get(game, "m_aEnemy"))[0];
        int score = num("MainCanvas", "score");
        // Code 53 is the '5' key: the nuke count drops to 2, and once the nuke has gone off the
        // score has risen by at least 500 and the enemy on screen is marked hit.
        key(53);
        waitFor("the nuke", () -> get(game, "m_bBomb").equals(true));
        assertEquals(2, num(game, "m_iBombDisplay"));
        waitFor("the nuke going off", () -> get(game, "m_bBomb").equals(false));
        assertTrue(num("MainCanvas", "score") >= score + 500);
        assertEquals(true, get(enemy, "blastHit"));
    }

    /** Pauses play, clears what is left to come and lets the next frame judge the level. */
    static void clearLevel(Object game) {
        set("MainCanvas", "paused", true);
        // Five frames of pause let any frame in progress finish before its fields change; the
        // empty enemy array is built from the game's own Enimy class so that the field accepts it.
        frames(5);
        set(game, "totalEnemy", (byte) 0);
        set(game, "left", (byte) 0);
        set(game, "m_aEnemy", java.lang.reflect.Array.newInstance(type("Enimy"), 3));
        ((Vector<?>) get(game, "m_vctEnemyBullet")).setSize(0);
        ((Vector<?>) get(game, "m_vctTruckBullet")).setSize(0);
        set(game, "isHitted", false);
        set("MainCanvas", "paused", false);
    }

    @Test
    public void aClearedLevelOpensTheNextBriefingAndUnlocksIt() {
        toMenu();
        play(1);
        clearLevel(screen());
        // Clearing level 1 opens the level 2 briefing and also moves MainCanvas.level to 2.
        waitFor("the next briefing", () -> get("GameScreen", "mode").equals(2));
        assertEquals(2, num("GameScreen", "level"));
        assertEquals(2, num("MainCanvas", "level"));
    }

    @Test
    public void clearingLevelSixWinsTheGame() {
        toMenu();
        play(6);
        clearLevel(screen());
        waitFor("the result screen", () -> get("GameScreen", "mode").equals(1));
        // After level 6 the level counter goes to 7, and the result screen reports success in
        // place of a briefing.
        assertEquals(7, num("GameScreen", "level"));
        waitFor("the result text", () -> "Status: Mission Completed".equals(get(screen(), "statString")));
    }

    /** From the main menu plays level 2 until the last life is lost, then leaves the result screen with the given points. */
    static void gameOver(int points) {
        play(2);
        Object game = screen();
        set("MainCanvas", "paused", true);
        frames(5);
        set(game, "lives", (byte) 0);
        set(game, "isHitted", false);
        set("MainCanvas", "paused", false);
        waitFor("the result screen", () -> get("GameScreen", "mode").equals(1));
        waitFor("the result text", () -> "Status: Mission Failed".equals(get(game, "statString")));
        assertEquals(2, num("GameScreen", "level"));
        set("MainCanvas", "score", points);
        key(SELECT);
        assertEquals(1, num("GameScreen", "level"));
        // Screen state 4 is passed through on the way, and the wait ends on whichever screen
        // follows it.
        waitFor("the menu's next screen", () -> get("MainCanvas", "state").equals(0) && num("MenuScreen", "screenState") != 4);
    }

    @Test
    public void losingTheLastLifeEndsTheGameAndSelectLeavesToTheMenu() {
        toMenu();
        gameOver(0);
        // With no points, leaving the result screen goes straight to the main menu, and the game
        // is no longer paused.
        assertEquals(2, num("MenuScreen", "screenState"));
        assertFalse((Boolean) get("MainCanvas", "paused"));
    }
}
