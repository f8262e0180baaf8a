package com.dorridex.zombiedefense;

/**
 * SaveGameThread is a thread that clears all saved game state data from the
 * record store and then hides the midlet's Continue item.
 */
final class SaveGameThread extends Thread {

   /** The GameScene that owns this thread. */
   private final GameScene owner;

   /**
    * Creates a new SaveGameThread.
    *
    * @param owner The GameScene that manages the game state.
    */
   SaveGameThread(GameScene owner) {
      this.owner = owner;
   }

   /**
    * Clears all saved game data from the record store and notifies the midlet.
    * Performs the following actions:
    * <ol>
    * <li>Writes empty strings to all saved game entries (replacing any existing values).</li>
    * <li>Flushes the store.</li>
    * <li>Calls updateContinueItem(true) on the midlet.</li>
    * </ol>
    *
    */
   public final void run() {
      // Entries are overwritten with empty strings, not removed; all six are written before the
      // single flush.
      GameScene.getStore(this.owner).put("SavedAmmo", "", false);
      GameScene.getStore(this.owner).put("SavedWeapons", "", false);
      GameScene.getStore(this.owner).put("SavedDay", "", false);
      GameScene.getStore(this.owner).put("SavedDefense", "", false);
      GameScene.getStore(this.owner).put("SavedHP", "", false);
      GameScene.getStore(this.owner).put("SavedPoints", "", false);

      GameScene.getStore(this.owner).save();

      // This is called only after the flush returns.
      GameScene.getMidlet(this.owner).updateContinueItem(true);
   }

}
