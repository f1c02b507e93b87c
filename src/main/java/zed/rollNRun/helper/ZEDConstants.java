/*
 * Gathers the game's shared constants into nested static classes, one per concern: themes,
 * resource strings and paths, sounds, gameplay tuning, colors, screen states, menu positions,
 * logo-intro phases and timings, softkey layouts and general settings. A value only means
 * something within its own nested class, because several groups reuse the same small numbers.
 * Parallel arrays, such as Sound.SOUND_URL with Sound.SOUND_EXT or the three language arrays in
 * Strings, are linked only by shared index, so their order must stay aligned. PreDefinedConstants
 * also carries non-final public static fields that any class can read and change, making them
 * program-wide shared state.
 */
package zed.rollNRun.helper;

public class ZEDConstants {

    
    /**
     * Theme ids start at 1, not 0, so using one as a zero-based index into a four-entry array such
     * as PreDefinedConstants.THEME_BUY_COINS would need one subtracted: THEME_4 = 4 maps to index
     * 3.
     */
    public static class Themes{
        public static final byte THEME_1 = 1;
        public static final byte THEME_2 = 2;
        public static final byte THEME_3 = 3;
        public static final byte THEME_4 = 4;
        
    }
    
    
    public static class Strings {

        /**
         * GMG_ON and GMG_OFF are lower-case, while ZEDMIDlet.GMGONOFF starts as upper-case "OFF",
         * so a case-sensitive String.equals between them returns false.
         */
        public final static String GMG_ON = "on";
        public final static String GMG_OFF = "off";
        public final static String USERDATA_RS = "udrol";
        public final static String GAMEDATA_RS = "gdrol";
        public final static String zgGW_op = "5";
        public final static String SERVICE_ID = "2";
        public final static String MG_INFO_URL = "WWW.STUDIO.EXAMPLE";

        public final static String CU_NONE = "NONE";
        public final static String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miv3";
        public final static String _PG_SERVICE_GATEWAY_PATH2 = "dg";

        /*Front Section*/
        public final static String[] PW_LANG_TITLE_LANGUAGE = {
            "LANGUAGE",
            "LANGUE",
            "SPRACHE",
            "LINGUA",
            "IDIOMA",};
        /**
         * PW_LANG_TITLE_LANGUAGE, this array and PW_LANG_TEXTFILE_NAME_EXT share one order
         * (English, French, German, Italian, Spanish), which matches the ids PW_LANG_EN = 0 to
         * PW_LANG_ES = 4 in PreDefinedConstants; id 1, for instance, picks LANGUE, FRANÇAIS and
         * fr. Adding or reordering a language means editing all three arrays and the ids together.
         */
        public final static String[] PW_LANG_LANGUAGE = {
            "ENGLISH",
            "FRANÇAIS",
            "DEUTSCH",
            "ITALIANO",
            "ESPAÑOL"
        };
        //  en-us (English)
        //  fr-fr (French)
        //  de-de (German)

        //  it-it (Italian)
        //  es-es (Spanish)
        public final static String[] PW_LANG_TEXTFILE_NAME_EXT = {
            "en",
            "fr",
            "de",
            "it",
            "es"
        };
        public final static String LANG_GAME_TEXTFILE_NAME = "text/lang";

        //AJO constant
        public final static String AJO_BIG_FONT = "ajos/font/bigfont.ajo";
        public final static String AJO_MEDIUM_FONT = "ajos/font/mediumfont.ajo";
        public final static String AJO_SMALL_FONT = "ajos/font/smallfont.ajo";
        
        /**
         * Unlike the full .ajo paths around them, AJO_CHARACTER, AJO_BG and AJO_ENEMY stop before
         * any file extension (ending in "char", "tree_" and "monster_"), so each needs a suffix
         * added before it names a file.
         */
        public final static String AJO_CHARACTER = "ajos/gameplay/character/char";
        public final static String AJO_COIN = "ajos/gameplay/coins.ajo";
        public final static String AJO_BG = "ajos/gameplay/bg/tree_";
        public final static String AJO_OBSTACLE = "ajos/gameplay/obstacle.ajo";
        public final static String AJO_ENEMY = "ajos/gameplay/enemies/monster_";
        public final static String AJO_POWER_UP = "ajos/gameplay/powerUps.ajo";
        public final static String AJO_HIT = "ajos/gameplay/hit_vfx.ajo";
        public final static String AJO_JET = "ajos/gameplay/jetpack.ajo";
        public final static String AJO_CHAR_SEL = "ajos/gameplay/char_sel.ajo";
        

    }

    public static class Sound {

        /**
         * Format codes 0 to 3; SOUND_EXT stores one per sound, and each matches the extension in
         * SOUND_URL at the same index (.mid with FORMAT_MID, .wav with FORMAT_WAV, .amr with
         * FORMAT_AMR). FORMAT_MPEG appears in no entry.
         */
        public static final byte FORMAT_MID = 0;
        public static final byte FORMAT_WAV = 1;
        public static final byte FORMAT_AMR = 2;
        public static final byte FORMAT_MPEG = 3;

        /**
         * Indexed by the sound ids below: JUMP_SOUND = 4 gives "sound/jump.amr", and SOUND_EXT[4]
         * is FORMAT_AMR. The nine entries cover ids 0 to 8; NO_SOUND = -1 matches none, so it has
         * to be checked before any lookup, or the array access throws
         * ArrayIndexOutOfBoundsException.
         */
        public final static String[] SOUND_URL = new String[]{
            "sound/m_music.mid",//MainMenu Sound
            "sound/collect.wav",//Collect Coin
            "sound/hit.wav",//Hit
            "sound/jet_power.wav",//jet pack
            "sound/jump.amr",//jump
            "sound/lose.mid",//Game Over Lose
            "sound/magnet.mid",//Magnet
            "sound/ingame.mid",//Ingame
            "sound/shoot.amr",//Shoot
        };
        /**
         * Must keep the same length and order as SOUND_URL, because the two arrays are tied
         * together only by index.
         */
        public final static byte[] SOUND_EXT = new byte[]{
            FORMAT_MID, //MainMenu Sound
            FORMAT_WAV, //Collect Coin
            FORMAT_WAV, //Hit
            FORMAT_WAV, //jet pack
            FORMAT_AMR, //jump
            FORMAT_MID, //Game Over Lose
            FORMAT_MID, //Magnet
            FORMAT_MID, //Ingame
            FORMAT_AMR, //Shoot
        };

        public static final byte NO_SOUND = -1;
        public static final byte MM_SOUND = 0;
        public static final byte COLLECT_SOUND = 1;
        public static final byte HIT_SOUND = 2;
        public static final byte JET_SOUND = 3;
        public static final byte JUMP_SOUND = 4;
        public static final byte LOSE_SOUND = 5;
        public static final byte MAGNET_SOUND = 6;
        public static final byte INGAME_SOUND = 7;
        public static final byte SHOOT_SOUND = 8;

    }

    public static class GP_Constants {

        /**
         * Held as bytes, so a value above 127 would not compile without a cast; the same limit
         * applies to every byte constant in this file.
         */
        public static final byte HEADER_HEIGHT = 40;
        public static final byte FOOTER_HEIGHT = 25;

        public static final byte NONE = -1;
        public static final byte CHECKED = 0;

        public static final byte DIRECT_COLL = 0;
        public static final byte INDIRECT_COLL = 1;
        public static final byte NONE_COLL = 2;

        public static final int REDUCE_PLAY_WIDTH = 50;

        /**
         * Four, the same as the column count of each row in objectsGenerationProbability below.
         * That table's five rows (enemy static and dynamic, obstacle static and dynamic, coins)
         * each rise from left to right, and the coin row tops out at 12, equal to MAX_COINS.
         */
        public static final byte TOT_NUM_BUSHES_FRAMES = 4;

        /*   PROBABLITY Constants    */
        public static final byte ENEMY = 0;
        /**
         * ENEMY and OBSTACLE reuse 0 and 1, as do ENEMY_STATIC and ENEMY_MOVING, DIRECT_COLL and
         * INDIRECT_COLL, and CHAR_RUNNING and CHAR_JUMP, so a value from one group cannot be told
         * apart from another group's by its number alone.
         */
        public static final byte OBSTACLE = 1;

        //Enemy State
        public static final byte ENEMY_STATIC = 0;
        public static final byte ENEMY_MOVING = 1;

        public static final byte MAX_COINS = 12;
        public static final byte REDUCE_SPEED_COIN_COUNTER = 2;
        public static final int DISTANCE = 200;

        //Power ups
        public static final byte SUPERMAN = 0;
        public static final byte MAGNET = 1;
        public static final byte BOUNCE = 2;
        public static final byte MULTIPLIER = 3;
        /**
         * Count of the power-up ids SUPERMAN to MULTIPLIER (0 to 3), one past the last id, so it
         * works as an array length or an exclusive loop bound over them.
         */
        public static final byte NUM_OF_POWER_UPS = 4;

        //Collision Distances
        public static final byte DIRECT_COLLISION_DISTANCE = 10;
        public static final byte INDIRECT_COLLISION_DISTANCE = 20;

        public static final byte JET_CHAR_FRAME_INDEX = 3;

        public static final byte CHAR_RUNNING = 0;
        public static final byte CHAR_JUMP = 1;
        public static final byte CHAR_DIE = 2;
        public static final byte WAIT_AFT_DIE = 3;

        public static final int COIN_GENERATION_POINT = 160;

        public static final int BUSH_COLL_AREA = 20;

        public static final int OBSTACLE_START_INDEX = 4;
        public static final int NO_OF_ENEMIES = 6;
        public static final int NO_OF_OBSTACLE = 9;

        // returns probablity of getting object on bushes
        public static final int objectsGenerationProbability[][] = {
            {70, 80, 90, 100}, //Enemy Static
            {50, 60, 70, 80}, //Enemy Dynamic
            {20, 40, 60, 80}, //obstacle Static
            {10, 20, 30, 40}, //obstacle Dynamic
            {4, 6, 8, 12} //Coins
        };
        public static final int BG_HEIGHT = 160;

    }

    /**
     * *Coin Pattern**
     */
    public static class CoinPatterns {

        public static final byte TOTAL_NUM_PATTERNS = 18;
    }

    public static class Colors {

        /**
         * Plain colors are 24-bit 0xRRGGBB values with no alpha byte, so BLACK is 0. The
         * loading-bar and logo colors further down put a full 0xFF alpha byte in front, which
         * makes them negative as ints: COLOR_BLACK is 0xFF000000 and does not equal BLACK.
         */
        public static final int BLACK = 0x000000;
        public static final int WHITE = 0xFFFFFF;
        public static final int YELLOW = 0xF7FE2E;
        public static final int GREEN = 0x00FF00;
        public static final int RED = 0xFF0000;
        public static final int BLUE = 0x0000FF;
        public static final int CYAN = 0x00FFFF;
        public static final int BROWN = 0xA52A2A;
        /**
         * GRAY and GREY, and VOILET and VIOLET, are separate fields with different values
         * (0xA9A9A9 against 0x808080, 0x8A2BE2 against 0x8D38C9), so the spelling chosen decides
         * the shade.
         */
        public static final int VOILET = 0x8A2BE2;
        public static final int GRAY = 0xA9A9A9;
        public static final int PINK = 0xFF00FF;
        public static final int GOLDEN = 0xFFD700;
        public static final int GREY = 0x808080;
        public static final int PURPLE = 0x800080;
        public static final int SILVER = 0xC0C0C0;
        public static final int ORANGE = 0xFFA500;
        public static final int MAROON = 0x800000;
        public static final int OLIVE = 0x808000;
        public static final int VIOLET = 0x8D38C9;
        
        

        public static final int BG1_COLOR = 0x816624;

        /**
         * /Light Colors*
         */
        public static final int LIGHT_GREEN = 0x81F781;
        public static final int LIGHT_RED = 0xFF0000;
        public static final int LIGHT_PINK = 0xFE2EF7;
        public static final int LIGHT_CYAN = 0xCEE3F6;

        /**
         * /Dark Colors*
         */
        public static final int DARK_GREEN = 0x31B404;
        public static final int DARK_BLUE = 0x00008B;
        public static final int DARK_CYAN = 0x008B8B;
        public static final int DARK_GRAY = 0x2F4F4F;
        public static final int DARK_MAGENTA = 0x8B008B;
        public static final int DARK_ORANGE = 0x61380B;
        public static final int DARK_RED = 0xDF0101;
        public static final int DARK_VOILET = 0x9400D3;
        public static final int DARK_PINK = 0xFF00BF;
        public static final int DARK_GOLDEN = 0xDAA520;
        public static final int DARK_BROWN = 0x610B0B;
        public static final int DARK_YELLOW = 0x5F4C0B;

        //  LOADING Bar of logo intro colors
        public static final int COLOR_LOADINGBAR_BASE = 0xFFFF9900;
        public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = 0xFF000000;
        public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = 0xFFFF9900;
        public static final int COLOR_GREEN_CIRCLE = 0xFF00FF00;
        public static final int COLOR_BLACK = 0xFF000000;
        public static final int COLOR_SHINE = 0xFF95ED03;
        public static final int COLOR_SHINE_BORDER = 0xFF75BA02;

        //   TRIANGLE HEIGHT
        static public final int TRIANGLE_HEIGHT = 24;
    }

    public static class State {

        /**
         * Screen state ids are each distinct and run -1 to 23 without gaps. They are not the
         * MenuItems values: NEW_GAME is 3 here but 0 in MenuItems, so a selected menu position
         * cannot be used as a State directly.
         */
        public static final byte NONE = -1;
        public static final byte ZED_LOGO = 0;
        public static final byte SPLASH_SCREEN = 1;
        public static final byte MAIN_MENU = 2;
        public static final byte NEW_GAME = 3;
        public static final byte SHOP = 4;
        public static final byte OPTION = 5;
        public static final byte SOUND = 6;
        public static final byte VIBRATION = 7;
        public static final byte RESET = 8;
        public static final byte LANGUAGE = 9;
        public static final byte HELP = 10;
        public static final byte GAME_INFO = 11;
        public static final byte CONTROL_INFO = 12;
        public static final byte CREDITS = 13;
        public static final byte MORE_GAMES = 14;
        public static final byte EXIT = 15;
        public static final byte PAUSE_MENU = 16;
        public static final byte RESUME = 17;
        public static final byte RESTART = 18;
        public static final byte PAUSE_SOUND = 19;
        public static final byte PAUSE_MAINMENU = 20;
        public static final byte GAME_OVER = 21;
        public static final byte CHAR_SHOP = 22;
        public static final byte WORLD_SHOP = 23;

    }

    public static class MenuItems {

        /**
         * Positions restart at 0 in each menu (main menu 0 to 5, options 0 to 3, pause 0 to 3,
         * shop 0 to 1), so one number names different items, as 2 is OPTION, SOUND and P_SOUND. A
         * value only makes sense once the current menu is known.
         */
        public static final byte NONE = -1;

        //Main menu items
        public static final byte NEW_GAME = 0;
        public static final byte SHOP = 1;
        public static final byte OPTION = 2;
        public static final byte HELP = 3;
        public static final byte MORE_GAMES = 4;
        public static final byte EXIT = 5;

        //Option Menu items
        public static final byte LANGUAGE = 0;
        public static final byte RESET = 1;
        public static final byte SOUND = 2;
        public static final byte CREDITS = 3;
        
        // Pause
        public static final byte RESUME = 0;
        public static final byte RESTART = 1;
        public static final byte P_SOUND = 2;
        public static final byte P_MAINMENU = 3;
        
        // Shop

        public static final byte C_SHOP = 0;
        public static final byte W_SHOP = 1;

    }

    public static class LogoConstants {

        /**
         * Intro phases run 0 to 7 from LOGOINTRO_INIT to LOGOINTRO_FINISHED, apart from
         * LOGOINTRO_PRE_SHINE, an int of 1000 outside that run. The LOGOINTRO_PAINT ids 1 to 6
         * reuse the numbers of FADE_IN to BLACK, so phase and paint values overlap but form
         * separate sets.
         */
        public static final byte LOGOINTRO_INIT = 0;
        public static final int LOGOINTRO_PRE_SHINE = 1000;
        public static final byte LOGOINTRO_FADE_IN = 1;
        public static final byte LOGOINTRO_ONLY = 2;
        public static final byte LOGOINTRO_SHINE = 3;
        public static final byte LOGOINTRO_STOP = 4;
        public static final byte LOGOINTRO_FADE_OUT = 5;
        public static final byte LOGOINTRO_BLACK = 6;
        
        
        
        public static final byte LOGOINTRO_FINISHED = 7;
        public static final byte LOGOINTRO_PAINTZED = 1;
        public static final byte LOGOINTRO_PAINTLINES = 2;
        public static final byte LOGOINTRO_PAINTSQUARES = 3;
        public static final byte LOGOINTRO_PAINTDARKLINES = 4;
        public static final byte LOGOINTRO_PAINTZEDFADEOUT = 5;
        public static final byte LOGOINTRO_PAINTBLACK = 6;
        
        public static final int LOGOINTRO_GAP_PROCESS = 120;
        public static final int LOGOINTRO_TIME_FADE_IN = 1000;
        public static final int LOGOINTRO_TIME_FADE_OUT = 100;
        public static final int LOGOINTRO_TIME_ONLY = 100;
        public static final int LOGOINTRO_TIME_SHINE = 400;
        public static final int LOGOINTRO_TIME_SHINE_2 = 150;
        public static final int LOGOINTRO_TIME_LAUCH_SECOND_SHINE = 150;
        
//      Shine anim
        public static final byte MIN_SHINE = 4;
        public static final byte MAX_LINE_SHINE = 1;
        public static final byte INC_DARKNESS = 70;
        public static final byte SMALL_SHINE_W = 70;
        public static final byte SMALL_SHINE_H = 70;
        /**
         * Shifting right by one halves the size: 70 >> 1 gives 35, and the same holds for the
         * height. The shift promotes the byte operand to int, hence the int fields. Both are
         * computed at compile time, so editing SMALL_SHINE_W or SMALL_SHINE_H updates the halves.
         */
        public static final int HALF_SMALL_SHINE_W = (SMALL_SHINE_W >> 1);
        public static final int HALF_SMALL_SHINE_H = (SMALL_SHINE_H >> 1);

        public static final int LOGOINTRO_TIMEPAINTZED = 1000;
        public static final int LOGOINTRO_TIMEBETWEENSQUARES = 100;
        public static final int LOGOINTRO_TIMEAFTERSQUARES = 100;
        public static final int LOGOINTRO_TIMEZED = 1000;
        public static final int LOGOINTRO_TIMEZEDWITHDARKLINES = 100;
        public static final int LOGOINTRO_TIMEPLAYWWITHDARKLINES = 100;
        public static final int LOGOINTRO_TIMEPLAYW = 1000;
        public static final int FINISH_LEVEL_TIMER = 1000;
        public static final int FINISH_TIMER_POINTS = 80;
        public static final int FINISH_TIMER_POINTS_HISTORY = 20000;
        public static final int SPLASH_TIME = 3000;

    }

    public static class Softkeys {

        /**
         * Two separate layouts share this class: BAC to PAUS use 0 to 3, and SELECT to SELECTZOOM
         * use 0 to 6. By value, BAC equals SELECT and PAUS equals PAUSE, so a number means nothing
         * without knowing which set it belongs to.
         */
        public static final byte BAC = 0;
        public static final byte YES = 1;
        public static final byte NO = 2;
        public static final byte PAUS = 3;

        public static final byte SELECT = 0;
        public static final byte BACK = 1;
        public static final byte SELECTBACK = 2;
        public static final byte PAUSE = 3;
        public static final byte CANCEL = 4;
        public static final byte SELECTCANCEL = 5;
        public static final byte SELECTZOOM = 6;
    }

    public static class PreDefinedConstants {

        /**
         * A final boolean is a compile-time constant, so an if on it compiles as if the literal
         * were written there; with false, javac may leave the guarded code out.
         */
        public static final boolean PRINT_LOG = true;

        /**
         * NONE and PW_LANG_NOT_FOUND both hold -1, below every valid language id.
         */
        public static final byte NONE = -1;
        public static final byte PW_LANG_NOT_FOUND = -1;
        /**
         * PW_LANG_EN to PW_LANG_ES (0 to 4) are valid indexes into the five-entry language arrays
         * in Strings. PW_LANG_NOT_FOUND is not, and must be handled before indexing.
         */
        public static final byte PW_LANG_EN = 0;
        public static final byte PW_LANG_FR = 1;
        public static final byte PW_LANG_DE = 2;
        public static final byte PW_LANG_IT = 3;
        public static final byte PW_LANG_ES = 4;

        /* Loading screen*/
        public static int m_loadingProgress = 0;
        /**
         * m_loadingProgress above is non-final and starts at 0, the same as LOADING_STARTED.
         * Nothing in this class resets it, so any rerun of loading has to set it back itself.
         */
        public static final int NUMBER_OF_LOADING_STEPS = 10;
        public static final int LOADING_STARTED = 0;
        /**
         * Non-final and without initialisers, so both start at Java's default of 0 until some
         * caller assigns them.
         */
        public static int LOADING_ID;
        public static int INDEX_INSTRUCTION;
        
        /**
         * These layout values are non-final, so a change made by any class at run time is seen by
         * every reader.
         */
        public static int TITLE_SHOP_Y = 30;
        public static int INFO_START_X = 40;
        public static int INFO_BOX_HEIGHT = 250;
        
        /**
         * One price per character, five entries to match Lang CHAR_1 to CHAR_5, while
         * THEME_BUY_COINS has four to match the four themes. Neither the array fields nor their
         * elements are final, so a price can change at run time. Adding a character or theme would
         * need a longer array.
         */
        public static int CHAR_BUY_COINS[] = new int[]{
             100, 100, 100, 100, 100
        };
        public static int THEME_BUY_COINS[] = new int[]{
             100, 100, 100, 100
        };
        
        /*  Scrolling  */
        public static final byte SCROLL_Y_INCREMENT = 8;
        /**
         * SCROLL_NOSCROLL is -1 and the two directions are 1 and 2; 0 is not a direction value
         * here.
         */
        public static final byte SCROLL_NOSCROLL = -1;
        public static final byte SCROLL_UP = 1;
        public static final byte SCROLL_DOWN = 2;
        
        /* Game */
        public static final int MAX_FPS = 50;
        public static final int MAX_FRAME_SKIPS = 5;
        /**
         * Equals 1000 / MAX_FPS (1000 / 50 = 20).
         */
        public static final int FRAME_PERIOD = 20;
        /**
         * A char rather than a String, so it compares with == against single characters.
         */
        public static final char SEPARATOR = '&';

    }

}
