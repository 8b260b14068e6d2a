/*
 * Carries three time strings plus a bonus id and a user id. The fields are public and also have
 * plain getters and setters, so callers may use either path, and nothing checks the values. The
 * strings are kept as given with no parsing, so an unset one stays null.
 */
package ru.solnodex.game.cardsnet.cardsres;

public class CardBonusResponse {

    public String bonustimeone;
    public String bonustimetwo;
    public String bonustimethree;
    public int bonus_id;
    public int user_id;

    public String getBonustimeone() {
        return bonustimeone;
    }

    public void setBonustimeone(String bonustimeone) {
        this.bonustimeone = bonustimeone;
    }

    public String getBonustimetwo() {
        return bonustimetwo;
    }

    public void setBonustimetwo(String bonustimetwo) {
        this.bonustimetwo = bonustimetwo;
    }

    public String getBonustimethree() {
        return bonustimethree;
    }

    public void setBonustimethree(String bonustimethree) {
        this.bonustimethree = bonustimethree;
    }

    public int getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(int bonus_id) {
        this.bonus_id = bonus_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
