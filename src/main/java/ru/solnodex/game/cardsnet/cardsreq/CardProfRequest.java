package ru.solnodex.game.cardsnet.cardsreq;

/**
 * Asks the server for the profile of the player with user_id.
 */
public class CardProfRequest {

    private int user_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
