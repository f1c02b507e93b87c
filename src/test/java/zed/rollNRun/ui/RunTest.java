/*
 * Plays one run from a fresh start, with every coin on the character's line, until a crash into
 * the bushes ends it. It then checks that the coins and distance of the run were saved.
 */
package zed.rollNRun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zed.rollNRun.helper.util.PWRecordStore;
import zed.rollNRun.helper.util.ResHandler;

public class RunTest {

    @Test
    public void aRunCollectsCoinsUntilItsSpeedRunsOutAndSavesCoinsAndRecord() {
        // Must come before the run starts, so that the patterns are built with the fixed random
        // positions.
        Phone.coinsOnTheCharactersLine();
        Phone.startToMainMenu(0);
        GamePlay run = Phone.newRun();
        Phone.launch(run);
        assertTrue("collects coins", Phone.waitFor(() -> run.mCoins >= 3, 10000));
        // a coin sets the speed back to BG_SPEED (less one, if that frame also slowed it)
        assertTrue("coins keep the speed up", run.speedOffset >= MainCanvas.BG_SPEED - 1);

        // Records x first, to prove that the crash came from steering left.
        int x = ResHandler.getInstance().mCharacter.getPosX();
        Phone.crashIntoTheBushes();
        assertTrue("steered left", ResHandler.getInstance().mCharacter.getPosX() < x);

        int coins = run.mCoins;
        int record = run.mDistance;
        // Overwriting the in-memory values with -1 shows that the load really read them from the
        // store; starting from an empty store, this run's distance is the record.
        MainCanvas.coins = -1;
        MainCanvas.distance = -1;
        PWRecordStore.loadUserDataRS();
        assertEquals(coins, MainCanvas.coins);
        assertEquals(record, MainCanvas.distance);
    }
}
