/*
 * Class with a single package-private int field, initialised to four.
 */
package ru.solnodex.game;

public class Temp18 {
    int temp = 4;
}
