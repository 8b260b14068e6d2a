package ru.solnodex.game.cardsmatch;

/**
 * The opponent of the online duel, as the server names it.
 */
public class BotProfile {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
