package zed.rollNRun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import zed.rollNRun.helper.util.ResHandler;

public class PauseTest {

    @Test
    public void pauseResumesRestartsTogglesSoundAndLeavesTheRun() {
        Phone.coinsOnTheCharactersLine();
        Phone.startToMainMenu(0);
        GamePlay run = Phone.newRun();
        Phone.launch(run);
        assertTrue(Phone.waitFor(() -> run.mCoins > 0, 10000));

        // resume: the same run goes on, and its coins count once
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 16);
        int distance = run.mDistance;
        Phone.sleep(500);
        assertEquals(distance, run.mDistance);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 3);
        assertSame(run, MainCanvas.getGamePlayObj());
        assertTrue(Phone.waitFor(() -> run.mDistance > distance, 5000));
        Phone.crashIntoTheBushes();
        assertEquals(run.mCoins, MainCanvas.coins);
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 2);

        // sound: the pause menu's sound item and its image follow the setting
        GamePlay second = Phone.newRun();
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 16);
        Phone.moveTo(2);
        Phone.pressUntil(Phone.FIRE, () -> !MainCanvas.soundEnabled);
        assertTrue(Phone.waitFor(() -> ResHandler.getInstance().pause[2] == ResHandler.getInstance().sound[1], 2000));

        // restart asks; no goes back to the pause menu, yes plays a fresh run
        Phone.moveTo(1);
        Phone.pressUntil(Phone.FIRE, () -> MainCanvas.getState() == 18);
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 16);
        Phone.moveTo(1);
        Phone.pressUntil(Phone.FIRE, () -> MainCanvas.getState() == 18);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 3);
        Phone.sleep(400);
        assertNotSame(second, MainCanvas.getGamePlayObj());

        // main menu asks, then leaves the run
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 16);
        Phone.moveTo(3);
        Phone.pressUntil(Phone.FIRE, () -> MainCanvas.getState() == 20);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 2);

        // the next run's pause menu, made with the sound off, shows the sound-off image from its first frame
        Phone.newRun();
        Image first = Phone.firstFrameImage(Phone.RIGHT_SOFT, () -> ResHandler.getInstance().pause, 2);
        assertSame(ResHandler.getInstance().sound[1], first);
    }
}
