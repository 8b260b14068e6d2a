/*
 * Holds one package-private int field, temp, set to 4.
 */
package ru.solnodex.game.cardsm;

public class Temp8 {
    int temp = 4;
}
