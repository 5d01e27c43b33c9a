package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static unnamed.Game.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

    static void press(int code, int volume, boolean soundOn) {
        key(code);
        assertEquals(volume, num("MenuScreen", "volume"));
        assertEquals(soundOn, get("MainCanvas", "soundOn"));
    }

    @Test
    public void volumeStepsArePinnedAndMuteSilencesTheSounds() {
        toMenu();
        key(UP);
        key(UP);
        key(UP);
        key(UP);
        key(UP);
        key(SELECT);
        assertEquals(3, num("MenuScreen", "menuPage"));
        assertEquals(100, num("MenuScreen", "volume"));
        press(RIGHT, 101, true);
        press(RIGHT, 101, true);
        for (int volume = 91; volume >= 11; volume -= 10) {
            press(LEFT, volume, true);
        }
        press(LEFT, 1, false);
        press(LEFT, 1, false);
        press(RIGHT, 11, true);

        key(DOWN);
        assertEquals(1, num(menu(), "soundOption"));
        press(SELECT, 11, false);
        press(SELECT, 11, true);
        press(SELECT, 11, false);

        // on the level select nothing stops the sounds, so a sound played there keeps its state
        key(SOFT2);
        key(DOWN);
        key(DOWN);
        key(DOWN);
        key(DOWN);
        key(DOWN);
        key(SELECT);
        assertEquals(1, num("MainCanvas", "state"));
        Player music = ((Player[]) get("SoundPlayer", "players"))[0];
        call("SoundPlayer", "playSound", 0);
        assertNotEquals(Player.STARTED, music.getState());
        set("MainCanvas", "soundOn", true);
        call("SoundPlayer", "playSound", 0);
        assertEquals(Player.STARTED, music.getState());
    }

    @Test
    public void aSoundThatDidNotLoadIsSkipped() {
        start();
        ((Player[]) get("SoundPlayer", "players"))[1] = null;
        set("MainCanvas", "soundOn", true);
        call("SoundPlayer", "playSound", 1);
        call("SoundPlayer", "resumeSound", 1);
        assertEquals(false, call("SoundPlayer", "isPlaying", 1));
    }
}
