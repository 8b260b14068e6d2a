/*
 * Adds one int, diamonds, to the fields inherited from AuthDataObject, with plain get and set.
 */
package ru.solnodex.game.cardsnet.cardsreq;

import ru.solnodex.game.cardsp.AuthDataObject;

public class DiamondsRequest extends AuthDataObject {

    private int diamonds;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }
}
