/*
 * Adds an achievement value to the achievement manager's pending list; when the list was empty it
 * marks the value at once, otherwise DequeueTask marks it after the entries ahead of it are
 * removed.
 */
package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

final class EnqueueTask extends Task {
	private final int value;
	private final AchievementManager queue;
	
	EnqueueTask(AchievementManager queue, int delay, int value) {
		super(0);
		
		this.queue = queue;
		this.value = value;
	}
	
	public final void run() {
		if (AchievementManager.getPendingNotifications(this.queue).size() == 0) {
			AchievementManager.getPendingNotifications(this.queue).addElement(new Integer(this.value));
			AchievementManager.markAchievement(this.queue, this.value);
		} else {
			AchievementManager.getPendingNotifications(this.queue).addElement(new Integer(this.value));
		}
	}
}
