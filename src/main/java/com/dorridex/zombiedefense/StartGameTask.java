package com.dorridex.zombiedefense;

/**
 * Attached to a {@code GameScene}, and invoked after a delay of 3000 milliseconds.
 */
final class StartGameTask extends com.dorridex.engine.Task {
  private final GameScene owner;


  /**
   * Creates a new {@code StartGameTask} that clears the spawn task of the
   * given {@code GameScene}, activates its menu and ends its session after a
   * delay of 3 seconds.
   */
  StartGameTask(GameScene owner, int delay) {
    // Uses a fixed 3000 ms delay; the delay argument is ignored.
    super(3000);
    this.owner = owner;

  }

  public final void run() {
    // Clears the spawn task first, then activates the menu, and only then ends the session.
    GameScene.setSpawnTask(owner, null);
    GameScene.setMenuActive(owner, true);
    GameScene.endSessionOf(owner);

  }
}
