/*
 * Holds one package-private int field, set to 4, and nothing else.
 */
package ru.solnodex.game.cardsnet;

public class Temp11 {
    int temp = 4;
}
