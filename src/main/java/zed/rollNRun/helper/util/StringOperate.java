/*
 * Static helpers for splitting, loading and rewriting text resources, plus shared scroll state for
 * one info-page text area. setPageData lays the text area out from MainCanvas metrics, breaks the
 * text into lines and resets the scroll offset; scrollDown and scrollUp then move iScroll in
 * 8-pixel steps within that layout. The static layout fields are shared, so setPageData must run
 * before scrolling.
 */
package zed.rollNRun.helper.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import zed.rollNRun.helper.ZEDConstants;
import zed.rollNRun.helper.ZEDMIDlet;
import zed.rollNRun.ui.MainCanvas;

/**
 * This class operates on string and pageData
 */
public class StringOperate {


	/**
	 * Set by setPageData when the wrapped text is taller than the text area.
	 */
	public static boolean scrollNeeded = false;

	public static int textAreaX = 0;

	public static int textAreaY = 0;

	public static int textAreaW = 0;

	public static int textAreaH = 0;

	/**
	 * Vertical scroll offset in pixels; stepped by 8 and never below 0.
	 */
	public static int iScroll = 0;

	public static int numVisibleLines = 0;

	public static int scrollDir = -1;

	public static short lines[][];

	/**
	 * Empty fields become null, e.g. "a,,b" with ',' gives {"a", null, "b"}, and a trailing
	 * separator adds a final null.
	 */
	public static String[] splitString(String string, char separator){


		Vector tokens = new Vector();


		int first = 0, second = string.indexOf(separator);


		while ( second >= 0 ){

			String token = string.substring( first, second);
			if((token.equals("")) ){
				token = null;
			}
			tokens.addElement(token);

			first = second + 1;

			second = string.indexOf( separator, first);
		}


		// Whatever follows the last separator is always added, so n separators give n+1 entries.
		String last = string.substring( first, string.length());

		if((last.equals(""))  ){
			last = null;
		}
		tokens.addElement(last);

		String[] data = new String[tokens.size()];

		for(int i =0 ; i < data.length ; i++){
			data[i] = (String) tokens.elementAt(i);
		}
		return data;
	}


	public static final byte[] loadRes(String resourceName) {
		byte res[] = (byte[]) null;
		int MAX_LOOPS = 10;
		// Retries only when getResource throws; the first call that returns ends the loop through
		// the break.
		for (int q = 0; q < MAX_LOOPS && res == null; q++) {
			try {
				res = PWScreenToolbox.get().getResource(resourceName);
				MainCanvas.log(" "+res);
				break;
			} catch (Error error) {
			} catch (Exception exception) {
			}
		}
		return res;
	}

	/**
	 * Splits the resource on '\n', decodes each line as UTF-8, and returns null if any step
	 * throws.
	 */
	public static final String[] loadLangData(String resourceName) {
		String strings[] = (String[]) null;
		try {
			byte[] content = PWScreenToolbox.get().getResource(resourceName);
			Vector temp = new Vector();
			ByteArrayInputStream input = new ByteArrayInputStream(content);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int actualByte = input.read();
			while (actualByte != -1) {
				if (actualByte != '\n') {
					buffer.write(actualByte);
				}

				if (actualByte == '\n') {
					temp.addElement(new String(buffer.toByteArray(), "UTF-8"));
					buffer.reset();
				}
				actualByte = input.read();
			}
			// Keeps a last line that has no closing newline.
			if (buffer.size() > 0) {
				temp.addElement(new String(buffer.toByteArray(), "UTF-8"));
			}
			strings = new String[temp.size()];
			for (int i = 0; i < temp.size(); i++) {
				strings[i] = (String) temp.elementAt(i);
				// '^' marks a line break inside an entry, and "[%.%]" is replaced by the MIDlet
				// version.
				strings[i] = replace(strings[i], "^", "\n");
				strings[i] = replace(strings[i], "[%.%]", ZEDMIDlet.midletVersion);

				// Drops the '\r' left by CRLF line endings.
				if (strings[i].endsWith("\r")) {
					strings[i] = strings[i].substring(0, strings[i].length() - 1);
				}
			}
			content = (byte[]) null;
		} catch (Exception e) {
			return null;
		}
		return strings;
	}

	public static final String replace(String text, String textSearch, String textReplace) {
		if (text.length() == 0)
			return text;
		int searchLength = textSearch.length();
		if (searchLength == 0)
			return text;
		int index;
		StringBuffer result = new StringBuffer();
		index = text.indexOf(textSearch);
		// Appends the text before each match plus the replacement, then keeps searching the rest
		// of the string.
		while (index != -1) {
			if (index != 0)
				result.append(text.substring(0, index - searchLength + textSearch.length()) + textReplace);
			else
				result.append(textReplace);
			text = text.substring(index + searchLength);
			index = text.indexOf(textSearch);
		}
		result.append(text);
		return result.toString();
	}

	public static void setPageData(char[] text) {
		try {
			textAreaX = MainCanvas.getInstance().SCREEN_CENTER_X - (MainCanvas.getInstance().SCREEN_WIDTH - ZEDConstants.PreDefinedConstants.INFO_START_X) / 2 + 5;
			textAreaY = MainCanvas.getInstance().INFO_START_Y + 10;
			textAreaW = MainCanvas.getInstance().SCREEN_WIDTH - ZEDConstants.PreDefinedConstants.INFO_START_X - 5;
			textAreaH = MainCanvas.getInstance().INFO_END_Y - textAreaY - 30;
			if(MainCanvas.smallfont != null){
				// Each line takes font height plus spacing; the last line has no spacing after it,
				// e.g. 10 lines at 12+2 give 138 pixels.
				numVisibleLines = textAreaH / (MainCanvas.smallfont.fontHeight +  MainCanvas.smallfont.lineSpacing);
				lines = MainCanvas.smallfont.getLineData(text, textAreaW);	  
				int textH = (lines.length) * (MainCanvas.smallfont.fontHeight +  MainCanvas.smallfont.lineSpacing) - MainCanvas.smallfont.lineSpacing;
				// A new page always starts at the top.
				iScroll = 0;
				scrollNeeded = false;
				if (textH > textAreaH) {
					scrollNeeded = true;
				}
			}

		} catch (Exception e) {
			MainCanvas.log("Exception while setting page data");
		}
	}


	public static void scrollDown() {
		iScroll += 8;
		if(MainCanvas.smallfont != null){
			// The offset is undone once it reaches the top of the last full page, e.g. 20 lines,
			// 15 visible, 14-pixel lines give a limit of 70, so 64 is the largest offset.
			if (iScroll >= ((lines.length - numVisibleLines) * (MainCanvas.smallfont.fontHeight +  MainCanvas.smallfont.lineSpacing))) {
				iScroll -= 8;
			}
		}

	}

	public static void scrollUp() {
		iScroll -= 8;
		if (iScroll < 0) {
			iScroll = 0;
		}
	}

}
