package zed.rollNRun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import zed.rollNRun.helper.util.PWRecordStore;
import zed.rollNRun.helper.util.ResHandler;
import zed.rollNRun.helper.util.StringOperate;

public class OptionsTest {

    @Test
    public void languageResetSoundAndCredits() {
        Phone.startToMainMenu(0);
        Phone.moveTo(2);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 5);

        // language: German texts at once, and saved
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 9);
        Phone.moveTo(2);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 5);
        assertEquals("HILFE", MainCanvas.lang[3]);
        MainCanvas.langId = -1;
        PWRecordStore.loadUserDataRS();
        assertEquals(2, MainCanvas.langId);

        // reset: no keeps the data, yes puts it back to the start values and saves them
        MainCanvas.coins = 500;
        MainCanvas.distance = 42;
        MainCanvas.selChar = 3;
        MainCanvas.unlockedChar.setCharAt(2, '1');
        PWRecordStore.saveUserDataRS();
        Phone.moveTo(1);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 8);
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 5);
        assertEquals(500, MainCanvas.coins);
        Phone.moveTo(1);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 8);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 5);
        MainCanvas.coins = -1;
        PWRecordStore.loadUserDataRS();
        assertEquals(0, MainCanvas.coins);
        assertEquals(0, MainCanvas.distance);
        assertEquals(1, MainCanvas.selChar);
        assertEquals("10000", MainCanvas.unlockedChar.toString());

        // sound: off, and the options image follows
        Phone.moveTo(2);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> !MainCanvas.soundEnabled);
        assertTrue(Phone.waitFor(() -> ResHandler.getInstance().options[2] == ResHandler.getInstance().sound[1], 2000));
        // opened again with the sound off, they show the sound-off image from their first frame
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 2);
        Phone.moveTo(2);
        Image first = Phone.firstFrameImage(Phone.LEFT_SOFT, () -> ResHandler.getInstance().options, 2);
        assertSame(ResHandler.getInstance().sound[1], first);

        // credits: the version stands in the text, which scrolls
        Phone.moveTo(3);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 13);
        assertTrue(MainCanvas.lang[42].indexOf("Version 1.0.0") > 0);
        Phone.hold(Phone.DOWN, 800);
        assertTrue(StringOperate.iScroll > 0);
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 5);
    }
}
