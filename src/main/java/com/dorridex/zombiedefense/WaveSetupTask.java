/*
 * Starts a round: marks the menu active, removes the listener from the display and calls
 * startRound. It then schedules one ZombieSpawner for each zombie in the five groups and clears
 * the scene's current listener.
 */
package com.dorridex.zombiedefense;

import java.util.Vector;

import com.dorridex.engine.Task;
import com.dorridex.graphics.Drawable;

final class WaveSetupTask extends Task {
    private final FadeTitleScreen owner;
    private final Drawable       listener;

    WaveSetupTask(FadeTitleScreen owner, int delay, Drawable listener) {
        super(0);
        this.owner = owner;
        this.listener = listener;

    }

    public final void run() {
        GameScene.setMenuActive(FadeTitleScreen.getOwner(owner), true);
        GameScene.getDisplay(FadeTitleScreen.getOwner(owner)).removePaintable(listener);
        FadeTitleScreen.getOwner(owner).startRound();
        GameScene.setZombieSpawners(FadeTitleScreen.getOwner(owner), new Vector());
        // Spawn delays accumulate per group: with start delay 500 and spacings of 200 then 300,
        // three zombies get 500, 700 and 1000. Each spawner is also kept in the new vector.
        for (int i = 0; i < 5; ++i) {
            int delay = FadeTitleScreen.getWave(owner).getStartDelay(i);
            for (int j = 0; j < GameScene.getZombieGroups(FadeTitleScreen.getOwner(owner))[i].size(); ++j) {
                Zombie s = GameScene.getZombieGroups(FadeTitleScreen.getOwner(owner))[i].get(j);
                final ZombieSpawner z = new ZombieSpawner(FadeTitleScreen.getOwner(owner), s, delay);
                GameScene.getZombieSpawners(FadeTitleScreen.getOwner(owner)).addElement(z);
                GameScene.getScheduler(FadeTitleScreen.getOwner(owner)).schedule(z);
                delay += FadeTitleScreen.getWave(owner).randomSpacing(i);
            }
        }
        GameScene.setCurrentListener(FadeTitleScreen.getOwner(owner), null);
    }
}
