package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Game.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {

    @Test
    public void logoIntroThenTitleThenMainMenu() {
        start();
        assertEquals(51, num(menu(), "introFrames"));
        Player music = ((Player[]) get("SoundPlayer", "players"))[0];
        waitFor("the title music", () -> music.getState() == Player.STARTED);
        key(SELECT);
        waitFor("the main menu", () -> get("MenuScreen", "screenState").equals(2));
        assertEquals(0, num("MenuScreen", "menuPage"));
        assertEquals(canvas(), current());
    }
}
