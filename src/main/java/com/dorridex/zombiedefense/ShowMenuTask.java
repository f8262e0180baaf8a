package com.dorridex.zombiedefense;

final class ShowMenuTask extends com.dorridex.engine.Task {
  
  
  /**
   * Creates a new {@code ShowMenuTask} that schedules a {@code DequeueTask}
   * for the achievements of the game behind the given {@code CountdownTask}
   * after a delay of 50 milliseconds.
   * 
   * @param countdownTack
   *          The CountdownTask that gives access to the game.
   */
  ShowMenuTask(CountdownTask countdownTack, int timeout) {
    // Uses a fixed 50 ms delay; the timeout argument is ignored.
    super(50);
    
    this.countdownTack = countdownTack;
  }
  
  public final void run() {
    // Looks up the achievements when the task runs, not when it is built.
    AchievementManager progress = SlideInAnimation.getAchievements(CountdownTask.getBase(countdownTack));
    com.dorridex.engine.Scheduler.getInstance().schedule(new DequeueTask(progress, 0));
  }
  
  private final CountdownTask countdownTack;
}
