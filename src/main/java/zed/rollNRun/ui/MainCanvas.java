package zed.rollNRun.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import zed.rollNRun.helper.ZEDCanvas;
import zed.rollNRun.helper.ZEDConstants;
import zed.rollNRun.helper.util.PWAdvancedKeyboard;
import zed.rollNRun.helper.util.PWPiFont;
import zed.rollNRun.helper.util.PWRecordStore;
import zed.rollNRun.helper.util.PWScreenToolbox;
import zed.rollNRun.helper.util.PWSoundBox;
import zed.rollNRun.helper.util.ResHandler;
import zed.rollNRun.helper.util.StringOperate;
import zed.rollNRun.main.AppMIDlet;

//Only one instance of MainCanvas will be running at a particular point of time.
public class MainCanvas extends ZEDCanvas {

    private static MainCanvas objMainCanvas = null;
    public static byte mSelectedInd = -1;
    public static byte mPrevSelInd = -1;
    public static byte mMenuSelInd = -1;
    public static byte langId = -1;
    public static byte selChar = -1;
    public static StringBuffer unlockedChar;
    public static byte selWorld = -1;
    public static StringBuffer unlockedWorld;
    public static boolean firsttime = false;
    public static boolean soundEnabled = false;
    long beginTime;
    public static long timeDiff;
    public static long processTime = 0;
    public static int Waittime = 0;
    public static int sleepTime;
    public static int framesSkipped;
    public static boolean GMGOn = false;
    public static int SCREEN_WIDTH = 176;
    public static int SCREEN_HEIGHT = 400;
    public static int ACTUAL_SCREEN_WIDTH = 240;
    public static int ADDITIONAL_WIDTH = (ACTUAL_SCREEN_WIDTH / 2) - (SCREEN_WIDTH / 2);
    public static int SCREEN_CENTER_X = ACTUAL_SCREEN_WIDTH >> 1;
    public static int SCREEN_CENTER_Y = SCREEN_HEIGHT >> 1;
    public static int LOADING_FINISHED = SCREEN_WIDTH / 10;
    public static int MENU_Y = SCREEN_HEIGHT - 50;
    public static int INFO_START_Y = (SCREEN_HEIGHT / 3) - 10;
    public static int INFO_END_Y = INFO_START_Y + SCREEN_CENTER_Y - 30;
    public static int LOGOINTRO_LINES_SPEED = SCREEN_WIDTH * 3072 / 100 * 40 / 120;
    public static int FONT_PALETT_WHITE = 1;
    public static byte INCR_SPEED_W;
    public static byte INCR_SPEED_H;
    public static byte MAGNETO_SPEED;
    public static byte DIR_SPEED;
    public static byte JUMP_SPEED;
    public static byte STARTER_SPEED;
    public static byte JET_SPEED;
    public static byte BG_SPEED;
    public static byte OBST_X_SPEED;
    public static byte MAX_SPEED;
    ZEDLogo objLogo;
    // To Move Menu items across screen
    private byte moveItemInd = -1;
    private byte noOfMenuItems = 0;
    private byte moveItemSpeed = 20;
    private int moveItemX;
    private int moveItemY = 0;
    private int destX = 0;
    public static PWPiFont bigfont;
    public static PWPiFont mediumfont;
    public static PWPiFont smallfont;
    static String[] lang = null;
    public AppMIDlet midlet;
    private static GamePlay objGamePlay;
    public static int distance = 0;
    public static int coins = 0;
    public static boolean loadingFlag = false;
    boolean doubleBuff = true;
    Graphics graphics = null;
    Image buffImg = null;
    public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#");

    public static MainCanvas getInstance() {
        if (objMainCanvas == null) {
            objMainCanvas = new MainCanvas();
            initStaticValues();
        }
        return objMainCanvas;
    }

    private static void initStaticValues() {
        ACTUAL_SCREEN_WIDTH = objMainCanvas.getWidth();
        SCREEN_WIDTH = (ACTUAL_SCREEN_WIDTH);
        SCREEN_HEIGHT = objMainCanvas.getHeight();
        ADDITIONAL_WIDTH = (ACTUAL_SCREEN_WIDTH / 2) - (SCREEN_WIDTH / 2);
        SCREEN_CENTER_X = ACTUAL_SCREEN_WIDTH >> 1;
        SCREEN_CENTER_Y = SCREEN_HEIGHT >> 1;
        LOADING_FINISHED = SCREEN_WIDTH / 10;
        MENU_Y = SCREEN_HEIGHT - 50;
        INFO_START_Y = (SCREEN_HEIGHT / 2) - 72;
        INFO_END_Y = INFO_START_Y + 162;
        LOGOINTRO_LINES_SPEED = SCREEN_WIDTH * 3072 / 100 * 40 / 120;
        INCR_SPEED_W = (byte) (ACTUAL_SCREEN_WIDTH / 128);
        INCR_SPEED_H = (byte) (SCREEN_HEIGHT / 160);
        MAGNETO_SPEED = (byte) (18 * INCR_SPEED_H);
        DIR_SPEED = (byte) (6 * INCR_SPEED_W);
        JUMP_SPEED = (byte) (18 * INCR_SPEED_H);
        STARTER_SPEED = (byte) (14 * INCR_SPEED_H);
        JET_SPEED = (byte) (24 * INCR_SPEED_H);
        BG_SPEED = (byte) (9 * INCR_SPEED_H);
        OBST_X_SPEED = (byte) (4 * INCR_SPEED_W);
        MAX_SPEED = (byte) (12 * INCR_SPEED_H);
    }

    private void initialization() {
        objLogo = new ZEDLogo();
        mSelectedInd = 0;
        selChar = 1;
        selWorld = 1;
        unlockedChar = new StringBuffer("10000");
        unlockedWorld = new StringBuffer("1000");
        PWRecordStore.loadUserDataRS();
        loadFont();
    }

    public static GamePlay getGamePlayObj() {
        if (objGamePlay == null && ResHandler.getInstance().checkGameplyInit()) {
            objGamePlay = new GamePlay();
        }
        return objGamePlay;
    }

    public static void resetGamePlayObj() {
        if (objGamePlay != null) {
            getGamePlayObj().deAllRes();
        }
        objGamePlay = null;
    }

    public static void paintLoading(Graphics g) {
        if (smallfont == null) {
            smallfont = new PWPiFont(StringOperate.loadRes("ajos/font/smallfont.ajo"), (byte) -1);
            PWScreenToolbox.get().cleanCache("ajos/font/smallfont.ajo");
        }
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, SCREEN_WIDTH, MainCanvas.getInstance().getHeight());
        g.setColor(0xFFFFFF);
        if (smallfont != null) {
            smallfont.drawString(g, lang[12], SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 1, 0);
        }
    }

    private void loadFont() {
        if (bigfont == null) {
            bigfont = new PWPiFont(StringOperate.loadRes("ajos/font/bigfont.ajo"), (byte) -1);
            PWScreenToolbox.get().cleanCache("ajos/font/bigfont.ajo");
        }
        if (mediumfont == null) {
            mediumfont = new PWPiFont(StringOperate.loadRes("ajos/font/mediumfont.ajo"), (byte) -1);
            PWScreenToolbox.get().cleanCache("ajos/font/mediumfont.ajo");
        }
        if (smallfont == null) {
            smallfont = new PWPiFont(StringOperate.loadRes("ajos/font/smallfont.ajo"), (byte) -1);
            PWScreenToolbox.get().cleanCache("ajos/font/smallfont.ajo");
        }
    }

    public void moveMenuItems() {
        if (moveItemInd != -1) {
            if (moveItemInd == noOfMenuItems) {
                moveItemInd = -1;
                return;
            }
            if (moveItemX <= (destX)) {
                moveItemInd++;
                destX = ((SCREEN_WIDTH + addSpace) / (noOfMenuItems + 1)) * (moveItemInd + 1);
                moveItemX = SCREEN_WIDTH;
            } else {
                moveItemX -= moveItemSpeed;
            }
        }
    }
    byte addSpace = 20;

    public void setMenuItems(byte numItems) {
        noOfMenuItems = numItems;
        moveItemInd = 0;
        destX = ((SCREEN_WIDTH + addSpace) / (noOfMenuItems + 1)) * (moveItemInd + 1);
        moveItemX = SCREEN_WIDTH;
        mMenuSelInd = 0;
    }

    /*
     * Paints the current state into the off-screen image and then draws the image on the screen.
     */
    protected void paint(Graphics g) {
        if (buffImg == null) {
            buffImg = Image.createImage(SCREEN_WIDTH, SCREEN_HEIGHT);
        }
        graphics = buffImg.getGraphics();
        int clipOriginX = graphics.getTranslateX(); // refers to originX of the canvas
        int clipOriginY = graphics.getTranslateY(); // refers to originY of the canvas
        graphics.setClip(clipOriginX, clipOriginY, clipOriginX + MainCanvas.getInstance().ACTUAL_SCREEN_WIDTH, clipOriginY + MainCanvas.getInstance().SCREEN_HEIGHT);
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        paintStates(graphics);
        /* to Draw Soft Keys on the Bottom Of the Screen */
        drawSoftKeys(graphics);
        g.drawImage(buffImg, 0, 0, Graphics.TOP | Graphics.LEFT);
        // image is drawn
        if (loadingFlag) {
            paintLoading(g);
        }
    }

    public synchronized void run() {
        initialization();
        /* Starts the endless loop and calls the various methods */
        while (true) {
            initTime();
            ResHandler.getInstance().initRes();
            loadFont();
            processKeys();
            updateGame();
            repaintGame();
            processFPS();
        }
    }

    private void repaintGame() {
        this.repaint();
        this.serviceRepaints();

    }

    private void initTime() {
        beginTime = System.currentTimeMillis();
        framesSkipped = 0;
        processTime += 40L;
        timeDiff = System.currentTimeMillis() - beginTime;
        sleepTime = (int) (20L - timeDiff);
    }

    /*
     * Method Name : playSound Parameters : byte index Description : Plays the sound with the given index if sound is enabled and
     * the player is idle (or the game is in the loading or gameplay state); stops all sounds if sound is disabled.
     *
     * Return : None
     */
    public static void playSound(byte index) {
        if (soundEnabled) {
            if (PWSoundBox.getInstance().checkPlayerStatus() == false || MainCanvas.getState() == 21 || MainCanvas.getState() == 3) {
                PWSoundBox.getInstance().stopAll();
                PWSoundBox.getInstance().play(index);
            }
        } else {
            PWSoundBox.getInstance().stopAll();
        }
    }
    /*
     * __________________________________________________________________ Method Implementation: Sleeps for the rest of the frame, or 50 ms when the frame took too long.
     * ___________________________________________________________________
     */

    private void processFPS() {
        sleepTime += 20 - (int) (System.currentTimeMillis() - beginTime);
        framesSkipped++;
        if (sleepTime < 0) {
            try {
                Thread.sleep((long) 50);
                Thread.yield();
            } catch (InterruptedException ex) {
            }
            return;
        } else {
            try {
                Thread.sleep(sleepTime);
                Thread.yield();
            } catch (Exception e) {
            }
            return;
        }
    }

    private void processScroll() {
        if (StringOperate.scrollDir == 2) {
            StringOperate.scrollDown();
        } else if (StringOperate.scrollDir == 1) {
            StringOperate.scrollUp();
        }
    }

    private void updateGame() {
        if (pauseApp) {
            log("Return");
            return;
        }
        moveMenuItems();
        switch (mSelectedInd) {
            case 0:
                if (objLogo != null) {
                    objLogo.processLogo();
                }
                break;
            case 1:
                timer();
                if (mTimer == 3) {
                    setState((byte) 2);
                    resetTimer();
                }
                break;
            case 3:
                if (getGamePlayObj() != null) {
                    getGamePlayObj().updateGPProcess();
                }
                break;
            case 6:
                if (lang == null) {
                    loadLanguange();
                }
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                processScroll();
                break;
            default:
                break;
        }
    }

    private void loadLanguange() {
        if (langId != -1) {
            try {
                lang = StringOperate.loadLangData(new StringBuffer("text/lang").append(ZEDConstants.Strings.PW_LANG_TEXTFILE_NAME_EXT[langId]).append("1.dat").toString());
            } catch (Exception e) {
                log(new StringBuffer("Exception while loading lang file : ").append(e).toString());
            }
        }
    }

    public void drawMenus(Graphics g, Image[] menu, Image[] menuSel) {
        drawMenuPanel(g);
        int drawY = MENU_Y;
        if (getState() == 16) {
            drawY = SCREEN_CENTER_Y;
        }
        if (menu != null && menuSel != null) {
            if (moveItemInd != -1) {
                for (byte ind = 0; ind < moveItemInd; ind++) {
                    if (menu[ind] != null) {
                        g.drawImage(menu[ind], ADDITIONAL_WIDTH + (-(addSpace) / 2) + (((SCREEN_WIDTH + addSpace) / (noOfMenuItems + 1)) * (ind + 1)), (drawY), (Graphics.VCENTER | Graphics.HCENTER));
                    }
                }
                if (moveItemInd < menu.length && menu[moveItemInd] != null) {
                    g.drawImage(menu[moveItemInd], ADDITIONAL_WIDTH + (-(addSpace) / 2) + moveItemX, (drawY), (Graphics.VCENTER | Graphics.HCENTER));
                }
                return;
            }
            for (byte ind = 0; ind < noOfMenuItems; ind++) {
                if (ind == mMenuSelInd) {
                    if (menuSel[ind] != null) {
                        g.drawImage(menuSel[ind], ADDITIONAL_WIDTH + (-(addSpace) / 2) + (((SCREEN_WIDTH + addSpace) / (noOfMenuItems + 1)) * (ind + 1)), (drawY), (Graphics.VCENTER | Graphics.HCENTER));
                    }
                } else if (menu[ind] != null) {
                    g.drawImage(menu[ind], ADDITIONAL_WIDTH + (-(addSpace) / 2) + (((SCREEN_WIDTH + addSpace) / (noOfMenuItems + 1)) * (ind + 1)), (drawY), (Graphics.VCENTER | Graphics.HCENTER));
                }
            }
            return;
        }

    }

    private void drawTab(Graphics g, byte count, int startY) {
        int x = 0;
        int y = 0;
        int tabheight = 15;
        x = -g.getTranslateX() + 5;
        y = startY - tabheight * (count / 2) - tabheight / 3 - 20;
        g.setColor(0);
        g.fillRoundRect(x, y, SCREEN_WIDTH - 10, (tabheight * count + (tabheight * 2)), 10, 10);
        g.setColor(0x61380B);
        g.fillRoundRect(x + 2, y + 2, SCREEN_WIDTH - 10 - 4, (tabheight * count + (tabheight * 2)) - 4, 10, 10);
    }

    private void drawInfoBackground(Graphics g) {
        drawBG(g);
        g.setColor(0xA52A2A);
        drawTab(g, (byte) 19, SCREEN_CENTER_Y - 14);
    }

    private void drawInfo(Graphics g, String str, String title) {
        int y = 0;
        smallfont.setCurrentPalette(FONT_PALETT_WHITE);
        if (smallfont != null && str != null) {
            smallfont.drawFastString(g, str.toCharArray(), StringOperate.lines, StringOperate.textAreaX, y + StringOperate.textAreaY - StringOperate.iScroll % (smallfont.fontHeight + smallfont.lineSpacing),
                    StringOperate.textAreaW, Graphics.HCENTER, (StringOperate.iScroll / (smallfont.fontHeight + smallfont.lineSpacing)), StringOperate.numVisibleLines + 1);
        }
        if (ResHandler.getInstance().arrow != null && MainCanvas.mediumfont != null) {
            if (title != null) {
                MainCanvas.mediumfont.drawString(g, title, SCREEN_CENTER_X, y + StringOperate.textAreaY - ResHandler.getInstance().arrow[1].getHeight() - 15, Graphics.HCENTER | Graphics.BOTTOM);
            }
            if (StringOperate.iScroll > 0) {
                if (StringOperate.scrollDir == 1) {
                    if (ResHandler.getInstance().arrow[1] != null) {
                        g.drawImage(ResHandler.getInstance().arrow[1], MainCanvas.SCREEN_CENTER_X, y + StringOperate.textAreaY - ResHandler.getInstance().arrow[1].getHeight() / 2 - 5, (Graphics.HCENTER | Graphics.BOTTOM));
                    }
                } else {
                    if (ResHandler.getInstance().arrowSel[1] != null) {
                        g.drawImage(ResHandler.getInstance().arrowSel[1], MainCanvas.SCREEN_CENTER_X, y + StringOperate.textAreaY - ResHandler.getInstance().arrowSel[1].getHeight() / 2 - 5, (Graphics.HCENTER | Graphics.BOTTOM));
                    }
                }
            }
            if (smallfont != null && StringOperate.iScroll < (StringOperate.lines.length - StringOperate.numVisibleLines) * (smallfont.fontHeight + smallfont.lineSpacing) - (smallfont.fontHeight + smallfont.lineSpacing)) {
                if (StringOperate.scrollDir == 2) {
                    if (ResHandler.getInstance().arrow[0] != null) {
                        g.drawImage(ResHandler.getInstance().arrow[0],
                                MainCanvas.SCREEN_CENTER_X, y + StringOperate.textAreaY + StringOperate.textAreaH + (ResHandler.getInstance().arrow[0].getHeight() / 2) - 1,
                                (Graphics.HCENTER | Graphics.TOP));
                    }
                } else {
                    if (ResHandler.getInstance().arrowSel[0] != null) {
                        g.drawImage(ResHandler.getInstance().arrowSel[0], MainCanvas.SCREEN_CENTER_X,
                                y + StringOperate.textAreaY + StringOperate.textAreaH + (ResHandler.getInstance().arrowSel[0].getHeight() / 2) - 1, (Graphics.HCENTER | Graphics.TOP));
                    }
                }
            }
        }
    }

    private void drawBG(Graphics g) {
        g.setColor(0xCEE3F6);
        g.fillRect(0, 0, (SCREEN_WIDTH), (SCREEN_HEIGHT));
    }

    public static void DrawButton(Graphics g, int buttonIndex) {
        int x = -g.getTranslateX();
        int y = -g.getTranslateY();
        if (ResHandler.getInstance().softKeys == null) {
            return;
        }
        switch (buttonIndex) {
            case 0:
                g.drawImage(ResHandler.getInstance().softKeys[1], 0, SCREEN_HEIGHT - ResHandler.getInstance().softKeys[1].getHeight(), 0);
                break;
            case 1:
                g.drawImage(ResHandler.getInstance().softKeys[0], x + ACTUAL_SCREEN_WIDTH - ResHandler.getInstance().softKeys[0].getWidth(), y + SCREEN_HEIGHT - ResHandler.getInstance().softKeys[0].getHeight(), 0);
                break;
            case 2:
                g.drawImage(ResHandler.getInstance().softKeys[1], 0, SCREEN_HEIGHT - ResHandler.getInstance().softKeys[1].getHeight(), 0);
                g.drawImage(ResHandler.getInstance().softKeys[0], ACTUAL_SCREEN_WIDTH - ResHandler.getInstance().softKeys[0].getWidth(), SCREEN_HEIGHT - ResHandler.getInstance().softKeys[0].getHeight(), 0);
                break;
            case 3:
                g.drawImage(ResHandler.getInstance().softKeys[3], x + ACTUAL_SCREEN_WIDTH - ResHandler.getInstance().softKeys[3].getWidth(), y + SCREEN_HEIGHT - ResHandler.getInstance().softKeys[3].getHeight(), 0);
                break;
            case 4:
                g.drawImage(ResHandler.getInstance().softKeys[2], ACTUAL_SCREEN_WIDTH - ResHandler.getInstance().softKeys[2].getWidth(), SCREEN_HEIGHT - ResHandler.getInstance().softKeys[2].getHeight(), 0);
                break;
            case 5:
                g.drawImage(ResHandler.getInstance().softKeys[1], 0, SCREEN_HEIGHT - ResHandler.getInstance().softKeys[1].getHeight(), 0);
                g.drawImage(ResHandler.getInstance().softKeys[2], ACTUAL_SCREEN_WIDTH - ResHandler.getInstance().softKeys[2].getWidth(), SCREEN_HEIGHT - ResHandler.getInstance().softKeys[2].getHeight(), 0);
                break;
            default:
                break;
        }
    }

    private void drawSoftKeys(Graphics g) {
        switch (mSelectedInd) {
            case 2:
                DrawButton(g, 5);
                break;
            case 3:
                DrawButton(g, 3);
                break;
            case 4:
                DrawButton(g, 2);
                break;
            case 5:
                DrawButton(g, 2);
                break;
            case 6:
                DrawButton(g, 0);
                break;
            case 8:
                DrawButton(g, 5);
                break;
            case 9:
                DrawButton(g, 0);
                break;
            case 10:
                DrawButton(g, 1);
                break;
            case 11:
                DrawButton(g, 1);
                break;
            case 12:
                DrawButton(g, 1);
                break;
            case 13:
                DrawButton(g, 1);
                break;
            case 14:
                DrawButton(g, 5);
                break;
            case 15:
                DrawButton(g, 5);
                break;
            case 16:
                DrawButton(g, 0);
                break;
            case 18:
                DrawButton(g, 5);
                break;
            case 20:
                DrawButton(g, 5);
                break;
            case 21:
                DrawButton(g, 1);
                break;
            case 22:
                if (coins < ZEDConstants.PreDefinedConstants.CHAR_BUY_COINS[mMenuSelInd] && unlockedChar.charAt(mMenuSelInd) != '1' || mMenuSelInd == (selChar - 1)) {
                    DrawButton(g, 1);
                } else {
                    DrawButton(g, 2);
                }
                break;
            case 23:
                if (coins < ZEDConstants.PreDefinedConstants.THEME_BUY_COINS[mMenuSelInd] && unlockedWorld.charAt(mMenuSelInd) != '1' || mMenuSelInd == (selWorld - 1)) {
                    DrawButton(g, 1);
                } else {
                    DrawButton(g, 2);
                }
                break;
            default:
                break;
        }
    }

    public void drawMenuPanel(Graphics g) {
        int drawY = MENU_Y;
        int menuTabHeight = 30;
        if (getState() == 16) {
            drawY = SCREEN_CENTER_Y - 5;
            drawTab(g, (byte) 3, drawY);
        } else {
            g.setColor(0);
            g.fillRect(ADDITIONAL_WIDTH, drawY - (menuTabHeight / 2), SCREEN_WIDTH, menuTabHeight);
            g.setColor(0x61380B);
            g.fillRect(ADDITIONAL_WIDTH, drawY - (menuTabHeight / 2) + 2, SCREEN_WIDTH, menuTabHeight - 4);
        }
    }
    boolean leftArrowPressed = false;
    boolean rightArrowPressed = false;

    private void drawShopScreen(Graphics g, int height, String titleInfo, String buyInfo, byte len) {
        drawBG(g);
        drawSoftKeys(g);
        if (ResHandler.getInstance().arrow != null) {
            if (mMenuSelInd > 0) {
                if (leftArrowPressed) {
                    if (ResHandler.getInstance().arrow[1] != null) {
                        g.drawImage(ResHandler.getInstance().arrow[1], ADDITIONAL_WIDTH + 5, SCREEN_CENTER_Y, Graphics.LEFT | Graphics.VCENTER);
                    }
                } else {
                    if (ResHandler.getInstance().arrowSel[1] != null) {
                        g.drawImage(ResHandler.getInstance().arrowSel[1], ADDITIONAL_WIDTH + 5, SCREEN_CENTER_Y, Graphics.LEFT | Graphics.VCENTER);
                    }
                }
            }
            if (mMenuSelInd < (len) - 1) {
                if (rightArrowPressed) {
                    if (ResHandler.getInstance().arrow[0] != null) {
                        g.drawImage(ResHandler.getInstance().arrow[0], ADDITIONAL_WIDTH + SCREEN_WIDTH - 5, SCREEN_CENTER_Y, Graphics.RIGHT | Graphics.VCENTER);
                    }
                } else {
                    if (ResHandler.getInstance().arrowSel[0] != null) {
                        g.drawImage(ResHandler.getInstance().arrowSel[0], ADDITIONAL_WIDTH + SCREEN_WIDTH - 5, SCREEN_CENTER_Y, Graphics.RIGHT | Graphics.VCENTER);
                    }
                }
            }
        }
        int lineSpacing = SCREEN_CENTER_Y + (height / 2) + 10;
        if (mediumfont != null) {

            g.setColor(0x61380B);
            g.fillRect(ADDITIONAL_WIDTH, SCREEN_CENTER_Y + 30, SCREEN_WIDTH, 30);
        }
        String infoStr = null;
        if (buyInfo.equals(lang[27]) || buyInfo.equals(lang[24])) {
            infoStr = buyInfo;
            buyInfo = "";
        } else {
            if (getState() == 22) {
                if (coins >= ZEDConstants.PreDefinedConstants.CHAR_BUY_COINS[mMenuSelInd]) {
                    infoStr = lang[30];
                } else {
                    infoStr = lang[25];
                }
            } else {
                if (coins >= ZEDConstants.PreDefinedConstants.THEME_BUY_COINS[mMenuSelInd]) {
                    infoStr = lang[30];
                } else {
                    infoStr = lang[25];
                }
            }
        }
        if (mediumfont != null) {
            mediumfont.drawString(g, infoStr, SCREEN_CENTER_X, lineSpacing - 3, Graphics.HCENTER | Graphics.TOP);
            lineSpacing += 2 * mediumfont.fontHeight;
            if (!buyInfo.equals("") && buyInfo != null && ResHandler.getInstance().coin != null) {
                g.drawImage(ResHandler.getInstance().coin,
                        SCREEN_CENTER_X - mediumfont.getLineWidth(buyInfo.toCharArray()) / 2 - 10,
                        lineSpacing - 3 + mediumfont.fontHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            mediumfont.drawString(g, buyInfo, SCREEN_CENTER_X, lineSpacing - 3, Graphics.HCENTER | Graphics.TOP);
        }
        if (mediumfont != null) {
            g.setColor(0x61380B);
            g.fillRect(ADDITIONAL_WIDTH, 15, SCREEN_WIDTH, 30);
            mediumfont.drawString(g, titleInfo, SCREEN_CENTER_X, ZEDConstants.PreDefinedConstants.TITLE_SHOP_Y - 3, Graphics.HCENTER | Graphics.TOP);
            if (ResHandler.getInstance().hud[3] != null) {
                g.drawImage(ResHandler.getInstance().hud[3], 0, 0, Graphics.LEFT | Graphics.TOP);
                smallfont.drawString(g, new StringBuffer().append(coins).toString(), ResHandler.getInstance().hud[3].getWidth() / 3, ResHandler.getInstance().hud[3].getHeight() + 2, Graphics.LEFT | Graphics.BOTTOM);
            }
        }
    }

    private void paintStates(Graphics g) {
        switch (mSelectedInd) {
            case 0:
                if (objLogo != null) {
                    objLogo.paintIntroLogo(g);
                }
                break;
            case 1:
                if (ResHandler.getInstance().splash != null) {
                    g.drawImage(ResHandler.getInstance().splash, 0, 0, 0);
                }
                if (ResHandler.getInstance().title != null) {
                    g.drawImage(ResHandler.getInstance().title, MainCanvas.SCREEN_CENTER_X, 5, Graphics.HCENTER | Graphics.TOP);
                }
                break;
            case 2:
                if (ResHandler.getInstance().splash != null) {
                    g.drawImage(ResHandler.getInstance().splash, 0, 0, 0);
                }
                if (ResHandler.getInstance().title != null) {
                    g.drawImage(ResHandler.getInstance().title, MainCanvas.SCREEN_CENTER_X, 5, Graphics.HCENTER | Graphics.TOP);
                }
                if (ResHandler.getInstance().mainmenu != null && ResHandler.getInstance().mainmenuSel != null) {
                    drawMenus(g, ResHandler.getInstance().mainmenu, ResHandler.getInstance().mainmenuSel);
                }
                break;
            case 3:
            case 21:
                if (getGamePlayObj() != null) {
                    getGamePlayObj().paintGame(g);
                }
                if (mSelectedInd == 21) {
                    drawGameOverPage(g);
                }
                break;
            case 4:
                drawBG(g);
                if (bigfont != null) {
                    g.setColor(0x61380B);
                    g.fillRect(ADDITIONAL_WIDTH, 20, SCREEN_WIDTH, 30);
                    bigfont.drawString(g, lang[2], SCREEN_CENTER_X, SCREEN_CENTER_Y - (mediumfont.fontHeight * 12), Graphics.HCENTER | Graphics.TOP);
                }
                if (ResHandler.getInstance().shop != null && ResHandler.getInstance().shopSel != null) {
                    drawMenus(g, ResHandler.getInstance().shop, ResHandler.getInstance().shopSel);
                }
                break;
            case 5:
                drawBG(g);
                if (ResHandler.getInstance().options != null && ResHandler.getInstance().optionsSel != null) {
                    drawMenus(g, ResHandler.getInstance().options, ResHandler.getInstance().optionsSel);
                }
                break;
            case 6:
                drawBG(g);
                if (ResHandler.getInstance().sound != null && ResHandler.getInstance().soundSel != null) {
                    drawMenus(g, ResHandler.getInstance().sound, ResHandler.getInstance().soundSel);
                }
                break;
            case 8:
                drawConfirmationScreen(g, (byte) 6, (byte) 5);
                break;
            case 9:
                drawBG(g);
                if (ResHandler.getInstance().lang != null && ResHandler.getInstance().langSel != null) {
                    drawMenus(g, ResHandler.getInstance().lang, ResHandler.getInstance().langSel);
                }
                break;
            case 10:
                drawBG(g);
                drawInfoBackground(g);
                drawInfo(g, lang[37], lang[3]);
                break;
            case 13:
                drawInfoBackground(g);
                drawInfo(g, lang[42], lang[0]);
                break;
            case 14:
                drawConfirmationScreen(g, (byte) 41, (byte) 1);
                break;
            case 15:
                drawConfirmationScreen(g, (byte) 10, (byte) 43);
                break;
            case 16:
                drawBG(g);
                if (ResHandler.getInstance().pause != null && ResHandler.getInstance().pauseSel != null) {
                    drawMenus(g, ResHandler.getInstance().pause, ResHandler.getInstance().pauseSel);
                    if (bigfont != null) {
                        bigfont.drawString(g, lang[38], SCREEN_CENTER_X, SCREEN_CENTER_Y - ResHandler.getInstance().pause[0].getHeight() - 5, Graphics.HCENTER | Graphics.TOP);
                    }
                }
                break;
            case 18:
                drawConfirmationScreen(g, (byte) 40, (byte) 44);
                break;
            case 20:
                drawBG(g);
                drawConfirmationScreen(g, (byte) 39, (byte) 45);
                break;
            case 22:
                if (ResHandler.getInstance().characters != null) {
                    String titleInfo = "";
                    String buyInfo = "";
                    switch (mMenuSelInd) {
                        case 0:
                            titleInfo = lang[19];
                            break;
                        case 1:
                            titleInfo = lang[20];
                            break;
                        case 2:
                            titleInfo = lang[21];
                            break;
                        case 3:
                            titleInfo = lang[22];
                            break;
                        default:
                            break;
                    }
                    if (unlockedChar.charAt(mMenuSelInd) == '1') {
                        if (mMenuSelInd == (selChar - 1)) {
                            buyInfo = lang[27];
                        } else {
                            buyInfo = lang[24];
                        }
                    } else {
                        buyInfo = new StringBuffer().append(ZEDConstants.PreDefinedConstants.CHAR_BUY_COINS[mMenuSelInd]).toString();
                    }
                    if (ResHandler.getInstance().characters != null && mMenuSelInd < 4) {
                        drawShopScreen(g, SCREEN_CENTER_Y - 50, titleInfo, buyInfo, (byte) 4);
                        if (ResHandler.getInstance().characters != null) {
                            ResHandler.getInstance().characters.draw(g, mMenuSelInd, SCREEN_CENTER_X, SCREEN_CENTER_Y, false, false);
                        }
                        if (unlockedChar.charAt(mMenuSelInd) == '0' && ResHandler.getInstance().lock != null) {
                            g.drawImage(ResHandler.getInstance().lock, SCREEN_CENTER_X, SCREEN_CENTER_Y, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                break;
            case 23:
                if (ResHandler.getInstance().worlds != null) {
                    String titleInfo = "";
                    String buyInfo = "";
                    switch (mMenuSelInd) {
                        case 0:
                            titleInfo = lang[15];
                            break;
                        case 1:
                            titleInfo = lang[16];
                            break;
                        case 2:
                            titleInfo = lang[17];
                            break;
                        case 3:
                            titleInfo = lang[18];
                            break;
                        default:
                            break;
                    }
                    if (unlockedWorld.charAt(mMenuSelInd) == '1') {
                        if (mMenuSelInd == (selWorld - 1)) {
                            buyInfo = lang[27];
                        } else {
                            buyInfo = lang[24];
                        }
                    } else {
                        buyInfo = new StringBuffer().append(ZEDConstants.PreDefinedConstants.THEME_BUY_COINS[mMenuSelInd]).toString();
                    }
                    if (ResHandler.getInstance().worlds != null && mMenuSelInd < ResHandler.getInstance().worlds.length) {
                        drawShopScreen(g, SCREEN_CENTER_Y - 50, titleInfo, buyInfo, (byte) ResHandler.getInstance().worlds.length);
                        if (ResHandler.getInstance().worlds[mMenuSelInd] != null) {
                            g.drawImage(ResHandler.getInstance().worlds[mMenuSelInd], SCREEN_CENTER_X, SCREEN_CENTER_Y, Graphics.HCENTER | Graphics.VCENTER);
                        }
                        if (unlockedWorld.charAt(mMenuSelInd) == '0' && ResHandler.getInstance().lock != null) {
                            g.drawImage(ResHandler.getInstance().lock, SCREEN_CENTER_X, SCREEN_CENTER_Y, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void drawConfirmationScreen(Graphics g, byte strID, byte titleID) {
        drawBG(g);
        drawTab(g, (byte) 5, SCREEN_CENTER_Y + 24);
        if (mediumfont != null && titleID != -1) {
            mediumfont.drawString(g, lang[titleID], SCREEN_CENTER_X, SCREEN_CENTER_Y - mediumfont.fontHeight * 3, Graphics.HCENTER | Graphics.TOP);
        }
        if (smallfont != null && strID != -1) {
            smallfont.setCurrentPalette(FONT_PALETT_WHITE);
            smallfont.drawFastString(g, lang[strID].toCharArray(), StringOperate.lines, StringOperate.textAreaX, SCREEN_CENTER_Y - 10 - StringOperate.iScroll % (smallfont.fontHeight + smallfont.lineSpacing),
                    StringOperate.textAreaW, Graphics.HCENTER, StringOperate.iScroll / (smallfont.fontHeight + smallfont.lineSpacing), StringOperate.numVisibleLines + 1);
        }
    }

    private void drawGameOverPage(Graphics g) {
        int x = -g.getTranslateX();
        int y = -g.getTranslateY();
        drawTab(g, (byte) 7, y + SCREEN_CENTER_Y);
        if (bigfont != null && mediumfont != null) {
            bigfont.drawString(g, lang[31], x + SCREEN_CENTER_X, y + SCREEN_CENTER_Y - (mediumfont.fontHeight * 7), Graphics.HCENTER | Graphics.TOP);
            bigfont.drawString(g, lang[33], x + SCREEN_CENTER_X, y + SCREEN_CENTER_Y - (mediumfont.fontHeight * 5), Graphics.HCENTER | Graphics.TOP);
            mediumfont.drawString(g, new StringBuffer().append(getGamePlayObj().mDistance).toString(), x + SCREEN_CENTER_X, y + SCREEN_CENTER_Y - (mediumfont.fontHeight * 3), Graphics.HCENTER | Graphics.TOP);
            bigfont.drawString(g, lang[32], x + SCREEN_CENTER_X, y + SCREEN_CENTER_Y - (mediumfont.fontHeight), Graphics.HCENTER | Graphics.TOP);
            mediumfont.drawString(g, new StringBuffer().append(distance).toString(), x + SCREEN_CENTER_X, y + SCREEN_CENTER_Y + (mediumfont.fontHeight), Graphics.HCENTER | Graphics.TOP);
        }
        if (ResHandler.getInstance().restart != null) {
            if (mMenuSelInd == 0) {
                if (ResHandler.getInstance().restart[1] != null) {
                    g.drawImage(ResHandler.getInstance().restart[1], x + SCREEN_CENTER_X, y + SCREEN_CENTER_Y + (mediumfont.fontHeight * 6), Graphics.HCENTER | Graphics.BOTTOM);
                }
            } else if (ResHandler.getInstance().restart[0] != null) {
                g.drawImage(ResHandler.getInstance().restart[0], x + SCREEN_CENTER_X, y + SCREEN_CENTER_Y + (mediumfont.fontHeight * 6), Graphics.HCENTER | Graphics.BOTTOM);
            }
        }

    }

    protected void keyPressed(int keyCode) {
        if (!pauseApp) {
            if (moveItemInd == -1 || getState() == 22 || getState() == 23) {
                keyboard.keyPressed(keyCode);
            } else {
                return;
            }
        }
    }

    protected void keyReleased(int keyCode) {
        if (!pauseApp) {
            if (moveItemInd == -1 || getState() == 22 || getState() == 23) {
                keyboard.keyReleased(keyCode);
            } else {
                return;
            }
        }
    }

    protected void keyRepeated(int keyCode) {
        if (!pauseApp) {
            if (moveItemInd == -1 || getState() == 22 || getState() == 23) {
                keyPressed(keyCode);
            }
            return;
        }
    }

    public static void setState(byte indicator) {
        if (getState() != 3 && getState() != 16 && getState() != 21 && getState() != 18 && getState() != 20) {
            ResHandler.getInstance().deallocateRes();
        }
        if (indicator == 3 && getState() != 16) {
            resetGamePlayObj();
        }
        if (getState() == 16 && indicator == 3 && getGamePlayObj() != null && getGamePlayObj().isShoot == false && getGamePlayObj().speedOffset > 0) {
            playSound((byte) 7);
        }
        switch (indicator) {
            case 2:
                playSound((byte) 0);
                ResHandler.getInstance().deallocateRes();
                if (GMGOn) {
                    getInstance().setMenuItems((byte) 5);
                } else {
                    getInstance().setMenuItems((byte) 4);
                }
                break;
            case 3:
                PWSoundBox.getInstance().stopAll();
                break;
            case 4:
                getInstance().setMenuItems((byte) 2);
                break;
            case 5:
                getInstance().setMenuItems((byte) 4);
                break;
            case 6:
                getInstance().setMenuItems((byte) 2);
                break;
            case 8:
                StringOperate.setPageData(lang[6].toCharArray());
                break;
            case 9:
                getInstance().setMenuItems((byte) 5);
                mMenuSelInd = langId;
                break;
            case 10:
                StringOperate.setPageData(lang[37].toCharArray());
                break;
            case 13:
                StringOperate.setPageData(lang[42].toCharArray());
                break;
            case 14:
                StringOperate.setPageData(lang[41].toCharArray());
                break;
            case 15:
                StringOperate.setPageData(lang[10].toCharArray());
                break;
            case 16:
                PWSoundBox.getInstance().stopAll();
                getGamePlayObj().checkHighScore();
                getInstance().setMenuItems((byte) 4);
                break;
            case 18:
                StringOperate.setPageData(lang[40].toCharArray());
                break;
            case 20:
                StringOperate.setPageData(lang[39].toCharArray());
                break;
            case 22:
                getInstance().setMenuItems((byte) 4);
                break;
            case 23:
                getInstance().setMenuItems((byte) 4);
                break;
            default:
                break;
        }
        mSelectedInd = indicator;
        if (mSelectedInd == 3) {
            ResHandler.getInstance().initRes();
        }
    }

    public static byte getState() {
        return mSelectedInd;
    }

    public static void setPrevState(byte indicator) {
        mPrevSelInd = indicator;
    }

    public static byte getPrevState() {
        return mPrevSelInd;
    }
    /*
     * ___________________________________________________________________ Method Implementation: Moves the menu selection on left/right keys; returns true if the key was one of them.
     * ___________________________________________________________________
     */

    private boolean checkLeftRightMenuSel(char nKey) {
        boolean b = false;
        switch (nKey) {
            case '\u0003':
            case '4':
                if (mMenuSelInd > 0) {
                    mMenuSelInd--;
                }
                leftArrowPressed = true;
                b = true;
                break;
            case '\u0004':
            case '6':
                if (mMenuSelInd < noOfMenuItems - 1) {
                    mMenuSelInd++;
                }
                rightArrowPressed = true;
                b = true;
                break;
            default:
                break;
        }
        return b;
    }

    private void selectMainMenuOption() {
        switch (mMenuSelInd) {
            case 0:
                setState((byte) 3);
                break;
            case 1:
                setState((byte) 4);
                break;
            case 2:
                setState((byte) 5);
                break;
            case 3:
                setState((byte) 10);
                break;
            case 4:
                setState((byte) 14);
                break;
            default:
                break;
        }
    }

    //Pause Menu Option Selection
    private void selectPauseMenuOption() {
        switch (mMenuSelInd) {
            case 0:
                setState((byte) 3);
                break;
            case 1:
                setState((byte) 18);
                break;
            case 2:
                soundEnabled = !(soundEnabled);
                break;
            case 3:
                setState((byte) 20);
                break;
            default:
                break;
        }
    }

    private void selectOptions() {
        switch (mMenuSelInd) {
            case 0:
                setState((byte) 9);
                break;
            case 1:
                setState((byte) 8);
                break;
            case 2:
                soundEnabled = !(soundEnabled);
                playSound((byte) 0);
                break;
            case 3:
                setState((byte) 13);
                break;
            default:
                break;
        }
    }


    private void selectShopOptions() {
        switch (mMenuSelInd) {
            case 0:
                setState((byte) 22);
                break;
            case 1:
                setState((byte) 23);
                break;
            default:
                break;
        }
    }

    private void processKeys() {
        if (keyboard == null) {
            return;
        }
        while (keyboard.hasMoreKeys) {
            char nKey = keyboard.nextChar();
            eventSwitch:
            switch (keyboard.lastEvent) {
                case 0: // key pressed
                    switch (mSelectedInd) {
                        case 2:
                            setPrevState(getState());
                            if (!checkLeftRightMenuSel(nKey)) {
                                switch (nKey) {
                                    case '\0':
                                    case '\u0002':
                                    case '5':
                                        selectMainMenuOption();
                                        break;
                                    case '\u0001':
                                        setState((byte) 15);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break eventSwitch;
                        case 3:
                            if (nKey == '\u0001') {
                                setState((byte) 16);
                            } else if (getGamePlayObj() != null) {
                                getGamePlayObj().keyPressed(nKey);
                            }
                            break eventSwitch;
                        case 4:
                            if (!checkLeftRightMenuSel(nKey)) {
                                switch (nKey) {
                                    case '\0':
                                    case '\u0002':
                                    case '5':
                                        setPrevState(getState());
                                        selectShopOptions();
                                        loadingFlag = true;
                                        break;
                                    case '\u0001':
                                        setState((byte) 2);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break eventSwitch;
                        case 5:
                            if (!checkLeftRightMenuSel(nKey)) {
                                switch (nKey) {
                                    case '\0':
                                    case '\u0002':
                                    case '5':
                                        selectOptions();
                                        setPrevState((byte) 5);
                                        break;
                                    case '\u0001':
                                        setState((byte) 2);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break eventSwitch;
                        case 6:
                            if (!checkLeftRightMenuSel(nKey)) {
                                switch (nKey) {
                                    case '\0':
                                    case '\u0002':
                                    case '5':
                                        if (mMenuSelInd == 0) {
                                            soundEnabled = true;
                                        } else {
                                            soundEnabled = false;
                                        }
                                        playSound((byte) 0);
                                        resetTimer();
                                        mSelectedInd = 1;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break eventSwitch;
                        case 8:
                            if (nKey == '\0') {
                                resetAllValues();
                                setState(getPrevState());
                            } else if (nKey == '\u0001') {
                                setState(getPrevState());
                            }
                            break eventSwitch;
                        case 9:
                            if (!checkLeftRightMenuSel(nKey)) {
                                switch (nKey) {
                                    case '\0':
                                    case '\u0002':
                                    case '5':
                                        if (langId == -1) {
                                            langId = (byte) mMenuSelInd;
                                            PWRecordStore.saveUserDataRS();
                                            setState((byte) 6);
                                        } else {
                                            langId = (byte) mMenuSelInd;
                                            loadLanguange();
                                            PWRecordStore.saveUserDataRS();
                                            setState((byte) 5);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break eventSwitch;
                        case 10:
                        case 13:
                        case 14:
                            // handled by the scroll and back keys below
                            break;
                        case 15:
                            if (nKey == '\0') { // Confirm exit
                                midlet.exit();
                            } else if (nKey == '\u0001') {
                                setState(getPrevState());
                            }
                            break eventSwitch;
                        case 16:
                            setPrevState(getState());
                            if (!checkLeftRightMenuSel(nKey)) {
                                switch (nKey) {
                                    case '\0':
                                    case '\u0002':
                                    case '5':
                                        selectPauseMenuOption();
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break eventSwitch;
                        case 18:
                            if (nKey == '\0' || nKey == '\u0002' || nKey == '5') {
                                setState((byte) 3);
                            } else if (nKey == '\u0001') {
                                setState((byte) 16);
                            }
                            break eventSwitch;
                        case 20:
                            if (nKey == '\0' || nKey == '\u0002' || nKey == '5') {
                                setState((byte) 2);
                            } else if (nKey == '\u0001') {
                                setState((byte) 16);
                            }
                            break eventSwitch;
                        case 21:
                            if (nKey == '\u0002' || nKey == '5') {
                                getGamePlayObj().resetGP();
                                setState((byte) 3);
                            } else if (nKey == '\u0001') {
                                setState((byte) 2);
                            }
                            break eventSwitch;
                        case 22:
                        case 23:
                            if (!checkLeftRightMenuSel(nKey)) {
                                if (nKey == '\0') {
                                    if (getState() == 22) {
                                        if (unlockedChar.charAt(mMenuSelInd) == '0' && coins >= ZEDConstants.PreDefinedConstants.CHAR_BUY_COINS[mMenuSelInd]) {
                                            coins = coins - ZEDConstants.PreDefinedConstants.CHAR_BUY_COINS[mMenuSelInd];
                                            unlockedChar.setCharAt(mMenuSelInd, '1');
                                        } else if (unlockedChar.charAt(mMenuSelInd) == '1') {
                                            selChar = (byte) (mMenuSelInd + 1);
                                        }
                                    } else {
                                        log(new StringBuffer("World : ").append(mMenuSelInd).toString());
                                        if (unlockedWorld.charAt(mMenuSelInd) == '0' && coins >= ZEDConstants.PreDefinedConstants.THEME_BUY_COINS[mMenuSelInd]) {
                                            coins = coins - ZEDConstants.PreDefinedConstants.THEME_BUY_COINS[mMenuSelInd];
                                            unlockedWorld.setCharAt(mMenuSelInd, '1');
                                        } else if (unlockedWorld.charAt(mMenuSelInd) == '1') {
                                            selWorld = (byte) (mMenuSelInd + 1);
                                        }
                                    }
                                    PWRecordStore.saveUserDataRS();
                                }
                            }
                            break;
                        default:
                            break eventSwitch;
                    }
                    // scrolling and back key for the text and shop screens
                    if (nKey == '\u0006') {
                        if (StringOperate.scrollNeeded) {
                            StringOperate.scrollDir = 2;
                        }
                    } else if (nKey == '\u0005') {
                        if (StringOperate.scrollNeeded) {
                            StringOperate.scrollDir = 1;
                        }
                    } else if (nKey == '\u0001') {
                        StringOperate.iScroll = 0;
                        setState(getPrevState());
                    } else if (getState() == 14 && nKey == '\0') {
                        midlet.GetGmg();
                    }
                    break;
                case 1: // key released
                    switch (mSelectedInd) {
                        case 3:
                            if (getGamePlayObj() != null) {
                                getGamePlayObj().keyReleased(nKey);
                            }
                            break;
                        case 10:
                        case 13:
                        case 14:
                            StringOperate.scrollDir = -1;
                            break;
                        case 22:
                        case 23:
                            leftArrowPressed = false;
                            rightArrowPressed = false;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            keyboard.lastEvent = -100;
        }

    }
    public long currentTime = 0l;
    public long mTime = 0l;
    public long mSecond = 0l;
    public long previousTime = 0l;
    private boolean mPause;
    private boolean mInitTimer;
    private int mTimer = 0;
    private int mCounter = 0;

    public void resetTimer() {
        mInitTimer = true;
        mTimer = 0;
        mCounter = 0;
    }

    public void timer() {
        currentTime = System.currentTimeMillis();
        mTime = currentTime % 100000;
        mSecond = mTime / 1000;

        if (mInitTimer) {
            mInitTimer = false;
            previousTime = mSecond;
        }

        if (mSecond == 0 || !mPause) {
            previousTime = mSecond;
            mPause = true;
        }

        if (mSecond == (previousTime + 1) || mCounter > 100) {
            previousTime = mSecond;
            mTimer++;
            mCounter = 0;
            if (getState() == 3 && getGamePlayObj() != null && getGamePlayObj().powerUp != -1) {
                getGamePlayObj().powerUpCounter++;
            }
        }
        mCounter++;
    }

    public static void log(String text) {
        System.out.println(new StringBuffer("Log : ").append(text).toString());
    }

    private void resetAllValues() {
        selChar = 1;
        selWorld = 1;
        unlockedChar = new StringBuffer("10000");
        unlockedWorld = new StringBuffer("1000");
        coins = 0;
        distance = 0;
        PWRecordStore.saveUserDataRS();
        log("Reset All Values");
    }
    boolean pauseApp = false;

    protected void hideNotify() {
        PWSoundBox.getInstance().stopAll();
        pauseApp = true;
        if (getState() == 3) {
            setState((byte) 16);
        }
    }

    protected void showNotify() {
        pauseApp = false;
        if (getState() != 3 && getState() != 16
                && getState() != 20
                && getState() != 18 && getState() != 21) {
            playSound((byte) 0);
        }

        pauseApp = false;
    }
}
