/*
 * A mutable record of one player's profile. It holds an id, name, avatar, rank and coins, plus
 * game result tallies in two parallel sets, plain and _comp. It also keeps six numbered buster
 * counts, diamonds, game counts, and VIP and bonus fields. Every getter returns its field
 * unchanged and every setter stores its argument unchanged. No method checks ranges, so negative
 * or overflowed values from callers are kept as given. Ints start at zero, strings at null and vip
 * at false.
 */
package ru.solnodex.game.cardsp;

public class User {

    /**
     * user_id, coins, name, avatar and my_rank are stored exactly as set. avatar is an int index,
     * not an image.
     */
    private int user_id;
    private int coins;
    private String name;
    private int avatar;
    private int my_rank;

    /**
     * These six result tallies have their getters grouped together and their setters after them.
     * Each pair still reads and writes only its own field.
     */
    private int win;
    private int mars;
    private int koks;
    private int home_mars;
    private int lost;
    private int run;

    /**
     * The _comp set mirrors win, mars, koks, home_mars and lost, and adds coins_comp where the
     * plain set has run. No _comp value is derived from its plain counterpart, so each must be set
     * on its own.
     */
    private int win_comp;
    private int mars_comp;
    private int koks_comp;
    private int home_mars_comp;
    private int lost_comp;
    private int coins_comp;

    /**
     * Six numbered buster counts, each with its own getter and setter and no shared total.
     */
    private int buster1;
    private int buster2;
    private int buster3;
    private int buster4;
    private int buster5;
    private int buster6;

    /**
     * diamonds, games and games_all are independent fields. Nothing here keeps games at or below
     * games_all.
     */
    private int diamonds;
    private int games;
    private int games_all;

    /**
     * Read through getVip rather than an is-prefixed getter; starts false.
     */
    private boolean vip;
    /**
     * Package-private, unlike the other fields, so code in ru.solnodex.game.cardsp can change it
     * without going through setVip_time. It is never kept in step with vip.
     */
    String vip_time;
    /**
     * Stored as an unparsed string and stays null until set.
     */
    private String bonus_time;

    public int getBuster1() {
        return buster1;
    }

    public void setBuster1(int buster1) {
        this.buster1 = buster1;
    }

    public int getBuster2() {
        return buster2;
    }

    public void setBuster2(int buster2) {
        this.buster2 = buster2;
    }

    public int getBuster3() {
        return buster3;
    }

    public void setBuster3(int buster3) {
        this.buster3 = buster3;
    }

    public int getBuster4() {
        return buster4;
    }

    public void setBuster4(int buster4) {
        this.buster4 = buster4;
    }

    public int getBuster5() {
        return buster5;
    }

    public void setBuster5(int buster5) {
        this.buster5 = buster5;
    }

    public int getBuster6() {
        return buster6;
    }

    public void setBuster6(int buster6) {
        this.buster6 = buster6;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getGames() {
        return games;
    }

    public void setGames(int games) {
        this.games = games;
    }

    public int getGames_all() {
        return games_all;
    }

    public void setGames_all(int games_all) {
        this.games_all = games_all;
    }

    public String getVip_time() {
        return vip_time;
    }

    public void setVip_time(String vip_time) {
        this.vip_time = vip_time;
    }

    public boolean getVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getBonus_time() {
        return bonus_time;
    }

    public void setBonus_time(String bonus_time) {
        this.bonus_time = bonus_time;
    }

    public int getWin_comp() {
        return win_comp;
    }

    public void setWin_comp(int win_comp) {
        this.win_comp = win_comp;
    }

    public int getMars_comp() {
        return mars_comp;
    }

    public void setMars_comp(int mars_comp) {
        this.mars_comp = mars_comp;
    }

    public int getKoks_comp() {
        return koks_comp;
    }

    public void setKoks_comp(int koks_comp) {
        this.koks_comp = koks_comp;
    }

    public int getHome_mars_comp() {
        return home_mars_comp;
    }

    public void setHome_mars_comp(int home_mars_comp) {
        this.home_mars_comp = home_mars_comp;
    }

    public int getLost_comp() {
        return lost_comp;
    }

    public void setLost_comp(int lost_comp) {
        this.lost_comp = lost_comp;
    }

    public int getCoins_comp() {
        return coins_comp;
    }

    public void setCoins_comp(int coins_comp) {
        this.coins_comp = coins_comp;
    }

    public int getWin() {
        return win;
    }

    public int getMars() {
        return mars;
    }

    public int getKoks() {
        return koks;
    }

    public int getHome_mars() {
        return home_mars;
    }

    public int getLost() {
        return lost;
    }

    public int getRun() {
        return run;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public void setMars(int mars) {
        this.mars = mars;
    }

    public void setKoks(int koks) {
        this.koks = koks;
    }

    public void setHome_mars(int home_mars) {
        this.home_mars = home_mars;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public void setRun(int run) {
        this.run = run;
    }

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public int getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(int my_rank) {
        this.my_rank = my_rank;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
