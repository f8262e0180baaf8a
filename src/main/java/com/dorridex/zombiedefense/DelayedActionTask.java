package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

/**
 * DelayedActionTask is a task that, when run, shows an achievement item
 * on the display of its GameScene.
 */
final class DelayedActionTask extends Task {

   /** The GameScene that owns this task and will execute the action. */
   private final GameScene owner;

   /** The achievement item to be displayed. */
   private final AchievementItem item;

   /**
    * Creates a new DelayedActionTask.
    * 
    * @param owner    The GameScene that will execute the action.
    * @param duration Unused.
    * @param item     The achievement item to display.
    */
   DelayedActionTask(GameScene owner, int duration, AchievementItem item) {
      // 20 is passed to Task whatever duration is given.
      super(20);
      this.owner = owner;
      this.item = item;
   }

   /**
    * Executes the action: displays the achievement item.
    */
   public final void run() {
      // The display is looked up from the owner when the task runs, not when it is created.
      GameScene.getDisplay(owner).addPaintable(this.item);
   }
}
