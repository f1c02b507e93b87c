/*
 * MIDlet entry point that shows the singleton MainCanvas, reads MIDlet-Version, GMG-MODE and
 * GMG-URL from the application properties into ZEDMIDlet, sets MainCanvas.GMGOn, and starts the
 * canvas thread last. GetGmg opens the GMG URL through the platform and then exits.
 */
package zed.rollNRun.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import zed.rollNRun.helper.ZEDCanvas;
import zed.rollNRun.helper.ZEDMIDlet;
import zed.rollNRun.ui.MainCanvas;

/**
 * This class accesses canvas from MainCanvas class
 */
public class AppMIDlet extends ZEDMIDlet{

	protected void startApp() throws MIDletStateChangeException {

		super.startApp();
		Display.getDisplay(this).setCurrent(MainCanvas.getInstance());
		MainCanvas.getInstance().midlet = this;
		ZEDMIDlet.midletVersion = (String) ((MIDlet) this).getAppProperty("MIDlet-Version");
		ZEDMIDlet.GMGONOFF = (String) ((MIDlet) this).getAppProperty("GMG-MODE");
		ZEDMIDlet.GmgUrl = (String) ((MIDlet) this).getAppProperty("GMG-URL");

		// Any GMG-MODE value other than "on", in any case, turns GMG off.
		if(ZEDMIDlet.GMGONOFF.equalsIgnoreCase("on")){
			MainCanvas.GMGOn = true;
		}else{
			MainCanvas.GMGOn = false;
		}
		
		((ZEDCanvas)MainCanvas.getInstance()).startThread();
	}
	
	public void exit(){
		try {
			destroyApp(false);
		} catch (Exception e) {
			MainCanvas.log("Exception while exiting the app : "+e );
		}
	}
	
	public void GetGmg() {
		try {
			((MIDlet) this).platformRequest(ZEDMIDlet.GmgUrl);
			// Short pause after the platform request before exiting; any exception is ignored.
			Thread.sleep(50);
			exit();
		}
		catch (Exception e) {
		}
	}

	protected void destroyApp(boolean unconditional)
	throws MIDletStateChangeException {

		((MIDlet) this).notifyDestroyed();

		// notifyDestroyed runs before the superclass cleanup.
		super.destroyApp(unconditional);
	}
}
