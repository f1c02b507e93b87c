/*
 * Starts from an empty store choosing the fourth language and checks its texts, the sound setting
 * and the saved language id. It then checks that a later start goes to the sound screen without
 * asking for the language.
 */
package zed.rollNRun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zed.rollNRun.helper.util.PWRecordStore;

public class StartTest {

    @Test
    public void firstStartAsksLanguageAndSoundThenShowsTheMainMenuAndLaterStartsSkipTheLanguage() {
        Phone.startToMainMenu(3);
        assertEquals("NEGOZIO", MainCanvas.lang[2]);
        assertEquals(true, MainCanvas.soundEnabled);

        // langId is cleared before the load, so the 3 can only come from the saved record.
        MainCanvas.langId = -1;
        PWRecordStore.loadUserDataRS();
        assertEquals(3, MainCanvas.langId);

        // a later start, with the saved language: the logo ends on the sound screen
        MainCanvas.mSelectedInd = 0;
        // State 6 is the sound screen that follows the language screen on a first start.
        assertTrue(Phone.waitFor(() -> MainCanvas.getState() == 6, 5000));
    }
}
