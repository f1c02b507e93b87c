/*
 * Goes through the shop with 300 coins: it buys and equips a character, buys and equips worlds
 * until the coins run out, checks that everything was saved, and then checks by pixel colour that
 * a new run loads the equipped character and world.
 */
package zed.rollNRun.ui;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import zed.rollNRun.helper.util.PWRecordStore;
import zed.rollNRun.helper.util.ResHandler;

public class ShopTest {

    /**
     * Draws frame 0 at (50, 20) on a fresh white image and returns one pixel as RGB only.
     */
    private static int colourOfFrame0(ZedAnimAJO ajo, int x, int y) {
        Image img = Image.createImage(100, 200);
        ajo.draw(img.getGraphics(), (byte) 0, 50, 20, false, false);
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void buysWithEnoughCoinsEquipsAndTheNextRunLoadsTheEquippedCharacterAndWorld() {
        Phone.startToMainMenu(0);
        MainCanvas.coins = 300;
        Phone.moveTo(1);
        // State 4 is the shop; its first item opens the characters (state 22) and its second the
        // worlds (state 23).
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 4);

        // characters: buy the second, then equip it
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 22);
        Phone.moveTo(1);
        // The first left soft key on an unowned character buys it, taking 300 to 200. Equipping
        // takes a second press, so selChar stays 1 until then.
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.unlockedChar.charAt(1) == '1');
        assertEquals(200, MainCanvas.coins);
        assertEquals(1, MainCanvas.selChar);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.selChar == 2);
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 4);

        // worlds: buy and equip the third, buy the fourth, then the coins are short for the second
        Phone.moveTo(1);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 23);
        Phone.moveTo(2);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.unlockedWorld.charAt(2) == '1');
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.selWorld == 3);
        Phone.moveTo(3);
        // Buying the fourth world spends exactly the coins left, down to 0.
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.coins == 0);
        Phone.moveTo(1);
        // A single press with a short wait, because with 0 coins nothing is expected to change.
        Phone.press(Phone.LEFT_SOFT);
        Phone.sleep(300);
        assertEquals("1011", MainCanvas.unlockedWorld.toString());
        assertEquals(3, MainCanvas.selWorld);

        // Clearing the in-memory values shows that everything asserted next came from the store.
        MainCanvas.unlockedChar = null;
        MainCanvas.coins = -1;
        PWRecordStore.loadUserDataRS();
        assertEquals("11000", MainCanvas.unlockedChar.toString());
        assertEquals("1011", MainCanvas.unlockedWorld.toString());
        assertEquals(0, MainCanvas.coins);
        assertEquals(2, MainCanvas.selChar);
        assertEquals(3, MainCanvas.selWorld);

        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 4);
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 2);
        Phone.newRun();
        // char2.ajo's body and tree_3.ajo's first bush
        assertEquals(0xFF4500, colourOfFrame0(ResHandler.getInstance().mCharacter, 50, 20));
        assertEquals(0x2F6F8F, colourOfFrame0(ResHandler.getInstance().mBG, 51, 21));
    }
}
