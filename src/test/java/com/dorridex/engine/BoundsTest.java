/*
 * Checks the string split, the point-in-rectangle test and the key-code checks of Bounds.
 */
package com.dorridex.engine;

import static org.junit.Assert.*;

import org.junit.Test;

public class BoundsTest {
    @Test
    public void splitKeepsInnerEmptyPiecesAndDropsTheTrailingOne() {
        assertArrayEquals(new String[] { "a", "", "b" }, Bounds.split("a,,b,", ","));
        assertArrayEquals(new String[] { "1", "0", "1", "0" }, Bounds.split("1,0,1,0,", ","));
        // An empty input gives no pieces, not one empty piece.
        assertArrayEquals(new String[0], Bounds.split("", ","));
        assertArrayEquals(new String[] { "x", "y" }, Bounds.split("x\ny", "\n"));
    }

    @Test
    public void containsCountsBothEdges() {
        // The corner at x + width, y + height counts as inside, so a caller that wants an area
        // exactly width pixels wide passes width - 1.
        assertTrue(Bounds.contains(10, 20, 0, 0, 10, 20));
        assertFalse(Bounds.contains(11, 5, 0, 0, 10, 20));
        assertFalse(Bounds.contains(5, -1, 0, 0, 10, 20));
    }

    @Test
    public void keyTests() {
        // MicroEmulator's soft keys are -6 and -7, its select key -5.
        assertTrue(Bounds.isSoftKey(-6));
        assertTrue(Bounds.isSoftKey(-7));
        assertFalse(Bounds.isSoftKey(-5));
        assertTrue(Bounds.isLeftSoftKey(-6) && !Bounds.isLeftSoftKey(-7));
        assertTrue(Bounds.isRightSoftKey(-7) && !Bounds.isRightSoftKey(-6));
        assertTrue(Bounds.isSelectKey(-5));
        assertFalse(Bounds.isSelectKey(-6));
        // Cancel covers the right soft key and -8, but not the left soft key.
        assertTrue(Bounds.isCancelKey(-7) && Bounds.isCancelKey(-8));
        assertFalse(Bounds.isCancelKey(-6));
    }
}
