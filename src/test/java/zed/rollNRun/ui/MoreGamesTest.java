/*
 * Checks the fourth main-menu item's prompt: declining returns to the menu with nothing shown,
 * while confirming makes the phone show a message with the configured address and then ends the
 * MIDlet.
 */
package zed.rollNRun.ui;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class MoreGamesTest {

    @Test
    public void moreGamesAsksThenHasThePhoneOpenTheGmgUrlAndExits() {
        // Collects the text of every message the emulator shows; the address the MIDlet asks the
        // phone to open turns up here.
        final Vector shown = new Vector();
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                shown.addElement(text);
            }
        });
        Phone.startToMainMenu(0);
        Object midlet = MainCanvas.getInstance().midlet;
        Phone.moveTo(4);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 14);
        // The right soft key declines the prompt (state 14) and returns to state 2.
        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 2);
        assertTrue(shown.isEmpty());

        Phone.moveTo(4);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 14);
        // The left soft key confirms.
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Phone.waitFor(() -> shown.toString().indexOf("http://localhost/moregames") >= 0, 5000));
        assertTrue("the MIDlet exits", Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet, 5000));
    }
}
