package com.dorridex.zombiedefense;

import org.junit.Test;

public class ScratchTest {
    @Test
    public void explore() throws Exception {
        GameDriver d = GameDriver.start().toMainMenu(0, true);
        GameScene g = d.game();
        d.tapMenu("New game");
        d.skipIntro();
        d.awaitDay(1);
        long t0 = System.currentTimeMillis();
        WeaponTower hero = GameScene.getHero(g);
        int last = hero.getHealth();
        while (GameScene.isRunning(g) && System.currentTimeMillis() - t0 < 90000) {
            if (hero.getHealth() != last) {
                int n = 0; for (int i = 0; i < 3; i++) n += GameScene.getZombieRows(g)[i].size();
                System.out.println((System.currentTimeMillis() - t0) + " ms hp " + hero.getHealth() + " zombies " + n);
                last = hero.getHealth();
            }
            Thread.sleep(50);
        }
        System.out.println("end " + (System.currentTimeMillis() - t0) + " running " + GameScene.isRunning(g));
    }
}
