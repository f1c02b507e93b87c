package zed.rollNRun.helper;

import javax.microedition.lcdui.Canvas;

/**
* ZEDCanvas
* Extends Canvas class: full screen, the game paints its own soft keys.
* The game loop (run) goes on a thread of its own.
*/
public abstract class ZEDCanvas extends Canvas implements Runnable {

	protected ZEDCanvas() {
		setFullScreenMode(true);
	}

	public void startThread() {
		new Thread(this).start();
	}
}
