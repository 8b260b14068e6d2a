/*
 * Holds only a package-private int field named temp, initialised to 4.
 */
package ru.solnodex.game.cardsc;

public class Temp3 {

    int temp = 4;
}
