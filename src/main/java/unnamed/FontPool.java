package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/***
 *  Creates the font set that will be used throughout the game - messages, option selections
 *  etc.
 *
 ***/
public class FontPool implements Const {

    // Unit height
    public static int lineHeight;
    // Clip height
    public static int clipHeight;
    public static int spacing;
    // Image that is used to draw the font characters
    public static Image blueFontImage;
    public static Image orangeFontImage;
    public static Image fontImage;
    // Font drawing offset & width
    public static int glyphOffsets[] = {96, 102, 107, 110, 0, 3, 6, 12, 18, 24, 30, 35, 37, 40, 44, 50, 53, 56, 64};
    public static int glyphWidths[] = {5, 5, 3, 5, 3, 3, 5, 5, 5, 5, 5, 3, 4, 4, 5, 4, 3, 7, 7};
    // Font array
    public static String upperCharset = "ABCDEFGHIJKLMNOPQRSTUVWXYZ!";
    /**
     * Lookups in measureWidth and drawText use only this string: 26 letters and '!'. A character's
     * index here selects its glyph table row.
     */
    public static String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZ!";
    public static String extendedCharset = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789$!*&@\"#:;=()?][_/\\|,-.'\u00A9%+{}";
    // Glyph table that stores the width and offset of each character in the image
    public static short[][] blueGlyphTable = null;
    public static short[][] orangeGlyphTable = null;
    public static short[][] orangeGlyphTableCopy = null;
    /**
     * Set by drawText, so measureWidth reads whichever table the last drawText call chose.
     */
    public static boolean useOrange;
    // Tables that store the offset and widths of the characters in the image
    private static int kerningOffsets[] = {0, 10, 19, 26, 36, 43, 52, 62, 72, 76, 80, 90, 94, 111, 121, 130, 140, 148, 156, 162, 168, 177, 187, 203, 212, 222, 0, 9, 13, 20, 26, 35, 42, 49, 56, 63};
    private static int kerningWidths[] = {10, 9, 7, 10, 7, 9, 10, 10, 4, 4, 10, 4, 17, 10, 9, 10, 8, 8, 7, 6, 9, 10, 16, 9, 10, 7, 9, 4, 7, 6, 9, 7, 7, 7, 7, 8};

    /**
     * Assigns shared static fields, so every new instance reloads the images and tables. If any
     * load throws, the remaining loads are skipped and those fields stay null.
     */
    public FontPool() {
        lineHeight = 11;
        clipHeight = 15;
        spacing = 0;
        try {
            // Create the font images
            blueFontImage = Image.createImage("/fontblue(1).png");
            orangeFontImage = Image.createImage("/fontorange(1).png");
            fontImage = Image.createImage("/font.png");
            // Create the glyph tables
            blueGlyphTable = MenuScreen.loadGrid("/bluefont.cpl");
            orangeGlyphTable = MenuScreen.loadGrid("/orange.cpl");
            orangeGlyphTableCopy = MenuScreen.loadGrid("/orange.cpl");

        } catch (Exception ex) {
            System.out.println("FontPool:Images not loaded");
        }
    }

    // Return the width of the text
    public static int measureWidth(String text) {
        int width = 0;
        // Uppercased first so that lowercase letters match charset. Any other character, including
        // space and digits, counts as 5 pixels. Example: "A B" measures the A and B widths plus 5.
        text = text.toUpperCase();
        int len = text.length();
        for (int index = 0; index < len; index++) {
            char currentChar = text.charAt(index);
            // Return the width of the character
            int pos = charset.indexOf(currentChar);
            if (pos != -1) {
                if (useOrange) {
                    width += orangeGlyphTable[pos][1];
                } else {
                    width += blueGlyphTable[pos][1];
                }
            } else {
                width += 5;
            }
        }
        return width;
    }

    // Writes the message on the screen
    // 1st parameter - Graphics object     2nd Parameter = Text to be displayed
    // 3rd and 4th parameter - (x,y) coordinates, 5th parameter - alignment
    // 6th parameter - hilighted or not(true or false => if false, then for normal writing)
    public void drawText(Graphics g, String text, int x, int y, int align, boolean hilight) {
        Image currentImage = (hilight) ? blueFontImage : orangeFontImage;
        // Set before measuring, so alignment uses the same table as the drawing below.
        useOrange = !hilight;
        // In case, the text is to be drawn in the center
        if (align == (Graphics.TOP | Graphics.HCENTER)) {
            // Example: text 40 pixels wide centred at x = 120 starts at 100.
            x -= measureWidth(text) / 2;
        }
        // In case, the text is to end at x
        if (align == (Graphics.TOP | Graphics.RIGHT)) {
            x -= measureWidth(text);
        }
        text = text.toUpperCase();
        int len = text.length();
        for (int index = 0; index < len; index++) {
            char currentChar = text.charAt(index);
            int pos = charset.indexOf(currentChar);
            if (pos != -1) {
                if (useOrange) {
                    // Clips to one glyph 11 pixels high, then draws the whole sheet offset so that
                    // glyph lands at x.
                    g.setClip(x, y, orangeGlyphTable[pos][1], lineHeight);
                    g.drawImage(currentImage, x - orangeGlyphTable[pos][0], y, Graphics.TOP | Graphics.LEFT);
                    x += orangeGlyphTable[pos][1];
                } else {
                    g.setClip(x, y, blueGlyphTable[pos][1], lineHeight);
                    g.drawImage(currentImage, x - blueGlyphTable[pos][0], y, Graphics.TOP | Graphics.LEFT);
                    x += blueGlyphTable[pos][1];
                }
            } else {
                // Unknown characters leave a 5-pixel gap, matching measureWidth.
                x += 5;
            }
        }
        // reset the clip
        g.setClip(0, 0, 240, clipHeight);
    }
}
