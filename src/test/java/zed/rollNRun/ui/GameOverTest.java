/*
 * Plays a run to game over, restarts it with fire, checks that the new run starts from zero, then
 * leaves to the main menu.
 */
package zed.rollNRun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class GameOverTest {

    @Test
    public void fireOnGameOverPlaysAFreshRunAndTheRightSoftKeyGoesToTheMainMenu() {
        Phone.startToMainMenu(0);
        GamePlay first = Phone.newRun();
        Phone.launch(first);
        Phone.crashIntoTheBushes();

        // Fire on the game-over screen (state 21) goes straight to play (state 3).
        Phone.pressUntil('5', () -> MainCanvas.getState() == 3);
        // Waits, as Phone.newRun does, for the game loop to make the new GamePlay.
        Phone.sleep(400);
        GamePlay second = MainCanvas.getGamePlayObj();
        assertNotSame(first, second);
        assertEquals(0, second.mDistance);
        assertEquals(0, second.speedOffset);
        Phone.launch(second);
        Phone.crashIntoTheBushes();

        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 2);
    }
}
