/*
 * Removes the head of the achievement manager's pending notification list and, if entries remain,
 * marks the new head, so queued achievements are marked one at a time in arrival order.
 */
package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

final class DequeueTask extends Task {
	private final AchievementManager queue;
	
	DequeueTask(AchievementManager queue, int delay) {
		super(0);
		
		this.queue = queue;
	}

	public final void run() {
		AchievementManager.getPendingNotifications(this.queue).removeElementAt(0);
		
		if (AchievementManager.getPendingNotifications(this.queue).size() > 0) {
			int value = ((Integer) AchievementManager.getPendingNotifications(this.queue).elementAt(0)).intValue();
			
			AchievementManager.markAchievement(this.queue, value);
		}
	}
}
