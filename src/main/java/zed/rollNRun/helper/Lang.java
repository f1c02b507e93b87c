/*
 * Holds only byte constants, one id per labelled text item, grouped by screen: menus and prompts,
 * loading, theme and character shop names, buy pop-ups, game over and pause. The ids are distinct
 * and run without gaps from CREDITS = 0 to MAIN_MENU = 45. The class is final, so no subclass can
 * add to or shadow them.
 */
package zed.rollNRun.helper;

final public class Lang {

    final static public byte CREDITS = 0;
    final static public byte MORE_GAMES = 1;
    final static public byte STORE = 2;
    final static public byte INSTRUCTIONS = 3;
    final static public byte GAME_CONTROLS = 4;

    final static public byte RESET = 5;
    final static public byte RESET_TEXT = 6;

    final static public byte PRESS_5 = 7;
    final static public byte CONTINUE = 8;
    final static public byte OK = 9;

    final static public byte EXIT_TEXT = 10;

    final static public byte PRESS_5_CONTINUE = 11;

    
    final static public byte LOADING = 12;
    final static public byte PRESS_ANY_KEY = 13;
    final static public byte TAP_TO_CONTINUE = 14;

    //*****Theme Shop Text******
    final static public byte THEME_1 = 15;
    final static public byte THEME_2 = 16;
    final static public byte THEME_3 = 17;
    final static public byte THEME_4 = 18;

    //****Character shop Text*****
    final static public byte CHAR_1 = 19;
    final static public byte CHAR_2 = 20;
    final static public byte CHAR_3 = 21;
    final static public byte CHAR_4 = 22;
    final static public byte CHAR_5 = 23;

    //Pop-Up messages for buy screen
    final static public byte UNLOCKED = 24;
    final static public byte INSUFFICIENT_COINS = 25;
    final static public byte INSUFFICIENT_SCORE = 26;
    final static public byte EQUIP = 27;
    final static public byte LOCKED = 28;
    final static public byte ALREADY_PURCHASED = 29;
    final static public byte BUY = 30;

    //*****Game Over Text*******
    final static public byte GAME_OVER = 31;
    final static public byte RECORD = 32;
    final static public byte SCORE = 33;
    final static public byte CONGRATULATIONS = 34;
    final static public byte TRY_AGAIN1 = 35;
    final static public byte TRY_AGAIN2 = 36;

    //******* PAUSE MENU TEXT *********
    final static public byte HELP_TEXT = 37;
    final static public byte PAUSE = 38;
    final static public byte MAINMENU_TEXT = 39;
    final static public byte RESTART_TEXT = 40;
    final static public byte MOREGAMES_TEXT = 41;
    final static public byte CREDITS_TEXT = 42;
    final static public byte EXIT = 43;

    final static public byte RESTART = 44;
    
    /**
     * Highest id in the sequence; a new entry would take 46, and a byte id can go no higher than
     * 127.
     */
    final static public byte MAIN_MENU = 45;

}
