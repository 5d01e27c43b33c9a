/*
 * Walks the main menu and its text and score pages with key presses on a headless run. It also
 * calls the menu's wrapping helper and the width helper by reflection.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Game.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class MenuTest {

    @Test
    public void upAndDownWrapAroundTheMainMenuAndSelectOpensThePage() {
        toMenu();
        // UP from the first row wraps to row 7, and two DOWNs from there wrap to 0 and then 1, so
        // the menu has eight rows.
        key(UP);
        assertEquals(7, num("MenuScreen", "selectedIndex"));
        key(DOWN);
        key(DOWN);
        assertEquals(1, num("MenuScreen", "selectedIndex"));
        key(SELECT);
        assertEquals(1, num("MenuScreen", "menuPage"));
        key(SOFT2);
        assertEquals(0, num("MenuScreen", "menuPage"));
    }

    /**
     * Presses DOWN until the wanted row is selected, relying on the wrap to reach any row from any
     * starting point; SELECT then opens it.
     */
    static void open(int row) {
        while (num("MenuScreen", "selectedIndex") != row) {
            key(DOWN);
        }
        key(SELECT);
    }

    /** Opens a text page and lets it paint once, so its paging is known. */
    static void openText(int row) {
        open(row);
        set("MenuScreen", "linesPerPage", 0);
        waitFor("the page painted", () -> num("MenuScreen", "linesPerPage") == 10);
    }

    @Test
    public void textPagesPageUpAndDownWithinTheirTextAndBackResets() {
        toMenu();
        openText(1);
        assertEquals(11, ((Vector<?>) get(menu(), "briefingLines")).size());
        // Eleven briefing lines at ten per page make two pages, so a second DOWN stays on page 1;
        // the controls' ten lines fit on one page, so DOWN there does nothing.
        key(DOWN);
        assertEquals(1, num("MenuScreen", "pageIndex"));
        key(DOWN);
        assertEquals(1, num("MenuScreen", "pageIndex"));
        key(UP);
        key(UP);
        assertEquals(0, num("MenuScreen", "pageIndex"));
        key(DOWN);
        key(SOFT2);
        assertEquals(0, num("MenuScreen", "menuPage"));
        // Going back also resets the page to 0 for the next text page that is opened.
        assertEquals(0, num("MenuScreen", "pageIndex"));
        openText(2);
        assertEquals(10, ((Vector<?>) get(menu(), "controlsLines")).size());
        key(DOWN);
        assertEquals(0, num("MenuScreen", "pageIndex"));
        key(SOFT2);
        openText(6);
        assertEquals("Earth Attacks Mars ", ((Vector<?>) get(menu(), "aboutLines")).elementAt(1));
        key(DOWN);
        assertEquals(0, num("MenuScreen", "pageIndex"));
    }

    @Test
    public void wrapTextBreaksAtCaretsAndKeepsLinesNarrow() {
        toMenu();
        Vector<?> lines = (Vector<?>) call("MenuScreen", "wrapText", "one ^two ^^three", 200);
        // Each caret forces a break and a double caret leaves an empty line, and the lines keep
        // their trailing space.
        assertEquals("[one , two , , three]", lines.toString());
        Font font = (Font) get("MainCanvas", "smallFont");
        String text = "Move out and attack the Martian Forces! Disrupt their mobilisation!";
        lines = (Vector<?>) call("MenuScreen", "wrapText", text, 100);
        StringBuilder joined = new StringBuilder();
        for (Object line : lines) {
            assertTrue(line + " is too wide", font.stringWidth(line.toString().trim()) < 90);
            joined.append(line);
        }
        // Joining the lines gives back the whole text, so wrapping neither drops nor adds
        // characters.
        assertEquals(text, joined.toString());
        assertTrue(lines.size() > 2);
    }

    @Test
    public void measureWidthAddsGlyphWidthsAndFiveForOtherCharacters() {
        toMenu();
        // every glyph of the placeholder tables is 8 wide; anything not in A-Z or '!' counts 5
        assertEquals(8 + 5 + 8 + 8, (int) (Integer) call("FontPool", "measureWidth", "A b!"));
    }

    @Test
    public void topPilotsShowTheRecordStoresTopFive() {
        toMenu();
        open(4);
        assertEquals(4, num("MenuScreen", "menuPage"));
        assertArrayEquals(new String[] {"A", "B", "C", "D", "E"}, (String[]) get("ScoreThread", "topNames"));
        assertArrayEquals(new int[] {60, 50, 40, 30, 20}, (int[]) get("ScoreThread", "topScores"));
    }
}
