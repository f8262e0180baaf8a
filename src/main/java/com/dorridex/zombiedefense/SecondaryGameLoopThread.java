package com.dorridex.zombiedefense;

/**
 * SecondaryGameLoopThread is a thread that runs
 * {@link GameScene#saveAndNextDayOf(GameScene)} asynchronously.
 */
final class SecondaryGameLoopThread extends Thread {

   /** The GameScene that owns this loop. */
   private final GameScene owner;

   /**
    * Creates a new SecondaryGameLoopThread.
    * 
    * @param owner The GameScene responsible for advancing the game day.
    */
   SecondaryGameLoopThread(GameScene owner) {
      this.owner = owner;
   }

   /**
    * Calls {@link GameScene#saveAndNextDayOf(GameScene)} for the owner.
    */
   public final void run() {
      // This is the same call as GameLoopThread.run, on a separate thread the caller does not wait
      // for.
      GameScene.saveAndNextDayOf(this.owner);
   }
}
