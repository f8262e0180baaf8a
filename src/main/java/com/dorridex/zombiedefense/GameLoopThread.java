package com.dorridex.zombiedefense;

/**
 * GameLoopThread is a thread that runs
 * {@link GameScene#saveAndNextDayOf(GameScene)} asynchronously.
 */
final class GameLoopThread extends Thread {
   /** The GameScene that owns this loop. */
   private final GameScene owner;

   /**
    * Creates a new GameLoopThread
    * 
    * @param owner The GameScene responsible for advancing the game day.
    */
   GameLoopThread(GameScene owner) {
      this.owner = owner;
   }

   /**
    * Calls {@link GameScene#saveAndNextDayOf(GameScene)} for the owner
    * on this background thread.
    */
   public final void run() {
      // This runs off the caller's thread; nothing in this class waits for the call to finish.
      GameScene.saveAndNextDayOf(this.owner);
   }
}
