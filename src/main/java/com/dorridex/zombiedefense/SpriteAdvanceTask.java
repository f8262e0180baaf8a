/*
 * Plays a zombie's frame sequence once, one frame per 100 tick, skipping ticks while paused. On
 * the last frame it schedules a BlinkTask on the zombie's task queue and cancels itself, so only
 * one of the two is running.
 */
package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

final class SpriteAdvanceTask extends Task
{
    private final Zombie sprite;

    SpriteAdvanceTask(Zombie zombie, int delay, boolean repeat, int period)
    {
        super(0, true, 100);
        sprite = zombie;
    }

    public final void run()
    {
        // While the game is paused the zombie skips the tick but keeps the task alive.
        if (Zombie.isPaused(sprite))
            return;
        if (sprite.getFrame() == sprite.getFrameSequenceLength() - 1)
        {
            BlinkTask task = new BlinkTask(this, 0, true, 100);
            Zombie.getTaskQueue(sprite).schedule(task);
            cancel();
        } else
        {
            sprite.nextFrame();
        }
    }

    static Zombie getSprite(SpriteAdvanceTask task)
    {
        return task.sprite;
    }
}
