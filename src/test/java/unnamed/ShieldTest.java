package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShieldTest {

    @Test
    public void aPickupDriftsLeftBobbingBackToItsLine() {
        Shield pickup = new Shield((byte) 0, 260, 130);
        int lowest = 130;
        int highest = 130;
        for (int i = 0; i < 18; i++) {
            pickup.update();
            lowest = Math.max(lowest, pickup.posY);
            highest = Math.min(highest, pickup.posY);
        }
        assertEquals(242, pickup.posX);
        assertEquals(130, pickup.posY);
        assertEquals(128, highest);
        assertEquals(132, lowest);
    }

    @Test
    public void aMedalStepsTowardsItsTarget() {
        Shield medal = new Shield((byte) 1, 100, 100);
        medal.targetX = 40;
        medal.targetY = 100;
        medal.update();
        assertEquals(91, medal.posX);
        medal.targetY = 120;
        medal.update();
        assertEquals(88, medal.posX);
        assertEquals(104, medal.posY);
        medal.targetX = 88;
        medal.targetY = 50;
        medal.update();
        assertEquals(95, medal.posY);
    }
}
