package com.dorridex.zombiedefense;

import java.util.Vector;

import com.dorridex.engine.LifecycleListener;
import com.dorridex.graphics.Drawable;

/**
 * Starts a round by scheduling a spawner for every zombie in the five groups.
 */
final class WaveSetupTask extends LifecycleListener {
    private final FadeTitleScreen owner;
    private final Drawable       listener;

    WaveSetupTask(FadeTitleScreen owner, int delay, Drawable listener) {
        super(0);
        this.owner = owner;
        this.listener = listener;

    }

    public final void run() {
        GameScene.setMenuActive(owner.getOwner(), true);
        owner.getOwner().getDisplay().setPainter(listener);
        owner.getOwner().startRound();
        // The vector is replaced before spawners are added to it; swapping these steps would drop
        // the spawners.
        owner.getOwner().setBullets(new Vector());
        for (int i = 0; i < 5; ++i) {
            int delay = owner.getMenu().getStartDelay(i);
            for (int j = 0; j < owner.getOwner().zombieGroups[i].size(); ++j) {
                Zombie s = owner.getOwner().zombieGroups[i].get(j);
                final ZombieSpawner z = new ZombieSpawner(owner.getOwner(), s, delay);
                owner.getOwner().getBullets().addElement(z);
                owner.getOwner().getScheduler().schedule(z);
                // Delays accumulate per kind. For example, start 1000 and spacing 300 each time
                // spawn at 1000, 1300, 1600.
                delay += owner.getMenu().randomSpacing(i);
            }
        }
        owner.getOwner().setCurrentListener(null);
    }
}
