package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.dorridex.engine.Task;
import com.dorridex.graphics.Drawable;

/**
 * ArcProjectileSprite is a Sprite subclass that is moved along an elliptical
 * arc starting at the right edge of the screen.
 */
final class ArcProjectileSprite extends Sprite implements Drawable {

   /** The GameScene that owns this projectile. */
   private final GameScene owner;

   /** Current X-coordinate of the reference pixel; starts at the screen width. */
   private int targetX;

   /** Center X-coordinate of the arc (screen center), also its horizontal radius. */
   private int centerX;

   /** Vertical radius of the arc. */
   private int radiusY;

   /** Base Y-coordinate of the arc (vertical center). */
   private int baseY;

   /** Reference to the currently running animation task (SunDropTask). */
   private Task activeTask;

   /**
    * Creates a new ArcProjectileSprite.
    * 
    * @param owner       The GameScene that owns this projectile.
    * @param sourceImage The sprite sheet image for this projectile.
    * @param frameWidth  Width of a single frame in the sprite sheet.
    * @param frameHeight Height of a single frame in the sprite sheet.
    */
   public ArcProjectileSprite(GameScene owner, Image sourceImage, int frameWidth, int frameHeight) {
      // The Sprite constructor throws IllegalArgumentException unless the image size is a multiple
      // of the frame size.
      super(sourceImage, frameWidth, frameHeight);
      this.owner = owner;

      // Set reference point to center of sprite for easier positioning
      this.defineReferencePixel(this.getWidth() / 2, this.getHeight() / 2);

      // Start invisible (will be made visible when animation starts)
      this.setVisible(false);
   }

   /**
    * Starts the arc animation from the right edge of the screen.
    * 
    * If an animation is already running, it is cancelled before starting a new one.
    */
   public final void start() {
      // Cancel any existing animation
      if (this.activeTask != null) {
         // Cancelling first keeps two SunDropTasks from moving the same sprite.
         this.activeTask.cancel();
      }

      // Start at the right edge of the screen
      this.targetX = GameScene.getScreenWidth(this.owner);

      // Base Y is two thirds of the city background height below the ground top
      this.baseY = GameScene.getGroundTop(this.owner) + (GameScene.getCityBg(this.owner).getHeight() << 1) / 3;

      // Center X is at screen center
      this.centerX = GameScene.getScreenWidth(this.owner) / 2;

      // Vertical radius, reduced by half the sprite height
      this.radiusY = this.baseY - this.getHeight() / 2;

      // Calculate Y position based on ellipse equation
      int dx = this.targetX - this.centerX;
      // At the start dx equals centerX, e.g. 120 on a 240 px screen, so the root is 0 and the
      // sprite starts at baseY; at dx 0 it sits radiusY above. On an odd width the radicand is
      // negative and the NaN result casts to 0.
      int offsetY = -(int) Math.sqrt((float) this.radiusY * this.radiusY * (this.centerX * this.centerX - dx * dx) / (this.centerX * this.centerX));
      int posY = offsetY + this.baseY;

      // Set sprite position (using reference point)
      this.setRefPixelPosition(this.targetX, posY);
      this.setVisible(true);

      // Calculate animation speed based on screen width
      int speed = (int) (80000L / (this.centerX << 1));

      // Create and start the movement task
      this.activeTask = new SunDropTask(this, 0, true, speed);
      // The speed above is 80000 over twice centerX, e.g. 80000 / 240 = 333; a screen narrower
      // than 2 px makes centerX 0 and that division throws.
      GameScene.getScheduler(this.owner).schedule(this.activeTask);
   }

   static GameScene getOwner(ArcProjectileSprite sprite) {
      return sprite.owner;
   }

   /** Decrements the current X-coordinate and returns its previous value. */
   static int decrementTargetX(ArcProjectileSprite sprite) {
      // Post-decrement: the caller gets the value from before the step.
      return sprite.targetX--;
   }

   static int getTargetX(ArcProjectileSprite sprite) {
      return sprite.targetX;
   }

   static int getCenterX(ArcProjectileSprite sprite) {
      return sprite.centerX;
   }

   static int getRadiusY(ArcProjectileSprite sprite) {
      return sprite.radiusY;
   }

   static int getBaseY(ArcProjectileSprite sprite) {
      return sprite.baseY;
   }

   /** Clears the active task; the task argument is ignored and null is returned. */
   static Task clearActiveTask(ArcProjectileSprite sprite, Task task) {
      // The result is always null, whatever task is passed.
      sprite.activeTask = null;
      return null;
   }

}
