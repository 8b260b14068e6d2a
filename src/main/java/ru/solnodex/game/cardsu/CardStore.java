/*
 * Persists the card game's settings, login, result counters and one-time display flags in libGDX
 * Preferences, under the string keys below. Each setter writes one key and flushes at once, so the
 * value is saved before the setter returns. Each getter reads its key and falls back to a fixed
 * default when nothing is stored yet. Callers reach the store through getInstance. All data sits
 * in the preferences, so any instance sees the same values.
 */
package ru.solnodex.game.cardsu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class CardStore {
    /**
     * Holds the instance handed out by getInstance. It starts null and is set on first use. The
     * class keeps no other state, since every value lives in the preferences.
     */
    protected static CardStore sSharedStore;

    /**
     * These strings are the saved names of the values. Changing one leaves the old value on disk
     * under the old name, and the getter then returns its default.
     */
    protected static final String PREF_LOGIN = "pref_login_narde";
    protected static final String PREF_PASSWORD = "pref_password_narde";


    protected static final String PREF_USER_ID = "pref_user_id_narde";

    protected static final String PREF_BET = "pref_bet_narde";
    protected static final String PREF_SWITCH_USER = "pref_switch_user_narde";
    protected static final String PREF_BOARD_COLOR = "pref_board_color_narde";
    protected static final String PREF_CHIP_COLOR = "pref_chip_color_narde";
    protected static final String PREF_SIDE = "pref_side_narde";


    protected static final String PREF_SOUND = "pref_sound_narde";
    protected static final String PREF_WIN = "pref_win_narde";
    protected static final String PREF_WIN_MARS = "pref_win_mars_narde";
    protected static final String PREF_WIN_KOKS = "pref_win_koks_narde";
    protected static final String PREF_WIN_HOME_MARS = "pref_win_home_mars_narde";
    protected static final String PREF_LOST = "pref_lost_narde";
    protected static final String PREF_BROSOK = "pref_brosok_narde";

    protected static final String PREF_BACKGROUND = "pref_background_narde";
    protected static final String PREF_OPEN_TIMES = "pref_open_times_narde";
    protected static final String PREF_SHOW_COMMENT = "pref_show_comment_narde";

    protected static final String PREF_SHOW_FIRST_WIN = "pref_show_first_win_narde";
    protected static final String PREF_SHOW_FIRST_LOST = "pref_show_first_lost_narde";
    protected static final String PREF_SHOW_FIRST_MARS = "pref_show_first_mars_narde";
    protected static final String PREF_SHOW_FIRST_HOME_MARS = "pref_show_first_home_mars_narde";
    protected static final String PREF_SHOW_FIRST_KOKS = "pref_show_first_koks_narde";
    protected static final String PREF_SHOW_10_WINT = "pref_show_10_wint_narde";
    protected static final String PREF_SHOW_SILVER = "pref_show_silver_narde";
    protected static final String PREF_SHOW_GOLD = "pref_show_gold_narde";
    protected static final String PREF_SHOW_RUBY = "pref_show_ruby_narde";
    protected static final String PREF_SHOW_SAPPHIRE = "pref_show_sapphire_narde";
    protected static final String PREF_SHOW_EMERALD = "pref_show_emerald_narde";
    protected static final String PREF_SMILE_OFF = "pref_smile_off_narde";
    /**
     * Unlike the keys above, PREF_START has no _narde suffix. Its value still goes to the same
     * card preferences.
     */
    protected static final String PREF_START = "pref_start";

    /**
     * Writes the start value and flushes; getPrefStart returns 0 until this is first called.
     */
    public void setPrefStart(int start) {
        getPreferences().putInteger(PREF_START, start).flush();
    }

    public int getPrefStart() {
        return getPreferences().getInteger(PREF_START, 0);
    }

    /**
     * Creates the store on the first call and returns that same object on every later call. The
     * implicit constructor is public, so other instances can exist, but they read and write the
     * same preferences.
     */
    public static CardStore getInstance() {

        if (sSharedStore == null) {
            sSharedStore = new CardStore();
        }

        return sSharedStore;
    }


    /**
     * Looks up the preferences named card through Gdx.app on every call, so it needs a running
     * libGDX application. Every accessor below uses it except the switch-user pair.
     */
    public Preferences getPreferences() {
        return Gdx.app.getPreferences("card");
    }


    /**
     * Login and password are saved as plain strings under their keys and flushed on each set. Both
     * getters return the same fixed default string when no value is stored.
     */
    public void setPassword(String password) {
        getPreferences().putString(PREF_PASSWORD, password).flush();
    }

    public String getPassword() {
        return getPreferences().getString(PREF_PASSWORD, "12345");
    }

    public void setLogin(String login) {
        getPreferences().putString(PREF_LOGIN, login).flush();
    }

    public String getLogin() {
        return getPreferences().getString(PREF_LOGIN, "12345");
    }

    /**
     * Kept under PREF_USER_ID; the getter returns 0 before any id is stored.
     */
    public void setUserIdOLD(int user_id) {
        getPreferences().putInteger(PREF_USER_ID, user_id).flush();
    }

    public int getUserIdOLD() {
        return getPreferences().getInteger(PREF_USER_ID, 0);
    }

    /**
     * The bet reads 0 on a fresh store. Any int, including a negative one, is saved as given.
     */
    public void setBet(int bet) {
        getPreferences().putInteger(PREF_BET, bet).flush();
    }

    public int getBet() {
        return getPreferences().getInteger(PREF_BET, 0);
    }

    /**
     * Unlike the other accessors, this pair opens a second, separately named preferences store, so
     * the value is not kept in card. A fresh install reads it as 1.
     */
    public void setSwitchUser(int switch_user) {
        Gdx.app.getPreferences("CasinoNarde").putInteger(PREF_SWITCH_USER, switch_user).flush();
    }

    public int getSwitchUser() {
        return Gdx.app.getPreferences("CasinoNarde").getInteger(PREF_SWITCH_USER, 1);
    }

    /**
     * Board and chip colors both default to 1 and side defaults to 2. The ints are stored as
     * given, with no check against a valid range.
     */
    public void setBoardColor(int board_color) {
        getPreferences().putInteger(PREF_BOARD_COLOR, board_color).flush();
    }

    public int getBoardColor() {
        return getPreferences().getInteger(PREF_BOARD_COLOR, 1);
    }

    public void setChipColor(int chip_color) {
        getPreferences().putInteger(PREF_CHIP_COLOR, chip_color).flush();
    }

    public int getChipColor() {
        return getPreferences().getInteger(PREF_CHIP_COLOR, 1);
    }

    public void setSide(int side) {
        getPreferences().putInteger(PREF_SIDE, side).flush();
    }

    public int getSide() {
        return getPreferences().getInteger(PREF_SIDE, 2);
    }

    /**
     * Sound reads false until it has been set for the first time.
     */
    public void setSound(boolean sound) {
        getPreferences().putBoolean(PREF_SOUND, sound).flush();
    }

    public boolean getSound() {
        return getPreferences().getBoolean(PREF_SOUND, false);
    }

    /**
     * Each result counter is replaced, not added to. To count one more win a caller does
     * setWin(getWin() + 1), which on a fresh store turns 0 into 1.
     */
    public void setWin(int win) {
        getPreferences().putInteger(PREF_WIN, win).flush();
    }

    public int getWin() {
        return getPreferences().getInteger(PREF_WIN, 0);
    }

    public void setWinMars(int win_mars) {
        getPreferences().putInteger(PREF_WIN_MARS, win_mars).flush();
    }

    public int getWinMars() {
        return getPreferences().getInteger(PREF_WIN_MARS, 0);
    }

    public void setWinKoks(int win_koks) {
        getPreferences().putInteger(PREF_WIN_KOKS, win_koks).flush();
    }

    public int getWinKoks() {
        return getPreferences().getInteger(PREF_WIN_KOKS, 0);
    }

    public void setWinHomeMars(int win_home_mars) {
        getPreferences().putInteger(PREF_WIN_HOME_MARS, win_home_mars).flush();
    }

    public int getWinHomeMars() {
        return getPreferences().getInteger(PREF_WIN_HOME_MARS, 0);
    }

    public void setLost(int lost) {
        getPreferences().putInteger(PREF_LOST, lost).flush();
    }

    public int getLost() {
        return getPreferences().getInteger(PREF_LOST, 0);
    }

    public void setBrosok(int brosok) {
        getPreferences().putInteger(PREF_BROSOK, brosok).flush();
    }

    /**
     * Brosok falls back to 2, not 0 like the other counters, when nothing is stored.
     */
    public int getBrosok() {
        return getPreferences().getInteger(PREF_BROSOK, 2);
    }

    /**
     * Background falls back to 1 and open times to 0 when unset.
     */
    public void setBackground(int background) {
        getPreferences().putInteger(PREF_BACKGROUND, background).flush();
    }

    public int getBackground() {
        return getPreferences().getInteger(PREF_BACKGROUND, 1);
    }

    public void setOpenTimes(int open_times) {
        getPreferences().putInteger(PREF_OPEN_TIMES, open_times).flush();
    }

    public int getOpenTimes() {
        return getPreferences().getInteger(PREF_OPEN_TIMES, 0);
    }

    /**
     * The show-comment flag and every flag below default to false. Each sits under its own key, so
     * setting one leaves the others unchanged.
     */
    public void setShowComment(boolean Show_comment) {
        getPreferences().putBoolean(PREF_SHOW_COMMENT, Show_comment).flush();
    }

    public boolean getShowComment() {
        return getPreferences().getBoolean(PREF_SHOW_COMMENT, false);
    }

    public void setPreferencesShowFirstWin(boolean Show_first_win) {
        getPreferences().putBoolean(PREF_SHOW_FIRST_WIN, Show_first_win).flush();
    }

    public boolean getPreferencesShowFirstWin() {
        return getPreferences().getBoolean(PREF_SHOW_FIRST_WIN, false);
    }

    public void setPreferencesShowFirstLost(boolean Show_first_lost) {
        getPreferences().putBoolean(PREF_SHOW_FIRST_LOST, Show_first_lost).flush();
    }

    public boolean getPreferencesShowFirstLost() {
        return getPreferences().getBoolean(PREF_SHOW_FIRST_LOST, false);
    }

    public void setPreferencesShowFirstMars(boolean Show_first_mars) {
        getPreferences().putBoolean(PREF_SHOW_FIRST_MARS, Show_first_mars).flush();
    }

    public boolean getPreferencesShowFirstMars() {
        return getPreferences().getBoolean(PREF_SHOW_FIRST_MARS, false);
    }

    public void setPreferencesShowFirstHomeMars(boolean Show_first_home_mars) {
        getPreferences().putBoolean(PREF_SHOW_FIRST_HOME_MARS, Show_first_home_mars).flush();
    }

    public boolean getPreferencesShowFirstHomeMars() {
        return getPreferences().getBoolean(PREF_SHOW_FIRST_HOME_MARS, false);
    }

    public void setPreferencesShowFirstKoks(boolean Show_first_koks) {
        getPreferences().putBoolean(PREF_SHOW_FIRST_KOKS, Show_first_koks).flush();
    }

    public boolean getPreferencesShowFirstKoks() {
        return getPreferences().getBoolean(PREF_SHOW_FIRST_KOKS, false);
    }

    /**
     * Saved under PREF_SHOW_10_WINT, whose name differs from these methods' names. Trace the flag
     * by the constant, and keep its string as is so saved values are still found.
     */
    public void setPreferencesShow10Win(boolean Show_10_win) {
        getPreferences().putBoolean(PREF_SHOW_10_WINT, Show_10_win).flush();
    }

    public boolean getPreferencesShow10Win() {
        return getPreferences().getBoolean(PREF_SHOW_10_WINT, false);
    }

    public void setPreferencesShowSilver(boolean Show_silver) {
        getPreferences().putBoolean(PREF_SHOW_SILVER, Show_silver).flush();
    }

    public boolean getPreferencesShowSilver() {
        return getPreferences().getBoolean(PREF_SHOW_SILVER, false);
    }

    public void setPreferencesShowGold(boolean Show_gold) {
        getPreferences().putBoolean(PREF_SHOW_GOLD, Show_gold).flush();
    }

    public boolean getPreferencesShowGold() {
        return getPreferences().getBoolean(PREF_SHOW_GOLD, false);
    }

    public void setPreferencesShowRuby(boolean Show_ruby) {
        getPreferences().putBoolean(PREF_SHOW_RUBY, Show_ruby).flush();
    }

    public boolean getPreferencesShowRuby() {
        return getPreferences().getBoolean(PREF_SHOW_RUBY, false);
    }

    public void setPreferencesShowSapphire(boolean Show_shappire) {
        getPreferences().putBoolean(PREF_SHOW_SAPPHIRE, Show_shappire).flush();
    }

    public boolean getPreferencesShowSapphire() {
        return getPreferences().getBoolean(PREF_SHOW_SAPPHIRE, false);
    }

    public void setPreferencesShowEmerald(boolean Show_emerald) {
        getPreferences().putBoolean(PREF_SHOW_EMERALD, Show_emerald).flush();
    }

    public boolean getPreferencesShowEmerald() {
        return getPreferences().getBoolean(PREF_SHOW_EMERALD, false);
    }

    /**
     * The smile-off flag also defaults to false. Like every setter here it flushes on each call,
     * so toggling it repeatedly writes to storage each time.
     */
    public void setPreferencesSmileOff(boolean Smile_off) {
        getPreferences().putBoolean(PREF_SMILE_OFF, Smile_off).flush();
    }

    public boolean getPreferencesSmileOff() {
        return getPreferences().getBoolean(PREF_SMILE_OFF, false);
    }
}
