/*
 * Holds one package-private int field, set to 4, and nothing else.
 */
package ru.solnodex.game.cardsmatch;

public class Temp10 {
    int temp = 4;
}
