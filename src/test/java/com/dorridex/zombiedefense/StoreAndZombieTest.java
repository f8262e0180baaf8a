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
        Zombie.register(("# a test kind\ntype=3\nname=Tester\nhealth=50\ndamage=7\nrange=12\nspeed=150\n"
                + "interval=900\nreward=33\nimage=zombie_grunt.png\n").getBytes());
    }

    @Test
    public void recordStoreKeepsValuesForANewInstance() {
        RecordStore2 store = new RecordStore2("TestStore");
        assertEquals("none", store.get("Day", "none"));
        store.put("Day", "7", false);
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
    public void registeredKindsMakeZombies() throws Exception {
        Zombie zombie = Zombie.create(3);
        assertEquals("Tester", zombie.getName());
        assertEquals(50, zombie.getMaxHealth());
        assertEquals(50, zombie.getHealth());
        assertEquals(7, zombie.getDamage());
        assertEquals(12, zombie.getAttackRange());
        assertEquals(150, zombie.getMoveSpeed());
        assertEquals(900, zombie.getAttackInterval());
        assertEquals(33, zombie.getReward());
        assertEquals(3, zombie.getType());
        assertEquals(1, zombie.getState());
        // The 192 px strip holds eight 24 px frames.
        assertEquals(8, zombie.getFrameDivisor());
        assertEquals(24, zombie.getWidth());
        assertNotSame(zombie, Zombie.create(3));
    }

    @Test
    public void walkingMovesOnlyAfterTheStepTime() throws Exception {
        Zombie.speedScale = 240;
        Zombie zombie = Zombie.create(3);
        zombie.bindTo(null);
        int x = zombie.getX();
        zombie.walk();
        assertEquals(x, zombie.getX());
        Thread.sleep(160);
        zombie.walk();
        assertEquals(x + 2, zombie.getX());
        zombie.setState(0);
        Thread.sleep(160);
        zombie.walk();
        assertEquals(x + 2, zombie.getX());
    }
}
