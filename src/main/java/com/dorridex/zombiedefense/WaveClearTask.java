/*
 * Polls the scene's three lane effect lists. Once none of them holds a sprite, it clears the
 * scene's effect task and cancels itself.
 */
package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

final class WaveClearTask extends Task {
	private final GameScene owner;

	public WaveClearTask(GameScene owner) {
		super(0, true, 100);
		
		this.owner = owner;
	}

	public final void run() {
		boolean clear = true;
		
		// Wait until all three rows are empty.
		for (int i = 0; i < 3; i++) {
			// Any iteration of this loop means the lane still holds a sprite, so the wave is not
			// clear yet.
			for (int j = 0; j < GameScene.getLaneEffects(this.owner)[i].getCount(); j++) {
				GameScene.getLaneEffects(this.owner)[i].getSprite(j);
				clear = false;
			}
		}
		
		if (clear) {
			GameScene.clearEffectTask(this.owner, null);
			this.cancel();
		}
	}
}
