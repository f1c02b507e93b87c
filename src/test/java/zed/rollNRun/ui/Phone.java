package zed.rollNRun.ui;

import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import zed.rollNRun.helper.util.ResHandler;

/**
 * Test harness: starts AppMIDlet in MicroEmulator's headless phone inside the test JVM
 * (the game shares this JVM's MainCanvas statics) and presses keys on its canvas as the phone does.
 */
public class Phone {

    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;
    public static final int FIRE = -5;
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;

    public static void start() {
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "RollNRun.jad",
            "--resizableDevice", "240", "400", "zed.rollNRun.main.AppMIDlet"});
        assertTrue("the game loop started", waitFor(() -> MainCanvas.smallfont != null && MainCanvas.getInstance().midlet != null, 20000));
    }

    /** First start from an empty record store: language (by its index), sound on, splash, main menu. */
    public static void startToMainMenu(int language) {
        start();
        assertTrue("language screen", waitFor(() -> MainCanvas.getState() == 9, 20000));
        moveTo(language);
        pressUntil(LEFT_SOFT, () -> MainCanvas.getState() == 6);
        pressUntil(FIRE, () -> MainCanvas.getState() == 1);
        assertTrue("main menu after the splash", waitFor(() -> MainCanvas.getState() == 2, 10000));
    }

    /** Moves the menu selection to the item with the left and right keys. */
    public static void moveTo(int item) {
        while (MainCanvas.mMenuSelInd != item) {
            final int from = MainCanvas.mMenuSelInd;
            pressUntil(item > from ? RIGHT : LEFT, () -> MainCanvas.mMenuSelInd != from);
        }
    }

    /** Every coin the patterns place stands on the line the character starts on. */
    public static void coinsOnTheCharactersLine() {
        Patterns.mRandom = new Random() {
            public int nextInt(int bound) {
                return MainCanvas.SCREEN_CENTER_X - 25;
            }
        };
    }

    /** New game from the main menu (its first item); returns the run the game loop made. */
    public static GamePlay newRun() {
        pressUntil(FIRE, () -> MainCanvas.getState() == 3);
        sleep(400);
        return MainCanvas.getGamePlayObj();
    }

    /** Fire shoots the character out of the launcher; it lands and runs. */
    public static void launch(GamePlay run) {
        pressUntil(FIRE, () -> run.speedOffset > 0);
        assertTrue("runs after the launch", waitFor(() -> !run.isShoot && run.mDistance > 0, 10000));
    }

    /** Steers into the left bushes, which slow the run until it ends. */
    public static void crashIntoTheBushes() {
        display().keyPressed(LEFT);
        waitFor(() -> ResHandler.getInstance().mCharacter.getPosX() <= MainCanvas.ADDITIONAL_WIDTH, 5000);
        display().keyReleased(LEFT);
        assertTrue("game over", waitFor(() -> MainCanvas.getState() == 21, 30000));
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(MainCanvas.getInstance().midlet).getDisplayAccess();
    }

    /** One key press as a finger makes it: down for a few frames, then up. */
    public static void press(int keyCode) {
        hold(keyCode, 120);
    }

    public static void hold(int keyCode, long millis) {
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        sleep(millis);
        display.keyReleased(keyCode);
        sleep(60);
    }

    /** Presses the key until the game shows the effect: keys are ignored while menu items slide in. */
    public static void pressUntil(int keyCode, BooleanSupplier effect) {
        for (int i = 0; i < 12; i++) {
            press(keyCode);
            if (waitFor(effect, 1200)) {
                return;
            }
        }
        throw new AssertionError("key " + keyCode + " had no effect in state " + MainCanvas.getState());
    }

    /**
     * Presses the key until the screen it opens makes its menu images, and returns the image at
     * {@code item} as it stands on the frame that made them: initRes makes and updates them under
     * ResHandler's lock, once a frame, and a watcher reads them under that lock between two frames.
     */
    public static Image firstFrameImage(int keyCode, Supplier<Image[]> menu, int item) {
        ResHandler res = ResHandler.getInstance();
        AtomicReference<Image> seen = new AtomicReference<>();
        Thread watcher = new Thread(() -> {
            while (seen.get() == null && !Thread.currentThread().isInterrupted()) {
                synchronized (res) {
                    if (menu.get() != null) {
                        seen.set(menu.get()[item]);
                    }
                }
                sleep(1);
            }
        });
        watcher.setDaemon(true);
        watcher.start();
        try {
            pressUntil(keyCode, () -> seen.get() != null);
        } finally {
            watcher.interrupt();
        }
        return seen.get();
    }

    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        return condition.getAsBoolean();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
