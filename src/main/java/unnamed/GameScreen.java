/*
 * Runs the in-game screens: a level-select list, a ten-step loader that creates images one step
 * per frame, the playing loop, and the typed briefing and result texts. The host calls paint once
 * per frame. When assets are loaded and the game is not paused, paint branches on the static mode:
 * 0 playing, 1 result, 2 briefing. In mode 0, paint first calls gameLogic for movement, collisions
 * and scoring, then draws the background layers, hero, shots, enemies, HUD and effects in
 * back-to-front order. keyPressed, move and releaseArrows only set fields that the next frame
 * reads. startLevel must run before mode 0 starts, because it allocates the enemy slots and resets
 * the per-level counters.
 */
package unnamed;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen implements Const {

    /**
     * Holds the Graphics passed to the most recent paint call; it is reassigned at the start of
     * every paint.
     */
    public Graphics graphics;

    public static Random random = new Random();
    public FontPool fontPool = new FontPool();
    /**
     * Refreshed by drawSky, drawMountains and drawFloor from the frame's Graphics. paint draws the
     * flipped exhaust through it, so in a frame the sky must be drawn before the hero.
     */
    public static DirectGraphics dg;
    // 0 = playing, 1 = result screen, 2 = level briefing
    private static int mode;
    /**
     * While true, paint draws only the level list and the up and down keys move level through the
     * unlocked range. The select key clears it together with isAllInitialized, which starts the
     * loader on the next frame.
     */
    public static boolean levelSelect = true;
    /**
     * Written by drawBriefing on every frame: true while briefing lines are still being typed,
     * false once all are shown. The -6 key acts in modes 1 and 2 only while it is true.
     */
    public static boolean skipable = true;
    /**
     * Set once the loader passes its last step; until then paint runs the loader instead of the
     * game, and the -7 pause toggle is ignored.
     */
    public static boolean isAllInitialized = false;
    /**
     * Loader step from 0 to 10. It also sets how many of the ten progress blocks are filled, and
     * it returns to 0 when loading ends.
     */
    public static int splashCounter;
    /**
     * Only advanced in loader phase 1, where it cycles from 0 to 10 and back to 0.
     */
    public static int canvaschangeCounter;
    /**
     * Chooses the loader path in paint: 0 creates the images and then calls startLevel, 1 only
     * cycles canvaschangeCounter.
     */
    public static int creatingPhase;
    /**
     * Current level, from 1 to 6 during play. After the sixth level is cleared it becomes 7, which
     * paint turns into the result screen with the success text. MainCanvas.level separately holds
     * the highest unlocked level.
     */
    public static int level = 1;
    public Image back;
    /**
     * Scroll offsets in pixels, advanced by smoothScroll and wrapped to 0 at mapWidth. Shifting
     * each offset right by 5 gives the first tile column to scan.
     */
    public int floorScroll = 0;
    public int frameCount = 0;
    public int skyScroll;
    public int mountainScroll;
    /**
     * Tiles are 32 by 32, which is why tile columns and rows are converted to pixels with a shift
     * left by 5.
     */
    public final byte tileWidth = 32;
    public final byte tileHeight = 32;
    public byte mapRows;
    public byte mapCols;
    /**
     * Each map is 10 rows by 60 columns and is filled by loadMaps with the stored byte minus 1, so
     * -1 marks an empty cell. Levels 5 and 6 load different files into the same arrays.
     */
    public int[][] levelOneMapData;
    public int[][] levelOneMapSky;
    public int[][] levelOneMapMountain;
    public int mapWidth;
    public int mapOffsetX = 0;
    public int mapOffsetY = 0;
    /**
     * First tile column of each layer for the current frame, computed as the scroll offset shifted
     * right by 5.
     */
    public int floorStart;
    public int mountainStart;
    public int skyStart;
    /**
     * Number of tile columns scanned per row on each frame; with 32-pixel tiles, 9 columns cover
     * 288 pixels, wider than the 240-pixel screen.
     */
    public int visibleTiles;
    /**
     * Layer speeds go through smoothScroll, which halves them. A speed of 8 moves the floor and
     * sky offsets by 4 per frame, and a speed of 2 moves the mountains by 1.
     */
    public int floorSpeed = 8;
    public int skySpeed = 8;
    public int mountainSpeed = 2;
    public Image heroImage;
    /**
     * Hero box used for every hit test against the hero and as the clip when drawing the hero, so
     * it must match the sprite cell in heroImage.
     */
    public final byte heroHeight = 17;
    public final byte heroWidth = 61;
    /**
     * moveHero tests the bound before adding the step, so x can end past it by up to dx - 1. For
     * example, moving right from 178 with dx 5 gives 183.
     */
    public final int Xmin = 4;
    public final int Xlimit = 179;
    public final int Ymin = 32;
    public final int Ylimit = 239;
    /**
     * Start and respawn position; startLevel and the last frame of dying both restore 4, 90.
     */
    public int x = 4;
    public int y = 90;
    public final byte DIR_RIGHT = 1;
    public final byte DIR_LEFT = 2;
    public final byte DIR_UP = 3;
    public final byte DIR_DOWN = 4;
    /**
     * Current movement direction, one of the DIR_ values, or STOP (0) when the hero is not
     * gliding.
     */
    public byte dir = 0;
    public final byte MAX_SPEED = 10;
    /**
     * Step size for moveHero. Each key press sets it to 5, and after release it drops by one per
     * frame down to -2.
     */
    public byte dx = 1;
    public final byte STOP = 0;
    /**
     * Set by releaseArrows and cleared by every arrow press. While it is set, moveHero shrinks dx
     * each frame.
     */
    public boolean keyReleased;
    /**
     * Lives left, shown by drawHud as one of three icons. Reaching 0 when no death animation is
     * running ends the game with the failure text.
     */
    public byte lives = 3;
    /**
     * Bullet hits taken since the last respawn; the third one costs a life. It is reset only by
     * the final frame of dying.
     */
    public byte hit;
    /**
     * Drawn as a bar health * 3 pixels wide, so 15 gives 45. Each bullet hit removes 1, and losing
     * a life sets it to lives * 3.
     */
    public byte health = 15;
    /**
     * Filler width that startLevel computes so the level-progress bar starts 35 pixels wide;
     * drawHud adds it only when it is not negative.
     */
    public byte progressPad;
    /**
     * True while the six-frame death animation runs. It blocks ramming damage and the game-over
     * and level-clear checks until dying clears it.
     */
    public boolean isHitted;
    /**
     * While set, hero shots are cleared and neither bullets nor rams can hurt the hero. paint
     * clears it after 30 frames.
     */
    public boolean freeze;
    public boolean flag;
    /**
     * Frame index, from 0 to 5, into the blast tables used by dying.
     */
    public byte deadRegister;
    /**
     * Starts the short red hit flash in paint; the third hit clears it at once because the death
     * animation takes over.
     */
    public boolean m_bHitStart;
    public byte hitFlashCount;
    public byte deadAnim;
    public byte freezeCount;
    /**
     * Frames between automatic hero shots. It is 10 normally and 7 while a shield is active, and
     * startLevel sets it back to 10.
     */
    public byte m_iBulletInterval = 10;
    /**
     * Counts frames up to m_iBulletInterval. The fire test is an equality, so the counter is reset
     * whenever the interval changes.
     */
    public byte m_iBulletCounter;
    public Vector m_vctItems;
    public static Image heroBulletImage;
    public static Image enemyBulletImage;
    public static Image enemyBullet1;
    public final byte HERO_BULLET_HEIGHT = 5;
    public final byte HERO_BULLET_WIDTH = 12;
    public Bullet[] bulletStore;
    /**
     * Hero shots in flight, updated by gameLogic and drawn by paint. A shot is removed on its
     * first plane hit or past x 250.
     */
    public Vector m_vctBullet = new Vector();
    /**
     * Missiles fired with key 0 from level 3. They blast on a plane or truck, or when their y
     * reaches 288.
     */
    public Vector m_vctMissile = new Vector();
    /**
     * Missile stock. startLevel sets it to 11 from level 3, and each press removes one before
     * firing, so 10 missiles fly.
     */
    public byte m_iMissile;
    /**
     * Shots from planes, added when a plane's iCount equals its iBulletTime. They hit the hero as
     * an 18x6 box and are dropped once x is below 0.
     */
    public Vector m_vctEnemyBullet = new Vector();
    public final byte ENEMY_BULLET_WIDTH = 18;
    public final byte ENEMY_BULLET_HEIGHT = 6;
    /**
     * Each background layer is drawn twice, at X1 and X2, 240 apart, and both copies move left. A
     * copy that passes -240 jumps to 240, so the pair keeps covering the screen.
     */
    public int floorX1 = 0;
    public int floorX2 = 240;
    public int mountainX1;
    public int mountainX2 = 240;
    public int skyX1;
    public int skyX2 = 240;
    public static Image enemyImage;
    public static Image enemy2Image;
    public static Image enemy1Image;
    /**
     * Planes still to be cleared on this level, on screen or not. Each kill or escape removes one,
     * clamped at 0, and the level can end only once it reaches 0.
     */
    public byte totalEnemy;
    public byte m_iEnemyTime;
    public final byte ENEMY_LIMIT = 50;
    /**
     * Planes currently spawned and alive. paint spawns into an empty slot only while this is below
     * totalEnemy.
     */
    public byte activeEnemy;
    /**
     * Number of plane slots: 3 on levels 1 to 3 and 4 from level 4. It also fixes the vertical
     * spacing.
     */
    public byte slotCount;
    /**
     * One plane per slot; null means the slot is free. It is allocated fresh by startLevel, so
     * paint and gameLogic need startLevel to have run first.
     */
    public Enimy[] m_aEnemy;
    /**
     * Equal to 207 / slotCount: 69 with three slots and 51 with four. Slot i spawns at y =
     * seperation * (i + 1), giving 69, 138, 207 or 51, 102, 153, 204.
     */
    public byte seperation;
    /**
     * Trucks on the ground. They are spawned by paint from level 3 and removed after their blast
     * finishes or once they pass the left edge.
     */
    public Vector m_vctEnemy = new Vector();
    /**
     * Frame counter for truck spawns, compared for equality with spawnTime: 500 frames on levels 3
     * and 4, 300 on levels 5 and 6.
     */
    public int spawnTruckCount;
    public int spawnTime = 500;
    /**
     * Extra distance past the right edge where new enemies appear, so planes spawn at x 340, 390
     * or 440 and trucks always at 390.
     */
    public int[] shiftFactor = {100, 150, 200};
    public static Image truckImage;
    public static Image submarineImage;
    /**
     * Counter for truck firing, shared by all trucks and reset whenever a truck fires, leaves or
     * blows up.
     */
    public byte truckFireCount;
    /**
     * Trucks not yet spawned on this level. It drops at spawn rather than at kill, and the level
     * cannot end until it is 0.
     */
    public byte left;
    public byte extraCount = 2;
    public Vector m_vctTruckBullet = new Vector();
    public static Image truckBulletImage;
    /**
     * Number of shots fired by the current truck pass from level 4. It is passed to each shot and
     * stops firing at 7.
     */
    public byte truckShot;
    public static Image exhaustImage;
    /**
     * Horizontal offset of the exhaust sprite, stepped once per drawn hero frame.
     */
    public static byte smokeFrame;
    /**
     * Per-frame tables for the hero's death blast, all indexed by deadRegister. CLIPX, CLIPY,
     * CLIPW and CLIPH place the clip window relative to the hero, and AIRBLAST_X and AIRBLAST_Y
     * give the source offset inside blastImage.
     */
    public static byte[] AIRBLAST_X_12 = {0, 11, 41, 87, 12, 0};
    public static byte[] AIRBLAST_Y_12 = {0, 0, 0, 0, 34, 10};
    public static byte[] BLAST_CLIPH_12 = {10, 34, 43, 47, 34, 10};
    public static byte[] BLAST_CLIPW_12 = {11, 30, 46, 43, 28, 11};
    public static byte[] BLAST_CLIPX_12 = {0, 9, 19, 17, 8, 0};
    public static byte[] BLAST_CLIPY_12 = {0, 13, 17, 13, 11, 0};
    public static Image blastImage;
    public static Image enemyBlastImage;
    public Random rand = new Random();
    public Image shieldImage;
    /**
     * Six shield animation cells. The clip window sits at the hero position plus CLIP_X and CLIP_Y
     * with size CLIP_WIDTH by CLIP_HEIGHT, and the image is shifted so source x DRAW_X lands at
     * the window's left edge.
     */
    public byte[] SHIELD_DRAW_X_12 = {0, 7, 17, 27, 37, 49};
    public byte[] SHIELD_DRAW_Y_12 = {0, 0, 0, 0, 0, 0};
    public byte[] SHIELD_CLIP_HEIGHT_12 = {4, 8, 11, 9, 9, 5};
    public byte[] SHIELD_CLIP_WIDTH_12 = {7, 10, 10, 10, 12, 9};
    public byte[] SHIELD_CLIP_X_12 = {44, 35, 26, 14, 7, 0};
    public byte[] SHIELD_CLIP_Y_12 = {10, 6, 6, 9, 7, 0};
    public byte m_iShieldFrame;
    /**
     * Frames of shield immunity left. A pickup sets it to 240 and paint counts it down, drawing
     * the shield while it is not 0.
     */
    public int m_iShieldStart;
    /**
     * While true, hits from bullets and rams are ignored; it is cleared together with the
     * countdown.
     */
    public boolean m_bShieldOn;
    /**
     * Frames since the level started or since the last shield spawn or loss. A pickup appears when
     * this equals m_iShieldTime.
     */
    public int shieldCount;
    public int m_iShieldTime = 500;
    /**
     * Shield pickups still to spawn on this level; startLevel sets it to 1 from level 3.
     */
    public byte shieldsLeft = 1;
    public Vector m_vctShield = new Vector();
    public static Image shieldPickImage;
    public static Image medal;
    /**
     * Bomb in progress. paint flashes the screen while m_iBomb counts up, and gameLogic destroys
     * the targets when the count reaches bombFlashFrames.
     */
    public boolean m_bBomb;
    public byte m_iBomb;
    /**
     * Bombs left on this level. startLevel sets it to 3 from level 3, and key 5 uses one.
     */
    public byte m_iBombDisplay = 1;
    public byte bombFlashFrames = 10;
    /**
     * Size of the HUD panel cut from the top-left of the hud image.
     */
    public final byte HUD_WIDTH = 83;
    public final byte HUD_HEIGHT = 35;
    /**
     * Score panel window. drawScore shows hud source rows 34 to 45 in it, behind the digits.
     */
    public final byte SCORE_CLIP_WIDTH = 56;
    public final byte SCORE_CLIP_HEIGHT = 12;
    /**
     * Source cells for the one-, two- and three-life icons inside the hud image. They sit side by
     * side starting at source x 83, row 11.
     */
    public final byte LIFE1_SRC_X = 83;
    public final byte LIFE1_SRC_Y = 11;
    public final byte LIFE1_WIDTH = 3;
    public final byte LIFE1_HEIGHT = 8;
    public final byte LIFE2_SRC_X = 86;
    public final byte LIFE2_SRC_Y = 11;
    public final byte LIFE2_WIDTH = 7;
    public final byte LIFE2_HEIGHT = 8;
    public final byte LIFE3_SRC_X = 93;
    public final byte LIFE3_SRC_Y = 11;
    public final byte LIFE3_WIDTH = 8;
    public final byte LIFE3_HEIGHT = 8;
    public Image hud;
    /**
     * Index of the next character to type in the current briefing line.
     */
    public int charCount;
    /**
     * Frames until the next briefing character. It starts at 3 and is set to 2 after each
     * character.
     */
    public int delay = 3;
    /**
     * Text for the result or briefing screen, chosen in paint and wrapped again into m_vctBriefing
     * on every frame.
     */
    public String infoString;
    /**
     * Characters typed so far on the line being revealed; it is cleared when the line completes.
     */
    public StringBuffer sb = new StringBuffer();
    /**
     * Wrapped lines of the current text. It is replaced on every frame by paint, while the typing
     * progress lives in the fields around it.
     */
    public Vector m_vctBriefing = new Vector();
    /**
     * Number of briefing lines fully shown. When it equals the line count, the -7 key proceeds and
     * -6 no longer skips.
     */
    public byte linesDrawn;
    public String statString;
    /**
     * Labels for the level list, indexed by level minus 1.
     */
    public String[] levels = {"Level 1", "Level 2", "Level 3", "Level 4", "Level 5", "Level 6"};
    public static Image missionStateImage;
    public static Image levelOneFloor;
    public static Image levelOneMountain;
    public static Image levelOneSky;
    public static Image levelTwoFloor;
    public static Image levelTwoMountain;
    public static Image levelTwoSky;
    public byte statusX = 17;
    public byte statusY = 77;
    public byte statusWidth = 108;
    public byte statusHeight = 21;
    public byte statusGap = 17;
    public Random rainRandom = new Random();
    /**
     * Forty rain drops; drawRain loops over 0..39, so these arrays must keep that size.
     */
    public static int[] xRain = new int[40];
    public static int[] yRain = new int[40];
    /**
     * 0 until drawRain first runs, which then scatters the drops and sets it to 1. It is static,
     * so the drop positions carry over between levels 5 and 6.
     */
    public static int initRain = 0;
    /**
     * Rain area and section are both 240 wide, so rainOffsetX is 0 and drops are placed across 480
     * pixels starting at x 0.
     */
    public static int rainAreaWidth = 240;
    public static int rainAreaHeight = 288;
    public static int rainSectionWidth = 240;
    public static int rainHeight = 288;
    /**
     * Centres the rain section in the rain area; with equal widths this is (240 - 240) / 2 = 0.
     */
    public static int rainOffsetX = (GameScreen.rainAreaWidth - GameScreen.rainSectionWidth) / 2;
    public static int rainOffsetY = 0;
    public static long startTime = 0L;
    public Image[] tileImage;
    /**
     * Per-digit source x and width in the hud image, both indexed by the digit value 0..9.
     */
    public int[] digitX = {83, 93, 98, 108, 118, 128, 138, 148, 158, 168};
    public byte[] digitWidth = {10, 5, 10, 10, 10, 10, 10, 10, 10, 9};

    /**
     * Starts in mode 2 so the first screen after loading is the briefing. It allocates a 240x320
     * image and loads the level background images. A failed load is swallowed and leaves the rest
     * of them null.
     */
    public GameScreen() {
        mode = 2;
        back = Image.createImage(240, 320);
        visibleTiles = 9;
        m_vctItems = new Vector();
        // Sized from the fire interval: 240 / 10 = 24, 24 / 7 = 3, plus 2 gives 5 entries.
        bulletStore = new Bullet[240 / m_iBulletInterval / 7 + 2];
        System.out.println("m_vctShield--------   " + m_vctShield.size());
        try {
            levelOneFloor = Image.createImage("/level1/floor.png");
            levelOneMountain = Image.createImage("/level1/mountain.png");
            levelOneSky = Image.createImage("/level1/sky.png");

            levelTwoFloor = Image.createImage("/level2/floor.png");
            levelTwoMountain = Image.createImage("/level2/mountain.png");
            levelTwoSky = Image.createImage("/level2/sky.png");
        } catch (Exception e) {
        }
    }

    /**
     * Restores the start values of health and lives and clears the briefing typing state, so the
     * next text starts from its first character.
     */
    public final void defaultStatus() {
        health = 15;
        lives = 3;
        charCount = 0;
        delay = 3;
        sb.setLength(0);
        m_vctBriefing.setSize(0);
        linesDrawn = 0;
    }

    /**
     * Per-frame update, called by paint before drawing in mode 0. It moves the scroll and the
     * hero, then, for every level, updates shots and enemies and resolves all collisions, adding
     * 500 to the score for each kill. Spawning, firing and off-screen removal happen later, in
     * paint.
     */
    public void gameLogic() {
        switch (mode) {

            case 0:
                smoothScroll();
                moveHero();

                // Hero shots move only while the hero is not frozen; an exception here is logged
                // and the rest of the update still runs.
                try {
                    for (int i = 0; i < m_vctBullet.size(); i++) {
                        Bullet blt = (Bullet) m_vctBullet.elementAt(i);
                        if (!freeze) {
                            blt.update();
                        }
                    }
                } catch (Exception e) {
                    System.out.println("Error ----0000--------" + e);
                }
                // Levels 1 to 6 share one body, so the per-level differences live in paint's
                // spawning code, not here.
                switch (level) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Key 5 sets m_bBomb and m_iBomb 0, and paint adds one to m_iBomb after
                        // this check on every frame. Frames 1 to 10 only flash white. On the 11th
                        // frame m_iBomb is 10, so everything on screen is destroyed here, paint
                        // flashes once more (m_iBomb 11), and the next frame resets both fields.
                        if ((m_iBomb == bombFlashFrames) && (m_bBomb)) {
                            // Trucks on screen, with x between -45 and 220, only earn score here,
                            // because left already dropped when they spawned.
                            for (int i = 0; i < m_vctEnemy.size(); i++) {
                                Enimy enemy1 = (Enimy) m_vctEnemy.elementAt(i);
                                if (enemy1 != null && !enemy1.blastHit && enemy1.posX < 220 && enemy1.posX > -45) {
                                    enemy1.blastHit = true;
                                    // Each kill adds 500 to the score.
                                    MainCanvas.score += 500;
                                }
                            }
                            // Planes on screen are marked as blasted and removed from both counts,
                            // with the same clamping at 0 as a normal kill.
                            for (int i = 0; i < m_aEnemy.length; i++) {
                                if (m_aEnemy[i] != null && !m_aEnemy[i].blastHit && m_aEnemy[i].posX < 220 && m_aEnemy[i].posX > -45) {
                                    m_aEnemy[i].blastHit = true;
                                    MainCanvas.score += 500;
                                    totalEnemy--;
                                    if (totalEnemy <= 0) {
                                        totalEnemy = 0;
                                    }
                                    activeEnemy--;
                                    if (activeEnemy <= 0) {
                                        activeEnemy = 0;
                                    }
                                }
                            }
                            // All bullets and the truck fire counters are cleared so that nothing
                            // fired before the bomb can land afterwards.
                            m_vctBullet.setSize(0);
                            m_vctEnemyBullet.setSize(0);
                            m_vctTruckBullet.setSize(0);
                            truckFireCount = 0;
                            truckShot = 0;
                            SoundPlayer.playSound(2);
                            // Returning skips the rest of this frame's update, so no missile,
                            // enemy or collision step runs on the bomb frame.
                            return;
                        }
                        // Missiles move even while the hero is frozen, unlike hero shots.
                        for (int i = 0; i < m_vctMissile.size(); i++) {
                            Bullet blt = (Bullet) m_vctMissile.elementAt(i);
                            blt.update();
                        }
                        // iCount grows by one per frame while a plane is charging. paint fires
                        // when it equals the plane's iBulletTime, then resets it.
                        for (int i = 0; i < m_aEnemy.length; i++) {
                            if (m_aEnemy[i] != null) {
                                m_aEnemy[i].update(level);
                                if (m_aEnemy[i].charging) {
                                    m_aEnemy[i].iCount++;
                                }
                            }
                        }
                        for (int i = 0; i < m_vctEnemy.size(); i++) {
                            Enimy enemy1 = (Enimy) m_vctEnemy.elementAt(i);
                            // A truck is dropped only after its explosion has finished. The truck
                            // fire counters are shared by all trucks, so they restart for the next
                            // one.
                            if (enemy1 != null && enemy1.blastDone) {
                                if (!SoundPlayer.isPlaying(1) && !SoundPlayer.isPlaying(2)) {
                                    SoundPlayer.playSound(1);
                                }
                                m_vctEnemy.removeElementAt(i);
                                truckShot = 0;
                                truckFireCount = 0;
                            }
                        }

                        // Truck shots are tested against the hero as 7x7 boxes, and only when the
                        // hero is neither frozen nor shielded.
                        for (int i = 0; i < m_vctTruckBullet.size(); i++) {
                            Bullet blt = (Bullet) m_vctTruckBullet.elementAt(i);
                            blt.update();

                            if (collides(x, y, heroWidth, heroHeight, blt.x, blt.y, 7, 7) && !freeze && !m_bShieldOn) {
                                hit++;
                                m_bHitStart = true;
                                m_vctTruckBullet.removeElementAt(i);
                                health--;
                                // Three hits cost a life. Starting from health 15 and lives 3, the
                                // hits leave 14 and 13, then the third sets lives to 2 and health
                                // to 6. isHitted starts the death animation, whose last frame
                                // resets hit.
                                if (hit == 3) {
                                    isHitted = true;
                                    deadRegister = 0;
                                    lives--;
                                    health = (byte) (lives * 3);
                                    deadAnim = 0;
                                    m_bHitStart = false;
                                }
                            }
                        }

                        // Plane shots follow the same three-hit rule as truck shots, with their
                        // own 18x6 box.
                        for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                            Bullet blt = (Bullet) m_vctEnemyBullet.elementAt(i);
                            blt.update();

                            if (collides(x, y, heroWidth, heroHeight, blt.x, blt.y, ENEMY_BULLET_WIDTH, ENEMY_BULLET_HEIGHT) && !freeze && !m_bShieldOn) {
                                hit++;
                                m_bHitStart = true;
                                m_vctEnemyBullet.removeElementAt(i);
                                health--;
                                if (hit == 3) {
                                    isHitted = true;
                                    deadRegister = 0;
                                    lives--;
                                    health = (byte) (lives * 3);
                                    deadAnim = 0;
                                    m_bHitStart = false;
                                }
                            }
                        }

                        try {
                            // Each hero shot is tested against every plane slot; on a hit, the
                            // break stops testing that shot against the other slots.
                            for (int i = 0; i < m_vctBullet.size(); i++) {
                                Bullet blt = (Bullet) m_vctBullet.elementAt(i);
                                for (int j = 0; j < m_aEnemy.length; j++) {
                                    // A plane can be shot only while its x is strictly between 0
                                    // and 220. Its box is 48x15 and the shot's is 12x5.
                                    if (blt != null && m_aEnemy[j] != null && m_aEnemy[j].posX < 220 && m_aEnemy[j].posX > 0
                                            && collides(m_aEnemy[j].posX, m_aEnemy[j].posY, 48, 15, blt.x, blt.y, HERO_BULLET_WIDTH, HERO_BULLET_HEIGHT)) {
                                        m_aEnemy[j].animStep++;
                                        m_aEnemy[j].animating = true;
                                        // an enemy plane takes two hits
                                        if (m_aEnemy[j].animStep == 2) {
                                            m_aEnemy[j].animating = false;
                                            m_aEnemy[j].animStep = 0;
                                            m_aEnemy[j].blastHit = true;
                                            MainCanvas.score += 500;
                                            totalEnemy--;
                                            if (totalEnemy <= 0) {
                                                totalEnemy = 0;
                                            }
                                            activeEnemy--;
                                            if (activeEnemy <= 0) {
                                                activeEnemy = 0;
                                            }
                                        }
                                        // A shot is used up by the plane it touches, whether that
                                        // was the first hit or the fatal second one.
                                        m_vctBullet.removeElementAt(i);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            System.out.println("Error --------11111111111---------" + e);
                        }
                        // A missile destroys a plane on contact, using a 6x10 missile box, and
                        // also counts it off both enemy totals.
                        try {
                            for (int i = 0; i < m_vctMissile.size(); i++) {
                                Bullet blt = (Bullet) m_vctMissile.elementAt(i);
                                for (int j = 0; j < m_aEnemy.length; j++) {
                                    if (blt != null && m_aEnemy[j] != null && !m_aEnemy[j].blastHit && m_aEnemy[j].posX < 220
                                            && m_aEnemy[j].posX > -45
                                            && collides(m_aEnemy[j].posX, m_aEnemy[j].posY, 48, 15, blt.x, blt.y, 6, 10)) {
                                        m_aEnemy[j].blastHit = true;
                                        MainCanvas.score += 500;
                                        totalEnemy--;
                                        if (totalEnemy <= 0) {
                                            totalEnemy = 0;
                                        }
                                        activeEnemy--;
                                        if (activeEnemy <= 0) {
                                            activeEnemy = 0;
                                        }
                                        System.out.println("TotalEnemy-------  " + totalEnemy);
                                        m_vctMissile.removeElementAt(i);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            System.out.println("Error in missile-------------" + e);
                        }
                        // Missiles against trucks use a 45x26 truck box. A truck kill only adds
                        // score, because trucks are counted in left at spawn.
                        try {
                            for (int i = 0; i < m_vctMissile.size(); i++) {
                                Bullet blt = (Bullet) m_vctMissile.elementAt(i);
                                for (int j = 0; j < m_vctEnemy.size(); j++) {
                                    Enimy enemy1 = (Enimy) m_vctEnemy.elementAt(j);
                                    if (blt != null && enemy1 != null && !enemy1.blastHit && enemy1.posX < 220 && enemy1.posX > -45
                                            && collides(enemy1.posX, enemy1.posY, 45, 26, blt.x, blt.y, 6, 10)) {
                                        MainCanvas.score += 500;
                                        enemy1.blastHit = true;
                                        m_vctMissile.removeElementAt(i);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            System.out.println("Error in missile-----11111------" + e);
                        }

                        // A slot is freed once its plane's blast animation has finished, so paint
                        // can spawn a new plane there if activeEnemy is still below totalEnemy.
                        for (int n = 0; n < m_aEnemy.length; n++) {
                            if (m_aEnemy[n] != null && m_aEnemy[n].blastDone) {
                                m_aEnemy[n] = null;
                                if (!SoundPlayer.isPlaying(1) && !SoundPlayer.isPlaying(2)) {
                                    SoundPlayer.playSound(1);
                                }
                            }
                        }

                        // Ramming a plane costs a life at once and destroys the plane, which still
                        // scores 500. It is ignored while the hero is already dying, frozen or
                        // shielded.
                        for (int j = 0; j < m_aEnemy.length; j++) {
                            if (m_aEnemy[j] != null && m_aEnemy[j].posX < 220 && m_aEnemy[j].posX > -45
                                    && collides(x, y, heroWidth, heroHeight, m_aEnemy[j].posX, m_aEnemy[j].posY, 48, 15)
                                    && !isHitted && !freeze && !m_bShieldOn) {
                                // This decrement is overwritten below when health is set to lives
                                // * 3. For example, with 3 lives, health ends at 6.
                                health--;
                                MainCanvas.score += 500;
                                activeEnemy--;
                                if (activeEnemy <= 0) {
                                    activeEnemy = 0;
                                }
                                totalEnemy--;
                                if (totalEnemy <= 0) {
                                    totalEnemy = 0;
                                }
                                isHitted = true;
                                deadRegister = 0;
                                lives--;
                                health = (byte) (lives * 3);
                                deadAnim = 0;
                                m_aEnemy[j].animating = false;
                                m_aEnemy[j].animStep = 0;
                                m_aEnemy[j].blastHit = true;
                            }
                        }

                        // Truck updates run after the removal loop, so a truck dropped this frame
                        // is not updated again.
                        for (int i = 0; i < m_vctEnemy.size(); i++) {
                            Enimy enemy1 = (Enimy) m_vctEnemy.elementAt(i);
                            enemy1.update(level);
                        }
                        // Shield pickups move each frame and are collected on contact with their
                        // 24x11 box.
                        for (int i = 0; i < m_vctShield.size(); i++) {
                            Shield shield = (Shield) m_vctShield.elementAt(i);
                            shield.update();
                            if (collides(x, y, heroWidth, heroHeight, shield.posX, shield.posY, 24, 11)) {
                                // A pickup grants 240 frames of immunity, counted down in paint,
                                // and shortens the fire interval from 10 to 7 frames.
                                // m_iBulletCounter is reset because the fire test in paint is an
                                // equality. A counter already above 7 would otherwise never meet
                                // the new interval.
                                m_iShieldStart = 240;
                                m_bShieldOn = true;
                                m_iBulletInterval = 7;
                                m_iBulletCounter = 0;
                                m_vctShield.removeElementAt(i);
                            }
                        }
                        break;
                }
                break;
            // paint calls gameLogic only in mode 0, so this branch matters only when gameLogic is
            // called while the briefing is showing.
            case 2:
                smoothScroll();
                break;
        }
    }

    /**
     * Draws one frame and, in play, also drives the game, because gameLogic is called from here.
     * The branch order is: level list, then the loader while assets are missing, then the playing,
     * result or briefing screen, or the pause banner.
     */
    public void paint(Graphics g) {
        graphics = g;
        // The level list is drawn full-screen on every frame, and nothing else runs while it
        // shows.
        if (levelSelect) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, 240, 320);

            // Row i is labelled at x 105 and y 45 + 30 * i, so Level 1 sits at 75 and Level 6 at
            // 225, with its lock or tick icon at x 80.
            for (int i = 1; i <= 6; i++) {
                g.drawImage(MenuScreen.introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0, 0, 0);
                g.fillRect(0, 20, 240, 290);

                g.setColor(0xAEC9EB);
                g.fillRect(0, 18, 240, 1); //top border
                g.fillRect(0, 311, 240, 1); //bottom border

                g.drawRect(11, 50, 218, 232); //outer border surrounding the menu box

                g.setColor(0x708195);
                g.fillRect(0, 19, 240, 1);
                g.fillRect(0, 310, 240, 1);

                g.setClip(0, 0, 240, 320);
                // MainCanvas.level can reach 7 when the sixth level is cleared, so it is held to 6
                // here to keep the list to six rows.
                if (MainCanvas.level > 6) {
                    MainCanvas.level = 6;
                }
                // The row equal to the current level gets the highlight colour; the others use the
                // second colour.
                if (i == level) {
                    g.setFont(MainCanvas.smallFont);
                    g.setColor(0x5AB700);
                    g.drawString(levels[i - 1], 105, 45 + 30 * i, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.setFont(MainCanvas.smallFont);
                    g.setColor(0xC26502);
                    g.drawString(levels[i - 1], 105, 45 + 30 * i, Graphics.TOP | Graphics.LEFT);
                }
                // Levels above MainCanvas.level show a lock and the rest a tick, so exactly one
                // icon is drawn per row.
                if (i > MainCanvas.level) {
                    g.drawImage(MenuScreen.lockImage, 80, 45 + 30 * i, Graphics.TOP | Graphics.LEFT);
                }
                if (i <= MainCanvas.level) {
                    g.drawImage(MenuScreen.tickImage, 80, 50 + 30 * i, Graphics.TOP | Graphics.LEFT);
                }
                fontPool.drawText(g, "SELECT LEVEL ", 55, 29, 0, true);
            }

            fontPool.drawText(g, "Press JoyStick", 45, 296, 0, true);
            g.setClip(0, 0, 240, 320);
        } else if (!levelSelect) {
            // Loading runs one step per frame, so the progress bar can be repainted between image
            // loads.
            if (!isAllInitialized) {
                //----------------------------------------------------------start loading
                if (creatingPhase == 0 && splashCounter < 10) {
                    g.drawImage(MenuScreen.introImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                    // Shifting the origin up by 100 makes the panel coordinates from 230 to 301
                    // land at 130 to 201. The translate back afterwards restores the origin for
                    // the rest of the frame.
                    g.translate(0, -100);

                    g.setColor(0, 0, 0);
                    g.fillRect(0, 230, 240, 70);

                    g.setColor(0xAEC9EB);
                    g.fillRect(0, 228, 240, 1); //top border
                    g.fillRect(0, 301, 240, 1); //bottom border

                    g.setColor(0x708195);
                    g.fillRect(0, 229, 240, 1);
                    g.fillRect(0, 300, 240, 1);

                    int loadbarIndent = 90;

                    g.setColor(0x00ff00);
                    g.drawString("Loading ", 85, 245, Graphics.LEFT | Graphics.TOP);

                    g.drawRect(loadbarIndent, 272, 62, 9);

                    //draw the empty blocks, each 4 pixels wide with a 2 pixel gap
                    for (int n = 0; n < 10; n++) {
                        g.setColor(0xBBFFF3);
                        // Block n starts at 92 + 6n, so block 0 covers 92 to 95 and block 9 covers
                        // 146 to 149, inside the outline from 90 to 152.
                        g.fillRect(loadbarIndent + 2 + n * 4 + n * 2, 275, 4, 4);
                    }

                    // Draw the progress bar
                    for (int n = 0; n < splashCounter; n++) {
                        g.setColor(0x00ff00);
                        // Filled blocks count completed steps, so after step k the first k + 1
                        // blocks are green on the next frame.
                        g.fillRect(loadbarIndent + 2 + n * 4 + n * 2, 275, 4, 4);
                    }
                    g.translate(0, 100);
                }

                // If a step throws, the increment below is skipped, so the same step is tried
                // again on the next frame.
                if (creatingPhase == 0) {
                    try {
                        // one loading step per frame
                        switch (splashCounter) {
                            case 0:
                                enemyImage = Image.createImage("/enemy.png");
                                enemy2Image = Image.createImage("/enemy2.png");
                                enemy1Image = Image.createImage("/enemy1.png");
                                truckImage = Image.createImage("/truck.png");
                                break;
                            case 1:
                                exhaustImage = Image.createImage("/exhaust.png");
                                break;
                            case 2:
                                blastImage = Image.createImage("/blast.png");
                                enemyBulletImage = Image.createImage("/enemybullet.png");
                                break;
                            case 3:
                                enemyBullet1 = Image.createImage("/enemybullet1.png");
                                break;
                            case 4:
                                shieldImage = Image.createImage("/shield.png");
                                submarineImage = Image.createImage("/submarine(1).png");
                                break;
                            case 5:
                                hud = Image.createImage("/hud.png");
                                missionStateImage = Image.createImage("/ingamemissionstate.png");
                                break;
                            case 6:
                                heroImage = Image.createImage("/main.png");
                                heroBulletImage = Image.createImage("/bullet.png");
                                break;
                            case 7:
                                enemyBlastImage = Image.createImage("/explosion01.png");
                                truckBulletImage = Image.createImage("/truckbullet.png");
                                break;
                            case 8:
                                shieldPickImage = Image.createImage("/shieldpick.png");
                                medal = Image.createImage("/medal.png");
                                break;
                            case 9:
                                startLevel();
                                break;
                            default:
                                break;
                        }
                        // Step 9 calls startLevel and the counter reaches 10. The frame after that
                        // only finishes loading, so loading takes 11 frames and ends in the
                        // briefing.
                        if (splashCounter < 10) {
                            splashCounter++;
                        } else if (splashCounter == 10) {
                            isAllInitialized = true;
                            MainCanvas.paused = false;
                            creatingPhase = 0;
                            splashCounter = 0;
                            mode = 2;
                        }
                    } catch (Exception e) {
                        System.out.println("Error in canvaschange=0, creating = " + splashCounter + "--------" + e);
                    }
                } else if (creatingPhase == 1) {
                    try {
                        if (canvaschangeCounter < 10) {
                            canvaschangeCounter++;
                        } else if (canvaschangeCounter == 10) {
                            canvaschangeCounter = 0;
                        }
                    } catch (Exception e) {
                        System.out.println("Error in canvaschange=1, nulling = " + canvaschangeCounter);
                    }
                }
                //---------------------------------------------------------------------------end loading
            } else if (isAllInitialized) {
                if (!MainCanvas.paused) {
                    MainCanvas.gameStarted = 1;
                    g.setFont(MainCanvas.boldFont);
                    switch (mode) {
                        // Playing frame: the update runs first so that everything drawn below
                        // shows this frame's state. The layers then go sky, mountains, floor,
                        // hero, shots, enemies, HUD, bomb flash and rain.
                        case 0:
                            gameLogic();

                            drawSky(g);
                            drawMountains(g);
                            drawFloor(g);
                            g.setClip(0, 0, 240, 320);
                            if (!freeze) {
                                // The exhaust is drawn through dg, which drawSky just set from
                                // this Graphics. It is flipped horizontally at x + smokeFrame +
                                // 17, y + 2, and drawn before the hero so the hero covers it.
                                dg.drawImage(exhaustImage, x + smokeFrame + 17, y + 10 - 8, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                                // smokeFrame cycles 0, -1, -2, 0 so the exhaust flickers.
                                smokeFrame = smokeFrame == -2 ? (byte) 0 : --smokeFrame;
                                // The clip keeps heroImage to its left 61x17 cell. The hit flash
                                // uses the same window with the image shifted 61 pixels left,
                                // which shows the next cell.
                                g.setClip(x, y, heroWidth, heroHeight);
                                g.drawImage(heroImage, x, y, Graphics.TOP | Graphics.LEFT);
                            } else {
                                // Frozen frames drop all hero shots. freezeCount shows the hero on
                                // counts 4, 8 up to 28 and unfreezes at 30, since 30 is not a
                                // multiple of 4 and so reaches the second test.
                                m_vctBullet.setSize(0);
                                freezeCount++;
                                // blink the hero while frozen
                                if (freezeCount % 4 == 0) {
                                    dg.drawImage(exhaustImage, x + smokeFrame + 17, y + 10 - 8, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                                    smokeFrame = smokeFrame == -2 ? (byte) 0 : --smokeFrame;
                                    g.setClip(x, y, heroWidth, heroHeight);
                                    g.drawImage(heroImage, x, y, Graphics.TOP | Graphics.LEFT);
                                } else if (freezeCount >= 30) {
                                    freeze = false;
                                    freezeCount = 0;
                                }
                            }

                            // The hit flash shows the second hero cell on counts 1, 5 and 10, then
                            // ends at 11.
                            if (m_bHitStart) {
                                hitFlashCount++;
                                if (hitFlashCount == 1 || hitFlashCount == 5 || hitFlashCount == 10) {
                                    g.setClip(0, 0, 240, 320);
                                    g.setColor(0xff0000);
                                    g.setClip(x, y, heroWidth, heroHeight);
                                    g.drawImage(heroImage, x - heroWidth, y, Graphics.TOP | Graphics.LEFT);
                                }
                                if (hitFlashCount == 11) {
                                    hitFlashCount = 0;
                                    m_bHitStart = false;
                                }
                            }

                            g.setClip(0, 0, 240, 320);
                            // Cells 0 to 4 each get two values of m_iShieldFrame, and cell 5 gets
                            // values 10 and 11, before the frame wraps at 12.
                            if (m_iShieldStart != 0) {
                                switch (m_iShieldFrame) {
                                    case 0:
                                    case 1:
                                        // For cell 0 the window is at x + 44, y + 10, 7 by 4, and
                                        // the image is drawn at x + 44, y + 10, so it shows source
                                        // pixels 0 to 6 by 0 to 3.
                                        g.setClip(x + SHIELD_CLIP_X_12[0], y + SHIELD_CLIP_Y_12[0], SHIELD_CLIP_WIDTH_12[0], SHIELD_CLIP_HEIGHT_12[0]);
                                        g.drawImage(shieldImage, x - SHIELD_DRAW_X_12[0] + SHIELD_CLIP_X_12[0], y - SHIELD_DRAW_Y_12[0] + SHIELD_CLIP_Y_12[0], Graphics.TOP | Graphics.LEFT);
                                        break;
                                    case 2:
                                    case 3:
                                        g.setClip(x + SHIELD_CLIP_X_12[1], y + SHIELD_CLIP_Y_12[1], SHIELD_CLIP_WIDTH_12[1], SHIELD_CLIP_HEIGHT_12[1]);
                                        g.drawImage(shieldImage, x - SHIELD_DRAW_X_12[1] + SHIELD_CLIP_X_12[1], y - SHIELD_DRAW_Y_12[1] + SHIELD_CLIP_Y_12[1], Graphics.TOP | Graphics.LEFT);
                                        break;
                                    case 4:
                                    case 5:
                                        g.setClip(x + SHIELD_CLIP_X_12[2], y + SHIELD_CLIP_Y_12[2], SHIELD_CLIP_WIDTH_12[2], SHIELD_CLIP_HEIGHT_12[2]);
                                        g.drawImage(shieldImage, x - SHIELD_DRAW_X_12[2] + SHIELD_CLIP_X_12[2], y - SHIELD_DRAW_Y_12[2] + SHIELD_CLIP_Y_12[2], Graphics.TOP | Graphics.LEFT);
                                        break;
                                    case 6:
                                    case 7:
                                        g.setClip(x + SHIELD_CLIP_X_12[3], y + SHIELD_CLIP_Y_12[3], SHIELD_CLIP_WIDTH_12[3], SHIELD_CLIP_HEIGHT_12[3]);
                                        g.drawImage(shieldImage, x - SHIELD_DRAW_X_12[3] + SHIELD_CLIP_X_12[3], y - SHIELD_DRAW_Y_12[3] + SHIELD_CLIP_Y_12[3], Graphics.TOP | Graphics.LEFT);
                                        break;
                                    case 8:
                                    case 9:
                                        g.setClip(x + SHIELD_CLIP_X_12[4], y + SHIELD_CLIP_Y_12[4], SHIELD_CLIP_WIDTH_12[4], SHIELD_CLIP_HEIGHT_12[4]);
                                        g.drawImage(shieldImage, x - SHIELD_DRAW_X_12[4] + SHIELD_CLIP_X_12[4], y - SHIELD_DRAW_Y_12[4] + SHIELD_CLIP_Y_12[4], Graphics.TOP | Graphics.LEFT);
                                        break;
                                    case 10:
                                    case 11:
                                    case 12:
                                        // For cell 5 the window is at x, y, 9 by 5, and the image
                                        // is drawn at x - 49, so source x 49 to 57 appears.
                                        g.setClip(x + SHIELD_CLIP_X_12[5], y + SHIELD_CLIP_Y_12[5], SHIELD_CLIP_WIDTH_12[5], SHIELD_CLIP_HEIGHT_12[5]);
                                        g.drawImage(shieldImage, x - SHIELD_DRAW_X_12[5] + SHIELD_CLIP_X_12[5], y - SHIELD_DRAW_Y_12[5] + SHIELD_CLIP_Y_12[5], Graphics.TOP | Graphics.LEFT);
                                        break;
                                }

                                m_iShieldFrame++;
                                // m_iShieldFrame runs 0..11, two frames per cell, so the six-cell
                                // shield animation repeats every 12 frames.
                                if (m_iShieldFrame >= 12) {
                                    m_iShieldFrame = 0;
                                }
                                // When the 240-frame countdown ends, the fire rate returns to
                                // every 10 frames and the counter restarts so the equality test
                                // can be met again.
                                m_iShieldStart--;
                                if (m_iShieldStart <= 0) {
                                    m_bShieldOn = false;
                                    m_iShieldStart = 0;
                                    m_iBulletCounter = 0;
                                    m_iBulletInterval = 10;
                                }
                            }

                            g.setClip(0, 0, 240, 320);
                            // Auto-fire runs every playing frame without a key. A shot leaves from
                            // x + 32, y + 13 once the counter equals the interval.
                            m_iBulletCounter++;
                            try {
                                if (m_iBulletCounter == m_iBulletInterval) {
                                    m_vctBullet.addElement(new Bullet((byte) 0, x + 32, y + 13));
                                    m_iBulletCounter = 0;
                                }
                            } catch (Exception e) {
                                System.out.println("error--------2222--------");
                            }
                            try {
                                for (int i = 0; i < m_vctBullet.size(); i++) {
                                    Bullet blt = (Bullet) m_vctBullet.elementAt(i);
                                    if (!freeze) {
                                        blt.paint(g);
                                    }
                                }
                            } catch (Exception e) {
                                System.out.println("Error --------3333- ");
                            }

                            try {
                                // Shots are dropped once past x 250, just beyond the 240-pixel
                                // screen.
                                for (int i = 0; i < m_vctBullet.size(); i++) {
                                    if (((Bullet) m_vctBullet.elementAt(i)).x > 250) {
                                        m_vctBullet.removeElementAt(i);
                                    }
                                }
                            } catch (Exception e) {
                                System.out.println("Error ------444444--- ");
                            }

                            // The game ends only after the last life's death animation has
                            // finished, so the explosion plays out first. A game over still raises
                            // MainCanvas.level by one when it is below the level reached.
                            if (lives <= 0 && !isHitted) {
                                mode = 1;
                                SoundPlayer.stopSounds();
                                if (MainCanvas.level < level) {
                                    MainCanvas.level++;
                                }
                            }
                            if (isHitted) {
                                dying(g, x, y);
                            }

                            // A level is clear when no planes are owed, no trucks remain to spawn
                            // and every slot is empty. Trucks still on screen do not block it.
                            if (totalEnemy <= 0 && left <= 0) {
                                boolean allGone = true;
                                for (int h = 0; h < m_aEnemy.length; h++) {
                                    if (m_aEnemy[h] != null) {
                                        allGone = false;
                                        break;
                                    }
                                }
                                if (allGone) {
                                    // Plane and truck shots still in flight, or a running death
                                    // animation, hold the clear back until a later frame.
                                    if (m_vctEnemyBullet.size() == 0 && m_vctTruckBullet.size() == 0 && !isHitted) {
                                        mode = 2;
                                        level++;
                                        SoundPlayer.stopSounds();
                                        if (MainCanvas.level < level) {
                                            MainCanvas.level++;
                                        }
                                    }
                                    // Clearing level 6 makes level 7, which switches to the result
                                    // screen. Its text checks level > 6 to choose the success
                                    // message.
                                    if (level >= 7) {
                                        mode = 1;
                                        SoundPlayer.stopSounds();
                                        if (MainCanvas.level < level) {
                                            MainCanvas.level++;
                                        }
                                    }
                                }
                            }

                            g.setClip(0, 0, 240, 320);
                            drawHud(g);
                            g.setClip(0, 0, 240, 320);
                            drawScore(g, MainCanvas.score);
                            g.setClip(0, 0, 240, 320);

                            // Each level spawns into free slots, draws planes or their blasts,
                            // frees planes that escaped, fires plane shots and draws them. From
                            // level 3 it also handles missiles, trucks and shield pickups.
                            switch (level) {
                                case 1:
                                    // Counted only on level 1; no code in this class reads it.
                                    m_iEnemyTime++;
                                    g.setClip(0, 0, 240, 320);

                                    // Every free slot is refilled in the same frame while fewer
                                    // planes are active than still owed. Slot i always spawns at
                                    // height seperation * (i + 1).
                                    for (int i = 0; i < m_aEnemy.length; i++) {
                                        if (m_aEnemy[i] == null && activeEnemy < totalEnemy) {
                                            int enemyY = seperation * (i + 1);
                                            // nextInt may be negative, so r % 4 + 1 runs from -2
                                            // to 4 and its absolute value from 0 to 4. The 0 case
                                            // becomes 3, leaving patterns 1 to 4.
                                            byte pattern = (byte) Math.abs(rand.nextInt() % 4 + 1);
                                            byte shiftIndex = (byte) Math.abs(rand.nextInt() % 3);
                                            if (pattern == 0) {
                                                pattern = 3;
                                            }
                                            m_aEnemy[i] = new Enimy((byte) 0, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, pattern, (byte) 0);
                                            activeEnemy++;
                                        }
                                    }

                                    for (int i = 0; i < m_aEnemy.length; i++) {
                                        if (m_aEnemy[i] != null) {
                                            if (!m_aEnemy[i].blastHit) {
                                                m_aEnemy[i].draw(g, level);
                                            }
                                            if (m_aEnemy[i].blastHit) {
                                                m_aEnemy[i].drawBlast(m_aEnemy[i].posX, m_aEnemy[i].posY);
                                            }
                                        }
                                        // A plane that flies past x -70 without being destroyed
                                        // frees its slot and counts as gone for both totals,
                                        // without adding score.
                                        if (m_aEnemy[i] != null && m_aEnemy[i].posX < -70) {
                                            m_aEnemy[i] = null;
                                            activeEnemy--;
                                            if (activeEnemy <= 0) {
                                                activeEnemy = 0;
                                            }
                                            totalEnemy--;
                                            if (totalEnemy <= 0) {
                                                totalEnemy = 0;
                                            }
                                        }
                                    }
                                    // A plane fires only while on screen (x < 240), charging, and
                                    // on the frame its iCount equals its iBulletTime, with at most
                                    // 6 shots. Each shot leaves from posX + 29, posY + 14.
                                    for (int e = 0; e < m_aEnemy.length; e++) {
                                        if (m_aEnemy[e] != null && m_aEnemy[e].posX < 240 && m_aEnemy[e].iCount == m_aEnemy[e].iBulletTime
                                                && m_aEnemy[e].charging && m_aEnemy[e].iEnemyShot < 6) {
                                            m_vctEnemyBullet.addElement(new Bullet((byte) 1, m_aEnemy[e].posX + 29, m_aEnemy[e].posY + 14));
                                            m_aEnemy[e].iCount = 0;
                                            m_aEnemy[e].iEnemyShot++;
                                        }
                                    }
                                    for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                                        ((Bullet) m_vctEnemyBullet.elementAt(i)).paint(g);
                                    }
                                    // Plane shots are dropped once x goes below 0.
                                    for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                                        if (((Bullet) m_vctEnemyBullet.elementAt(i)).x < 0) {
                                            m_vctEnemyBullet.removeElementAt(i);
                                        }
                                    }
                                    break;
                                case 2:
                                    g.setClip(0, 0, 240, 320);
                                    for (int i = 0; i < m_aEnemy.length; i++) {
                                        if (m_aEnemy[i] == null && activeEnemy < totalEnemy) {
                                            int enemyY = seperation * (i + 1);
                                            // |r % 7 + 1| gives 0 to 7, and 0 becomes 3, so
                                            // patterns run from 1 to 7. Patterns 1 to 4 spawn type
                                            // 0 and patterns 5 to 7 spawn type 1.
                                            byte pattern = (byte) Math.abs(rand.nextInt() % 7 + 1);
                                            if (pattern == 0) {
                                                pattern = 3;
                                            }
                                            byte shiftIndex = (byte) Math.abs(rand.nextInt() % 3);
                                            if (pattern < 5) {
                                                m_aEnemy[i] = new Enimy((byte) 0, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, pattern, (byte) 0);
                                            } else {
                                                m_aEnemy[i] = new Enimy((byte) 1, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, pattern, (byte) 0);
                                            }
                                            activeEnemy++;
                                        }
                                    }

                                    for (int i = 0; i < m_aEnemy.length; i++) {
                                        if (m_aEnemy[i] != null) {
                                            if (!m_aEnemy[i].blastHit) {
                                                m_aEnemy[i].draw(g, level);
                                            }
                                            if (m_aEnemy[i].blastHit) {
                                                m_aEnemy[i].drawBlast(m_aEnemy[i].posX, m_aEnemy[i].posY);
                                            }
                                        }
                                        if (m_aEnemy[i] != null && m_aEnemy[i].posX < -70) {
                                            m_aEnemy[i] = null;
                                            activeEnemy--;
                                            if (activeEnemy <= 0) {
                                                activeEnemy = 0;
                                            }
                                            totalEnemy--;
                                            if (totalEnemy <= 0) {
                                                totalEnemy = 0;
                                            }
                                        }
                                    }
                                    for (int e = 0; e < m_aEnemy.length; e++) {
                                        if (m_aEnemy[e] != null && m_aEnemy[e].posX < 240 && m_aEnemy[e].iCount == m_aEnemy[e].iBulletTime
                                                && m_aEnemy[e].charging && m_aEnemy[e].iEnemyShot < 6) {
                                            m_vctEnemyBullet.addElement(new Bullet((byte) 1, m_aEnemy[e].posX + 29, m_aEnemy[e].posY + 14));
                                            m_aEnemy[e].iCount = 0;
                                            m_aEnemy[e].iEnemyShot++;
                                        }
                                    }
                                    for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                                        ((Bullet) m_vctEnemyBullet.elementAt(i)).paint(g);
                                    }
                                    for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                                        if (((Bullet) m_vctEnemyBullet.elementAt(i)).x < 0) {
                                            m_vctEnemyBullet.removeElementAt(i);
                                        }
                                    }
                                    break;
                                case 3:
                                    g.setClip(0, 0, 240, 320);
                                    for (int i = 0; i < m_aEnemy.length; i++) {
                                        if (m_aEnemy[i] == null && activeEnemy < totalEnemy) {
                                            int enemyY = seperation * (i + 1);
                                            byte pattern = (byte) Math.abs(rand.nextInt() % 7 + 1);
                                            if (pattern == 0) {
                                                pattern = 3;
                                            }
                                            byte shiftIndex = (byte) Math.abs(rand.nextInt() % 3);
                                            if (pattern < 5) {
                                                m_aEnemy[i] = new Enimy((byte) 0, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, pattern, (byte) 0);
                                            } else {
                                                m_aEnemy[i] = new Enimy((byte) 1, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, pattern, (byte) 0);
                                            }
                                            activeEnemy++;
                                        }
                                    }

                                    for (int i = 0; i < m_aEnemy.length; i++) {
                                        if (m_aEnemy[i] != null) {
                                            if (!m_aEnemy[i].blastHit) {
                                                m_aEnemy[i].draw(g, level);
                                            }
                                            if (m_aEnemy[i].blastHit) {
                                                m_aEnemy[i].drawBlast(m_aEnemy[i].posX, m_aEnemy[i].posY);
                                            }
                                        }
                                        if (m_aEnemy[i] != null && m_aEnemy[i].posX < -70) {
                                            m_aEnemy[i] = null;
                                            activeEnemy--;
                                            if (activeEnemy <= 0) {
                                                activeEnemy = 0;
                                            }
                                            totalEnemy--;
                                            if (totalEnemy <= 0) {
                                                totalEnemy = 0;
                                            }
                                        }
                                    }
                                    for (int e = 0; e < m_aEnemy.length; e++) {
                                        if (m_aEnemy[e] != null && m_aEnemy[e].posX < 240 && m_aEnemy[e].iCount == m_aEnemy[e].iBulletTime
                                                && m_aEnemy[e].charging && m_aEnemy[e].iEnemyShot < 6) {
                                            m_vctEnemyBullet.addElement(new Bullet((byte) 1, m_aEnemy[e].posX + 29, m_aEnemy[e].posY + 14));
                                            m_aEnemy[e].iCount = 0;
                                            m_aEnemy[e].iEnemyShot++;
                                        }
                                    }
                                    // Missiles are drawn in two passes: flying ones first, then
                                    // blasts. A missile stays in the list until its blast reports
                                    // finished.
                                    for (int i = 0; i < m_vctMissile.size(); i++) {
                                        Bullet blt = (Bullet) m_vctMissile.elementAt(i);
                                        if (!blt.isBlast) {
                                            blt.paint(g);
                                        }
                                    }
                                    // A missile whose y reaches 288 starts its blast from frame 0.
                                    // Removing a finished missile also clears its flags.
                                    for (int i = 0; i < m_vctMissile.size(); i++) {
                                        Bullet blt = (Bullet) m_vctMissile.elementAt(i);
                                        if (blt.isBlast) {
                                            blt.paintBlast(g, blt.x, blt.y);
                                        }
                                        // missile hits the ground
                                        if (blt.y >= 288 && !blt.isBlast) {
                                            blt.animFrame = 0;
                                            blt.isBlast = true;
                                        }
                                        if (blt.finished) {
                                            m_vctMissile.removeElementAt(i);
                                            blt.isBlast = false;
                                            blt.finished = false;
                                        }
                                    }

                                    for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                                        ((Bullet) m_vctEnemyBullet.elementAt(i)).paint(g);
                                    }
                                    for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                                        if (((Bullet) m_vctEnemyBullet.elementAt(i)).x < 0) {
                                            m_vctEnemyBullet.removeElementAt(i);
                                        }
                                    }
                                    // spawnTruckCount also counts while left is 0, but the
                                    // equality is then never acted on, so no further trucks
                                    // appear.
                                    spawnTruckCount++;
                                    // Trucks arrive one every spawnTime frames at x 390 and y 262.
                                    // With 4 trucks at 500 frames, level 3 spawns its last truck
                                    // at frame 2000 and cannot end before then.
                                    if (spawnTruckCount == spawnTime && left != 0) {
                                        m_vctEnemy.addElement(new Enimy((byte) 2, 240 + shiftFactor[1], 262));
                                        spawnTruckCount = 0;
                                        left--;
                                        if (left <= 0) {
                                            left = 0;
                                        }
                                    }
                                    // A destroyed truck draws its blast in place until the update
                                    // loop removes it.
                                    for (int i = 0; i < m_vctEnemy.size(); i++) {
                                        Enimy truckEnemy = (Enimy) m_vctEnemy.elementAt(i);
                                        if (truckEnemy != null) {
                                            if (!truckEnemy.blastHit) {
                                                truckEnemy.draw(g, level);
                                            }
                                            if (truckEnemy.blastHit) {
                                                truckEnemy.drawBlast(truckEnemy.posX, truckEnemy.posY);
                                            }
                                        }
                                    }

                                    // On level 3, truckFireCount counts truck frames on screen (x
                                    // -20..240), and a shot goes out every 23 counts. The counter
                                    // is shared by all trucks.
                                    for (int i = 0; i < m_vctEnemy.size(); i++) {
                                        Enimy truckEnemy = (Enimy) m_vctEnemy.elementAt(i);
                                        if (truckEnemy.posX < 240 && truckEnemy.posX > -20) {
                                            truckFireCount++;
                                        }
                                        if (truckEnemy.posX < 240 && truckEnemy.posX > -20 && truckFireCount >= 23) {
                                            m_vctTruckBullet.addElement(new Bullet((byte) 3, truckEnemy.posX + 20, truckEnemy.posY - 2));
                                            truckFireCount = 0;
                                        }
                                        if (truckEnemy.posX < -40) {
                                            m_vctEnemy.removeElementAt(i);
                                            truckFireCount = 0;
                                        }
                                    }

                                    // Truck shots are dropped at the left, right or top edge, with
                                    // x <= 0, x >= 240 or y <= 0.
                                    for (int i = 0; i < m_vctTruckBullet.size(); i++) {
                                        ((Bullet) m_vctTruckBullet.elementAt(i)).paint(g);
                                    }
                                    for (int i = 0; i < m_vctTruckBullet.size(); i++) {
                                        Bullet blt = (Bullet) m_vctTruckBullet.elementAt(i);
                                        if (blt.x <= 0 || blt.x >= 240 || blt.y <= 0) {
                                            m_vctTruckBullet.removeElementAt(i);
                                        }
                                    }

                                    shieldCount++;
                                    // A shield pickup appears once shieldCount reaches m_iShieldTime
                                    // (500 frames). shieldsLeft is 1 per level from level 3, so at
                                    // most one appears per level. When one leaves unpicked, the
                                    // count starts over.
                                    if (shieldCount == m_iShieldTime && shieldsLeft > 0) {
                                        // |r % 2 + 2| is 1, 2 or 3, so the pickup appears at x 260
                                        // and y 70, 130 or 190.
                                        int spawnY = 60 * (byte) Math.abs(rand.nextInt() % 2 + 2);
                                        m_vctShield.addElement(new Shield((byte) 0, 260, spawnY + 10));
                                        shieldsLeft--;
                                        shieldCount = 0;
                                    }
                                    for (int i = 0; i < m_vctShield.size(); i++) {
                                        if (((Shield) m_vctShield.elementAt(i)).posX < 0) {
                                            shieldCount = 0;
                                            m_vctShield.removeElementAt(i);
                                        }
                                    }
                                    for (int i = 0; i < m_vctShield.size(); i++) {
                                        ((Shield) m_vctShield.elementAt(i)).draw(g);
                                        g.setClip(0, 0, 240, 320);
                                    }
                                    break;
                                // Level 4 uses four slots. Patterns 5 to 8 spawn type 1 or type 3
                                // according to a second draw.
                                case 4:
                                    g.setClip(0, 0, 240, 320);
                                    for (int i = 0; i < m_aEnemy.length; i++) {
                                        if (m_aEnemy[i] == null && activeEnemy < totalEnemy) {
                                            int enemyY = seperation * (i + 1);
                                            // |r % 8 + 1| gives 0 to 8, and 0 becomes 3, so
                                            // patterns run from 1 to 8.
                                            byte pattern = (byte) Math.abs(rand.nextInt() % 8 + 1);
                                            if (pattern == 0) {
                                                pattern = 3;
                                            }
                                            byte shiftIndex = (byte) Math.abs(rand.nextInt() % 3);
                                            if (pattern < 5) {
                                                m_aEnemy[i] = new Enimy((byte) 0, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, pattern, (byte) 0);
                                            } else {
                                                // |r % 2 + 1| gives 0, 1 or 2. A value of 1 spawns
                                                // type 1 with pattern 1, and 0 or 2 spawns type 3
                                                // with that value as its pattern.
                                                byte variant = (byte) Math.abs(rand.nextInt() % 2 + 1);
                                                if (variant - 1 == 0) {
                                                    m_aEnemy[i] = new Enimy((byte) 1, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, variant, (byte) 0);
                                                } else {
                                                    m_aEnemy[i] = new Enimy((byte) 3, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, variant, (byte) 0);
                                                }
                                            }
                                            activeEnemy++;
                                        }
                                    }

                                    for (int i = 0; i < m_aEnemy.length; i++) {
                                        if (m_aEnemy[i] != null) {
                                            if (!m_aEnemy[i].blastHit) {
                                                m_aEnemy[i].draw(g, level);
                                            }
                                            if (m_aEnemy[i].blastHit) {
                                                m_aEnemy[i].drawBlast(m_aEnemy[i].posX, m_aEnemy[i].posY);
                                            }
                                        }
                                        if (m_aEnemy[i] != null && m_aEnemy[i].posX < -70) {
                                            m_aEnemy[i] = null;
                                            activeEnemy--;
                                            if (activeEnemy <= 0) {
                                                activeEnemy = 0;
                                            }
                                            totalEnemy--;
                                            if (totalEnemy <= 0) {
                                                totalEnemy = 0;
                                            }
                                        }
                                    }
                                    for (int e = 0; e < m_aEnemy.length; e++) {
                                        if (m_aEnemy[e] != null && m_aEnemy[e].posX < 240 && m_aEnemy[e].iCount == m_aEnemy[e].iBulletTime
                                                && m_aEnemy[e].charging && m_aEnemy[e].iEnemyShot < 6) {
                                            m_vctEnemyBullet.addElement(new Bullet((byte) 1, m_aEnemy[e].posX + 29, m_aEnemy[e].posY + 14));
                                            m_aEnemy[e].iCount = 0;
                                            m_aEnemy[e].iEnemyShot++;
                                        }
                                    }
                                    for (int i = 0; i < m_vctMissile.size(); i++) {
                                        Bullet blt = (Bullet) m_vctMissile.elementAt(i);
                                        if (!blt.isBlast) {
                                            blt.paint(g);
                                        }
                                    }
                                    for (int i = 0; i < m_vctMissile.size(); i++) {
                                        Bullet blt = (Bullet) m_vctMissile.elementAt(i);
                                        if (blt.isBlast) {
                                            blt.paintBlast(g, blt.x, blt.y);
                                        }
                                        if (blt.y >= 288 && !blt.isBlast) {
                                            blt.animFrame = 0;
                                            blt.isBlast = true;
                                        }
                                        if (blt.finished) {
                                            m_vctMissile.removeElementAt(i);
                                            blt.isBlast = false;
                                            blt.finished = false;
                                        }
                                    }

                                    for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                                        ((Bullet) m_vctEnemyBullet.elementAt(i)).paint(g);
                                    }
                                    for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                                        if (((Bullet) m_vctEnemyBullet.elementAt(i)).x < 0) {
                                            m_vctEnemyBullet.removeElementAt(i);
                                        }
                                    }
                                    // Level 4 spawns 5 trucks, one every 500 frames.
                                    spawnTruckCount++;
                                    if (spawnTruckCount == spawnTime && left != 0) {
                                        m_vctEnemy.addElement(new Enimy((byte) 2, 240 + shiftFactor[1], 262));
                                        spawnTruckCount = 0;
                                        left--;
                                        if (left <= 0) {
                                            left = 0;
                                        }
                                    }
                                    for (int i = 0; i < m_vctEnemy.size(); i++) {
                                        Enimy truckEnemy = (Enimy) m_vctEnemy.elementAt(i);
                                        if (truckEnemy != null) {
                                            if (!truckEnemy.blastHit) {
                                                truckEnemy.draw(g, level);
                                            }
                                            if (truckEnemy.blastHit) {
                                                truckEnemy.drawBlast(truckEnemy.posX, truckEnemy.posY);
                                            }
                                        }
                                    }

                                    for (int i = 0; i < m_vctEnemy.size(); i++) {
                                        Enimy truckEnemy = (Enimy) m_vctEnemy.elementAt(i);
                                        if (truckEnemy.posX <= 110 && truckEnemy.posX > 90) {
                                            truckFireCount++;
                                        }
                                        // From level 4 a truck fires only while x is 91..110, one
                                        // shot every 2 counts. truckShot numbers the shots 0..6 and
                                        // stops them at 7. It restarts when a truck leaves past x
                                        // -40.
                                        if (truckEnemy.posX <= 110 && truckEnemy.posX > 90 && truckFireCount >= 2 && truckShot != 7) {
                                            m_vctTruckBullet.addElement(new Bullet((byte) 4, truckEnemy.posX + 20, truckEnemy.posY - 2, truckShot));
                                            truckFireCount = 0;
                                            truckShot++;
                                        }
                                        if (truckEnemy.posX < -40) {
                                            m_vctEnemy.removeElementAt(i);
                                            truckShot = 0;
                                            truckFireCount = 0;
                                        }
                                    }
                                    for (int i = 0; i < m_vctTruckBullet.size(); i++) {
                                        ((Bullet) m_vctTruckBullet.elementAt(i)).paint(g);
                                    }
                                    for (int i = 0; i < m_vctTruckBullet.size(); i++) {
                                        Bullet blt = (Bullet) m_vctTruckBullet.elementAt(i);
                                        if (blt.x <= 0 || blt.x >= 240 || blt.y <= 0) {
                                            m_vctTruckBullet.removeElementAt(i);
                                        }
                                    }

                                    shieldCount++;
                                    if (shieldCount == m_iShieldTime && shieldsLeft > 0) {
                                        int spawnY = 60 * (byte) Math.abs(rand.nextInt() % 2 + 2);
                                        m_vctShield.addElement(new Shield((byte) 0, 260, spawnY + 10));
                                        shieldsLeft--;
                                        shieldCount = 0;
                                    }
                                    for (int i = 0; i < m_vctShield.size(); i++) {
                                        if (((Shield) m_vctShield.elementAt(i)).posX < 0) {
                                            shieldCount = 0;
                                            m_vctShield.removeElementAt(i);
                                        }
                                    }
                                    for (int i = 0; i < m_vctShield.size(); i++) {
                                        ((Shield) m_vctShield.elementAt(i)).draw(g);
                                        g.setClip(0, 0, 240, 320);
                                    }
                                    break;
                                // Level 5 spawns like level 4, but draws its second value from 1
                                // to 4. Trucks come every 300 frames and fire over a wider window.
                                case 5:
                                    g.setClip(0, 0, 240, 320);
                                    for (int i = 0; i < m_aEnemy.length; i++) {
                                        if (m_aEnemy[i] == null && activeEnemy < totalEnemy) {
                                            int enemyY = seperation * (i + 1);
                                            byte pattern = (byte) Math.abs(rand.nextInt() % 8 + 1);
                                            if (pattern == 0) {
                                                pattern = 3;
                                            }
                                            byte shiftIndex = (byte) Math.abs(rand.nextInt() % 3);
                                            if (pattern < 5) {
                                                m_aEnemy[i] = new Enimy((byte) 0, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, pattern, (byte) 0);
                                            } else {
                                                // |r % 4 + 1| gives 0 to 4, and 0 becomes 3. A value
                                                // of 1 spawns type 1, and 2 to 4 spawn type 3.
                                                byte variant = (byte) Math.abs(rand.nextInt() % 4 + 1);
                                                if (variant == 0) {
                                                    variant = 3;
                                                }
                                                if (variant - 1 == 0) {
                                                    m_aEnemy[i] = new Enimy((byte) 1, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, variant, (byte) 0);
                                                } else {
                                                    m_aEnemy[i] = new Enimy((byte) 3, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, variant, (byte) 0);
                                                }
                                            }
                                            activeEnemy++;
                                        }
                                    }

                                    for (int i = 0; i < m_aEnemy.length; i++) {
                                        if (m_aEnemy[i] != null) {
                                            if (!m_aEnemy[i].blastHit) {
                                                m_aEnemy[i].draw(g, level);
                                            }
                                            if (m_aEnemy[i].blastHit) {
                                                m_aEnemy[i].drawBlast(m_aEnemy[i].posX, m_aEnemy[i].posY);
                                            }
                                        }
                                        if (m_aEnemy[i] != null && m_aEnemy[i].posX < -70) {
                                            m_aEnemy[i] = null;
                                            activeEnemy--;
                                            if (activeEnemy <= 0) {
                                                activeEnemy = 0;
                                            }
                                            totalEnemy--;
                                            if (totalEnemy <= 0) {
                                                totalEnemy = 0;
                                            }
                                        }
                                    }
                                    for (int e = 0; e < m_aEnemy.length; e++) {
                                        if (m_aEnemy[e] != null && m_aEnemy[e].posX < 240 && m_aEnemy[e].iCount == m_aEnemy[e].iBulletTime
                                                && m_aEnemy[e].charging && m_aEnemy[e].iEnemyShot < 6) {
                                            m_vctEnemyBullet.addElement(new Bullet((byte) 1, m_aEnemy[e].posX + 29, m_aEnemy[e].posY + 14));
                                            m_aEnemy[e].iCount = 0;
                                            m_aEnemy[e].iEnemyShot++;
                                        }
                                    }
                                    for (int i = 0; i < m_vctMissile.size(); i++) {
                                        Bullet blt = (Bullet) m_vctMissile.elementAt(i);
                                        if (!blt.isBlast) {
                                            blt.paint(g);
                                        }
                                    }
                                    for (int i = 0; i < m_vctMissile.size(); i++) {
                                        Bullet blt = (Bullet) m_vctMissile.elementAt(i);
                                        if (blt.isBlast) {
                                            blt.paintBlast(g, blt.x, blt.y);
                                        }
                                        if (blt.y >= 288 && !blt.isBlast) {
                                            blt.animFrame = 0;
                                            blt.isBlast = true;
                                        }
                                        if (blt.finished) {
                                            m_vctMissile.removeElementAt(i);
                                            blt.isBlast = false;
                                            blt.finished = false;
                                        }
                                    }

                                    for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                                        ((Bullet) m_vctEnemyBullet.elementAt(i)).paint(g);
                                    }
                                    for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                                        if (((Bullet) m_vctEnemyBullet.elementAt(i)).x < 0) {
                                            m_vctEnemyBullet.removeElementAt(i);
                                        }
                                    }
                                    spawnTruckCount++;
                                    if (spawnTruckCount == spawnTime && left != 0) {
                                        m_vctEnemy.addElement(new Enimy((byte) 2, 240 + shiftFactor[1], 262));
                                        spawnTruckCount = 0;
                                        left--;
                                        if (left <= 0) {
                                            left = 0;
                                        }
                                    }
                                    for (int i = 0; i < m_vctEnemy.size(); i++) {
                                        Enimy truckEnemy = (Enimy) m_vctEnemy.elementAt(i);
                                        if (truckEnemy != null) {
                                            if (!truckEnemy.blastHit) {
                                                truckEnemy.draw(g, level);
                                            }
                                            if (truckEnemy.blastHit) {
                                                truckEnemy.drawBlast(truckEnemy.posX, truckEnemy.posY);
                                            }
                                        }
                                    }

                                    for (int i = 0; i < m_vctEnemy.size(); i++) {
                                        Enimy truckEnemy = (Enimy) m_vctEnemy.elementAt(i);
                                        // The firing window here is x 71 to 110, twice as wide as
                                        // level 4's 91 to 110. truckShot still stops a pass after
                                        // 7 shots.
                                        if (truckEnemy.posX <= 110 && truckEnemy.posX > 70) {
                                            truckFireCount++;
                                        }
                                        if (truckEnemy.posX <= 110 && truckEnemy.posX > 70 && truckFireCount >= 2 && truckShot != 7) {
                                            m_vctTruckBullet.addElement(new Bullet((byte) 4, truckEnemy.posX + 20, truckEnemy.posY - 2, truckShot));
                                            truckFireCount = 0;
                                            truckShot++;
                                        }
                                        // Trucks are removed at x -50 here, past the -40 used on
                                        // levels 3 and 4. Leaving still restarts the shot count
                                        // for the next truck.
                                        if (truckEnemy.posX < -50) {
                                            m_vctEnemy.removeElementAt(i);
                                            truckShot = 0;
                                            truckFireCount = 0;
                                        }
                                    }

                                    for (int i = 0; i < m_vctTruckBullet.size(); i++) {
                                        ((Bullet) m_vctTruckBullet.elementAt(i)).paint(g);
                                    }
                                    for (int i = 0; i < m_vctTruckBullet.size(); i++) {
                                        Bullet blt = (Bullet) m_vctTruckBullet.elementAt(i);
                                        if (blt.x <= 0 || blt.x >= 240 || blt.y <= 0) {
                                            m_vctTruckBullet.removeElementAt(i);
                                        }
                                    }

                                    shieldCount++;
                                    if (shieldCount == m_iShieldTime && shieldsLeft > 0) {
                                        int spawnY = 60 * (byte) Math.abs(rand.nextInt() % 2 + 2);
                                        m_vctShield.addElement(new Shield((byte) 0, 260, spawnY + 10));
                                        shieldsLeft--;
                                        shieldCount = 0;
                                    }
                                    for (int i = 0; i < m_vctShield.size(); i++) {
                                        if (((Shield) m_vctShield.elementAt(i)).posX < 0) {
                                            m_vctShield.removeElementAt(i);
                                            shieldCount = 0;
                                        }
                                    }
                                    for (int i = 0; i < m_vctShield.size(); i++) {
                                        ((Shield) m_vctShield.elementAt(i)).draw(g);
                                        g.setClip(0, 0, 240, 320);
                                    }
                                    break;
                                // Level 6 spawns planes like level 4 and handles trucks like level
                                // 5: 9 trucks, one every 300 frames.
                                case 6:
                                    g.setClip(0, 0, 240, 320);
                                    for (int i = 0; i < m_aEnemy.length; i++) {
                                        if (m_aEnemy[i] == null && activeEnemy < totalEnemy) {
                                            int enemyY = seperation * (i + 1);
                                            byte pattern = (byte) Math.abs(rand.nextInt() % 8 + 1);
                                            if (pattern == 0) {
                                                pattern = 3;
                                            }
                                            byte shiftIndex = (byte) Math.abs(rand.nextInt() % 3);
                                            if (pattern < 5) {
                                                m_aEnemy[i] = new Enimy((byte) 0, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, pattern, (byte) 0);
                                            } else {
                                                byte variant = (byte) Math.abs(rand.nextInt() % 2 + 1);
                                                if (variant - 1 == 0) {
                                                    m_aEnemy[i] = new Enimy((byte) 1, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, variant, (byte) 0);
                                                } else {
                                                    m_aEnemy[i] = new Enimy((byte) 3, (byte) 2, 240 + shiftFactor[shiftIndex], enemyY, (byte) 1, variant, (byte) 0);
                                                }
                                            }
                                            activeEnemy++;
                                        }
                                    }

                                    for (int i = 0; i < m_aEnemy.length; i++) {
                                        if (m_aEnemy[i] != null) {
                                            if (!m_aEnemy[i].blastHit) {
                                                m_aEnemy[i].draw(g, level);
                                            }
                                            if (m_aEnemy[i].blastHit) {
                                                m_aEnemy[i].drawBlast(m_aEnemy[i].posX, m_aEnemy[i].posY);
                                            }
                                        }
                                        if (m_aEnemy[i] != null && m_aEnemy[i].posX < -70) {
                                            m_aEnemy[i] = null;
                                            activeEnemy--;
                                            if (activeEnemy <= 0) {
                                                activeEnemy = 0;
                                            }
                                            totalEnemy--;
                                            if (totalEnemy <= 0) {
                                                totalEnemy = 0;
                                            }
                                        }
                                    }
                                    for (int e = 0; e < m_aEnemy.length; e++) {
                                        if (m_aEnemy[e] != null && m_aEnemy[e].posX < 240 && m_aEnemy[e].iCount == m_aEnemy[e].iBulletTime
                                                && m_aEnemy[e].charging && m_aEnemy[e].iEnemyShot < 6) {
                                            m_vctEnemyBullet.addElement(new Bullet((byte) 1, m_aEnemy[e].posX + 29, m_aEnemy[e].posY + 14));
                                            m_aEnemy[e].iCount = 0;
                                            m_aEnemy[e].iEnemyShot++;
                                        }
                                    }
                                    for (int i = 0; i < m_vctMissile.size(); i++) {
                                        Bullet blt = (Bullet) m_vctMissile.elementAt(i);
                                        if (!blt.isBlast) {
                                            blt.paint(g);
                                        }
                                    }
                                    for (int i = 0; i < m_vctMissile.size(); i++) {
                                        Bullet blt = (Bullet) m_vctMissile.elementAt(i);
                                        if (blt.isBlast) {
                                            blt.paintBlast(g, blt.x, blt.y);
                                        }
                                        if (blt.y >= 288 && !blt.isBlast) {
                                            blt.animFrame = 0;
                                            blt.isBlast = true;
                                        }
                                        if (blt.finished) {
                                            m_vctMissile.removeElementAt(i);
                                            blt.isBlast = false;
                                            blt.finished = false;
                                        }
                                    }

                                    for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                                        ((Bullet) m_vctEnemyBullet.elementAt(i)).paint(g);
                                    }
                                    for (int i = 0; i < m_vctEnemyBullet.size(); i++) {
                                        if (((Bullet) m_vctEnemyBullet.elementAt(i)).x < 0) {
                                            m_vctEnemyBullet.removeElementAt(i);
                                        }
                                    }
                                    spawnTruckCount++;
                                    if (spawnTruckCount == spawnTime && left != 0) {
                                        m_vctEnemy.addElement(new Enimy((byte) 2, 240 + shiftFactor[1], 262));
                                        spawnTruckCount = 0;
                                        left--;
                                        if (left <= 0) {
                                            left = 0;
                                        }
                                    }
                                    for (int i = 0; i < m_vctEnemy.size(); i++) {
                                        Enimy truckEnemy = (Enimy) m_vctEnemy.elementAt(i);
                                        if (truckEnemy != null) {
                                            if (!truckEnemy.blastHit) {
                                                truckEnemy.draw(g, level);
                                            }
                                            if (truckEnemy.blastHit) {
                                                truckEnemy.drawBlast(truckEnemy.posX, truckEnemy.posY);
                                            }
                                        }
                                    }

                                    for (int i = 0; i < m_vctEnemy.size(); i++) {
                                        Enimy truckEnemy = (Enimy) m_vctEnemy.elementAt(i);
                                        if (truckEnemy.posX <= 110 && truckEnemy.posX > 70) {
                                            truckFireCount++;
                                        }
                                        if (truckEnemy.posX <= 110 && truckEnemy.posX > 70 && truckFireCount >= 2 && truckShot != 7) {
                                            m_vctTruckBullet.addElement(new Bullet((byte) 4, truckEnemy.posX + 20, truckEnemy.posY - 2, truckShot));
                                            truckFireCount = 0;
                                            truckShot++;
                                        }
                                        if (truckEnemy.posX < -50) {
                                            m_vctEnemy.removeElementAt(i);
                                            truckShot = 0;
                                            truckFireCount = 0;
                                        }
                                    }

                                    for (int i = 0; i < m_vctTruckBullet.size(); i++) {
                                        ((Bullet) m_vctTruckBullet.elementAt(i)).paint(g);
                                    }
                                    for (int i = 0; i < m_vctTruckBullet.size(); i++) {
                                        Bullet blt = (Bullet) m_vctTruckBullet.elementAt(i);
                                        if (blt.x <= 0 || blt.x >= 240 || blt.y <= 0) {
                                            m_vctTruckBullet.removeElementAt(i);
                                        }
                                    }

                                    shieldCount++;
                                    if (shieldCount == m_iShieldTime && shieldsLeft > 0) {
                                        int spawnY = 60 * (byte) Math.abs(rand.nextInt() % 2 + 2);
                                        m_vctShield.addElement(new Shield((byte) 0, 260, spawnY + 10));
                                        shieldsLeft--;
                                        shieldCount = 0;
                                    }
                                    for (int i = 0; i < m_vctShield.size(); i++) {
                                        if (((Shield) m_vctShield.elementAt(i)).posX < 0) {
                                            shieldCount = 0;
                                            m_vctShield.removeElementAt(i);
                                        }
                                    }
                                    for (int i = 0; i < m_vctShield.size(); i++) {
                                        ((Shield) m_vctShield.elementAt(i)).draw(g);
                                        g.setClip(0, 0, 240, 320);
                                    }
                                    break;
                            }
                            // white flash while the nuke bomb goes off
                            if (m_iBomb <= bombFlashFrames && m_bBomb) {
                                g.setClip(0, 0, 240, 320);
                                g.setColor(0xFFFFFF);
                                g.fillRect(0, 0, 240, 320);
                                m_iBomb++;
                            } else {
                                m_iBomb = 0;
                                m_bBomb = false;
                            }
                            // Rain on levels 5 and 6 is drawn last, so it covers the HUD and the
                            // bomb flash as well.
                            switch (level) {
                                case 5:
                                case 6:
                                    g.setClip(0, 0, 240, 320);
                                    drawRain(g);
                                    break;
                            }
                            break;

                        // Result screen, reached after a game over or after clearing level 6.
                        case 1:
                            g.setColor(0);
                            g.fillRect(0, 0, 240, 320);
                            // Only clearing level 6 pushes level above 6. A game over leaves it
                            // between 1 and 6, which selects the failure text.
                            if (level > 6) {
                                infoString = "Well done! The Martian Armies have been decimated and virtually wiped off the face of the planet! They won't be in a state to mess with Earth for a long time!";
                                statString = "Status: Mission Completed";
                            } else {
                                infoString = "You were shot down! The alien forces are now mobilising for a full-scale invasion of Earth! The future of mankind looks rather bleak now!";
                                statString = "Status: Mission Failed";
                            }
                            // The text is wrapped again on every frame to 200 pixels. The typing
                            // progress lives in fields, so the new Vector does not restart the
                            // reveal.
                            m_vctBriefing = MenuScreen.wrapText(infoString, 200);

                            g.setClip(0, 0, 240, 320);
                            drawBriefing(g, 25, 125);
                            break;

                        // Briefing for the level about to start; -7 starts play once the text is
                        // fully shown.
                        case 2:
                            g.setColor(0);
                            g.fillRect(0, 0, 240, 320);
                            switch (level) {
                                case 1:
                                    infoString = "Move out and attack the Martian Forces! Disrupt their mobilisation!  It's time they were at the receiving end for a change!";
                                    statString = "Level 1";
                                    break;
                                case 2:
                                    infoString = "The aliens can't believe that Earth has dared to attack them! But their forces are scrambling to intercept you! Smoke 'em!";
                                    statString = "Level 2";
                                    break;
                                case 3:
                                    infoString = "The Martian Forces are reeling under your onslaught! Collect Force Shields for invincibility. Press 5 to use the Nuke Bomb! You get 3 bombs in every level!";
                                    statString = "Level 3";
                                    break;
                                case 4:
                                    infoString = "Fantastic!  But the aliens have regrouped and are coming at you with everything they've got!";
                                    statString = "Level 4";
                                    break;
                                case 5:
                                    infoString = "The Martian Council is suing for peace. They aren't so tough now! They didn't listen to us then...we aren't going to listen to them now! Destroy them!";
                                    statString = "Level 5";
                                    break;
                                case 6:
                                    infoString = "The Martian Forces are mobilising to invade Earth! You must annihilate them or the Galactic War will start all over again!";
                                    statString = "Level 6";
                                    break;
                                default:
                                    break;
                            }
                            // Levels outside 1 to 6 keep the previous infoString and statString,
                            // so the last text shown is reused.
                            m_vctBriefing = MenuScreen.wrapText(infoString, 200);
                            g.setClip(0, 0, 240, 320);
                            drawBriefing(g, 25, 125);
                            break;
                    }
                } else if (MainCanvas.paused) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 150, 240, 22);
                    g.setFont(MainCanvas.boldFont);
                    g.setColor(0x00ffa1);
                    g.drawString("PAUSED", 120, 152, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("MENU", 25, 302, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("BACK", 215, 302, Graphics.TOP | Graphics.HCENTER);
                }
            }
        }
    }

    /**
     * Reacts to one key press. The softkeys -7 and -6 act differently in each mode, select fires
     * bombs in play or leaves screens, the arrows set movement or move through the level list, and
     * key 0 fires missiles.
     */
    public void keyPressed(int keyCode) {
        // Each arrow case pairs a negative code with a digit: 2 up, 8 down, 4 left, 6 right. KEY_NUM5
        // shares the select action with -5.
        switch (keyCode) {

            // -7 handles confirm and back. In play it pauses or returns to the menu, and on the
            // text screens it proceeds once the text is complete.
            case -7:
                switch (mode) {
                    case 0:
                        // With the level list showing, it returns to menu screen 2. The break here
                        // leaves the inner switch, so the pause toggle below is skipped.
                        if (levelSelect) {
                            MenuScreen.screenState = 2;
                            MenuScreen.menuPage = 0;
                            MenuScreen.selectedIndex = 0;
                            MainCanvas.state = 0;
                            break;
                        }
                        // The pause toggles only after loading, and sound 0 is stopped on each
                        // toggle.
                        if (!levelSelect && isAllInitialized) {
                            MainCanvas.paused = !MainCanvas.paused;
                            SoundPlayer.stopSound(0);
                        }
                        break;
                    // Scroll speeds and hero x are reset on every -7 press here; the rest happens
                    // only once the whole text has been typed.
                    case 1:
                        floorSpeed = 8;
                        skySpeed = 8;
                        mountainSpeed = 2;
                        x = 4;
                        // m_vctBriefing is rebuilt by paint every frame, so its size is the line
                        // count of the text now showing.
                        if (linesDrawn == m_vctBriefing.size()) {
                            MenuScreen.screenState = 4;
                            MainCanvas.state = 0;
                            charCount = 0;
                            delay = 3;
                            sb.setLength(0);
                            m_vctBriefing.setSize(0);
                            linesDrawn = 0;
                            lives = 3;
                            health = 15;
                            if (MainCanvas.level < level) {
                                MainCanvas.level = level;
                            }
                            level = 1;
                            mode = 2;
                        }
                        break;
                    // Once the briefing is fully typed, -7 stops sound 0, switches to play and
                    // starts the level, then clears the typing state for the next text.
                    case 2:
                        floorSpeed = 8;
                        skySpeed = 8;
                        mountainSpeed = 2;
                        x = 4;
                        if (linesDrawn == m_vctBriefing.size()) {
                            SoundPlayer.stopSound(0);
                            mode = 0;
                            startLevel();
                            charCount = 0;
                            delay = 3;
                            sb.setLength(0);
                            m_vctBriefing.setSize(0);
                            linesDrawn = 0;
                        }
                        break;
                }
                break;
            // -6 leaves play for menu screen 3 with the game paused, or leaves the level list for
            // menu screen 2. On text screens it skips a text that is still typing.
            case -6:
                switch (mode) {
                    case 0:
                        // Setting paused first means paint shows the pause banner if this screen
                        // is drawn again.
                        if (!levelSelect) {
                            MainCanvas.paused = true;
                            MenuScreen.screenState = 3;
                            MenuScreen.menuPage = 0;
                            MenuScreen.selectedIndex = 0;
                            MainCanvas.state = 0;
                            SoundPlayer.stopSounds();
                            break;
                        }
                        MenuScreen.screenState = 2;
                        MenuScreen.menuPage = 0;
                        MenuScreen.selectedIndex = 0;
                        MainCanvas.state = 0;
                        SoundPlayer.stopSounds();
                        break;
                    // skipable is true only while lines remain. On the result screen, -6 returns
                    // to the menu before the text finishes, with the same resets as -7.
                    case 1:
                        if (skipable) {
                            MenuScreen.screenState = 4;
                            MainCanvas.state = 0;
                            charCount = 0;
                            delay = 3;
                            sb.setLength(0);
                            m_vctBriefing.setSize(0);
                            linesDrawn = 0;
                            lives = 3;
                            health = 15;
                            if (MainCanvas.level < level) {
                                MainCanvas.level = level;
                            }
                            level = 1;
                            mode = 2;
                        }
                        break;
                    case 2:
                        switch (level) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                System.out.println("Key pressed");
                                break;
                        }
                        // Skipping a briefing starts the level at once. startLevel also resets the
                        // typing fields, so the next text starts from the beginning.
                        if (skipable) {
                            startLevel();
                            mode = 0;
                        }
                        break;
                }
                break;

            // Select on the level list begins loading the chosen level. In play it fires a bomb,
            // and on the result screen it returns to the menu whether or not the text is finished.
            case -5:
            case Canvas.KEY_NUM5:
                // Clearing isAllInitialized makes paint rerun the loader, whose step 9 calls
                // startLevel for the selected level.
                if (levelSelect) {
                    isAllInitialized = false;
                    levelSelect = false;
                    SoundPlayer.stopSound(0);
                    break;
                }
                switch (mode) {
                    case 0:
                        // Bombs exist only from level 3, where startLevel gives 3 of them.
                        switch (level) {
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                // Each press with bombs left restarts the flash at m_iBomb 0 and
                                // uses a bomb, even if a flash is already running.
                                if (m_iBombDisplay > 0) {
                                    m_bBomb = true;
                                    m_iBomb = 0;
                                    m_iBombDisplay--;
                                }
                                break;
                        }
                        break;
                    // Select leaves the result screen at once, with the same resets as -7 but
                    // without waiting for the text.
                    case 1:
                        MenuScreen.screenState = 4;
                        MainCanvas.state = 0;
                        charCount = 0;
                        delay = 3;
                        sb.setLength(0);
                        m_vctBriefing.setSize(0);
                        linesDrawn = 0;
                        lives = 3;
                        health = 15;
                        if (MainCanvas.level < level) {
                            MainCanvas.level = level;
                        }
                        level = 1;
                        mode = 2;
                        break;
                }
                break;

            // Right and left only set direction and speed; moveHero applies them on the next
            // frame. The level cases make the keys do nothing outside levels 1 to 6.
            case -4:
            case Canvas.KEY_NUM6:
                switch (level) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        dir = DIR_RIGHT;
                        dx = 5;
                        keyReleased = false;
                        break;
                }
                break;
            case -3:
            case Canvas.KEY_NUM4:
                switch (level) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        dir = DIR_LEFT;
                        dx = 5;
                        keyReleased = false;
                        break;
                }
                break;
            // Down first moves the level-list selection, then, in play, steers the hero down.
            case -2:
            case Canvas.KEY_NUM8:
                if (levelSelect) {
                    // The selection wraps within the unlocked levels. With MainCanvas.level at 3,
                    // down goes 1, 2, 3 and back to 1.
                    if (level >= MainCanvas.level) {
                        level = 1;
                    } else {
                        level++;
                    }
                }
                switch (mode) {
                    case 0:
                        switch (level) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                dir = DIR_DOWN;
                                dx = 5;
                                keyReleased = false;
                                break;
                        }
                        break;
                }
                break;

            // Up moves the selection the other way and also wraps. With MainCanvas.level at 3, up
            // from 1 goes to 3.
            case -1:
            case Canvas.KEY_NUM2:
                if (levelSelect) {
                    if (level <= 1) {
                        level = MainCanvas.level;
                    } else {
                        level--;
                    }
                }
                switch (mode) {
                    case 0:
                        switch (level) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                dir = DIR_UP;
                                dx = 5;
                                keyReleased = false;
                                break;
                        }
                        break;
                }
                break;

            // Missiles are available only from level 3.
            case Canvas.KEY_NUM0:
                switch (level) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // The count drops before the test, so from 11 the presses fire 10
                        // missiles. The 11th press takes it from 1 to 0 and fires nothing.
                        if (m_iMissile > 0) {
                            m_iMissile--;
                        }
                        if (m_iMissile > 0) {
                            m_vctMissile.addElement(new Bullet((byte) 2, x + 29, y + 14));
                        }
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Applies the same direction and speed as the arrow cases in keyPressed, but only while
     * playing, and with neither the level check nor level-list navigation.
     */
    public void move(int keyArrows) {
        if (mode != 0) {
            return;
        }
        switch (keyArrows) {
            case -4:
            case Canvas.KEY_NUM6:
                dir = DIR_RIGHT;
                dx = 5;
                keyReleased = false;
                break;
            case -3:
            case Canvas.KEY_NUM4:
                dir = DIR_LEFT;
                dx = 5;
                keyReleased = false;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                dir = DIR_DOWN;
                dx = 5;
                keyReleased = false;
                break;
            case -1:
            case Canvas.KEY_NUM2:
                dir = DIR_UP;
                dx = 5;
                keyReleased = false;
                break;
        }
    }

    /**
     * Any key release starts the glide; the key code is not examined.
     */
    public void releaseArrows(int keyArrows) {
        keyReleased = true;
    }

    /**
     * Moves the hero by dx in the current direction, within x 4 to 179 and y 50 to 219, each
     * tested before the step. After release it lets dx fall until the hero stops.
     */
    private final void moveHero() {
        switch (dir) {
            case DIR_RIGHT:
                if (Xlimit > x) {
                    x += dx;
                }
                break;
            case DIR_LEFT:
                if (x > Xmin) {
                    x -= dx;
                }
                break;
            case DIR_UP:
                // The y range uses the literals 50 and 219, so the hero stays below the HUD panel
                // and above the floor strip.
                if (50 < y) {
                    y -= dx;
                }
                break;
            case DIR_DOWN:
                if (219 > y) {
                    y += dx;
                }
                break;
        }

        // after release the hero glides on with decreasing speed
        if (keyReleased) {
            // From dx 5, the frames after release move 5, 4, 3, 2, 1, 0 and -1 pixels, 14 in
            // total, ending with a one-pixel step back. The hero stops when dx reaches -2.
            dx--;
            if (dx <= -2) {
                dir = STOP;
                dx = 5;
                keyReleased = false;
            }
        }
    }

    /**
     * Advances each layer's scroll offset by half its speed. Shifting left, adding the speed and
     * shifting right turns 8 into 4 and 2 into 1 per frame; an odd speed would lose its half step.
     */
    private final void smoothScroll() {
        floorScroll <<= 1;
        floorScroll += floorSpeed;
        floorScroll >>= 1;
        mountainScroll <<= 1;
        mountainScroll += mountainSpeed;
        mountainScroll >>= 1;
        skyScroll <<= 1;
        skyScroll += skySpeed;
        skyScroll >>= 1;
    }

    /**
     * rows and cols are both 0 here, so tileImage is given length 0 and neither loop body runs.
     */
    public void load() {
        int rows = 0;
        int cols = 0;
        switch (level) {

            case 1:
            case 2:
            case 3:
            case 4:
                tileImage = new Image[rows * cols];
                for (int i = 0; i < tileImage.length; i++) {
                    int tileX = i % rows << 5;
                    int tileY = i / rows << 5;
                }
                break;

            case 5:
            case 6:
                tileImage = null;
                tileImage = new Image[rows * cols];
                for (int i = 0; i < tileImage.length; i++) {
                    int tileX = i % rows << 5;
                    int tileY = i / rows << 5;
                }
                break;
        }
    }

    /**
     * Scans the sky map for the first six tile rows, then scrolls two copies of the level's sky
     * image left 3 pixels per frame. Levels 1 to 3 use the first image set and levels 4 to 6 the
     * second.
     */
    private final void drawSky(Graphics g) {
        dg = DirectUtils.getDirectGraphics(g);

        // For example, skyScroll 100 gives tile column 100 >> 5 = 3.
        skyStart = skyScroll >> 5;

        g.setClip(0, 0, 240, 320);

        try {
            // The map is only read while the scan is inside the try block, so an exception from a
            // map that failed to load is logged and the sky images are not drawn that frame.
            for (int row = 0; row < 6; row++) {
                int posX = skyStart;

                for (int i = 0; i < visibleTiles; i++) {
                    // The column wraps at 60, so a window starting at column 55 scans 55 to 59 and
                    // then 0 to 3.
                    posX %= 60;
                    if (levelOneMapSky[row][posX] != -1) {
                        // tile positions are computed but the tiles are not drawn
                        int tileX = -skyScroll + (posX << 5);
                        int tileY = row << 5;
                        // mapWidth is 32 * 60 = 1920, the full map width in pixels. The scroll
                        // steps of 4 and 1 both divide 1920, so this equality is met exactly and
                        // the scroll wraps to 0.
                        if (skyScroll == mapWidth) {
                            skyScroll = 0;
                        }
                    }
                    posX++;
                }
            }
            // The image copies move 3 pixels per frame, independent of the 4-pixel map scroll
            // step.
            skyX1 -= 3;
            skyX2 -= 3;
            if (level == 1 || level == 2 || level == 3) {
                g.drawImage(levelOneSky, skyX1, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(levelOneSky, skyX2, 0, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(levelTwoSky, skyX1, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(levelTwoSky, skyX2, 0, Graphics.TOP | Graphics.LEFT);
            }
            // Each copy is tested after drawing, so a copy is drawn at its last position left of
            // -240 before it jumps back to 240.
            if (skyX1 < -240) {
                skyX1 = 240;
            }
            if (skyX2 < -240) {
                skyX2 = 240;
            }

        } catch (Exception e) {
            System.out.println("Error in sky--------" + e);
        }
    }

    /**
     * Scans tile rows 6 to 8, which are y 192 to 287, and scrolls the mountain image pair 1 pixel
     * per frame at y 192 = 6 * 32.
     */
    private final void drawMountains(Graphics g) {
        dg = DirectUtils.getDirectGraphics(g);

        mountainStart = mountainScroll >> 5;

        for (int row = 6; row < 9; row++) {

            int posX = mountainStart;

            for (int i = 0; i < visibleTiles; i++) {
                posX %= 60;
                if (levelOneMapMountain[row][posX] != -1) {
                    // tile positions are computed but the tiles are not drawn
                    int tileX = -mountainScroll + (posX << 5);
                    int tileY = row << 5;
                }
                if (mountainScroll == mapWidth) {
                    mountainScroll = 0;
                }
                posX++;
            }
        }
        // The mountains move slowest of the three layers, which gives the parallax depth.
        mountainX1--;
        mountainX2--;
        if (level == 1 || level == 2 || level == 3) {
            g.drawImage(levelOneMountain, mountainX1, 192, Graphics.TOP | Graphics.LEFT);
            g.drawImage(levelOneMountain, mountainX2, 192, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(levelTwoMountain, mountainX1, 192, Graphics.TOP | Graphics.LEFT);
            g.drawImage(levelTwoMountain, mountainX2, 192, Graphics.TOP | Graphics.LEFT);
        }
        if (mountainX1 < -240) {
            mountainX1 = 240;
        }
        if (mountainX2 < -240) {
            mountainX2 = 240;
        }
    }

    /**
     * Scans only map row 9, the floor at y 288 = 9 * 32. It scrolls the floor image pair 3 pixels
     * per frame, like the sky.
     */
    private final void drawFloor(Graphics g) {
        dg = DirectUtils.getDirectGraphics(g);
        floorStart = floorScroll >> 5;
        int posX = floorStart;

        for (int i = 0; i < visibleTiles; i++) {
            posX %= 60;
            if (levelOneMapData[9][posX] != -1) {
                // tile positions are computed but the tiles are not drawn
                int tileX = -floorScroll + (posX << 5);
                int tileY = 288;
            }
            if (floorScroll == mapWidth) {
                floorScroll = 0;
            }
            posX++;
        }

        // The floor copies share the sky's 3-pixel step, so the two move together across the
        // screen.
        floorX1 -= 3;
        floorX2 -= 3;
        if (level == 1 || level == 2 || level == 3) {
            g.drawImage(levelOneFloor, floorX1, 288, Graphics.TOP | Graphics.LEFT);
            g.drawImage(levelOneFloor, floorX2, 288, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(levelTwoFloor, floorX1, 288, Graphics.TOP | Graphics.LEFT);
            g.drawImage(levelTwoFloor, floorX2, 288, Graphics.TOP | Graphics.LEFT);
        }
        if (floorX1 < -240) {
            floorX1 = 240;
        }
        if (floorX2 < -240) {
            floorX2 = 240;
        }
    }

    /**
     * Fills the floor, mountain and sky maps for the current level from resource files of 600
     * bytes each. It must run before the draw methods, which index these arrays.
     */
    public final void loadMaps() {
        switch (level) {

            case 1:
            case 2:
            case 3:
            case 4:
                mapRows = 10;
                mapCols = 60;
                // 32 * 60 = 1920 pixels, the width at which the draw methods wrap the scroll
                // offsets back to 0.
                mapWidth = tileWidth * mapCols;
                levelOneMapData = new int[mapRows][mapCols];
                levelOneMapSky = new int[mapRows][mapCols];
                levelOneMapMountain = new int[mapRows][mapCols];
                try {
                    // A missing resource or short file is logged. Cells not read keep the array's
                    // default 0, which the draw methods do not treat as empty.
                    InputStream is = getClass().getResourceAsStream("level1/floor");
                    DataInputStream dis = new DataInputStream(is);
                    for (int i = 0; i < mapRows; i++) {
                        for (int j = 0; j < mapCols; j++) {
                            // Cells are read row by row, 60 per row, as signed bytes. Subtracting
                            // 1 maps a stored 0 to -1, the empty-cell marker.
                            levelOneMapData[i][j] = (dis.readByte() - 1);
                        }
                    }
                    dis.close();
                } catch (Exception e) {
                    System.out.println("Error in reading map of floor " + e);
                }
                try {
                    InputStream is = getClass().getResourceAsStream("level1/mountain");
                    DataInputStream dis = new DataInputStream(is);
                    for (int i = 0; i < mapRows; i++) {
                        for (int j = 0; j < mapCols; j++) {
                            levelOneMapMountain[i][j] = (dis.readByte() - 1);
                        }
                    }
                    dis.close();
                } catch (Exception e) {
                    System.out.println("Error in reading map of mountain " + e);
                }

                try {
                    InputStream is = getClass().getResourceAsStream("level1/sky");
                    DataInputStream dis = new DataInputStream(is);
                    for (int i = 0; i < mapRows; i++) {
                        for (int j = 0; j < mapCols; j++) {
                            levelOneMapSky[i][j] = (dis.readByte() - 1);
                        }
                    }
                    dis.close();
                } catch (Exception e) {
                    System.out.println("Error in reading map of sky " + e);
                }
                break;

            // Levels 5 and 6 read a second set of map files into the same three arrays.
            case 5:
            case 6:
                mapRows = 10;
                mapCols = 60;
                mapWidth = tileWidth * mapCols;
                levelOneMapData = new int[mapRows][mapCols];
                levelOneMapSky = new int[mapRows][mapCols];
                levelOneMapMountain = new int[mapRows][mapCols];
                try {
                    InputStream is = getClass().getResourceAsStream("level2/base");
                    DataInputStream dis = new DataInputStream(is);
                    for (int i = 0; i < mapRows; i++) {
                        for (int j = 0; j < mapCols; j++) {
                            levelOneMapData[i][j] = (dis.readByte() - 1);
                        }
                    }
                    dis.close();
                } catch (Exception e) {
                    System.out.println("Error in reading map of floor " + e);
                }
                try {
                    InputStream is = getClass().getResourceAsStream("level2/mountain2");
                    DataInputStream dis = new DataInputStream(is);
                    for (int i = 0; i < mapRows; i++) {
                        for (int j = 0; j < mapCols; j++) {
                            levelOneMapMountain[i][j] = (dis.readByte() - 1);
                        }
                    }
                    dis.close();
                } catch (Exception e) {
                    System.out.println("Error in reading map of mountain " + e);
                }

                try {
                    InputStream is = getClass().getResourceAsStream("level2/sky");
                    DataInputStream dis = new DataInputStream(is);
                    for (int i = 0; i < mapRows; i++) {
                        for (int j = 0; j < mapCols; j++) {
                            levelOneMapSky[i][j] = (dis.readByte() - 1);
                        }
                    }
                    dis.close();
                    System.out.println("Data loaded1111111111");
                } catch (Exception e) {
                    System.out.println("Error in reading map of sky " + e);
                }
                break;
        }
    }

    /**
     * Resets the hero, scroll and hit state, then sets each level's counts. Planes come from
     * randomCount, trucks from left, and slotCount sets the slot count. From level 3 there are also
     * 10 missiles, 3 bombs and one shield.
     */
    public final void startLevel() {
        // The scroll speeds and hero position are reset first, so a new level always starts from x
        // 4, y 90.
        floorSpeed = 8;
        skySpeed = 8;
        mountainSpeed = 2;
        x = 4;
        y = 90;
        // Maps are loaded before the per-level counts, so the draw methods have arrays for this
        // level on its first frame.
        loadMaps();
        load();
        mountainScroll = 0;
        mountainScroll = 0;
        skyScroll = 0;
        activeEnemy = 0;
        left = 0;
        // Dropping the old slot array here means no plane from the previous level survives; each
        // level case allocates a new one.
        m_aEnemy = null;
        freeze = false;
        hitFlashCount = 0;
        m_bHitStart = false;
        m_bShieldOn = false;
        m_iShieldFrame = 0;
        m_iBulletCounter = 0;
        charCount = 0;
        delay = 3;
        sb.setLength(0);
        m_vctBriefing.setSize(0);
        linesDrawn = 0;

        switch (level) {

            // Levels 1 and 2 have no trucks, missiles or shields. Each gets 21 or 22 planes from
            // randomCount, spread over three slots.
            case 1:
                totalEnemy = randomCount(20, 25);
                m_vctBullet.setSize(0);
                m_vctEnemyBullet.setSize(0);
                m_vctTruckBullet.setSize(0);
                m_vctMissile.setSize(0);
                spawnTruckCount = 0;
                m_vctShield.setSize(0);
                m_iMissile = 0;
                m_vctEnemy.setSize(0);
                left = 0;
                isHitted = false;
                freezeCount = 0;
                deadAnim = 0;
                deadRegister = 0;
                deadAnim = 0;
                m_iBulletCounter = 0;
                flag = false;
                m_iBulletInterval = 10;
                // Three slots give seperation 207 / 3 = 69, so planes spawn at y 69, 138 and 207.
                slotCount = 3;
                m_aEnemy = new Enimy[slotCount];
                seperation = (byte) (207 / slotCount);
                break;
            case 2:
                totalEnemy = randomCount(20, 25);
                m_vctBullet.setSize(0);
                m_vctEnemyBullet.setSize(0);
                m_vctTruckBullet.setSize(0);
                m_vctEnemy.setSize(0);
                m_vctMissile.setSize(0);
                m_vctShield.setSize(0);
                spawnTruckCount = 0;
                m_iMissile = 0;
                left = 0;
                slotCount = 3;
                m_aEnemy = null;
                m_aEnemy = new Enimy[slotCount];
                seperation = (byte) (207 / slotCount);
                isHitted = false;
                freezeCount = 0;
                deadAnim = 0;
                deadRegister = 0;
                deadAnim = 0;
                m_iBulletCounter = 0;
                flag = false;
                m_iBulletInterval = 10;
                System.out.println("--------level2--------------   " + totalEnemy);
                break;
            // Level 3 adds 4 trucks, missiles, bombs and one shield pickup. Its plane count comes
            // from randomCount(30, 35), which gives 31 or 32.
            case 3:
                totalEnemy = randomCount(30, 35);
                m_vctBullet.setSize(0);
                m_vctEnemyBullet.setSize(0);
                m_vctTruckBullet.setSize(0);
                m_vctEnemy.setSize(0);
                m_vctMissile.setSize(0);
                m_vctShield.setSize(0);
                m_iMissile = 0;
                spawnTruckCount = 0;
                slotCount = 3;
                m_aEnemy = null;
                m_aEnemy = new Enimy[slotCount];
                seperation = (byte) (207 / slotCount);
                isHitted = false;
                freezeCount = 0;
                deadAnim = 0;
                deadRegister = 0;
                m_iBulletCounter = 0;
                // 11, because the missile key subtracts one before firing; that allows 10 shots.
                m_iMissile = 11;
                left = 4;
                m_iBulletInterval = 10;
                m_iBombDisplay = 3;
                shieldsLeft = 1;
                shieldCount = 0;
                spawnTime = 500;
                break;

            case 4:
                totalEnemy = randomCount(40, 45);
                m_vctBullet.setSize(0);
                m_vctEnemyBullet.setSize(0);
                m_vctTruckBullet.setSize(0);
                m_vctEnemy.setSize(0);
                m_vctMissile.setSize(0);
                m_vctShield.setSize(0);
                // Four slots give seperation 207 / 4 = 51, for spawn heights 51, 102, 153 and 204.
                slotCount = 4;
                m_aEnemy = null;
                m_aEnemy = new Enimy[slotCount];
                seperation = (byte) (207 / slotCount);
                isHitted = false;
                freezeCount = 0;
                deadAnim = 0;
                deadRegister = 0;
                m_iBulletCounter = 0;
                m_iMissile = 11;
                left = 5;
                spawnTruckCount = 0;
                m_iBulletInterval = 10;
                shieldCount = 0;
                m_iBombDisplay = 3;
                shieldsLeft = 1;
                spawnTime = 500;
                break;

            case 5:
                totalEnemy = randomCount(50, 55);
                m_vctBullet.setSize(0);
                m_vctEnemyBullet.setSize(0);
                m_vctTruckBullet.setSize(0);
                m_vctEnemy.setSize(0);
                m_vctMissile.setSize(0);
                m_vctShield.setSize(0);
                slotCount = 4;
                m_aEnemy = null;
                m_aEnemy = new Enimy[slotCount];
                seperation = (byte) (207 / slotCount);
                isHitted = false;
                freezeCount = 0;
                deadAnim = 0;
                deadRegister = 0;
                m_iBulletCounter = 0;
                m_iMissile = 11;
                left = 7;
                spawnTruckCount = 0;
                m_iBulletInterval = 10;
                m_iBombDisplay = 3;
                shieldsLeft = 1;
                shieldCount = 0;
                // Levels 5 and 6 spawn trucks every 300 frames instead of 500.
                spawnTime = 300;
                break;

            case 6:
                totalEnemy = randomCount(60, 65);
                m_vctBullet.setSize(0);
                m_vctEnemyBullet.setSize(0);
                m_vctTruckBullet.setSize(0);
                m_vctEnemy.setSize(0);
                m_vctMissile.setSize(0);
                m_vctShield.setSize(0);
                slotCount = 4;
                m_aEnemy = null;
                m_aEnemy = new Enimy[slotCount];
                seperation = (byte) (207 / slotCount);
                isHitted = false;
                freezeCount = 0;
                deadAnim = 0;
                deadRegister = 0;
                m_iBulletCounter = 0;
                m_iMissile = 11;
                left = 9;
                spawnTruckCount = 0;
                m_iBulletInterval = 10;
                m_iBombDisplay = 3;
                shieldsLeft = 1;
                shieldCount = 0;
                spawnTime = 300;
                break;
        }
        // progressPad pads the level-progress bar so it starts 35 pixels wide. On level 1 with 21
        // planes and no trucks it is 35 - 21 - 0 = 14, and 21 + 14 = 35. When planes plus trucks
        // exceed 35 it goes negative and drawHud falls back to the capped count. Example: level 6
        // with 61 planes and 9 trucks gives 35 - 61 - 9 = -35.
        progressPad = (byte) (35 - totalEnemy - left);
    }

    /**
     * Returns min plus 1 or 2. The remainder is 0..range-1, so the sum runs from min to
     * min+range-1. Every call here passes range = min + 5, so dividing by min gives 1 or 2.
     * Example: randomCount(20, 25) gives 20..44, 44 / 20 = 2, so the level gets 21 or 22 planes.
     * The result must stay below 128 to survive the byte cast.
     */
    private final byte randomCount(int min, int range) {
        // Math.abs keeps a negative remainder from nextInt from lowering the result. For level 6,
        // randomCount(60, 65) gives 60 to 124, divided by 60 is 1 or 2, so the level gets 61 or 62
        // planes.
        return (byte) ((Math.abs(rand.nextInt() % range) + min) / min + min);
    }

    /**
     * Axis-aligned box overlap with inclusive edges, so boxes that only touch count as a hit. For
     * example, (0, 0, 10, 10) and (10, 0, 5, 5) collide because 0 + 10 >= 10.
     */
    public boolean collides(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return (x1 + w1 >= x2) && (x1 <= x2 + w2) && (y1 + h1 >= y2) && (y1 <= y2 + h2);
    }

    private final void dying(Graphics g, int heroX, int heroY) {
        // The blast is placed 20 pixels right of the hero's x; y is used as given.
        heroX += 20;

        try {
            // paint calls this once per frame while isHitted is set, so the six frames play in six
            // frames. The branches differ only in that frame 2 sets freeze and frame 5 respawns.
            if (deadRegister == 0) {
                System.out.println("blast----------------  " + deadRegister);
                // The window is placed at the hero minus CLIPX and CLIPY, and the image is shifted
                // so source AIRBLAST_X, AIRBLAST_Y lands at its corner. For frame 4 the window is
                // at heroX - 8, heroY - 11 and shows source x 12 to 39, y 34 to 67.
                g.setClip(heroX - BLAST_CLIPX_12[deadRegister], heroY - BLAST_CLIPY_12[deadRegister], BLAST_CLIPW_12[deadRegister], BLAST_CLIPH_12[deadRegister]);
                g.drawImage(blastImage, heroX - AIRBLAST_X_12[deadRegister] - BLAST_CLIPX_12[deadRegister], heroY - AIRBLAST_Y_12[deadRegister] - BLAST_CLIPY_12[deadRegister], Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, 240, 320);

            } else if (deadRegister == 1) {
                g.setClip(heroX - BLAST_CLIPX_12[deadRegister], heroY - BLAST_CLIPY_12[deadRegister], BLAST_CLIPW_12[deadRegister], BLAST_CLIPH_12[deadRegister]);
                g.drawImage(blastImage, heroX - AIRBLAST_X_12[deadRegister] - BLAST_CLIPX_12[deadRegister], heroY - AIRBLAST_Y_12[deadRegister] - BLAST_CLIPY_12[deadRegister], Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, 240, 320);

            } else if (deadRegister == 2) {
                g.setClip(heroX - BLAST_CLIPX_12[deadRegister], heroY - BLAST_CLIPY_12[deadRegister], BLAST_CLIPW_12[deadRegister], BLAST_CLIPH_12[deadRegister]);
                g.drawImage(blastImage, heroX - AIRBLAST_X_12[deadRegister] - BLAST_CLIPX_12[deadRegister], heroY - AIRBLAST_Y_12[deadRegister] - BLAST_CLIPY_12[deadRegister], Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, 240, 320);
                // freeze lasts 30 frames counted from here, so most of that protection falls after
                // the respawn three frames later.
                freeze = true;

            } else if (deadRegister == 3) {
                g.setClip(heroX - BLAST_CLIPX_12[deadRegister], heroY - BLAST_CLIPY_12[deadRegister], BLAST_CLIPW_12[deadRegister], BLAST_CLIPH_12[deadRegister]);
                g.drawImage(blastImage, heroX - AIRBLAST_X_12[deadRegister] - BLAST_CLIPX_12[deadRegister], heroY - AIRBLAST_Y_12[deadRegister] - BLAST_CLIPY_12[deadRegister], Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, 240, 320);

            } else if (deadRegister == 4) {
                g.setClip(heroX - BLAST_CLIPX_12[deadRegister], heroY - BLAST_CLIPY_12[deadRegister], BLAST_CLIPW_12[deadRegister], BLAST_CLIPH_12[deadRegister]);
                g.drawImage(blastImage, heroX - AIRBLAST_X_12[deadRegister] - BLAST_CLIPX_12[deadRegister], heroY - AIRBLAST_Y_12[deadRegister] - BLAST_CLIPY_12[deadRegister], Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, 240, 320);

            } else if (deadRegister == 5) {
                g.setClip(heroX - BLAST_CLIPX_12[deadRegister], heroY - BLAST_CLIPY_12[deadRegister], BLAST_CLIPW_12[deadRegister], BLAST_CLIPH_12[deadRegister]);
                g.drawImage(blastImage, heroX - AIRBLAST_X_12[deadRegister] - BLAST_CLIPX_12[deadRegister], heroY - AIRBLAST_Y_12[deadRegister] - BLAST_CLIPY_12[deadRegister], Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, 240, 320);
                // last frame: respawn the hero at the start position
                deadRegister = -1;
                isHitted = false;
                hit = 0;
                x = 4;
                y = 90;
            }
            // After frame 5 has set deadRegister to -1, this increment brings it back to 0 for the
            // next death.
            deadRegister++;

        } catch (Exception ex) {
            System.out.println("Error in blast of hero------ " + ex + "" + deadRegister);
        }
    }

    /**
     * Draws the score panel from the hud image, then each decimal digit of the score as its own
     * clipped cell, left to right from x 90.
     */
    private final void drawScore(Graphics g, int score) {
        int digitHeight = 11;
        int imageY = 0;
        int scoreX = 90;
        int scoreY = 20;
        int hudOffsetY = 34;
        g.setClip(scoreX, scoreY - 20, SCORE_CLIP_WIDTH, SCORE_CLIP_HEIGHT);
        // With the image drawn at y -34, the 56x12 window at x 90, y 0 shows hud source rows 34 to
        // 45, columns 0 to 55.
        g.drawImage(hud, scoreX, scoreY - 20 - hudOffsetY, Graphics.LEFT | Graphics.TOP);
        String str = score + "";

        for (int i = 0; i < str.length(); i++) {
            // The character minus '0' gives the digit value, which indexes digitX and digitWidth.
            int digit = str.charAt(i) - '0'; //digit value that addresses the sprite
            g.setClip(0, 0, 240, 320);
            // Digits sit at y 20 with height 11. Widths vary, so a score of 1500 draws '1' 5
            // pixels wide, then three 10-pixel digits, ending at x 125.
            g.setClip(scoreX, scoreY, digitWidth[digit], digitHeight);
            g.drawImage(hud, scoreX - digitX[digit], scoreY - imageY, Graphics.LEFT | Graphics.TOP);

            scoreX += digitWidth[digit]; //shift x for the next digit
        }
    }

    /**
     * Draws the HUD panel, the red health bar, the green level-progress bar and the lives icon,
     * all from the hud image except the two bars.
     */
    private final void drawHud(Graphics g) {

        g.setClip(0, 0, 240, 320);

        // The 83x35 window shows only the top-left corner of the hud image as the panel.
        g.setClip(0, 0, HUD_WIDTH, HUD_HEIGHT);
        g.drawImage(hud, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 320);
        int livesX = 38;
        int livesY = 9;

        g.setColor(0xff0000);
        // health * 3 pixels: 15 fills 45 pixels, and after losing a life with 2 left, 6 fills 18.
        g.fillRect(34, 22, health * 3, 3); //health bar

        // remaining is the number of planes and trucks still owed, capped at 35 so the bar never
        // passes 35 pixels. On level 6 the bar therefore stays full until fewer than 35 remain. At
        // zero the bar is not drawn at all.
        int remaining = totalEnemy + left;

        // On level 1 with 21 planes and a pad of 14, ten kills leave 11 remaining, so the bar is
        // 11 + 14 = 25 pixels.
        if (remaining != 0) {
            if (remaining >= 35) {
                remaining = 35;
            }
            if (progressPad >= 0) {
                g.setColor(0x00ff00);
                g.fillRect(34, 30, remaining + progressPad, 1); //level progress
            } else {
                g.setColor(0x00ff00);
                g.fillRect(34, 30, remaining, 1); //level progress
            }
        }

        // Only 1, 2 or 3 lives show an icon; any other value draws none. The one-life icon sits 2
        // pixels further right.
        switch (lives) {
            case 1:
                g.setClip(0, 0, 240, 320);
                // The window is placed at the icon position and the image shifted by the source
                // cell, so only that cell shows.
                g.setClip(livesX + 2, livesY, LIFE1_WIDTH, LIFE1_HEIGHT);
                g.drawImage(hud, livesX + 2 - LIFE1_SRC_X, livesY - LIFE1_SRC_Y, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.setClip(0, 0, 240, 320);
                g.setClip(livesX, livesY, LIFE2_WIDTH, LIFE2_HEIGHT);
                g.drawImage(hud, livesX - LIFE2_SRC_X, livesY - LIFE2_SRC_Y, Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
                g.setClip(0, 0, 240, 320);
                g.setClip(livesX, livesY, LIFE3_WIDTH, LIFE3_HEIGHT);
                g.drawImage(hud, livesX - LIFE3_SRC_X, livesY - LIFE3_SRC_Y, Graphics.TOP | Graphics.LEFT);
                break;
        }
    }

    private void drawRain(Graphics g) {
        if (initRain == 0) {
            initRain = 1;
            for (int j = 0; j < 40; j++) {
                // x is taken from 0..479 (rainOffsetX is 0), twice the screen width, so drops
                // drifting left keep entering from the right.
                xRain[j] = rainOffsetX + Math.abs(rainRandom.nextInt()) % (rainSectionWidth * 2);
                // Initial heights are 0 to 287, spread over the whole rain area.
                yRain[j] = rainOffsetY + Math.abs(rainRandom.nextInt()) % rainHeight;
            }
        }

        g.setColor(0xDCF2FC);
        for (int j = 0; j < 20; j++) {
            // Drops are drawn in two batches of 20 with the same colour, so together they cover
            // all 40.
            g.drawLine(xRain[j], yRain[j], xRain[j] - 8, yRain[j] + 16);
        }

        g.setColor(0xDCF2FC);
        for (int j = 20; j < 40; j++) {
            g.drawLine(xRain[j], yRain[j], xRain[j] - 8, yRain[j] + 16);
        }

        // Each frame a drop moves 8 left and 16 down, the same slope as its line, so the drops
        // fall along their own streaks.
        for (int j = 0; j < 40; j++) {
            xRain[j] -= 8;
            yRain[j] += 16;
            // A drop is reset once x is below 0 or y is past 288, the bottom of the rain area.
            if (xRain[j] < 0 || yRain[j] > rainOffsetY + rainHeight) {
                xRain[j] = rainOffsetX + Math.abs(rainRandom.nextInt()) % (rainSectionWidth * 2);
                // Reset drops start 1 to 16 pixels above the top edge, so they slide in from above
                // instead of appearing mid-screen.
                yRain[j] = rainOffsetY + Math.abs(rainRandom.nextInt()) % 16 - 16;
            }
        }
    }

    /**
     * Draws the frame lines, the Skip or Continue label, the title, the lines typed so far and the
     * line being typed, then two views of the mission image. Each call reveals at most one new
     * character.
     */
    private final void drawBriefing(Graphics g, int textX, int textY) {
        int cursorX = textX;
        int cursorY = textY;
        int charWidth = 0;
        g.setColor(155, 155, 155);
        // Grey frame lines along the left and bottom edges and at the upper right of the text box.
        g.fillRect(3, 48, 1, 233);
        g.fillRect(3, 281, 180, 1);
        g.fillRect(56, 100, 179, 1);
        g.fillRect(235, 100, 1, 130);

        g.setColor(0x67B31D);

        // delay starts at 3, so the first character appears on the third call; after that delay is
        // set to 2, giving one character every second call.
        delay--;

        g.setFont(MainCanvas.smallFont);
        // This also sets skipable on each call, so once the last line is done -6 stops skipping
        // and -7 proceeds.
        if (linesDrawn >= m_vctBriefing.size()) {
            g.drawString("Continue", 160, 290, Graphics.TOP | Graphics.LEFT);
            skipable = false;
        } else {
            g.drawString("Skip", 10, 290, Graphics.TOP | Graphics.LEFT);
            skipable = true;
        }
        g.drawString(statString, 120, 17, Graphics.TOP | Graphics.HCENTER);

        // type the current line one character at a time
        if (linesDrawn < m_vctBriefing.size()) {
            String line = (String) m_vctBriefing.elementAt(linesDrawn);
            // A character is added only when delay has just reached 0; otherwise the frame only
            // redraws.
            if (charCount < line.length() && delay == 0) {
                sb.append(line.charAt(charCount));
                charCount++;
                delay = 2;
            } else if (charCount == line.length()) {
                linesDrawn++;
                charCount = 0;
                cursorX = textX;
                sb.setLength(0);
            }
        }
        // Finished lines are drawn 15 pixels apart from textY, so the third line sits at textY +
        // 30.
        for (int j = 0; j < linesDrawn; j++) {
            g.setFont(MainCanvas.smallFont);
            g.drawString((String) m_vctBriefing.elementAt(j), textX, textY + (j * 15), Graphics.TOP | Graphics.LEFT);
        }
        if (sb.length() != 0) {
            // The partial line is drawn one character at a time, each advanced by its own font
            // width, one row below the finished lines.
            int partialY = linesDrawn * 15 + textY;
            for (int i = 0; i < sb.length(); i++) {
                g.setFont(MainCanvas.smallFont);
                charWidth = MainCanvas.smallFont.charWidth(sb.charAt(i));
                g.drawString("" + sb.charAt(i), cursorX, partialY, Graphics.TOP | Graphics.LEFT);

                cursorX += charWidth;
            }
        }

        int topImageX = 4;
        int topImageY = 31;
        // The image is drawn at 4, 31 while the window opens at 2, 47, so its top 16 rows are
        // hidden.
        g.setClip(topImageX - 2, topImageY + 16, 55, 54);
        g.drawImage(MenuScreen.missionImage, topImageX, topImageY, Graphics.TOP | Graphics.LEFT);
        int bottomImageX = 129;
        int bottomImageY = 212;
        // The window at 182, 228 with the image at 129, 212 shows source x 53 to 106 and y 16 to
        // 69 of the same image.
        g.setClip(bottomImageX + 53, bottomImageY + 16, 54, 54);
        g.drawImage(MenuScreen.missionImage, bottomImageX, bottomImageY, Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, 240, 320);
    }
}
