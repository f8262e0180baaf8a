package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

/**
 * Cycles the sprite's frames and never finishes on its own. The scene argument is ignored.
 */
final class SpriteFrameAdvancer extends Task
{
    private final WalkingSprite sprite;

    SpriteFrameAdvancer(WalkingSprite walkingsprite, int direction, boolean facingRight, int index, GameScene gamescene)
    {
        super(0, true, 66);
        sprite = walkingsprite;
    }

    public final void run()
    {
        sprite.nextFrame();
    }
}
