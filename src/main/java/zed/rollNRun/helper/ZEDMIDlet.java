/*
 * Abstract MIDlet base whose three lifecycle callbacks are empty, plus three public static strings
 * any class can reassign; midletVersion has no initialiser, so it starts null.
 */
package zed.rollNRun.helper;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
* ZEDMIDlet
* Extends MIDlet class.
*
*/
public abstract class ZEDMIDlet extends MIDlet {

	public static String midletVersion;
	public static String GmgUrl = "";
	public static String GMGONOFF = "OFF";

	protected void startApp() throws MIDletStateChangeException {
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean arg0) throws MIDletStateChangeException {
	}


}
