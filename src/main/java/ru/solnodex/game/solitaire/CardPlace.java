/*
 * Lists the three places a card actor records: STOCK, TABLE and HOME.
 */
package ru.solnodex.game.solitaire;

public enum CardPlace {
    STOCK,
    TABLE,
    HOME,
}
