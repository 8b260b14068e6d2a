/*
 * Checks GUID's random strings: the no-argument form has the upper-case UUID layout and changes
 * between calls, the sized forms keep their length and radix, and radix 63 is refused.
 */
package ru.solnodex.game.cardsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GUIDTest {

    @Test
    public void getLaysOutAVersion4Uuid() {
        String id = GUID.get();
        // The version digit is fixed at 4 and the variant digit lies in 8 to B.
        assertTrue(id, id.matches("[0-9A-F]{8}-[0-9A-F]{4}-4[0-9A-F]{3}-[89AB][0-9A-F]{3}-[0-9A-F]{12}"));
        assertNotEquals(id, GUID.get());
    }

    @Test
    public void radixLimitsTheCharacters() {
        assertTrue(GUID.get(40, 16).matches("[0-9A-F]{40}"));
        assertEquals(12, GUID.get(12).length());
        try {
            GUID.get(4, 63);
            throw new AssertionError("radix 63 accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
