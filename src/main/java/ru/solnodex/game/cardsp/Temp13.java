/*
 * Holds one package-private int field, set to 4, and nothing else.
 */
package ru.solnodex.game.cardsp;

public class Temp13 {
    int temp = 4;
}
