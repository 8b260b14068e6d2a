/*
 * Abstract base that gives subclasses one int player_id with plain get and set.
 */
package ru.solnodex.game.cardsp;

public abstract class PlayerID {

    private int player_id;

    public int getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(int player_id) {
        this.player_id = player_id;
    }
}
