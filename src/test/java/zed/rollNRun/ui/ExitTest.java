/*
 * Drives the main menu's exit prompt through the emulated phone: the first time it declines, the
 * second time it confirms and waits for the MIDlet to go away.
 */
package zed.rollNRun.ui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void theRightSoftKeyOnTheMainMenuAsksAndYesDestroysTheMidlet() {
        Phone.startToMainMenu(0);
        Object midlet = MainCanvas.getInstance().midlet;
        // From the main menu (state 2), the right soft key opens state 15; the right soft key
        // there returns to 2 with the same MIDlet still current.
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 15);
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 2);
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());

        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 15);
        Phone.press(Phone.LEFT_SOFT);
        // Destruction happens off the key thread, so this polls for up to 5 s.
        assertTrue("the MIDlet is destroyed", Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet, 5000));
    }
}
