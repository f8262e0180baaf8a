/*
 * Drives the game's start-up in MicroEmulator through one shared GameDriver, and the tests run in
 * name order so that each one begins on the screen the previous one left. The splash gives way to
 * the language menu. A digit key and the left soft key leave that menu in place. Three Downs and
 * Fire choose German and bring up the sound question, and the right soft key answers it and opens
 * the main menu, whose sound settings the last test checks.
 */
package com.dorridex.zombiedefense;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.dorridex.carousel.Carousel;

/**
 * The start: splash, language menu, loading, the sound question and the main menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    /**
     * Started once for the whole class, so the midlet's screens carry over from one test to the
     * next.
     */
    private static GameDriver driver;

    @BeforeClass
    public static void startMidlet() throws Exception {
        driver = GameDriver.start();
    }

    @Test
    public void a_splashThenLanguageMenu() throws Exception {
        // Right after start the top screen is still the splash painter; the language menu replaces
        // it later.
        assertTrue(driver.top() instanceof BackgroundPainter);
        driver.awaitShown("the language menu", Carousel.class);
        assertSame(driver.field(driver.midlet, "languageMenu"), driver.top());
    }

    @Test
    public void b_keyWithoutActionLeavesTheLanguageMenu() throws Exception {
        Object menu = driver.top();
        driver.press('5');
        driver.press(GameDriver.SOFT_LEFT);
        // Gives any screen change time to happen before checking that the same menu is still on
        // top.
        Thread.sleep(300);
        assertSame(menu, driver.top());
        // CONTINUE is still null, so no language's labels have been loaded yet.
        assertNull(Strings.CONTINUE);
    }

    @Test
    public void c_germanFillsTheMenuLabels() throws Exception {
        // Three steps down reach German, the language whose labels are checked below.
        for (int i = 0; i < 3; i++) {
            driver.press(GameDriver.DOWN);
        }
        driver.press(GameDriver.FIRE);
        driver.awaitShown("the sound question", SoundMenu.class);
        assertEquals("Ton einschalten?", Strings.SOUND_PROMPT);
        driver.press(GameDriver.SOFT_RIGHT);
        driver.awaitShown("the main menu", Carousel.class);
        assertEquals("Neues Spiel", driver.menuItem(1).getText());
        assertEquals("Hilfe & Info", driver.menuItem(5).getText());
        assertEquals("Beenden", driver.menuItem(7).getText());
    }

    @Test
    public void d_soundNoTurnsMusicAndSoundOff() throws Exception {
        // After the right soft key on the sound question, music, sound and the game scene's sound
        // are all off.
        assertFalse(ZombiesMidlet.isMusicEnabled(driver.midlet));
        assertFalse(ZombiesMidlet.isSoundEnabled(driver.midlet));
        assertFalse(GameScene.isSoundOn(driver.game()));
        assertEquals("Musik: Nein", driver.menuItem(2).getText());
        assertEquals("Ton: Nein", driver.menuItem(3).getText());
        // No game is saved, so Continue is not offered.
        assertFalse(((java.util.Vector) driver.field(driver.top(), "items")).contains(driver.menuItem(0)));
    }
}
