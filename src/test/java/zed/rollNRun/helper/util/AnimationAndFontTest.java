/*
 * Exercises the bundled animation and font resources. It checks how wide and high a frame is,
 * where its sprites land when drawn, how frame times add up and where a time falls, and how the
 * small font measures and wraps text. The phone is started once for the class, because the font
 * tests read MainCanvas.smallfont, which Phone.start waits on before returning.
 */
package zed.rollNRun.helper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import zed.rollNRun.helper.ZEDConstants;
import zed.rollNRun.ui.MainCanvas;
import zed.rollNRun.ui.Phone;

/** How ZedAnimation and PWPiFont read the shipped .ajo files. */
public class AnimationAndFontTest {

    /**
     * Runs once before any test in the class. Phone.start waits up to 20 s for smallfont and the
     * MIDlet to be set.
     */
    @BeforeClass
    public static void phone() {
        Phone.start();
    }

    /**
     * Every animation in these tests is built the same way, from the raw bytes of its resource
     * path.
     */
    private static ZedAnimation load(String path) {
        return new ZedAnimation(StringOperate.loadRes(path), -1, true);
    }

    @Test
    public void aFrameSpansAllItsPlacementsAndOffsetsMayBeNegative() {
        // A frame's width runs from its leftmost to its rightmost edge: the nozzles cover -14 to 6
        // + 8 = 14, which gives 28.
        ZedAnimation jetpack = load(ZEDConstants.Strings.AJO_JET);
        // two 8 x 20 nozzles placed at x -14 and x 6
        assertEquals(28, jetpack.getFrameWidth(0));
        assertEquals(20, jetpack.getFrameHeight(0));

        // char1 frame 0: one 28 x 36 sprite whose top-left is at (-14, -18) from the draw point
        ZedAnimation character = load(ZEDConstants.Strings.AJO_CHARACTER + "1.ajo");
        // A new mutable MIDP image starts all white, so any pixel the sprite leaves untouched
        // reads 0xFFFFFF.
        Image img = Image.createImage(120, 120);
        character.drawFrame(img.getGraphics(), 0, 60, 60, 0);
        // Drawn at (60, 60), the top-left corner lands at (46, 42). The bottom-right corner is at
        // (46 + 28 - 1, 42 + 36 - 1) = (73, 77). The four white pixels just outside those corners
        // show that nothing spills over.
        assertEquals(0xE0E0E0, pixel(img, 46, 42));
        assertEquals(0xE0E0E0, pixel(img, 73, 77));
        assertEquals(0xFFFFFF, pixel(img, 45, 42));
        assertEquals(0xFFFFFF, pixel(img, 46, 41));
        assertEquals(0xFFFFFF, pixel(img, 74, 77));
        assertEquals(0xFFFFFF, pixel(img, 73, 78));
    }

    /**
     * Masks off the alpha byte so that only the RGB value is compared.
     */
    private static int pixel(Image img, int x, int y) {
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void animationLengthsAreTheSumOfTheirFrameTimes() {
        ZedAnimation character = load(ZEDConstants.Strings.AJO_CHARACTER + "1.ajo");
        assertEquals(16, character.animationsTimeLengths[0]);
        assertEquals(50, character.animationsTimeLengths[1]);
        assertEquals(4, character.getFrameNum(1));
        // The stored sum reads 50, while the player reports 500 for the same animation, so the two
        // are on different scales.
        assertEquals(500, new PWAnimPlayer(character).GetAnimLength(1));
        // 130 ms into the jump: past its first frame (120 ms), on its second (frame 3)
        assertEquals(3, character.GetGolFramePos(1, 130, false));
        // Asking for 600, past the 500 length, with false leaves the animation finished; the same
        // time with true does not.
        character.getFramePos(1, 600, false);
        assertTrue(character.bFinished());
        character.getFramePos(1, 600, true);
        assertTrue(!character.bFinished());
    }

    @Test
    public void aStringIsAsWideAsItsGlyphsPlusTheSpacing() {
        PWPiFont font = MainCanvas.smallfont;
        assertEquals(6, font.getCharacterWidth('A'));
        assertEquals(5, font.getCharacterWidth('b'));
        assertEquals(font.spaceSize, font.getCharacterWidth(' '));
        // A character the font has no glyph for measures 0.
        assertEquals(0, font.getCharacterWidth('\u4e2d'));
        // Glyphs are separated by 1 px with none after the last, so "Ab A" is A, gap, b, gap,
        // space, gap, A.
        assertEquals(6 + 1 + 5 + 1 + font.spaceSize + 1 + 6, font.getLineWidth("Ab A".toCharArray()));
    }

    @Test
    public void longTextsOfEveryLanguageWrapIntoLinesThatFit() {
        PWPiFont font = MainCanvas.smallfont;
        for (int l = 0; l < ZEDConstants.Strings.PW_LANG_TEXTFILE_NAME_EXT.length; l++) {
            // Entry 37 of each language file is wrapped to 150 px. Each line comes back as start
            // index, inclusive end index and width.
            String help = StringOperate.loadLangData("text/lang" + ZEDConstants.Strings.PW_LANG_TEXTFILE_NAME_EXT[l] + "1.dat")[37];
            char[] text = help.toCharArray();
            short[][] lines = font.getLineData(text, 150);
            // More than 8 lines proves the text was really wrapped.
            assertTrue(lines.length > 8);
            StringBuffer again = new StringBuffer();
            for (int i = 0; i < lines.length; i++) {
                assertTrue("line " + i + " fits", lines[i][2] <= 150);
                assertEquals(lines[i][2], font.getLineWidth(help.substring(lines[i][0], lines[i][1] + 1).toCharArray()));
                again.append(help.substring(lines[i][0], lines[i][1] + 1)).append(' ');
            }
            // Joining the lines with single spaces gives back the text with its newlines turned to
            // spaces, so no character is lost or repeated apart from the spaces at the breaks.
            assertEquals(help.replace('\n', ' ').trim(), again.toString().trim());
        }
    }

    @Test
    public void aCaretInTheTextBreaksTheLine() {
        String reset = StringOperate.loadLangData("text/langen1.dat")[6];
        // At 1000 px no line needs wrapping, so the only break is the newline that loadLangData
        // puts in for the caret.
        short[][] lines = MainCanvas.smallfont.getLineData(reset.toCharArray(), 1000);
        assertEquals(2, lines.length);
        assertEquals("Reset all data?", reset.substring(lines[0][0], lines[0][1] + 1));
        assertEquals("Your coins", reset.substring(lines[1][0], lines[1][0] + 10));
    }
}
