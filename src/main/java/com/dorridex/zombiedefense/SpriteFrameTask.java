package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

/**
 * Steps a zombie's animation while it is in state 2.
 */
final class SpriteFrameTask extends Task
{
    private final Zombie sprite;

    SpriteFrameTask(Zombie zombie, int delay, boolean repeat, int period)
    {
        super(0, true, 100);
        sprite = zombie;
    }

    public final void run()
    {
        // While the game is paused, or the zombie is stopped, it skips this tick without
        // finishing the task.
        if (Zombie.isPaused(sprite) || Zombie.isResting(sprite))
            return;
        if (Zombie.stateOf(sprite) == 2)
        {
            sprite.nextFrame();
            if (sprite.getFrame() == sprite.getFrameSequenceLength() - 1)
            {
                Zombie.resetAnimation(sprite);
                Zombie.setResting(sprite, true);
            }
        } else
        {
            // The task ends only once the state is no longer 2.
            cancel();
        }
    }
}
