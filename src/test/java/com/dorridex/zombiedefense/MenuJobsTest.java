/*
 * Drives one MIDlet through the other main-menu jobs: achievements, Help & About, music, turning
 * the phone and exit. The tests run in name order and share the started MIDlet. Each picks up the
 * screen the previous one left: test a ends in the armory, and b plays on from it. Only the last
 * test ends the MIDlet, so the order matters.
 */
package com.dorridex.zombiedefense;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.dorridex.carousel.Carousel;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.ui.widget.ScrollableTextBox;

/**
 * The other main-menu jobs: achievements, Help & About, music, orientation and exit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobsTest {
    /**
     * Static, because the MIDlet starts once per JVM and every test drives the same one.
     */
    private static GameDriver driver;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // English (language 0) with the sound question answered yes.
        driver = GameDriver.start().toMainMenu(0, true);
    }

    @Test
    public void a_achievementEarnedInPlayIsStoredAndListed() throws Exception {
        // The store is fresh in memory, so the first new game shows the introduction screens.
        driver.tapMenu("New game");
        driver.skipIntro();
        driver.awaitDay(1);
        driver.endNight();
        driver.awaitShown("the armory", ButtonGroup.class);
        // Surviving day 1 earns achievement 2; its notice slides in over the armory.
        driver.awaitShown("the notice", AchievementItem.class);
        // Title row 1 belongs to achievement key "2": the state keys run one above the table
        // index.
        assertEquals(Strings.achievements[1][0], ((AchievementItem) driver.top()).getLabel());
        // A fresh manager gives "yes", so the earned state came from storage, not from the notice.
        AchievementManager reread = new AchievementManager();
        assertEquals("yes", reread.getAchievementStates().get("2"));
        assertEquals("no", reread.getAchievementStates().get("1"));

        // Built by hand, with fonts, size and position set before reloadImages; the rows are read
        // only after that.
        AchievementScreen screen = new AchievementScreen(reread);
        screen.setTextFont(BitmapFont.load("textnormal"));
        screen.setLabelFont(BitmapFont.load("header"));
        screen.setSize(239, 320);
        screen.setPosition(0, 0);
        screen.reloadImages();
        Vector rows = (Vector) driver.field(driver.field(screen, "scrollArea"), "items");
        // One row per table entry, indexes 0 to 29.
        assertEquals(30, rows.size());
        // Row 0 is achievement 1, still "no", so it shows the locked label instead of its title.
        assertEquals(Strings.lockedLabel, ((AchievementItem) rows.elementAt(0)).getLabel());
        AchievementItem row = (AchievementItem) rows.elementAt(1);
        assertEquals(Strings.achievements[1][0], row.getLabel());
        // The description under the title ends with the row.
        ScrollableTextBox caption = (ScrollableTextBox) driver.field(row, "caption");
        // The caption's bottom edge lines up with its row's bottom edge.
        assertEquals(row.getY() + row.getHeight(), caption.getY() + caption.getHeight());
    }

    @Test
    public void b_achievementsScreenOpensAndClosesFromTheMenu() throws Exception {
        // The armory from the previous test is still on top: its right soft key saves and plays
        // day 2, then pause and quit reach the menu.
        driver.press(GameDriver.SOFT_RIGHT);
        driver.awaitDay(2);
        driver.press(GameDriver.SOFT_LEFT);
        driver.press(GameDriver.SOFT_RIGHT);
        driver.awaitShown("the main menu", Carousel.class);
        driver.tapMenu("Achievements");
        driver.awaitShown("the achievements", AchievementScreen.class);
        driver.press(GameDriver.SOFT_LEFT);
        driver.awaitShown("the main menu", Carousel.class);
    }

    @Test
    public void c_helpAndAboutReturnsToTheMainMenu() throws Exception {
        // The day number is kept, to show that Help & About's intro screens start no day.
        int day = GameScene.getDay(driver.game());
        driver.tapMenu("Help & About");
        driver.skipIntro();
        driver.awaitShown("the main menu", Carousel.class);
        Thread.sleep(500);
        // No day was started.
        assertEquals(day, GameScene.getDay(driver.game()));
        // Leaving it, the game is still paused under the menu.
        assertTrue(GameScene.isPaused(driver.game()));
    }

    @Test
    public void d_musicItemTogglesTheFlagAndItsLabel() throws Exception {
        assertEquals("Music: Yes", driver.menuItem(2).getText());
        // The label changes a moment after the tap, so the test waits for it, then reads the flag.
        driver.tapMenu("Music");
        GameDriver.await("the label", 2000, new GameDriver.Condition() {
            public boolean holds() throws Exception {
                return driver.menuItem(2).getText().equals("Music: No");
            }
        });
        assertEquals(Boolean.FALSE, driver.field(driver.game(), "musicOn"));
        driver.tapMenu("Music");
        GameDriver.await("the label", 2000, new GameDriver.Condition() {
            public boolean holds() throws Exception {
                return driver.menuItem(2).getText().equals("Music: Yes");
            }
        });
        assertEquals(Boolean.TRUE, driver.field(driver.game(), "musicOn"));
    }

    @Test
    public void e_otherOrientationShowsTheMessageUntilTurnedBack() throws Exception {
        // The same object must come back on top after the turn, not a rebuilt menu.
        Object menu = driver.top();
        // The menu as MicroEmulator shows it, once two reads 200 ms apart agree.
        final int[][] shown = new int[1][];
        // The first pass compares with null and fails, so at least two reads 200 ms apart must
        // agree.
        GameDriver.await("a still menu", 5000, new GameDriver.Condition() {
            public boolean holds() throws Exception {
                int[] before = shown[0];
                Thread.sleep(200);
                shown[0] = GameDriver.screen();
                return Arrays.equals(before, shown[0]);
            }
        });
        driver.turn(320, 240);
        // MicroEmulator shows the message: white text on black.
        GameDriver.await("the message", 3000, new GameDriver.Condition() {
            public boolean holds() throws Exception {
                int[] screen = GameDriver.screen();
                boolean text = false;
                // The display image keeps its 240 width, so the first 240*240 values are its top
                // 240 rows.
                for (int i = 0; i < 240 * 240; i++) {
                    text |= screen[i] == 0xFFFFFFFF;
                }
                // Black in the top-left corner plus at least one white pixel counts as the
                // message.
                return screen[0] == 0xFF000000 && text;
            }
        });
        assertTrue(driver.top() instanceof ScrollableTextBox);
        // Keys reach nothing while the message shows.
        driver.press(GameDriver.FIRE);
        assertTrue(driver.top() instanceof ScrollableTextBox);
        driver.turn(240, 320);
        GameDriver.await("the menu as it was", 3000, new GameDriver.Condition() {
            public boolean holds() throws Exception {
                // Turned back, the screen must match the still frame pixel for pixel.
                return Arrays.equals(shown[0], GameDriver.screen());
            }
        });
        assertSame(menu, driver.top());
    }

    @Test
    public void f_exitEndsTheMidlet() throws Exception {
        driver.tapMenu("Exit");
        GameDriver.await("the MIDlet to end", 5000, new GameDriver.Condition() {
            public boolean holds() {
                // Compared with this test's MIDlet, since the current one may become null or
                // another.
                return MIDletBridge.getCurrentMIDlet() != driver.midlet;
            }
        });
        // The render loop's flag is false once the MIDlet has ended.
        assertEquals(Boolean.FALSE, driver.field(driver.renderer(), "rendering"));
    }
}
