package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

/**
 * Class that swaps a sprite's visibility to make it blink
 */
final class BlinkTask extends Task
{
	/** Task whose sprite blinks */
	private final SpriteAdvanceTask target;

	/** Blinking frame count */
	private int frameCount;


	/**
	 * Creates a new <code>BlinkTask</code> object.
	 *
	 * @param owner Task whose sprite will blink.
	 * The remaining arguments are ignored.
	 */
	BlinkTask(SpriteAdvanceTask owner, int delay, boolean repeat, int period)
	{
		// The delay, repeat and period arguments are not passed on; the superclass gets
		// fixed values.
		super (0, true, 100);
		this.target = owner;
		frameCount = 0;
	}


	/**
	 * Swaps the visibility of the sprite made by the <code>SpriteAdvanceTask</code>.
	 */
	public final void run()
	{
		// Is it time to cancel the animation?
		if (frameCount == 5)
		{
			// Cancel the animation
			cancel();
			// After five toggles, a sprite that started visible is hidden. It is then detached
			// from its zombie, if it still has one.
			if (Zombie.gameOf(SpriteAdvanceTask.getSprite(target)) != null)
				Zombie.gameOf(SpriteAdvanceTask.getSprite(target)).removeZombie(SpriteAdvanceTask.getSprite(target));
			return;
		}

		// Swap the sprite's visibility
		++frameCount;
		SpriteAdvanceTask.getSprite(target).setVisible(!SpriteAdvanceTask.getSprite(target).isVisible());
	}
}
