/*
 * Animates a thrown grenade as a sprite flying left from the hero across one lane, one step per
 * run. It then applies distance-scaled splash damage to that lane's zombies, spawns an explosion
 * sprite and sound, and cancels itself. The constructor derives the throw length from the weapon
 * range with random spread. Each step's height combines a straight line with an elliptical arc, so
 * the sprite starts at the hero's top and lands at the hero's feet level.
 */
package com.dorridex.zombiedefense;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.dorridex.engine.ResourceLoader;
import com.dorridex.engine.Task;

final class GrenadeTask extends Task {
	private final GameScene owner;
	private SpriteCopy sprite;
	private int startX, endX;
	private int startY, topY;
	private int originX, originY;
	private int arcWidth;
	private double slope;
	private double intercept;
	private int lane;
	private int x;
	private int yOffset;
	private int groundY;
	private int clampedX, arcY;
	private TowerType weapon;
	
	public GrenadeTask(GameScene owner, Sprite sprite, int lane, TowerType weapon) {
		super(0, true, 36);
		
		this.owner = owner;
		
		this.sprite = new SpriteCopy(this, sprite);
		this.sprite.defineReferencePixel(this.sprite.getWidth() / 2, this.sprite.getHeight() / 2);
		GameScene.getDisplay(this.owner).addPaintable(this.sprite);
		
		int heroX = GameScene.getHero(this.owner).getX();
		// The throw length is a percentage of the lane width: range plus a random offset from -5
		// to 4. For example, range 60 on a 200-wide lane gives 110 to 128 pixels before the
		// halving below.
		this.arcWidth = (int) ((GameScene.getLanes(this.owner)[lane].getWidth() * (weapon.getRange() + GameScene.getRandom(this.owner).nextInt(10) - 5)) / 100.0f);
		this.arcWidth /= 2;
		
		this.startX = GameScene.getHero(this.owner).getX();
		this.x = this.startX;
		this.startY = GameScene.getHero(this.owner).getY() + GameScene.getHero(this.owner).getHeight();
		// arcWidth was halved above, so doubling it here puts the landing point one full throw
		// length left of the hero.
		this.endX = this.startX - (this.arcWidth << 1);
		
		this.topY = GameScene.getHero(this.owner).getY();
		// The line runs from the start point at the hero's feet (startX, startY) to head height
		// (topY) at the landing point.
		this.slope = ((double) (this.topY - this.startY)) / (this.endX - this.startX);
		this.intercept = this.startY - this.slope * this.startX;
		this.groundY = GameScene.getHero(this.owner).getY() + GameScene.getHero(this.owner).getHeight();
		// The ellipse centre is half the throw left of the hero at head height, so the arc meets
		// originY at startX and at endX.
		this.originX = heroX - this.arcWidth;
		this.originY = GameScene.getHero(this.owner).getY();
		this.lane = lane;
		this.weapon = weapon;
		
		this.sprite.setRefPixelPosition(this.startX, this.topY);
	}

	/**
	 * Each run moves x left by 8 pixels per 240 of screen width, for example 16 on a 480-wide
	 * screen; the landing test uses the unclamped x.
	 */
	public final void run() {
		// Move to the left.
		this.x = (int) (this.x - 8.0 * ((float) GameScene.getScreenWidth(this.owner) / 240.0));
		
		// Calculate line offset.
		this.yOffset = (int) (this.slope * this.x + this.intercept);
		
		// The clamp stops the last step from passing endX, which keeps the value under the square
		// root from going negative.
		this.clampedX = (this.x < this.endX) ? this.endX : this.x;
		
		// Arc equation: y = k - sqrt( r^2 - (x - h)^2 * r^2 / w^2 )
		float radius = this.arcWidth / 2.0f;
		// With r = arcWidth / 2, the root is r*sqrt(1 - (x-h)^2/w^2). It is r at the centre,
		// lifting the sprite r pixels, and 0 at startX and endX, which lie w from originX.
		this.arcY = (int) (this.originY - Math.sqrt(radius * radius - (this.clampedX - this.originX) * (this.clampedX - this.originX) * radius * radius / (this.arcWidth * this.arcWidth)));
		// At startX the line gives startY and the arc gives heroY, so the sprite sits at the
		// hero's top. At endX both give heroY, so it lands at groundY.
		int yCorrection = this.arcY - this.yOffset;
		
		this.sprite.setRefPixelPosition(this.x, this.groundY + yCorrection);
		
		if (this.x <= this.endX) {
			// Apply splash damage to all zombies inside the splash radius.
			int splashRadius = (int) ((this.weapon.getSplash() / 100.0f) * GameScene.getLanes(this.owner)[this.lane].getWidth());
			Zombie target;
			int distance;
			
			for (int k = 0; k < GameScene.getZombieRows(this.owner)[this.lane].size(); k++) {
				target = GameScene.getZombieRows(this.owner)[this.lane].get(k);
				distance = Math.abs(target.getX() - this.x);
				
				if (distance <= splashRadius) {
					// Deduct the health from the target.
					double scale = ((double) splashRadius - distance) / splashRadius;
					
					// Damage falls off linearly from full at the impact x to zero at the splash
					// edge; for example, radius 40 at distance 10 gives 75% of the weapon damage,
					// truncated to an int.
					scale *= this.weapon.getDamage();
					target.damage((int) scale, this.weapon.getTypeId());
				}
			}
			
			try {
				// Load the explosion image.
				Image image = ResourceLoader.loadImage("explosion.png");
				// Centres the explosion on the grenade, treating the image as three frames side by
				// side, and aligns the bottoms of the two images.
				int x = this.sprite.getX() + this.sprite.getWidth() / 2 - (image.getWidth() / 3 / 2);
				int y = this.sprite.getY() + this.sprite.getHeight() - image.getHeight();
				
				new WalkingSprite(this.owner, image, x, y);
				
				if (GameScene.isSoundOn(this.owner)) {
					GameScene.getSoundPlayer(this.owner).enqueue("/sounds/explosion.mp3");
				}
			} catch (IOException e) {}
			
			// Finish the grenade's journey.
			GameScene.getDisplay(this.owner).removePaintable(this.sprite);
			this.sprite = null;
			this.cancel();
		}
	}
}
