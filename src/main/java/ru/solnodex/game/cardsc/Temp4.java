/*
 * Same shape: one package-private int field temp, starting at 4.
 */
package ru.solnodex.game.cardsc;

public class Temp4 {
    int temp = 4;
}
