package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

/**
 * The night's clock: each run moves the moon one pixel left along the ellipse that
 * ArcProjectileSprite.start set up. At the left edge the night is over and a DelayedRunTask ends
 * the day. The moon stands still while the game is paused or before its round runs, and the task
 * ends once that round no longer runs (a game over ends the night too).
 */
final class SunDropTask extends Task {
    private final ArcProjectileSprite moon;
    /** Set at the first run while the round runs. */
    private boolean roundStarted;

    SunDropTask(ArcProjectileSprite moon, int delay, boolean repeat, int period) {
        super(delay, repeat, period);
        this.moon = moon;
    }

    public final void run() {
        GameScene owner = ArcProjectileSprite.getOwner(moon);
        if (!GameScene.isRunning(owner)) {
            if (roundStarted) {
                cancel();
                ArcProjectileSprite.clearActiveTask(moon, this);
            }
            return;
        }
        roundStarted = true;
        if (GameScene.isPaused(owner)) {
            return;
        }
        ArcProjectileSprite.decrementTargetX(moon);
        int x = ArcProjectileSprite.getTargetX(moon);
        int centerX = ArcProjectileSprite.getCenterX(moon);
        int radiusY = ArcProjectileSprite.getRadiusY(moon);
        int dx = x - centerX;
        // Same ellipse as in start: at the edges the moon sits at baseY, in the middle radiusY
        // above it.
        int offsetY = -(int) Math.sqrt((float) radiusY * radiusY * (centerX * centerX - dx * dx) / (centerX * centerX));
        moon.setRefPixelPosition(x, ArcProjectileSprite.getBaseY(moon) + offsetY);
        if (x <= 0) {
            cancel();
            ArcProjectileSprite.clearActiveTask(moon, this);
            GameScene.getScheduler(owner).schedule(new DelayedRunTask(this, 1000));
        }
    }

    static ArcProjectileSprite getMoon(SunDropTask task) {
        return task.moon;
    }
}
