/*
 * Runs a timed intro animation of a logo as a state machine in logoState. processLogo advances the
 * state using the time since tLastStatusZed, which is measured against MainCanvas.processTime, and
 * paintIntroLogo draws whatever the current state shows. State 0 centres the logo and allocates
 * the overlay buffers. States 1 and 5 fade a black overlay out and back in, state 3 expands two
 * rings and two green glows, and state 7 switches MainCanvas to a menu. Most timed transitions
 * wait for the paintIntroLogo flag, so the current state is painted at least once before the
 * machine moves on.
 */
package zed.rollNRun.ui;

import javax.microedition.lcdui.Graphics;

import zed.rollNRun.helper.util.ResHandler;

public class ZEDLogo
{
	public static int LOGOZED_WIDTH = 94;
	public static int lineLength;
	public static int logoZedX;
	public static int logoZedY;
	public static int logoZedH;
	public static int OFFSET_LOGO_E_X = 45;
	public static int OFFSET_LOGO_E_Y = 25;
	public static int logoState = 0;
	private int[] wShine = new int[2];
	private int[] wShine2 = new int[2];
	static int[][] greenCircle = new int[2][];
	static int[] blackRectangle;
	public static long tLastStatusZed;
	boolean paintIntroLogo = false;

	public void paintIntroLogo(Graphics g)
	{
		// Cleared here and set only after drawing, so processLogo cannot advance while a frame is
		// half painted.
		paintIntroLogo = false;

		g.setColor(0x000000);
		g.fillRect(0, 0, MainCanvas.getInstance().ACTUAL_SCREEN_WIDTH, MainCanvas.getInstance().SCREEN_HEIGHT);
		switch (logoState)
		{
		case 0:
		case 6:
			break;
		case 1:
		case 5:
			g.drawImage(ResHandler.getInstance().zedLogo, logoZedX, logoZedY, Graphics.LEFT | Graphics.TOP);

			// Blends the alpha overlay built by fillBlackRectangle over the logo; the fade depends
			// on the alpha byte of its pixels.
			g.drawRGB(blackRectangle, 0, LOGOZED_WIDTH, logoZedX, logoZedY, LOGOZED_WIDTH, logoZedH, true);
			break;
		case 2:
			g.drawImage(ResHandler.getInstance().zedLogo, logoZedX, logoZedY, Graphics.LEFT | Graphics.TOP);
			break;
		case 3:
			g.drawImage(ResHandler.getInstance().zedLogo, logoZedX, logoZedY, Graphics.LEFT | Graphics.TOP);
			drawShine(g, 0, MainCanvas.processTime, 0);
			// The first glow shows for 150 ms after state 3 starts. Then the second ring, 10
			// levels brighter, and its glow run 150 ms later, the glow lasting 100 ms.
			if ((MainCanvas.processTime - tLastStatusZed) < 150)
			{
				g.drawRGB(greenCircle[0], 0, 70, (logoZedX + OFFSET_LOGO_E_X) - 35, (logoZedY + OFFSET_LOGO_E_Y) - 35, 70,
						70, true);
			}
			if ((MainCanvas.processTime - tLastStatusZed) > 150)
			{
				drawShine(g, 1, MainCanvas.processTime - 150, -10);
				if ((MainCanvas.processTime - 150 - tLastStatusZed) < 100)
				{
					g.drawRGB(greenCircle[1], 0, 70, (logoZedX + OFFSET_LOGO_E_X) - 35, (logoZedY + OFFSET_LOGO_E_Y) - 35,
							70, 70, true);
				}
			}
			break;
		case 4:
			g.drawImage(ResHandler.getInstance().zedLogo, logoZedX, logoZedY, Graphics.LEFT | Graphics.TOP);
			break;
		default:
			break;

		}
		paintIntroLogo = true;

	}

	/**
	 * Row i spans from x+i to x+triangleSize at height y-i. With size 3 the rows start at x, x+1
	 * and x+2 on y, y-1 and y-2, giving a right triangle whose vertical edge is at x+triangleSize.
	 */
	public void paintLogoTriangle(Graphics g, int x, int y, int triangleSize)
	{
		for (int i = 0; i < triangleSize; i++)
			g.drawLine(x + i, y - i, x + triangleSize, y - i);
	}

	/**
	 * Draws lines every 2 pixels, first horizontally over the height and then vertically over the
	 * width, to make a grid.
	 */
	public void paintLogoDarkLines(Graphics g, int x, int y, int xSize, int ySize)
	{
		int halfHeight = ySize >> 1;
		for (int i = 0; i < halfHeight; i++)
			g.drawLine(x, y + (i << 1), x + xSize, y + (i << 1));
		int halfWidth = xSize >> 1;
		for (int i = 0; i < halfWidth; i++)
			g.drawLine(x + (i << 1), y, x + (i << 1), y + ySize);

	}

	public void loadLogoIntroResources()
	{
		logoZedH = ResHandler.getInstance().zedLogo.getHeight();
		// Centres a 94-pixel-wide logo; on a 240-wide screen, 120 - 47 gives x 73.
		logoZedX = (MainCanvas.getInstance().ACTUAL_SCREEN_WIDTH >> 1) - (LOGOZED_WIDTH >> 1);
		logoZedY = (MainCanvas.getInstance().SCREEN_HEIGHT >> 1) - (logoZedH >> 1);
	}

	/**
	 * Draws a circle of diameter wShine[idx] around the point (logoZedX+45, logoZedY+25). It
	 * darkens the circle as time passes. With 200 ms elapsed and inact 0, the brightness drop is
	 * 200*320/400+10 = 170, so green 0xED falls to 67 and red and blue reach 0.
	 */
	private void drawShine(Graphics g, int idx, long t, int inact)
	{
		int nlines = 1;
		int shine = wShine[idx];
		nlines = 1 - shine / (((MainCanvas.getInstance().SCREEN_WIDTH >> 1) + 15) / nlines);
		if (nlines <= 0)
		{
			nlines = 0;
		}
		nlines = 1;
		int brigness = (int) ((t - tLastStatusZed) * 320 / 400) + 10 + inact;
		g.setColor(changeBrightness(0xFF95ED03, -brigness));
		{
			for (int line = 0; line < nlines; line++)
			{
				g.drawArc(logoZedX + OFFSET_LOGO_E_X - (wShine[idx] >> 1) - (nlines - line), logoZedY + OFFSET_LOGO_E_Y
						- (wShine[idx] >> 1) - (nlines - line), wShine[idx] + ((nlines - line) << 1), wShine[idx]
						+ ((nlines - line) << 1), 0, 360);
			}
		}
		// The second ring appears only once wShine2 has grown. It darkens faster and from a higher
		// base; at 250 ms the drop is 100*350/200+50 = 225.
		if (wShine2[idx] > 0)
		{
			int shine2 = wShine2[idx];
			nlines = 1 - shine2 / ((MainCanvas.getInstance().SCREEN_WIDTH >> 1) / nlines);
			if (nlines <= 0)
			{
				nlines = 0;
			}
			nlines = 1;
			brigness = (int) ((t - tLastStatusZed - 150) * 350 / 200) + 50 + inact;
			g.setColor(changeBrightness(0xFF95ED03, -brigness));
			{
				for (int line = 0; line < nlines; line++)
				{
					g.drawArc(logoZedX + OFFSET_LOGO_E_X - (wShine2[idx] >> 1) - (nlines - line), logoZedY
							+ OFFSET_LOGO_E_Y - (wShine2[idx] >> 1) - (nlines - line), wShine2[idx]
							+ ((nlines - line) << 1), wShine2[idx] + ((nlines - line) << 1), 0, 360);

				}
			}
		}
	}

	/**
	 * Adds n to each of red, green and blue, clamps each to 0..255, and keeps alpha. For example,
	 * 0xFF95ED03 with n -170 gives 0xFF004300.
	 */
	public static int changeBrightness(int color, int n)
	{
		int b = 0x000000FF & color;
		b += n;
		int g = (0x0000FF00 & color) >> 8;
		g += n;
		int r = (0x00FF0000 & color) >> 16;
		r += n;
		int alpha = (0xFF000000 & color) >> 24;
		if (b > 255)
		{
			b = 255;
		}
		if (b < 0)
		{
			b = 0;
		}
		if (g > 255)
		{
			g = 255;
		}
		if (g < 0)
		{
			g = 0;
		}
		if (r > 255)
		{
			r = 255;
		}
		if (r < 0)
		{
			r = 0;
		}
		color = ((0xFF & alpha) << 24) | ((0xFF & r) << 16) | ((0xFF & g) << 8) | (0xFF & b);
		return color;
	}

	public void changeLogoIntroStatus(int n)
	{
		// Each state's timers count from this timestamp.
		tLastStatusZed = MainCanvas.processTime;
		logoState += n;
	}

	public void processLogo()
	{
		switch (logoState)
		{
		case 0:
			loadLogoIntroResources();
			createBlackRectange();
			createGreenCircle();
			wShine[0] = 4;
			wShine[1] = 4;
			changeLogoIntroStatus(1);
			break;
		case 1:
			if (paintIntroLogo && (MainCanvas.processTime - tLastStatusZed) < 1000)
			{
				// The overlay alpha goes from 255 down to 0 over 1000 ms; at 500 ms c is 127 and
				// the alpha is 128.
				int c = (int) (255 * (MainCanvas.processTime - tLastStatusZed) / 1000);
				if (c > 0xFF)
				{
					c = 0xFF;
				}
				c = (0xFF - c) << 24;
				fillBlackRectangle(c);
			}
			else
			{
				// At exactly 1000 ms neither branch runs, so the step waits for the next call.
				if (paintIntroLogo && (MainCanvas.processTime - tLastStatusZed) > 1000)
				{
					changeLogoIntroStatus(1);
				}
			}
			break;
		case 2:
			if (paintIntroLogo && (MainCanvas.processTime - tLastStatusZed) > 100)
			{
				changeLogoIntroStatus(1);
			}
			break;
		case 3:
			if (paintIntroLogo && (MainCanvas.processTime - tLastStatusZed) < (400 + 150))
			{
				if (paintIntroLogo && (MainCanvas.processTime - tLastStatusZed) < 400)
				{
					// The ring grows from 4 to about SCREEN_WIDTH-6 over 400 ms; at width 240 and
					// 200 ms it is 4+230*200/400 = 119.
					wShine[0] = 4 + (int) ((MainCanvas.getInstance().SCREEN_WIDTH - 10)
							* (MainCanvas.processTime - tLastStatusZed) / 400);
					if ((MainCanvas.processTime - tLastStatusZed) > 150)
					{
						wShine2[0] = 4 + (int) (MainCanvas.getInstance().SCREEN_WIDTH
								* (MainCanvas.processTime - tLastStatusZed - 150) / 250);
					}
					else
					{
						// Rebuilds glow 0 on every call for the first 150 ms, before the inner
						// ring starts.
						fillGreenCircle(0, MainCanvas.processTime);
					}
				}
				// Repeats the first ring's schedule shifted 150 ms later, for ring and glow 1.
				if (paintIntroLogo && (MainCanvas.processTime - tLastStatusZed) > 150)
				{
					wShine[1] = 4 + (int) ((MainCanvas.getInstance().SCREEN_WIDTH - 10)
							* (MainCanvas.processTime - tLastStatusZed - 150) / 400);
					if ((MainCanvas.processTime - 150 - tLastStatusZed) > 150)
					{
						wShine2[1] = 4 + (int) (MainCanvas.getInstance().SCREEN_WIDTH
								* (MainCanvas.processTime - tLastStatusZed - 150 - 150) / 250);
					}
					else
					{
						fillGreenCircle(1, MainCanvas.processTime - 150);
					}
				}

			}
			else
			{
				// The animation branch stops at 550 ms, so this advances from 550 ms on.
				if (paintIntroLogo && (MainCanvas.processTime - tLastStatusZed) > 400)
				{
					changeLogoIntroStatus(1);
				}
			}
			break;
		case 4:
			if (paintIntroLogo && (MainCanvas.processTime - tLastStatusZed) > 1000)
			{
				changeLogoIntroStatus(1);
			}
			break;
		case 5:
			if (paintIntroLogo && (MainCanvas.processTime - tLastStatusZed) < 100)
			{
				// The reverse fade: the alpha rises from 0 to 255 over 100 ms, covering the logo
				// again.
				int c = (int) (255 * (MainCanvas.processTime - tLastStatusZed) / 100);
				if (c > 0xFF)
				{
					c = 0xFF;
				}
				c = c << 24;
				fillBlackRectangle(c);
			}
			else
			{
				if (paintIntroLogo && (MainCanvas.processTime - tLastStatusZed) > 100)
				{
					changeLogoIntroStatus(1);
				}
			}
			break;
		case 6:
			changeLogoIntroStatus(1);
			break;
		// Change to next Screen
		case 7:
			MainCanvas.Waittime = 0;
			// Picks the menu set and selection indices from langId, and clears firsttime only when
			// langId is -1. logoState is not incremented here, so these assignments repeat on each
			// call.
			if (MainCanvas.langId == -1)
			{
				MainCanvas.mSelectedInd = 9;
				MainCanvas.getInstance().setMenuItems((byte) 5);
				MainCanvas.mMenuSelInd = 0;
				MainCanvas.firsttime = false;
			}
			else
			{
				MainCanvas.getInstance().setMenuItems((byte) 2);
				MainCanvas.mMenuSelInd = 0;
				MainCanvas.mSelectedInd = 6;
			}
			break;
		}
	}

	/**
	 * The radius grows from 0 to 35 over 150 ms, so r is 0 at the start and the test below never
	 * divides by zero. At 75 ms, r is 17 and the colour becomes 0xFF4BFF4B. Each alpha averages a
	 * centre-to-edge falloff with 200-75 = 125, giving 190 at the centre. Pixels outside the
	 * radius keep their earlier values.
	 */
	private void fillGreenCircle(int idx, long t)
	{
		int c = 0xFF00FF00;
		int alphaGlobal = (int) (150 * (t - tLastStatusZed) / 150);
		int r = (int) (35 * (t - tLastStatusZed) / 150);
		if (alphaGlobal > 255)
		{
			alphaGlobal = 255;
		}
		c = changeBrightness(c, alphaGlobal);
		alphaGlobal = 200 - alphaGlobal;
		// A 70x70 buffer centred at (35,35), which matches the -35 offset used when painting.
		for (int y = 0; y < 70; y++)
		{
			for (int x = 0; x < 70; x++)
			{
				int rTmp = ((x) - 35) * ((x) - 35) + ((y) - 35) * ((y) - 35);
				if (rTmp < r * r)
				{
					int alphaDistance = 255 - 255 * (rTmp) / (r * r);
					int alphaTotal = (alphaDistance + alphaGlobal) / 2;
					if (alphaTotal > 255)
					{
						alphaTotal = 255;
					}
					int cToChange = alphaTotal << 24;
					cToChange = cToChange | (c & 0x00FFFFFF);
					greenCircle[idx][(y * 70) + x] = cToChange;
				}
			}
		}
	}

	private void createGreenCircle()
	{
		greenCircle[0] = new int[70 * 70];
		greenCircle[1] = new int[70 * 70];
	}

	private void createBlackRectange()
	{
		// One int per logo pixel, sized from the height measured in loadLogoIntroResources.
		blackRectangle = new int[logoZedH * LOGOZED_WIDTH];
		fillBlackRectangle(0xFF000000);
	}

	private void fillBlackRectangle(int c)
	{
		// Fills the first row, then copies it into every other row with arraycopy instead of
		// setting each pixel.
		for (int i = 0; i < LOGOZED_WIDTH; i++)
		{
			blackRectangle[i] = c;
		}
		for (int i = 1; i < logoZedH; i++)
		{
			System.arraycopy(blackRectangle, 0, blackRectangle, i * LOGOZED_WIDTH, LOGOZED_WIDTH);
		}
	}

}
