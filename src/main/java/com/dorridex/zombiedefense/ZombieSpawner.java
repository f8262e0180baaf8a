package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

/**
 * Class that spawns a zombie after a given delay
 */
final class ZombieSpawner extends Task
{
	/** Zombie that's spawned */
	private Zombie zombie;
	private final GameScene screen;


	/**
	 * Creates a new <code>ZombieSpawner</code> object.
	 *
	 * @param owner Game screen the zombie is spawned on.
	 * @param spawnedZombie Zombie that is spawned.
	 * @param spawnDelay Time until the zombie is spawned.
	 */
	public ZombieSpawner(GameScene owner, Zombie spawnedZombie, int spawnDelay)
	{
		super(spawnDelay);
		screen = owner;
		zombie = spawnedZombie;
	}


	/**
	 * Attaches the zombie to the game screen and sets its position.
	 */
	public final void run()
	{
		// While isPaused holds, this returns without placing the zombie or cancelling.
		if (GameScene.isPaused(screen)) return;

		// Place the zombie in a random lane at a random height
		int lane = GameScene.getRandom(screen).nextInt(3);
		// The y offset stays 20% of the lane height clear of the top and bottom: a 100 px lane and
		// a 100 px fill give 20 to 79. nextInt requires maxY to be above minY.
		int minY = (int) (GameScene.getLanes(screen)[lane].getHeight() * 20.0 / 100.0);
		int maxY = GameScene.getLaneFill(screen).getHeight() - minY;
		int zombieY = GameScene.getRandom(screen).nextInt(maxY - minY) + minY;
		zombie.setRefPixelPosition(GameScene.getLanes(screen)[lane].getX(), GameScene.getLanes(screen)[lane].getY() + zombieY);

		// Add the zombie to the layer and the row
		zombie.bindTo(screen);
		zombie.getHealthBar().setPosition(zombie.getX(), zombie.getY() - zombie.getHealthBar().getHeight());
		// The insert and the group removal happen under the row's lock, so other users of that row
		// see both changes together.
		synchronized (GameScene.getZombieRows(screen)[lane])
		{
			GameScene.getZombieRows(screen)[lane].insertSorted(zombie);
			GameScene.getZombieGroups(screen)[zombie.getType()].remove(zombie);
		}

		// Cancel the task
		cancel();
	}


	// Returns the spawned zombie
	static Zombie getZombie(ZombieSpawner spawner) {
		return spawner.zombie;
	}
}
