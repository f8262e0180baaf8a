package com.dorridex.zombiedefense;

final class ShowMenuTask extends com.dorridex.engine.Task {
  
  
  /**
   * Creates a new {@code ShowMenuTask} that schedules a {@code DequeueTask}
   * for the achievements of the game behind the given {@code CountdownTask}
   * after a delay of 50 milliseconds.
   * 
   * @param countdownTask
   *          The CountdownTask that gives access to the game.
   */
  ShowMenuTask(CountdownTask countdownTask, int timeout) {
    // Uses a fixed 50 ms delay; the timeout argument is ignored.
    super(50);
    
    this.countdownTask = countdownTask;
  }
  
  public final void run() {
    // Looks up the achievements when the task runs, not when it is built.
    AchievementManager achievements = SlideInAnimation.getAchievements(CountdownTask.getBase(countdownTask));
    com.dorridex.engine.Scheduler.getInstance().schedule(new DequeueTask(achievements, 0));
  }
  
  private final CountdownTask countdownTask;
}
