package ru.solnodex.game.cardsnet.cardsres;

/**
 * The server's answer to a request that only succeeds or fails.
 */
public class CardStatusRes {

    private boolean status;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
