/*
 * Checks the RecordStore2 wrapper over MicroEmulator's memory record store, and the Zombie kind
 * registry. The class setup starts the midlet, sets a 240x320 screen for the resource loader and
 * registers a kind of type 3 from key=value text. The zombie tests create type 3 zombies from that
 * kind, and one of them registers the kind again under another name. The walking test sets the
 * static Zombie.speedScale, which stays set for the rest of the run.
 */
package com.dorridex.zombiedefense;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dorridex.engine.RecordStore2;
import com.dorridex.engine.ResourceLoader;

/**
 * The record store wrapper and the zombie kinds, in MicroEmulator (its memory record store and
 * its images).
 */
public class StoreAndZombieTest {
    @BeforeClass
    public static void startMidlet() throws Exception {
        GameDriver.start();
        ResourceLoader.setScreenSize(240, 320);
        registerTester("Tester", 50);
    }

    /** Registers a kind of type 3, with a comment and a blank line. */
    private static void registerTester(String name, int health) throws Exception {
        // The # line and the empty line check that register passes over comments and blank lines
        // in the kind text.
        Zombie.register(("# a test kind\n\ntype=3\nname=" + name + "\nhealth=" + health + "\ndamage=7\nrange=12\n"
                + "speed=150\ninterval=900\nreward=33\nimage=zombie_grunt.png\n").getBytes());
    }

    @Test
    public void recordStoreKeepsValuesForANewInstance() {
        RecordStore2 store = new RecordStore2("TestStore");
        assertEquals("none", store.get("Day", "none"));
        store.put("Day", "7", false);
        // Writing Name also stores Day, which was put earlier without writing, since a new
        // instance sees both; Later is put afterwards and is not stored.
        store.put("Name", "Über", true);
        store.put("Later", "x", false);
        RecordStore2 again = new RecordStore2("TestStore");
        assertEquals("7", again.get("Day", "none"));
        assertEquals("Über", again.get("Name", "none"));
        // A value put without writing stays in memory until save.
        assertEquals("none", again.get("Later", "none"));
        store.save();
        assertEquals("x", new RecordStore2("TestStore").get("Later", "none"));
    }

    @Test
    public void createGivesAFreshZombieAndRegisterReplacesAKind() throws Exception {
        Zombie hurt = Zombie.create(3);
        hurt.damage(20, 0);
        assertEquals(hurt.getMaxHealth() - 20, hurt.getHealth());
        // A fresh create of the same type starts at full health, so the 20 damage on the first
        // zombie does not carry over to the next.
        assertEquals(hurt.getMaxHealth(), Zombie.create(3).getHealth());
        // Registering type 3 again with other values replaces the kind, so new zombies get the
        // name Other and 80 health.
        registerTester("Other", 80);
        Zombie zombie = Zombie.create(3);
        assertEquals("Other", zombie.getName());
        assertEquals(80, zombie.getHealth());
    }

    @Test
    public void walkingMovesOnlyAfterTheStepTime() throws Exception {
        Zombie.speedScale = 240;
        final Zombie zombie = Zombie.create(3);
        // Time taken before binding, so the elapsed time checked below covers the whole wait for
        // the first step.
        long bound = System.currentTimeMillis();
        zombie.bindTo(null);
        final int x = zombie.getX();
        GameDriver.await("a step", 3000, new GameDriver.Condition() {
            public boolean holds() {
                zombie.walk();
                return zombie.getX() != x;
            }
        });
        // The first move comes no sooner than getMoveSpeed milliseconds after binding, and it
        // moves 2 pixels right.
        assertTrue(System.currentTimeMillis() - bound >= zombie.getMoveSpeed());
        assertEquals(x + 2, zombie.getX());
        // In state 0 the zombie does not walk: even after a full step time plus 10 ms, walk leaves
        // x unchanged.
        zombie.setState(0);
        Thread.sleep(zombie.getMoveSpeed() + 10);
        zombie.walk();
        assertEquals(x + 2, zombie.getX());
    }
}
