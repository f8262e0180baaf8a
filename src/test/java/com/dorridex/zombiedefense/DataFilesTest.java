/*
 * Checks the parsers for the level text, the weapon values and the strings resource. Each test
 * feeds a parser its input and reads the result back through the getters or static fields that the
 * game uses.
 */
package com.dorridex.zombiedefense;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The parsers of the values files and of the texts.
 */
public class DataFilesTest {
    @Test
    public void levelsAreBlocksSplitByDashLines() {
        // Two blocks split by the "-" line, with "#" comment lines and a blank line inside them.
        // Each zombie line reads count, start delay, then a low-high spacing range.
        String text = "# days\nlevel=1\n# a comment inside the block\ngrunt=3,1000,200-400\n-\nlevel=2\n\ndog=2,500,0-0\nlord=1,9000,100-101\n";
        LevelSet levels = new LevelSet(text.getBytes());
        assertEquals(2, levels.getCount());
        levels.setLevel(1);
        WaveConfig first = levels.getCurrentLevel();
        assertEquals(1, first.getLevel());
        // Index 0 is grunt's slot; level 2 puts dog at 2 and lord at 4, whatever the line order.
        assertEquals(1000, first.getStartDelay(0));
        for (int i = 0; i < 20; i++) {
            int spacing = first.randomSpacing(0);
            // The range is half-open: 200-400 gives 200 up to 399.
            assertTrue(spacing >= 200 && spacing < 400);
        }
        levels.setLevel(2);
        WaveConfig second = levels.getCurrentLevel();
        assertEquals(500, second.getStartDelay(2));
        assertEquals(0, second.randomSpacing(2));
        // So 100-101 can only give 100, and 0-0 gives 0.
        assertEquals(100, second.randomSpacing(4));
        // A zombie a block leaves out gets a start delay of 0.
        assertEquals(0, second.getStartDelay(0));
        levels.setLevel(3);
        // Asking past the last block gives null, not an error.
        assertNull(levels.getCurrentLevel());
    }

    @Test
    public void weaponValues() {
        TowerType.loadFromBytes("# a weapon\ntype=2\nrange=40\ndmg=20\nsplash=40\ncost=400\nammocost=60\nammoperbuy=10\ninterval=1000\ninstant=0\n".getBytes());
        // A second load adds type 1 and leaves type 2 as loaded.
        TowerType.loadFromBytes("type=1\ninstant=1\nsplash=0\n".getBytes());
        TowerType flame = TowerType.getType(2);
        assertEquals(40, flame.getRange());
        assertEquals(20, flame.getDamage());
        // Any non-zero splash counts as splash; splash=0 gives false.
        assertTrue(flame.hasSplash());
        assertEquals(400, flame.getCost());
        assertEquals(60, flame.getAmmoCost());
        assertEquals(10, flame.getAmmoPerBuy());
        assertEquals(1000, flame.getInterval());
        assertFalse(flame.isInstant());
        assertTrue(TowerType.getType(1).isInstant());
        assertFalse(TowerType.getType(1).hasSplash());
        // A type never loaded reads as null.
        assertNull(TowerType.getType(7));
    }

    @Test
    public void stringsFillTheFieldsAndTheAchievementTables() {
        Strings.load("/strings-test.txt");
        assertEquals("Continue", Strings.CONTINUE);
        assertEquals("Score: ", Strings.SCORE_PREFIX);
        // The value holds an "=", so only the first one splits key from value.
        assertEquals("a=b", Strings.closeLabel);
        // The backslash-n stays as two characters, not a line break.
        assertEquals("PAUSED\\nLeft: play", Strings.PAUSE_TEXT);
        assertEquals("First Dawn", Strings.achievements[1][0]);
        assertEquals("Survive day 1.", Strings.achievements[1][1]);
        // A non-ASCII title must survive the file's decoding.
        assertEquals("Über alles", Strings.achievements[29][0]);
        // A field with no key in the file stays null.
        assertNull(Strings.NEW_GAME);
    }
}
