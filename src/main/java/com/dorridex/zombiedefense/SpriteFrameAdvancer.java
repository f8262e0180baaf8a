/*
 * Repeating task that moves the walking sprite one frame every 66 ticks; Sprite.nextFrame wraps
 * from the last frame back to the first.
 */
package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

final class SpriteFrameAdvancer extends Task
{
    private final WalkingSprite sprite;

    SpriteFrameAdvancer(WalkingSprite sprite, int delay, boolean repeat, int period, GameScene scene)
    {
        super(0, true, 66);
        this.sprite = sprite;
    }

    public final void run()
    {
        sprite.nextFrame();
    }
}
