/*
 * Holds a single package-visible int field set to 4.
 */
package ru.solnodex.game.cardsu;

public class Temp16 {
    int temp = 4;
}
