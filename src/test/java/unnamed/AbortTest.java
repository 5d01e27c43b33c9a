/*
 * Drives the exit choice on the main menu's last row, both declining and confirming it. It also
 * checks that settings and the score table survive a restart when record stores are kept on disk.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static unnamed.Game.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Test;

public class AbortTest {

    /**
     * Confirms exit from row 7 and waits until the bridge reports a different current MIDlet,
     * which shows that the old one has ended.
     */
    static void abort() {
        Object game = midlet();
        MenuTest.open(7);
        key(SOFT1);
        waitFor("the MIDlet to end", () -> midlet() != game);
    }

    @Test
    public void noGoesBackAndYesEndsTheMidlet() {
        toMenu();
        Object game = midlet();
        MenuTest.open(7);
        assertEquals(7, num("MenuScreen", "menuPage"));
        key(SOFT2);
        assertEquals(0, num("MenuScreen", "menuPage"));
        assertSame(game, midlet());
        abort();
    }

    @Test
    public void settingsAreSavedOnExitAndLoadedAtTheNextStart() throws IOException {
        File stores = new File(System.getProperty("user.home"), ".microemulator");
        if (stores.exists()) {
            // Deletes the stored record files so that the first start uses the defaults; reverse
            // order removes files before the directories that hold them.
            try (Stream<java.nio.file.Path> files = Files.walk(stores.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        toMenu("--rms", "file");
        set("MainCanvas", "level", 4);
        set("MainCanvas", "soundOn", false);
        set("MenuScreen", "volume", 51);
        // 45 lands between 50 and 40 in the default table and pushes E off, and the second start
        // must read back exactly this table.
        call("ScoreThread", "insertScore", "ZZZ", 45);
        abort();

        toMenu("--rms", "file");
        assertEquals(4, num("MainCanvas", "level"));
        assertEquals(false, get("MainCanvas", "soundOn"));
        assertEquals(51, num("MenuScreen", "volume"));
        assertArrayEquals(new String[] {"A", "B", "ZZZ", "C", "D"}, (String[]) get("ScoreThread", "topNames"));
        assertArrayEquals(new int[] {60, 50, 45, 40, 30}, (int[]) get("ScoreThread", "topScores"));
    }
}
