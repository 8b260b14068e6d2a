/*
 * Temp2 holds one package-private int field, temp, set to 4.
 */
package ru.solnodex.game.cards;

public class Temp2 {
    int temp = 4;
}
