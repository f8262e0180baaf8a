package com.dorridex.zombiedefense;

  /**
   * Lets every zombie in the lanes of a game scene walk until its attack
   * reaches the armor of its lane, and attack from then on.
   */
final class LayerUpdateTask extends com.dorridex.engine.Task {
  /**
   * Creates a new {@code LayerUpdateTask} for the given scene. The other
   * arguments are not used.
   * 
   * @param gamesScene
   *          The GameScene to update.
   */
  LayerUpdateTask(GameScene gamesScene, int delay, boolean synced,
      int rate) {
    super(0, true, 92);
    this.scene = gamesScene;
    
  }
  
  public final void run() {
    if (GameScene.getZombieRows(scene) == null)
      return;
    // scan the zombie lanes
    synchronized (GameScene.getZombieRows(scene)) {
      // There are exactly three lanes, so the row, lane and armor arrays need at least three
      // entries.
      for (int i = 0 ; i < 3 ; i++) {
        SpriteList zombies = GameScene.getZombieRows(scene)[i];
        
        // go through each row of zombies...
        for (int z = 0 ; z < zombies.size() ; z++) {
          
          Zombie zombie = zombies.get(z);
          
          // reach of the zombie's attack in pixels
          int extra_w = (int) ((zombie.getAttackRange() / 100f) * GameScene
              .getLanes(scene)[i].getWidth());
          if ((zombie.getX() + zombie.getWidth() + extra_w) < GameScene
              .getArmors(scene)[i].getX()) {
            
            // zombie needs to move
            zombie.walk();
          } else {
            
            // zombie needs to attack
            if (zombie.getState() != 2) {
            	zombie.attack();
            }
          }
        }
      }
    }
  }
  
  private final GameScene scene;
}
