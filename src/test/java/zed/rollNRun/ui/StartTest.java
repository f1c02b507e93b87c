package zed.rollNRun.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import zed.rollNRun.helper.util.PWRecordStore;

public class StartTest {

    @Test
    public void firstStartChoosesLanguageAndSoundThenShowsTheMainMenuAndSavesTheLanguage() {
        Phone.startToMainMenu(3);
        assertEquals("NEGOZIO", MainCanvas.lang[2]);
        assertEquals(true, MainCanvas.soundEnabled);

        MainCanvas.langId = -1;
        PWRecordStore.loadUserDataRS();
        assertEquals(3, MainCanvas.langId);
    }
}
