package zed.rollNRun.helper.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zed.rollNRun.helper.ZEDMIDlet;

/** The rules the menus rest on: texts and the keys the menus read. */
public class MenuRulesTest {

    @Test
    public void splitStringGivesNullForEmptyTokens() {
        assertArrayEquals(new String[] {"0", null, "ABC2", null}, StringOperate.splitString("0^^ABC2^", '^'));
        assertArrayEquals(new String[] {null}, StringOperate.splitString("", '^'));
    }

    @Test
    public void replaceSwapsEveryOccurrence() {
        assertEquals("1.0 and 1.0", StringOperate.replace("[%.%] and [%.%]", "[%.%]", "1.0"));
        assertEquals("a\nb\n", StringOperate.replace("a^b^", "^", "\n"));
        assertEquals("abc", StringOperate.replace("abc", "", "x"));
        assertEquals("", StringOperate.replace("", "^", "x"));
    }

    @Test
    public void langDataBreaksLinesAtCaretsAndFillsInTheVersion() {
        ZEDMIDlet.midletVersion = "9.8.7";
        String[] lang = StringOperate.loadLangData("text/langfr1.dat");
        assertEquals(46, lang.length);
        assertEquals("BOUTIQUE", lang[2]);
        assertTrue(lang[6].startsWith("Effacer toutes les données ?\nVos pièces"));
        assertTrue(lang[42].startsWith("ROLL N RUN\nVersion 9.8.7\n\n"));
        assertEquals("MENU PRINCIPAL", lang[45]);
        assertNull(StringOperate.loadLangData("text/langxx1.dat"));
    }

    @Test
    public void keyCodesBecomeTheCharsTheMenusRead() {
        PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard(PWAdvancedKeyboard.REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING);
        int[] codes = {-6, -7, -5, -3, -4, -1, -2, 48, 53, 57};
        char[] chars = {'\0', '\u0001', '\u0002', '\u0003', '\u0004', '\u0005', '\u0006', '0', '5', '9'};
        for (int i = 0; i < codes.length; i++) {
            keyboard.keyPressed(codes[i]);
            assertEquals(chars[i], keyboard.nextChar());
            assertEquals(PWAdvancedKeyboard.EVENT_KEYPRESSED, keyboard.lastEvent);
            keyboard.keyReleased(codes[i]);
            assertEquals(chars[i], keyboard.nextChar());
            assertEquals(PWAdvancedKeyboard.EVENT_KEYRELEASED, keyboard.lastEvent);
        }
        keyboard.keyPressed(-10);
        assertFalse(keyboard.hasMoreKeys);
    }

    @Test
    public void keyEventsComeOutInTheOrderTheyWentIn() {
        PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard(PWAdvancedKeyboard.REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING);
        // round the 60-event ring more than once
        for (int round = 0; round < 3; round++) {
            for (int i = 0; i < 25; i++) {
                keyboard.keyPressed(48 + i % 10);
                keyboard.keyReleased(-5);
            }
            for (int i = 0; i < 25; i++) {
                assertEquals((char) ('0' + i % 10), keyboard.nextChar());
                assertEquals(PWAdvancedKeyboard.EVENT_KEYPRESSED, keyboard.lastEvent);
                assertEquals('\u0002', keyboard.nextChar());
                assertEquals(PWAdvancedKeyboard.EVENT_KEYRELEASED, keyboard.lastEvent);
            }
            assertFalse(keyboard.hasMoreKeys);
        }
    }
}
