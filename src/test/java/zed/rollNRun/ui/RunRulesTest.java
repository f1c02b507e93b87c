/*
 * Checks the rules a run is built on without playing one: coin patterns, the collision margins,
 * the y-ordering used for drawing, the block encryption of saved data and the fallback when the
 * saved record can't be read.
 */
package zed.rollNRun.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import zed.rollNRun.helper.ZEDConstants;
import zed.rollNRun.helper.util.PWRecordStore;

/** The rules a run rests on: coin patterns, collisions, drawing order and the saved data. */
public class RunRulesTest {

    /**
     * The phone is started once, so that MainCanvas and its resources are set up for all the
     * tests.
     */
    @BeforeClass
    public static void phone() {
        Phone.start();
    }

    @Test
    public void everyPatternPlacesTheAskedNumberOfCoins() {
        // the run asks for 12 coins a pattern
        for (byte pattern = 0; pattern <= 15; pattern++) {
            // Pattern ids 0 to 15 are all tried with the 12 coins a run asks for; each coin is an
            // [x, y] pair.
            int[][] xy = Patterns.generatePattern(MainCanvas.SCREEN_CENTER_X, -1003, (byte) 12, pattern);
            assertEquals("pattern " + pattern, 12, xy.length);
            for (int i = 0; i < xy.length; i++) {
                assertEquals(2, xy[i].length);
                // A y left at 0 marks a coin the pattern never placed.
                assertTrue("pattern " + pattern + " places coin " + i, xy[i][1] != 0);
            }
        }
    }

    @Test
    public void collisionNeedsTheBoxesToOverlapByAQuarterAcrossAndAThirdDown() {
        // char1 frame 0 is 28 x 36; a 16 x 16 thing touches it within 17 px across and 18 px down
        ZedAnimAJO character = new ZedAnimAJO(ZEDConstants.Strings.AJO_CHARACTER + "1.ajo", 100, 100, true);
        // With the character at (100, 100), 117 is 17 px across and collides, while 118 is 18 px
        // and misses. On the other side, 83 with y 118 (17 across, 18 down) still collides,
        // whereas 81 up (19 px) misses.
        assertTrue(character.checkCollision(117, 100, 16, 16, (byte) 10));
        assertFalse(character.checkCollision(118, 100, 16, 16, (byte) 10));
        assertTrue(character.checkCollision(83, 118, 16, 16, (byte) 10));
        assertFalse(character.checkCollision(100, 81, 16, 16, (byte) 10));
    }

    @Test
    public void quickSortOrdersTheObjectsByY() {
        Object[] objects = {"c", "a", "d", "b", "e"};
        // The ys are 30, -40, 90, 0 and 30, so the order is a, b, then c and e (tied at 30, in
        // either order), then d.
        int[][] xy = {{1, 30}, {2, -40}, {3, 90}, {4, 0}, {5, 30}};
        objects = QuickSort.getInstance().quickSort(objects, xy, 0, xy.length - 1);
        assertEquals("a", objects[0]);
        assertEquals("b", objects[1]);
        assertEquals("d", objects[4]);
        for (int i = 0; i < xy.length; i++) {
            // each object keeps its own position
            assertEquals("cadbe".indexOf((String) objects[i]) + 1, xy[i][0]);
            assertTrue(i == 0 || xy[i - 1][1] <= xy[i][1]);
        }
    }

    @Test
    public void xteaEncryptsWholeBlocksAndDecryptsThemBack() {
        byte[] data = "Roll N Run 42".getBytes();
        byte[] secret = PWRecordStore.xteaEncrypt(data);
        // XTEA works on 8-byte blocks, so the 13 bytes are padded out to two blocks, 16 bytes.
        assertEquals(16, secret.length);
        assertFalse(new String(secret, 0, 13).equals("Roll N Run 42"));
        // Decryption gives back the padding too, as three trailing zero bytes.
        byte[] back = PWRecordStore.xteaDecrypt(secret);
        byte[] expected = new byte[16];
        System.arraycopy(data, 0, expected, 0, data.length);
        assertArrayEquals(expected, back);
    }

    @Test
    public void unreadableSavedDataFallsBackToAFreshStartAndIsRewritten() {
        MainCanvas.coins = 7;
        MainCanvas.langId = 2;
        // A save followed by a load brings back langId 2 over the 4 set in between.
        PWRecordStore.saveUserDataRS();
        MainCanvas.langId = 4;
        PWRecordStore.loadUserDataRS();
        assertEquals(2, MainCanvas.langId);

        // Three bytes can't be a valid record, so the load falls back to langId -1.
        PWRecordStore.store(ZEDConstants.Strings.USERDATA_RS, new byte[] {1, 2, 3});
        PWRecordStore.loadUserDataRS();
        assertEquals(-1, MainCanvas.langId);
        MainCanvas.langId = 4;
        MainCanvas.coins = 0;
        PWRecordStore.loadUserDataRS();
        // The second load reads the record rewritten by the fallback. It holds langId -1 and 7
        // coins, not the 0 set just before.
        assertEquals(-1, MainCanvas.langId);
        assertEquals(7, MainCanvas.coins);
    }
}
