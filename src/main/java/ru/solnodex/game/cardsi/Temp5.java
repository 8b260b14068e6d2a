/*
 * Holds one package-private int field, temp, set to 4.
 */
package ru.solnodex.game.cardsi;

public class Temp5 {

    int temp = 4;

}
