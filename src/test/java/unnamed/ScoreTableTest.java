/*
 * Inserts names into the shared five-entry top table and checks their order, how ties are placed
 * and which entry falls off.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Before;
import org.junit.Test;

public class ScoreTableTest {

    @Before
    public void defaults() {
        // The table is static, so each test starts from the same defaults whatever ran before it.
        ScoreThread.topNames = new String[] {"A", "B", "C", "D", "E"};
        ScoreThread.topScores = new int[] {60, 50, 40, 30, 20};
    }

    @Test
    public void aScoreGoesInOrderAndTheLastDropsOff() {
        ScoreThread.insertScore("NEW", 45);
        assertArrayEquals(new String[] {"A", "B", "NEW", "C", "D"}, ScoreThread.topNames);
        assertArrayEquals(new int[] {60, 50, 45, 40, 30}, ScoreThread.topScores);
        ScoreThread.insertScore("TOP", 99);
        assertArrayEquals(new String[] {"TOP", "A", "B", "NEW", "C"}, ScoreThread.topNames);
    }

    @Test
    public void aTieGoesAheadOfTheEqualScore() {
        // 20 equals E's score and goes in front of it, pushing E out, and 60 likewise goes in
        // front of A.
        ScoreThread.insertScore("TIE", 20);
        assertArrayEquals(new String[] {"A", "B", "C", "D", "TIE"}, ScoreThread.topNames);
        ScoreThread.insertScore("TIE2", 60);
        assertArrayEquals(new String[] {"TIE2", "A", "B", "C", "D"}, ScoreThread.topNames);
    }

    @Test
    public void aScoreBelowTheTableIsNotRecorded() {
        // 19 is below the lowest entry, 20, so the table stays as it was.
        ScoreThread.insertScore("LOW", 19);
        assertArrayEquals(new String[] {"A", "B", "C", "D", "E"}, ScoreThread.topNames);
        assertArrayEquals(new int[] {60, 50, 40, 30, 20}, ScoreThread.topScores);
    }
}
