/*
 * Adds one int, user_bet, to the fields inherited from AuthDataObject, with plain get and set.
 */
package ru.solnodex.game.cardsnet.cardsreq;

import ru.solnodex.game.cardsp.AuthDataObject;

public class CardCrtGmRequest extends AuthDataObject {

    private int user_bet;

    public int getUser_bet() {
        return user_bet;
    }

    public void setUser_bet(int user_bet) {
        this.user_bet = user_bet;
    }
}
