package com.dorridex.zombiedefense;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.dorridex.carousel.Carousel;
import com.dorridex.engine.RecordStore2;
import com.dorridex.ui.widget.MenuItem;

/**
 * The game from the main menu: new game, a day, the armory, pause, game over, win and continue,
 * in English, played with keys and taps. Later days are reached through a saved game, as
 * Continue reads it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    private static GameDriver driver;
    private static GameScene game;
    private static WeaponTower hero;

    @BeforeClass
    public static void startMidlet() throws Exception {
        driver = GameDriver.start().toMainMenu(0, false);
        game = driver.game();
        hero = GameScene.getHero(game);
    }

    private static int points() throws Exception {
        return GameDriver.intField(game, "points");
    }

    /** Continues the saved game from the main menu and waits for its next day. */
    private static void continueGame(int savedDay) throws Exception {
        driver.awaitShown("the main menu", Carousel.class);
        driver.tapMenu("Continue");
        driver.awaitDay(savedDay + 1);
    }

    /** Pauses with a soft key and leaves for the main menu. */
    private static void quitToMenu() throws Exception {
        driver.press(GameDriver.SOFT_LEFT);
        driver.press(GameDriver.SOFT_RIGHT);
        driver.awaitShown("the main menu", Carousel.class);
    }

    @Test
    public void a_newGameRunsTheIntroductionThenDayOne() throws Exception {
        driver.press(GameDriver.FIRE);
        driver.skipIntro();
        driver.awaitDay(1);
        assertEquals("1", GameScene.getStore(game).get("IntroShown", ""));
        assertTrue(driver.renderer().getPaintables().contains(hero));
        assertEquals("Day: 1", StatusBar.getFirstLabel((StatusBar) driver.field(game, "hud")).getText());
    }

    @Test
    public void b_shotKillsAZombieAndAddsItsReward() throws Exception {
        final SpriteList[] rows = GameScene.getZombieRows(game);
        GameDriver.await("a zombie", 15000, new GameDriver.Condition() {
            public boolean holds() {
                return rows[0].size() + rows[1].size() + rows[2].size() > 0;
            }
        });
        int lane = rows[0].size() > 0 ? 0 : rows[1].size() > 0 ? 1 : 2;
        Zombie zombie = rows[lane].get(0);
        // A tap on a lane moves the hero there.
        driver.tap(20, GameScene.getLanes(game)[lane].getY() + 5);
        assertEquals(lane, hero.getLane());
        long end = System.currentTimeMillis() + 10000;
        while (zombie.getState() != 0 && System.currentTimeMillis() < end) {
            driver.press(GameDriver.FIRE);
            Thread.sleep(350);
        }
        assertEquals(0, zombie.getState());
        assertEquals(zombie.getReward(), points());
        assertEquals("Score: " + zombie.getReward(),
                StatusBar.getSecondLabel((StatusBar) driver.field(game, "hud")).getText());
        GameDriver.await("the body to go", 3000, new GameDriver.Condition() {
            public boolean holds() throws Exception {
                return !GameScene.getZombieRows(game)[hero.getLane()].contains(zombie);
            }
        });
    }

    @Test
    public void c_nightEndsIntoTheArmory() throws Exception {
        int score = points();
        driver.endNight();
        driver.awaitShown("the armory", ButtonGroup.class);
        ButtonGroup armory = (ButtonGroup) driver.top();
        assertEquals(score, armory.getGold());
        // Done (a soft key) saves and plays the next day.
        driver.press(GameDriver.SOFT_RIGHT);
        driver.awaitDay(2);
        assertEquals("1", GameScene.getStore(game).get("SavedDay", ""));
        quitToMenu();
    }

    @Test
    public void d_purchaseNeedsEnoughGold() throws Exception {
        driver.save("1,0,0,1,", "1,0,0,0,", 3, 0, 100, 200);
        continueGame(3);
        driver.endNight();
        driver.awaitShown("the armory", ButtonGroup.class);
        ButtonGroup armory = (ButtonGroup) driver.top();
        Thread.sleep(200);
        MenuItem[] buttons = ButtonGroup.getButtons(armory);
        // The flamethrower costs 400: a tap on its button changes nothing.
        driver.tap(buttons[2].getX() + 2, buttons[2].getY() + 2);
        Thread.sleep(200);
        assertNull(hero.getWeapons()[2]);
        assertEquals(200, armory.getGold());
        // The shotgun costs 150: Up from Done reaches its button, and Fire buys it.
        for (int i = 0; i < 4; i++) {
            driver.press(GameDriver.UP);
        }
        assertTrue(buttons[0].isSelected());
        driver.press(GameDriver.FIRE);
        Thread.sleep(200);
        assertSame(TowerType.getType(1), hero.getWeapons()[1]);
        assertEquals(50, armory.getGold());
        driver.tap(buttons[8].getX() + 2, buttons[8].getY() + 2);
        driver.awaitDay(5);
        assertEquals("1,1,0,1,", GameScene.getStore(game).get("SavedWeapons", ""));
        assertEquals("1,0,0,0,", GameScene.getStore(game).get("SavedAmmo", ""));
        assertEquals("50", GameScene.getStore(game).get("SavedPoints", ""));
    }

    @Test
    public void e_pauseOrTurningStopsTheNightAndPlayResumesIt() throws Exception {
        final ArcProjectileSprite moon = (ArcProjectileSprite) driver.field(game, "moonSprite");
        driver.press(GameDriver.SOFT_LEFT);
        assertTrue(GameScene.isPaused(game));
        assertTrue(driver.top() instanceof com.dorridex.ui.widget.CompositeWidget);
        int moonX = ArcProjectileSprite.getTargetX(moon);
        int spawners = GameScene.getZombieSpawners(game).size();
        Thread.sleep(1500);
        assertEquals(moonX, ArcProjectileSprite.getTargetX(moon));
        // The pause menu's left button plays on.
        driver.press(GameDriver.SOFT_LEFT);
        assertFalse(GameScene.isPaused(game));
        assertEquals(spawners, GameScene.getZombieSpawners(game).size());
        awaitMoonPast(moon, moonX);
        // Turned and turned back, the day is paused under its pause menu, and Play resumes it.
        driver.turn(320, 240);
        driver.turn(240, 320);
        driver.awaitShown("the pause menu", com.dorridex.ui.widget.CompositeWidget.class);
        assertTrue(GameScene.isPaused(game));
        driver.press(GameDriver.SOFT_LEFT);
        assertFalse(GameScene.isPaused(game));
        assertEquals(spawners, GameScene.getZombieSpawners(game).size());
        awaitMoonPast(moon, ArcProjectileSprite.getTargetX(moon));
        quitToMenu();
    }

    private static void awaitMoonPast(final ArcProjectileSprite moon, final int x) throws Exception {
        GameDriver.await("the moon to move", 3000, new GameDriver.Condition() {
            public boolean holds() {
                return ArcProjectileSprite.getTargetX(moon) < x;
            }
        });
    }

    @Test
    public void f_gameOverClearsTheSaveAndEndsTheNight() throws Exception {
        driver.save("1,0,0,1,", "1,0,0,0,", 2, 0, 1, 0);
        continueGame(2);
        assertEquals(1, hero.getHealth());
        // The first zombie to reach the barricade ends the game.
        driver.awaitShown("the game over screen", GameOverScreen.class, 60000);
        GameDriver.await("the save to be cleared", 3000, new GameDriver.Condition() {
            public boolean holds() {
                return !game.hasSavedGame();
            }
        });
        driver.awaitShown("the main menu", Carousel.class);
        assertFalse(((java.util.Vector) driver.field(driver.top(), "items")).contains(driver.menuItem(0)));
        // The moon stopped with the round: put at the end of its way, it stays and no armory opens.
        driver.endNight();
        Thread.sleep(2500);
        assertEquals(2, ArcProjectileSprite.getTargetX((ArcProjectileSprite) driver.field(game, "moonSprite")));
        assertTrue(driver.top() instanceof Carousel);
    }

    @Test
    public void g_winAfterTheLastDay() throws Exception {
        // No Continue is offered after the game over: a new game brings it back.
        driver.tapMenu("New game");
        driver.awaitDay(1);
        // The night clock runs again on the new day.
        awaitMoonPast((ArcProjectileSprite) driver.field(game, "moonSprite"), GameScene.getScreenWidth(game));
        quitToMenu();
        driver.save("1,0,0,1,", "1,0,0,0,", 29, 0, 100, 0);
        continueGame(29);
        driver.endNight();
        driver.awaitShown("the win screen", WinScreen.class);
        long shown = System.currentTimeMillis();
        driver.awaitShown("the main menu", Carousel.class);
        assertTrue(System.currentTimeMillis() - shown > 2500);
    }

    @Test
    public void h_continueRestoresTheSavedGame() throws Exception {
        driver.save("1,1,0,1,", "1,7,0,3,", 4, 3, 290, 321);
        continueGame(4);
        assertEquals(3, hero.getLevel());
        assertEquals(290, hero.getHealth());
        assertEquals(321, points());
        assertEquals(7, hero.getWeapons()[1].getAmmo());
        assertEquals(3, hero.getWeapons()[3].getAmmo());
        assertNull(hero.getWeapons()[2]);
        // The saved day is stored again as the day just finished.
        assertEquals("4", GameScene.getStore(game).get("SavedDay", ""));
    }

    @Test
    public void i_laneChangeStopsAtTheOuterLanes() throws Exception {
        for (int i = 0; i < 3; i++) {
            driver.press(GameDriver.UP);
        }
        assertEquals(2, hero.getLane());
        driver.press(GameDriver.DOWN);
        driver.press(GameDriver.DOWN);
        driver.press(GameDriver.DOWN);
        assertEquals(0, hero.getLane());
        assertEquals(GameScene.getLanes(game)[0].getY() + GameScene.getLanes(game)[0].getHeight() / 2,
                hero.getY() + hero.getHeight());
    }

    @Test
    public void j_weaponCyclingSkipsEmptySlots() throws Exception {
        // Pistol, shotgun, no flamethrower, grenades with 3 left.
        hero.selectWeapon(0);
        int[] forward = { 1, 3, 0 };
        for (int i = 0; i < forward.length; i++) {
            driver.press(GameDriver.POUND);
            assertEquals(forward[i], hero.getSelected());
        }
        int[] backward = { 3, 1, 0 };
        for (int i = 0; i < backward.length; i++) {
            driver.press(GameDriver.STAR);
            assertEquals(backward[i], hero.getSelected());
        }
        // Grenades without ammo are passed over too.
        hero.getWeapons()[3].setAmmo(0);
        driver.press(GameDriver.POUND);
        driver.press(GameDriver.POUND);
        assertEquals(0, hero.getSelected());
        hero.getWeapons()[3].setAmmo(3);
        // A tap on a slot of the weapon bar selects it.
        driver.tap(2 + 3 * 48 + 5, 310);
        assertEquals(3, hero.getSelected());
    }

    @Test
    public void k_grenadeIsThrownWhenTheFireFramesEnd() throws Exception {
        driver.press(GameDriver.FIRE);
        assertEquals(2, hero.getWeapons()[3].getAmmo());
        final java.util.Vector grenades = (java.util.Vector) driver.field(game, "grenades");
        GameDriver.await("the grenade to land", 3000, new GameDriver.Condition() {
            public boolean holds() {
                return grenades.size() == 1 && ((com.dorridex.engine.Task) grenades.elementAt(0)).isCancelled();
            }
        });
    }

    @Test
    public void l_shotgunHitsTheNearestZombieAndSplashesTheOnesBehind() throws Exception {
        hero.selectWeapon(1);
        hero.getWeapons()[1].setAmmo(5);
        SpriteList row = GameScene.getZombieRows(game)[hero.getLane()];
        int laneWidth = GameScene.getLanes(game)[hero.getLane()].getWidth();
        int radius = (int) (20 / 100.0f * laneWidth);
        // At the barricade the target stands nearer to the hero than any walking zombie.
        int x = GameScene.getArmors(game)[hero.getLane()].getX();
        Zombie target = standingZombie(row, x);
        Zombie near = standingZombie(row, x - radius / 2);
        Zombie far = standingZombie(row, x - radius - 10);
        Thread.sleep(500);
        driver.press(GameDriver.FIRE);
        assertEquals(4, hero.getWeapons()[1].getAmmo());
        assertEquals(30 - 25, target.getHealth());
        assertEquals(30 - (int) ((radius - radius / 2) / (double) radius * 25), near.getHealth());
        assertEquals(30, far.getHealth());
    }

    /** A grunt put into the row at x, attacking so that it does not walk. */
    private static Zombie standingZombie(SpriteList row, int x) {
        Zombie zombie = Zombie.create(0);
        zombie.bindTo(game);
        zombie.setState(2);
        zombie.setPosition(x, GameScene.getLanes(game)[hero.getLane()].getY());
        row.add(zombie);
        return zombie;
    }
}
