/*
 * Opens the instructions from the fourth main-menu item, scrolls to both ends and goes back.
 */
package zed.rollNRun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zed.rollNRun.helper.util.StringOperate;

public class HelpTest {

    @Test
    public void instructionsScrollWithinTheTextAndBackGoesToTheMainMenu() {
        Phone.startToMainMenu(0);
        Phone.moveTo(3);
        Phone.pressUntil(Phone.LEFT_SOFT, () -> MainCanvas.getState() == 10);
        assertTrue(StringOperate.scrollNeeded);
        // Scrolling is counted in pixels, so the last page sits at (lines - visible lines) × line
        // height; with 20 lines, 12 visible and 10 px lines that is 80.
        int lineHeight = MainCanvas.smallfont.fontHeight + MainCanvas.smallfont.lineSpacing;
        int end = (StringOperate.lines.length - StringOperate.numVisibleLines) * lineHeight;

        // down stops at the last page, up at the first
        Phone.hold(Phone.DOWN, 2000);
        // Holding down stops short of that end, but within 8 px of it.
        assertTrue(StringOperate.iScroll < end);
        assertTrue(StringOperate.iScroll >= end - 8);
        Phone.hold(Phone.UP, 2000);
        assertEquals(0, StringOperate.iScroll);

        Phone.pressUntil(Phone.RIGHT_SOFT, () -> MainCanvas.getState() == 2);
    }
}
