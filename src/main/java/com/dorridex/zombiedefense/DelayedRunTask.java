package com.dorridex.zombiedefense;

/**
 * Timed task that passes the result of the source task's lookup on to the game scene.
 */
final class DelayedRunTask extends com.dorridex.engine.Task {
	
	private final SunDropTask source;
	
	// The int argument is ignored; the delay is always 1000.
	DelayedRunTask(SunDropTask source, int delay) {
		super(1000);
		this.source = source;
	}

	public final void run() {
		// Lookups happen when the task fires, not at construction, so the source's current moon
		// is used.
		GameScene.advanceStageOf(ArcProjectileSprite.getOwner(SunDropTask.getMoon(source)));
    }
}
