package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

/**
 * Every attack interval, while the zombie attacks and the game is not paused, starts the next
 * swing and hits the game.
 */
final class ZombieHitTask extends Task
{
    private final Zombie sprite;

    ZombieHitTask(Zombie zombie, int interval)
    {
        super(interval, true, interval);
        sprite = zombie;
    }

    public final void run()
    {
        if (!Zombie.isPaused(sprite) && Zombie.stateOf(sprite) == 2)
        {
            Zombie.setResting(sprite, false);
            Zombie.gameOf(sprite).onZombieHit(sprite);
        }
    }
}
