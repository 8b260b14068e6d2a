/*
 * A sign-in body that also carries a new display name and avatar id. Json writes the inherited
 * login and password together with these two fields as one object.
 */
package ru.solnodex.game.cardsnet.cardsreq;

import ru.solnodex.game.cardsp.AuthDataObject;

/**
 * Adds the new name or avatar to the AuthDataObject data.
 */
public class CardSetProfRequest extends AuthDataObject {

    private String name;
    /**
     * A plain int, so it is sent as 0 when it is never set.
     */
    private int avatar_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }
}
