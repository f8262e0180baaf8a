package com.dorridex.zombiedefense;

/**
 * Attached to a {@code GameScene}, and invoked after a delay of 3000 milliseconds.
 */
final class ResetTask extends com.dorridex.engine.Task {
  private final GameScene owner;

  /**
   * Creates a new {@code ResetTask} that invokes the
   * {@link GameScene#resetGame()} method of the given {@code GameScene} after a delay of 3
   * seconds.
   */
  ResetTask(GameScene owner, int delay) {
    // Uses a fixed 3000 ms delay; the delay argument is ignored.
    super(3000);
    this.owner = owner;
  }

  public final void run() {
    // The game is reset before the session ends.
    owner.resetGame();
    GameScene.endSessionOf(owner);
  }
}
