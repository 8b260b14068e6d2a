/*
 * Wraps one list of User records. The setter stores the list reference it is given, and the getter
 * returns that same reference without copying it.
 */
package ru.solnodex.game.cardsnet.cardsres;

import java.util.ArrayList;

import ru.solnodex.game.cardsp.User;

public class CardTopRes {

    private ArrayList<User> top_users;

    public ArrayList<User> getTop_users() {
        return top_users;
    }

    public void setTop_users(ArrayList<User> top_users) {
        this.top_users = top_users;
    }
}
