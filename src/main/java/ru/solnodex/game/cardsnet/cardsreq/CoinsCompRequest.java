/*
 * Adds one int, coins_comp, to the fields inherited from AuthDataObject, with plain get and set.
 */
package ru.solnodex.game.cardsnet.cardsreq;

import ru.solnodex.game.cardsp.AuthDataObject;

public class CoinsCompRequest extends AuthDataObject {

    private int coins_comp;

    public int getCoins_comp() {
        return coins_comp;
    }

    public void setCoins_comp(int coins_comp) {
        this.coins_comp = coins_comp;
    }
}
