/*
 * Turns raw key codes into either queued key events or, in multitap mode, text typed by repeated
 * presses. Presses and releases are mapped to digit characters or small action codes and written
 * into a fixed ring buffer. A consumer drains that buffer one event at a time through nextChar,
 * which also sets lastEvent and lastKey. In multitap mode digit keys edit the public text buffer
 * instead, cycling through the characters of a charset parsed from '^'-separated groups. Each init
 * call clears the queue and switches multitap off, so setMultitap has to be called afterwards to
 * type text.
 */
package zed.rollNRun.helper.util;

/**
 * A helper class for using advanced keyboard
 * features of mobile phones.
 */
public class PWAdvancedKeyboard {

    /**
     * Window in milliseconds: a second press of the same key within 1000 ms of the previous one
     * cycles to its next character instead of appending a new one.
     */
    public final static long TIME_REPEAT_KEY = 1000L;

    /**
     * Action codes 0 to 6, NO_KEY (8) and DELETE (9) all sit below NO_PRINTABLE_LIMIT, so they
     * never clash with the digit characters '0' to '9', '*' and '#' that numeric keys queue.
     */
    public final static char LEFT_SOFT_KEY = 0;
    public final static char RIGHT_SOFT_KEY = 1;
    public final static char FIRE_BUTTON = 2;
    public final static char LEFT_ARROW = 3;
    public final static char RIGHT_ARROW = 4;
    public final static char UP_ARROW = 5;
    public final static char DOWN_ARROW = 6;
    public final static char ACTION_KEY_LIMIT = 6;

    public final static char NO_KEY = 8;
    public final static char DELETE = 9;
    public final static char NO_PRINTABLE_LIMIT = 10;

    public final static byte EVENT_NOEVENT = -100;
    public final static byte EVENT_KEYPRESSED = 0;
    public final static byte EVENT_KEYRELEASED = 1;

    /**
     * Each charset string is split on '^' into groups, and group i holds the characters cycled for
     * key number i, where 10 and 11 are the '*' and '#' keys as in NUMBERS_CHARSET.
     */
    public final static String EMPTY_CHARSET = "^^^^^^^^^^^";
    public final static String FULL_CHARSET_STRING = " 0^.-?!\\@:;/()1^abc\u00c3\u00a12^def\u00c3\u00a93^ghi\u00c3\u00ad4^jkl5^mno\u00c3\u00b1\u00c3\u00b36^pqrs7^tuv8^wxyz9^*^#";
    public final static String FULL_UPPERCASE_CHARSET_STRING = " 0^.-?!\\@:;/()1^ABC\u00c3\u00a12^DEF\u00c3\u00a93^GHI\u00c3\u00ad4^JKL5^MNO?\u00c3\u00b36^PQRS7^TUV8^WXYZ9^*^#";
    public final static String EMAIL_UPPERCASE_CHARSET_STRING = "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";
    public final static String REDUCED_CHARSET_STRING = "^^abc^def^ghi^jkl^mno\u00c3\u00b1^pqrs^tuv^wxyz^*^#";
    public final static String REDUCED_CHARSET_ANGLO_SAXON_STRING = "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";
    public final static String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";
    public final static String REDUCED_UPPERCASE_CHARSET_STRING = "^^ABC^DEF^GHI^JKL^MNO\u00c3\u2018^PQRS^TUV^WXYZ^*^#";
    public final static String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#";
    public final static String NUMBERS_CHARSET_STRING = "0^1^2^3^4^5^6^7^8^9^*^#";
    public final static String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";

    // characters of the numeric keys, indexed by key number
    public final static String NUMBERS_CHARSET = "0123456789*#";

    /**
     * One character list per key number, read by addMultitapKey; in multitap mode a key with an
     * empty list is ignored.
     */
    private char[][] charset;

    /**
     * Type and key of the event most recently taken by nextChar; they are left unchanged when the
     * queue is empty.
     */
    public byte lastEvent;
    public char lastKey;
    /**
     * Key number of the last multitap press, used with multitapLastTime to decide whether the next
     * press of the same key cycles; -1 means no key has been pressed yet.
     */
    private int multitapLastKey = -1;
    public boolean acceptKeyPressed = true;
    public boolean acceptKeyReleased = true;
    public boolean acceptKeyTyped = true;
    /**
     * Needed because pointerRead equal to pointerWrite cannot by itself tell an empty queue from a
     * full one; add sets it and elementReaded recomputes it.
     */
    public boolean hasMoreKeys = false;

    /**
     * Ring buffer indices: writes go at pointerWrite and reads at pointerRead, and both wrap to 0
     * at the array length.
     */
    private short pointerRead, pointerWrite;
    private byte[] evtArray_type; // type d'evenement KEY_PRESSED ou KEY_RELEASED
    private char[] evtArray_key;  // donnee de l'evenement de la touche

    /**
     * Text typed in multitap mode; it is null after init until setMultitap(true, ...) creates it,
     * and multitapDeleteAllChars replaces it.
     */
    public StringBuffer text;

    private boolean multitap = false;
    private int maxTextSize = 0;
    /**
     * Index, within the current key's character list, of the character last appended.
     */
    private int multitapChar = 0;
    private long multitapLastTime;

    private String actualCharset;

    public PWAdvancedKeyboard(String charset) {
        this.init(charset);
    }

    public void init(String charsetString) {
        this.actualCharset = charsetString;

        String[] charsetSplit = StringOperate.splitString(charsetString, '^');
        char[][] charsetArray = new char[charsetSplit.length][];
        for (int i = 0; i < charsetArray.length; i++) {
            String s = charsetSplit[i];
            // A null group becomes a zero-length array, the same result as an empty string.
            if (s != null) {
                charsetArray[i] = new char[s.length()];
                for (int j = 0; j < s.length(); j++) {
                    charsetArray[i][j] = s.charAt(j);
                }
            } else {
                charsetArray[i] = new char[0];
            }

        }
        // 60 is the event ring size; this resets the queue, so any pending events are lost.
        this.init(charsetArray, 60);
        this.multitap = false;
        multitapChar = 0;
        text = null;
    }

    public PWAdvancedKeyboard(String[] charset) {
        this.init(charset);
    }

    /**
     * Same as init(String), but takes the groups already split, one string per key number;
     * actualCharset is left unchanged.
     */
    public void init(String[] charsetSplit) {
        char[][] charsetArray = new char[charsetSplit.length][];

        for (int i = 0; i < charsetArray.length; i++) {
            String s = charsetSplit[i];
            if (s != null) {
                charsetArray[i] = new char[s.length()];
                for (int j = 0; j < s.length(); j++) {
                    charsetArray[i][j] = s.charAt(j);
                }
            } else {
                charsetArray[i] = new char[0];
            }
        }
        this.init(charsetArray, 60);
        this.multitap = false;
        multitapChar = 0;
        text = null;
    }

    public synchronized void removeAlEvents() {
        // Dropping pending events only needs the read index to catch up with the write index; the
        // arrays are not cleared.
        pointerRead = pointerWrite;
        hasMoreKeys = false;
    }

    /*************************************************************************************
     * event buffer initialization
     *************************************************************************************/
    private void init(char[][] charset, int bufferSize) {
        this.charset = charset;
        pointerWrite = 0;
        pointerRead = 0;
        evtArray_type = new byte[bufferSize];
        evtArray_key = new char[bufferSize];
        hasMoreKeys = false;
    }

    public synchronized char nextChar() {
        // With an empty queue this returns NO_KEY and leaves lastEvent and lastKey as they were,
        // so callers can loop until NO_KEY.
        if (!hasMoreKeys) {
            return NO_KEY;
        }

        lastEvent = evtArray_type[pointerRead];
        lastKey = evtArray_key[pointerRead];
        // Advance only after copying the slot, since the next add may overwrite it.
        elementReaded();

        return lastKey;
    }

    /*************************************************************************************
     * key pressed & key released
     *************************************************************************************/
    public synchronized void keyPressed(int keyCode) {
        if (!acceptKeyPressed) {
            return;
        }

        // In multitap mode digits edit text and never reach the queue, while action keys are still
        // queued.
        if (multitap) {
            addMultitap(EVENT_KEYPRESSED, keyCode);
        } else {
            // Digit, '*' and '#' keys are queued as their character, so key code 50 gives number 2
            // and queues '2'; other codes go through getActionByKeycode, and unknown ones are
            // dropped.
            int number = getNumericKeyNumberForKeycode(keyCode);
            if (number != -1) {
                add(EVENT_KEYPRESSED, NUMBERS_CHARSET.charAt(number));
            } else {
                char action = getActionByKeycode(keyCode);
                if (action != NO_KEY) {
                    add(EVENT_KEYPRESSED, action);
                }
            }
        }
    }

    public synchronized void keyReleased(int keyCode) {
        // No release events are queued while multitap is on, matching addMultitap, which queues
        // presses only.
        if (!acceptKeyReleased | multitap) {
            return;
        }

        int number = getNumericKeyNumberForKeycode(keyCode);
        if (number != -1) {
            add(EVENT_KEYRELEASED, NUMBERS_CHARSET.charAt(number));
        } else {
            char action = getActionByKeycode(keyCode);
            if (action != NO_KEY) {
                add(EVENT_KEYRELEASED, action);
            }
        }
    }

    /*************************************************************************************
     * multitap events
     *************************************************************************************/
    private synchronized void addMultitap(byte event, int keycode) {
        // The event argument is not used; action keys are always queued as EVENT_KEYPRESSED.
        int number = getNumericKeyNumberForKeycode(keycode);
        if (number != -1 ) {
            this.addMultitapKey(number);
        } else {
            char action = getActionByKeycode(keycode);
            if (action != NO_KEY) {
                add(EVENT_KEYPRESSED, action);
            }
        }
    }

    private void addMultitapKey(int keyPressed) {
        long time = System.currentTimeMillis();

        // A key number outside the charset, or one with no characters, changes nothing, not even
        // the last key and time used for cycling.
        if (keyPressed >= 0 && keyPressed < this.charset.length) {
            if (this.charset[keyPressed].length > 0) {
                // Cycles only when the same key comes again within TIME_REPEAT_KEY and has at
                // least two characters. With group "abc" for key 2, presses at 0, 400 and 900 ms
                // give 'a', then 'b' in its place, then 'c', and a fourth quick press wraps back
                // to 'a'. A late press, or a press of another key, appends a fresh first
                // character.
                if (keyPressed == multitapLastKey && multitapLastTime + PWAdvancedKeyboard.TIME_REPEAT_KEY > time
                        && charset[keyPressed].length > 1) {
                    multitapDeleteLastChar();
                    multitapChar = (multitapChar + 1) % charset[keyPressed].length;
                } else {
                    multitapChar = 0;
                    // At the size limit the last allowed character is overwritten: with
                    // maxTextSize 3 and text "abc", pressing a new key removes 'c' and appends the
                    // new character. Cycling needs no such check because it deletes before
                    // appending.
                    if (this.text.length() >= this.maxTextSize) {
                        this.text.deleteCharAt(this.maxTextSize - 1);
                    }
                }
                this.text.append(charset[keyPressed][multitapChar]);

                // The timestamp is refreshed on every press, so the repeat window is measured from
                // the previous press, not the first one.
                multitapLastTime = time;
                multitapLastKey = keyPressed;
            }
        }
    }

    /**
     * Returns the key's index into NUMBERS_CHARSET and charset: digit codes map to 0 to 9, code 42
     * to 10 and code 35 to 11; any other code gives -1.
     */
    private int getNumericKeyNumberForKeycode(int keycode) {
        switch (keycode) {
            case 49:
                return 1;
            case 50:
                return 2;
            case 51:
                return 3;
            case 52:
                return 4;
            case 53:
                return 5;
            case 54:
                return 6;
            case 55:
                return 7;
            case 56:
                return 8;
            case 57:
                return 9;
            case 42:
                return 10;
            case 48:
                return 0;
            case 35:
                return 11;
            default:
                return -1;
        }
    }

    /**
     * Public so callers can use it as backspace on the multitap text; it does nothing when the
     * text is empty.
     */
    public void multitapDeleteLastChar() {
        if (this.text.length() > 0) {
            this.text.deleteCharAt(this.text.length() - 1);
        }
    }

    public void multitapDeleteAllChars() {
        // Replaces the buffer rather than emptying it, so any reference to the old text held
        // elsewhere keeps the old characters.
        this.text = new StringBuffer();
    }

    /*************************************************************************************
     * add key to events FiFo
     *************************************************************************************/
    public void add(byte event, char key) {
        // The key handlers call this while holding the object lock.
        evtArray_type[pointerWrite] = event;
        evtArray_key[pointerWrite] = key;

        pointerWrite++;
        if (pointerWrite == evtArray_key.length) {
            pointerWrite = 0;
        }
        hasMoreKeys = true;
    }

    /*************************************************************************************
     * element readed from FiFo
     *************************************************************************************/
    private void elementReaded() {
        pointerRead++;
        if (pointerRead == evtArray_key.length) {
            pointerRead = 0;
        }
        // The queue is empty once the read index reaches the write index.
        hasMoreKeys = pointerRead != pointerWrite;
    }

    /*************************************************************************************
     * multitap char setting
     *************************************************************************************/
    public void setMultitap(boolean multitap, int maxTextSize) {
        // Must be called after init, because init switches multitap off and sets text to null.
        this.multitap = multitap;
        this.maxTextSize = maxTextSize;

        // Each enabling call starts a new empty text; disabling keeps the old text object.
        if (this.multitap) {
            this.text = new StringBuffer();
        }
    }

    /*************************************************************************************
     * get char action key by keycode
     *************************************************************************************/
    public static char getActionByKeycode(int keycode) {
        // Maps the device's negative key codes to action codes; any other code gives NO_KEY, which
        // the key handlers use to drop the key.
        switch (keycode) {
            case -7:
                return RIGHT_SOFT_KEY;
            case -6:
                return LEFT_SOFT_KEY;
            case -5:
                return FIRE_BUTTON;
            case -1:
                return UP_ARROW;
            case -2:
                return DOWN_ARROW;
            case -8:
                return DELETE;
            case -4:
                return RIGHT_ARROW;
            case -3:
                return LEFT_ARROW;
            default:
                return NO_KEY;
        }
    }
}
