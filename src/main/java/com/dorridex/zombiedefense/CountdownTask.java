package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

final class CountdownTask extends Task {
	private final SlideInAnimation base;
	private int startValue;
	private int countdown;
	private int step;
	
	CountdownTask(SlideInAnimation base, int delay, boolean repeat, int period) {
		super(2000, true, 20);
		
		this.base = base;
		this.startValue = SlideInAnimation.getItem(this.base).getX();
		this.countdown = SlideInAnimation.getItem(this.base).getY();
		this.step = 1;
	}
	
	public final void run() {
		// Move the item up, faster on every step, until it has left the screen.
		this.countdown -= ++this.step;
		
		// Done once y reaches minus the item's height. The final setPosition still runs after
		// cancel.
		if (this.countdown <= -SlideInAnimation.getItem(this.base).getHeight()) {
			this.cancel();
			
			GameScene.getDisplay(SlideInAnimation.getOwner(this.base)).removePaintable(SlideInAnimation.getItem(this.base));
			GameScene.getScheduler(SlideInAnimation.getOwner(this.base)).schedule(new ShowMenuTask(this, 50));
		}
		
		SlideInAnimation.getItem(this.base).setPosition(this.startValue, this.countdown);
	}
	
	static SlideInAnimation getBase(CountdownTask task) {
		return task.base;
	}
}
