package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

final class CountdownTask extends Task {
	private final SlideInAnimation base;
	private int itemX;
	private int itemY;
	private int speed;
	
	CountdownTask(SlideInAnimation base, int delay, boolean repeat, int period) {
		super(2000, true, 20);
		
		this.base = base;
		this.itemX = SlideInAnimation.getItem(this.base).getX();
		this.itemY = SlideInAnimation.getItem(this.base).getY();
		this.speed = 1;
	}
	
	public final void run() {
		// Move the item up, faster on every step, until it has left the screen.
		this.itemY -= ++this.speed;
		
		// Done once y reaches minus the item's height. The final setPosition still runs after
		// cancel.
		if (this.itemY <= -SlideInAnimation.getItem(this.base).getHeight()) {
			this.cancel();
			
			GameScene.getDisplay(SlideInAnimation.getOwner(this.base)).removePaintable(SlideInAnimation.getItem(this.base));
			GameScene.getScheduler(SlideInAnimation.getOwner(this.base)).schedule(new ShowMenuTask(this, 50));
		}
		
		SlideInAnimation.getItem(this.base).setPosition(this.itemX, this.itemY);
	}
	
	static SlideInAnimation getBase(CountdownTask task) {
		return task.base;
	}
}
