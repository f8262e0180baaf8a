/*
 * Moves a projectile sprite right from a zombie toward the lane's armor, 5 pixels per run. When it
 * reaches the armor's x, the hero takes the zombie's damage and the health bar shows the new
 * health. The sprite is then removed and the task cancels itself.
 */
package com.dorridex.zombiedefense;

import javax.microedition.lcdui.game.Sprite;

import com.dorridex.engine.Task;

final class PathWalkerTask extends Task {
	private final GameScene owner;
	private SpriteCopy2 sprite;
	private int startX, endX;
	private int y;
	private int x;
	private Zombie target;
	
	public PathWalkerTask(GameScene owner, Sprite sprite, int lane, Zombie target) {
		super(0, true, 36);
		
		this.owner = owner;
		
		// A negative lane is rejected before any sprite is added to the display.
		if (lane < 0) {
			throw new IllegalArgumentException("lane cannot be smaller than zero.");
		}
		
		this.target = target;
		
		this.sprite = new SpriteCopy2(this, sprite);
		this.sprite.defineReferencePixel(0, 0);
		GameScene.getDisplay(this.owner).addPaintable(this.sprite);
		
		// Init movement vars.
		this.startX = target.getX() + target.getWidth();
		this.x = this.startX;
		this.y = target.getY() + target.getHeight() / 2;
		this.endX = GameScene.getArmors(this.owner)[lane].getX();
		
		this.sprite.setRefPixelPosition(this.startX, this.y);
	}

	public final void run() {
		// Move sprite to the end.
		this.x += 5;
		this.sprite.setRefPixelPosition(this.x, this.y);
		
		// The 5-pixel steps can pass endX without landing on it, so the test uses >=.
		if (this.x >= this.endX) {
			// When the sprite hits the armor, the hero is damaged.
			GameScene.getHero(this.owner).damage(this.target.getDamage());
			GameScene.getHealthBar(this.owner).setValue(GameScene.getHero(this.owner).getHealth());
			
			GameScene.getDisplay(this.owner).removePaintable(this.sprite);
			this.sprite = null;
			this.cancel();
		}
	}
}
