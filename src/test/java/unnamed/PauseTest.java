/*
 * Checks pausing with SOFT2 and the pause menu that SOFT1 opens, whose choices go back to the main
 * menu, resume the game or restart it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Game.*;

import org.junit.Test;

public class PauseTest {

    @Test
    public void softKeysPauseOpenThePauseMenuAndTheMainMenuContinuesTheGame() {
        toMenu();
        PlayTest.play(1);
        key(SOFT2);
        assertEquals(true, get("MainCanvas", "paused"));
        key(SOFT2);
        assertEquals(false, get("MainCanvas", "paused"));

        // SOFT1 leaves play for the menu in screen state 3 while the game stays suspended.
        key(SOFT1);
        assertEquals(0, num("MainCanvas", "state"));
        assertEquals(3, num("MenuScreen", "screenState"));
        key(UP);
        assertEquals(2, num("MenuScreen", "selectedIndex"));
        key(SELECT);
        assertEquals(2, num("MenuScreen", "screenState"));
        // While a game is suspended the first main-menu item reads CONTINUE, and selecting it
        // resumes play.
        waitFor("ATTACK! reading CONTINUE", () -> "CONTINUE".equals(((String[]) get(menu(), "mainItems"))[0]));
        key(SELECT);
        assertEquals(1, num("MainCanvas", "state"));
        assertEquals(false, get("MainCanvas", "paused"));
        assertEquals(0, num("GameScreen", "mode"));

        key(SOFT1);
        key(SELECT);
        assertEquals(1, num("MainCanvas", "state"));
        assertEquals(false, get("MainCanvas", "paused"));

        key(SOFT1);
        key(DOWN);
        set("MainCanvas", "score", 1500);
        key(SELECT);
        assertEquals(1, num("MainCanvas", "state"));
        assertEquals(0, num("MainCanvas", "score"));
        assertEquals(true, get("GameScreen", "levelSelect"));
    }
}
