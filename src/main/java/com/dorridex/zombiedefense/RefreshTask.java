package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

/**
 * Takes a flame or explosion sprite off the display once its delay has passed. The scene
 * argument is ignored; the sprite knows its scene.
 */
final class RefreshTask extends Task {
    private final WalkingSprite sprite;

    RefreshTask(WalkingSprite sprite, int delay, GameScene scene) {
        super(delay);
        this.sprite = sprite;
    }

    public final void run() {
        GameScene.getDisplay(WalkingSprite.getOwner(sprite)).removePaintable(sprite);
    }
}
