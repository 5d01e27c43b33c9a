/*
 * Runs the Hall of Fame page and the end-of-game score submit against a local score server, whose
 * address reaches the game through a JAD property file. The HTTP server is started per test and
 * stopped after it. Because each network call runs apart from the key handling, the helpers wait
 * on the game's own flags, on the score field or on the shown Displayable.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Game.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import scoreserver.ScoreServer;

/** Hall of Fame and the score submit against the stand-in score server, named by the MIDlet property Score-Server. */
public class OnlineTest {

    HttpServer server;
    String base;

    /** Starts the stand-in and returns the JAD arguments that point the game at it. */
    String[] serve() throws IOException {
        // Port 0 lets the server take any free port, and the port it actually bound is read back
        // to build the address.
        server = ScoreServer.start(0);
        return jad("http://127.0.0.1:" + server.getAddress().getPort() + "/wapsite/");
    }

    String[] jad(String base) throws IOException {
        this.base = base;
        File jad = new File("target/scores.jad");
        Files.write(jad.toPath(), ("Score-Server: " + base + "\n").getBytes(StandardCharsets.UTF_8));
        return new String[] {"--propertiesjad", jad.getPath()};
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    String board() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Reads the board with the same query the game uses, one byte at a time until the end of
        // the stream, and decodes it as UTF-8.
        try (InputStream in = new URL(base + "ShowScore.asp?game=EarthAttacksMars&series=60&top=10").openStream()) {
            for (int b; (b = in.read()) != -1;) {
                body.write(b);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    static void fetch() {
        key(SOFT1);
        // Either outcome ends the wait: a loaded board, or an Alert that reports a failure.
        waitFor("the board", () -> get(menu(), "scoresLoaded").equals(true) || current() instanceof Alert);
    }

    @Test
    public void hallOfFameListsWhatTheServerHoldsHighestFirst() throws IOException {
        toMenu(serve());
        MenuTest.open(5);
        fetch();
        assertTrue((Boolean) get(menu(), "scoresLoaded"));
        // The server has just started and holds no scores, so even the first board name is null.
        assertNull(((String[]) get("ScoreThread", "boardNames"))[0]);
        key(SOFT2);
        assertEquals(0, num("MenuScreen", "menuPage"));
        assertFalse((Boolean) get(menu(), "scoresLoaded"));

        new URL(base + "SubmitScore.asp?game=EarthAttacksMars&name=AB&score=700&series=60").openStream().close();
        new URL(base + "SubmitScore.asp?game=EarthAttacksMars&name=CD&score=900&series=60").openStream().close();
        // SELECT reopens row 5, which is still selected after going back, and the new fetch sees
        // both submitted scores with the higher one first.
        key(SELECT);
        fetch();
        // Only the first three entries are compared; the null third shows that the board holds
        // just these two.
        assertArrayEquals(new String[] {"CD", "AB", null}, java.util.Arrays.copyOf((String[]) get("ScoreThread", "boardNames"), 3));
        assertArrayEquals(new String[] {"900", "700", null}, java.util.Arrays.copyOf((String[]) get("ScoreThread", "boardScores"), 3));
    }

    @Test
    public void anUnreachableServerShowsTheErrorAndClearsTheFlagsSoF1AsksAgain() throws IOException {
        String[] jad = serve();
        // Stopping the server at once leaves a port with nothing listening on it, so every fetch
        // fails.
        server.stop(0);
        toMenu(jad);
        MenuTest.open(5);
        fetch();
        Alert alert = (Alert) current();
        assertEquals("Error!", alert.getTitle());
        Object menu = menu();
        assertFalse((Boolean) get(menu, "scoresLoaded"));
        assertFalse((Boolean) get(menu, "showTopPlayers"));
        assertFalse((Boolean) get(menu, "fetchStarted"));
        // Dismissing through the display's command handler returns to the canvas, and SOFT1 there
        // must start a new fetch that fails with a new Alert.
        display().commandAction(Alert.DISMISS_COMMAND, alert);
        waitFor("the canvas", () -> current() == canvas());
        key(SOFT1);
        waitFor("the second try failing", () -> current() instanceof Alert && current() != alert);
    }

    /** Answers the name box with the given name, through its OK or Cancel command on the event thread. */
    static void answer(String name, String command) {
        waitFor("the name box", () -> current() instanceof TextBox);
        TextBox box = (TextBox) current();
        box.setString(name);
        ((Display) get("EarthAttacksMars_NK_240x320", "display")).callSerially(() -> display().commandAction((Command) get(box, command), box));
        sync();
    }

    /** Waits for the submit to end: its thread clears the score last. */
    static void submitted() {
        waitFor("the submit", () -> num("MainCanvas", "score") == 0);
    }

    @Test
    public void yesEntersTheNameLocallyAndSubmitsTheScore() throws IOException {
        toMenu(serve());
        PlayTest.gameOver(45);
        assertEquals(5, num("MenuScreen", "screenState"));
        key(SOFT1);
        // SOFT1 on the score screen, state 5, says yes to submitting; the name's space comes back
        // as '_' both on the board and in the local table.
        answer("A &B", "okCommand");
        submitted();
        Object menu = menu();
        assertTrue((Boolean) get(menu, "submitDone"));
        assertTrue((Boolean) get(menu, "submitSuccess"));
        assertEquals("A_&B~\n45~\n", board());
        assertArrayEquals(new String[] {"A", "B", "A_&B", "C", "D"}, (String[]) get("ScoreThread", "topNames"));
        key(SOFT2);
        assertEquals(2, num("MenuScreen", "screenState"));
    }

    @Test
    public void noKeepsTheScoreLocalAndAFailedSubmitOffersTryAgain() throws IOException {
        String[] jad = serve();
        server.stop(0);
        toMenu(jad);
        PlayTest.gameOver(35);
        // SOFT2 declines the submit, but the name box still appears, and 35 goes into the local
        // table between 40 and 30 without any request being sent.
        key(SOFT2);
        answer("NO", "okCommand");
        assertEquals(2, num("MenuScreen", "screenState"));
        assertArrayEquals(new String[] {"A", "B", "C", "NO", "D"}, (String[]) get("ScoreThread", "topNames"));

        PlayTest.gameOver(55);
        key(SOFT1);
        answer("FAIL", "okCommand");
        submitted();
        Object menu = menu();
        // With no server the submit still ends and the score is still recorded locally, but
        // submitSuccess stays false.
        assertTrue((Boolean) get(menu, "submitDone"));
        assertFalse((Boolean) get(menu, "submitSuccess"));
        assertArrayEquals(new String[] {"A", "FAIL", "B", "C", "NO"}, (String[]) get("ScoreThread", "topNames"));
        // After the failed submit, SOFT1 offers another try; cancelling the name box returns to
        // the main menu with the score cleared and no second table entry.
        key(SOFT1);
        answer("TWO", "cancelCommand");
        assertEquals(2, num("MenuScreen", "screenState"));
        assertEquals(0, num("MainCanvas", "score"));
        assertArrayEquals(new String[] {"A", "FAIL", "B", "C", "NO"}, (String[]) get("ScoreThread", "topNames"));
    }

    @Test
    public void theSubmitRunsWhileTheScreenShowsItAndClosesItsConnection() throws IOException {
        // A bare socket with a backlog of one accepts the game's connection but answers only when
        // the test writes to it, so the submit can be watched while its request is open.
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            held.setSoTimeout(15000);
            toMenu(jad("http://127.0.0.1:" + held.getLocalPort() + "/wapsite/"));
            PlayTest.gameOver(45);
            key(SOFT1);
            answer("AB", "okCommand");
            try (Socket peer = held.accept()) {
                Object menu = menu();
                // While the reply is held back the canvas stays shown and the submit is requested
                // but not done, so the request runs off the event thread.
                waitFor("the canvas", () -> current() == canvas());
                assertTrue((Boolean) get(menu, "submitRequested"));
                assertFalse((Boolean) get(menu, "submitDone"));
                // A minimal 200 reply with a two-byte body completes the request.
                peer.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nOK".getBytes(StandardCharsets.US_ASCII));
                submitted();
                assertTrue((Boolean) get(menu, "submitSuccess"));
                // the request is read to its end, which comes only when the game closes the connection
                peer.setSoTimeout(5000);
                InputStream in = peer.getInputStream();
                while (in.read() != -1) {
                }
            }
        }
    }
}
