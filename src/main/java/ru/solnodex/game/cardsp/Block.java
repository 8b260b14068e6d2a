/*
 * Holds nine ints for one block: an x/y position, a sprite id, a chain x/y pair, and from and to
 * values on each axis. Each field has a plain getter and setter with no checks. All fields read as
 * zero until set, and nothing requires a from value to be below its to value.
 */
package ru.solnodex.game.cardsp;

public class Block {

    private int position_x;
    private int position_y;
    private int sprite_id;
    /**
     * The chain pair is stored apart from the position; no method here links the two or updates
     * one when the other changes.
     */
    private int chain_x;
    private int chain_y;
    private int from_x;
    private int to_x;
    private int from_y;
    private int to_y;

    public int getPosition_x() {
        return position_x;
    }

    public void setPosition_x(int position_x) {
        this.position_x = position_x;
    }

    public int getPosition_y() {
        return position_y;
    }

    public void setPosition_y(int position_y) {
        this.position_y = position_y;
    }

    public int getSprite_id() {
        return sprite_id;
    }

    public void setSprite_id(int sprite_id) {
        this.sprite_id = sprite_id;
    }

    public int getChain_x() {
        return chain_x;
    }

    public void setChain_x(int chain_x) {
        this.chain_x = chain_x;
    }

    public int getChain_y() {
        return chain_y;
    }

    public void setChain_y(int chain_y) {
        this.chain_y = chain_y;
    }

    public int getFrom_x() {
        return from_x;
    }

    public void setFrom_x(int from_x) {
        this.from_x = from_x;
    }

    public int getTo_x() {
        return to_x;
    }

    public void setTo_x(int to_x) {
        this.to_x = to_x;
    }

    public int getFrom_y() {
        return from_y;
    }

    public void setFrom_y(int from_y) {
        this.from_y = from_y;
    }

    public int getTo_y() {
        return to_y;
    }

    public void setTo_y(int to_y) {
        this.to_y = to_y;
    }
}
