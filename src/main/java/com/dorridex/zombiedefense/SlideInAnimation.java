package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

/**
 * SlideInAnimation is a repeating task that animates achievement items sliding
 * in from the top of the screen to a centered position. Uses increasing speed
 * (gravity-like effect) to simulate item falling into place. After the item
 * arrives, a CountdownTask is scheduled.
 */
final class SlideInAnimation extends Task {

   /** The GameScene that owns the achievement item. */
   private final GameScene owner;

   /** The achievement item being animated. */
   private final AchievementItem item;

   /** Reference to the achievement manager. */
   private final AchievementManager achievements;

   /** X-coordinate of the item's horizontal position (centered). */
   private int offsetX;

   /** Y-coordinate of the item's vertical position (animates downward). */
   private int offsetY;

   /** Current falling speed in pixels per frame. */
   private int speed;

   /**
    * Creates a new SlideInAnimation task.
    * 
    * @param owner        The GameScene that owns the achievement item.
    * @param priority     Unused.
    * @param repeat       Unused.
    * @param managerIndex Unused.
    * @param item         The achievement item to animate.
    * @param achievements The achievement manager.
    */
   SlideInAnimation(GameScene owner, int priority, boolean repeat, int managerIndex, AchievementItem item, AchievementManager achievements) {
      // priority, repeat and managerIndex are ignored; Task always gets 0, true and 20.
      super(0, true, 20);

      this.owner = owner;
      this.item = item;
      this.achievements = achievements;

      // Calculate centered horizontal position
      this.offsetX = (GameScene.getScreenWidth(this.owner) - this.item.getWidth()) / 2;

      // Start above the screen (hidden)
      this.offsetY = -this.item.getHeight();
      // Because run pre-increments, the first frame moves 2 px, then 3, 4 and so on.
      this.speed = 1;
   }

   /**
    * Executes one frame of the slide-in animation. Accelerates the item
    * downward until it reaches its target position, then initiates countdown.
    */
   public final void run() {
      // Accelerate (simulate gravity)
      this.offsetY += ++this.speed;

      // Example for an item 40 px high: y goes -38, -35, -31, -26, -20, -13, -5, 4; at 4 the
      // overshoot is snapped back to 0.
      if (this.offsetY >= 2) {
         // Item has reached target position
         this.offsetY = 0;

         // Stop animation
         this.cancel();
         // The countdown is handed this animation, whose item, owner and manager are exposed by
         // the static accessors below.
         GameScene.getScheduler(this.owner).schedule(new CountdownTask(this, 2000, true, 20));
      }

      // Update item position
      item.setPosition(this.offsetX, this.offsetY);
   }

   static AchievementItem getItem(SlideInAnimation animation) {
      return animation.item;
   }

   static GameScene getOwner(SlideInAnimation animation) {
      return animation.owner;
   }

   static AchievementManager getAchievements(SlideInAnimation animation) {
      return animation.achievements;
   }

}
