/*
 * Weapon station sprite that holds up to four weapon slots, switches sprite sheet by the selected
 * slot, and enforces each weapon's fire interval and ammo. It also tracks health and upgrade level
 * against static per-level health and cost tables. The constructor loads the four weapon files and
 * defenses.txt, which overwrites those tables, before it sets the starting health. fire only
 * succeeds in state 1, which setAnimation sets. reset rebuilds the new-game loadout.
 */
package com.dorridex.zombiedefense;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Scheduler;
import com.dorridex.engine.Task;
import com.dorridex.graphics.Drawable;

public final class WeaponTower extends Sprite implements Drawable {
	
	private ProgressBar healthBar;
	private int lane;
	private Image pistolImage, shotgunImage, flamethrowerImage, grenadeImage;
	private int selected;
	private TowerType[] weapons;
	
	private int health;
	private int level;
	private int state;
	
	private GameScene gameListener;
	/**
	 * Holds each slot's last shot time in milliseconds, indexed like weapons; the initial 0 lets
	 * the first shot pass the interval check.
	 */
	private long[] lastFireTimes;
	private Task fireTask;
	private Scheduler scheduler;
	
	private int anchorX, anchorY;
	
	private static final int[] idleFrames = new int[] { 0 };
	/**
	 * Five firing frames, matching the frame width of a fifth of the sheet used in setAnimation.
	 */
	private static final int[] fireFrames = new int[] { 0, 1, 2, 3, 4 };
	private GameScene fireListener;
	/**
	 * Maximum health per level, indexes 0 to 3. The table is static, so loadDefenseValues
	 * overwrites it for every instance.
	 */
	private static int[] levelHealth = new int[] { 100, 150, 200, 250 };
	/**
	 * Cost to reach each level; getUpgradeCost reads the entry after the current level.
	 */
	private static int[] levelCost = new int[] { 0, 100, 300, 750 };
	
	
	public WeaponTower(Image pistol, Image shotgun, Image flamethrower, Image grenade, int frameWidth, int frameHeight) {
		super(pistol, frameWidth, frameHeight);
		
		this.pistolImage = pistol;
		this.shotgunImage = shotgun;
		this.flamethrowerImage = flamethrower;
		this.grenadeImage = grenade;
		
		this.weapons = new TowerType[4];
		
		// The results are not kept here; the slots below are filled through TowerType.getType
		// after these loads.
		TowerType.loadFromBytes(this.loadResource("/values/pistol.txt"));
		TowerType.loadFromBytes(this.loadResource("/values/shotgun.txt"));
		TowerType.loadFromBytes(this.loadResource("/values/flamethrower.txt"));
		TowerType.loadFromBytes(this.loadResource("/values/grenade.txt"));
		
		this.loadDefenseValues();
		
		// Start with the pistol and an empty grenade slot.
		this.weapons[0] = TowerType.getType(0);
		// fire skips the ammo decrement for type id 0, so this single round is enough. The grenade
		// slot starts at 0, which makes selectWeapon refuse it.
		this.weapons[0].setAmmo(1);
		this.weapons[3] = TowerType.getType(3);
		this.weapons[3].setAmmo(0);
		
		this.lastFireTimes = new long[4];
		// level is still 0 here, so this reads level 0's entry as loaded from defenses.txt.
		this.health = WeaponTower.levelHealth[this.level];
		
		this.lane = 1;
		this.scheduler = Scheduler.getInstance();
		// Sets the idle state that fire requires, and loads the pistol sheet because selected is
		// 0.
		this.setAnimation(1);
	}
	
	/**
	 * Reads the whole resource in 500-byte chunks until read returns 0 or -1, and returns null if
	 * reading throws.
	 */
	private byte[] loadResource(String resource) {
		InputStream s = this.getClass().getResourceAsStream(resource);
		byte[] buffer = new byte[500];
		int bytesRead = 0;
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		
		try {
			bytesRead = s.read(buffer);
			while (bytesRead > 0) {
				// Add read bytes to the stream.
				byteStream.write(buffer, 0, bytesRead);
				
				bytesRead = s.read(buffer);
			}
			
			// Convert stream to byte array.
			return byteStream.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			// A missing resource's null stream throws here too, and is ignored.
			try {
				s.close();
			} catch (Exception e) {
			}
		}
	}
	
	private void loadDefenseValues() {
		// Open configuration file.
		byte[] data = this.loadResource("/values/defenses.txt");
		String contents = new String(data);
		String[] lines = Bounds.split(contents, "\n");
		int currentLine = 0;
		int startLine = 0;
		int endLine = 0;
		
		int type = -1;
		int cost = -1;
		int health = -1;
		
		while (currentLine < lines.length) {
			startLine = currentLine;
			
			while ((currentLine < lines.length) && (!lines[currentLine].startsWith("-"))) {
				// Only comments at the top of a block are skipped here.
				if (lines[currentLine].startsWith("#") && (startLine == currentLine)) {
					startLine++;
				}
				
				currentLine++;
			}
			
			endLine = currentLine;
			
			// The reset is per block, so keys from the previous block do not carry over.
			type = cost = health = -1;
			
			for (int j = 0; j < (endLine - startLine); j++) {
				String line = lines[startLine + j].trim();
				String value;
				String key;
				int valueStart;
				int valueEnd;
				int equals = 0;
				
				// Skip empty lines and comments.
				if ((line.equals("")) || (line.startsWith("#"))) {
					continue;
				} else {
					// Splits at the first '='; for example, "hp=150" gives key "hp" and value
					// "150". Keys other than type, cost and hp are ignored.
					equals = line.indexOf("=");
					key = line.substring(0, equals);
					valueStart = equals + 1;
					valueEnd = line.length();
					value = line.substring(valueStart, valueEnd);
				}
				
				if (key.equals("type")) {
					type = Integer.parseInt(value);
				} else if (key.equals("cost")) {
					cost = Integer.parseInt(value);
				} else if (key.equals("hp")) {
					health = Integer.parseInt(value);
				}
			}
			
			// type is the level index whose entries are replaced; for example, a block with
			// type=2, cost=300 and hp=200 sets level 2.
			WeaponTower.levelHealth[type] = health;
			WeaponTower.levelCost[type] = cost;
			
			currentLine++;
		}
	}
	
	public final boolean fire() {
		TowerType weapon = this.weapons[this.selected];
		// Cooldowns are kept per slot, so switching weapons does not reset another weapon's
		// interval.
		long sinceLastFire = System.currentTimeMillis() - this.lastFireTimes[this.selected];
		
		// fire refuses when the tower is not idle (state 1), when the selected weapon's interval
		// has not passed, or when ammo is 0. A success switches to state 2, so another shot needs
		// state set back to 1 first.
		if ((this.state != 1) || (sinceLastFire < weapon.getInterval()) || (weapon.getAmmo() <= 0)) {
			return false;
		}
		
		this.setAnimation(2);
		
		// Update ammo count; the pistol never runs out.
		if (this.weapons[this.selected].getTypeId() != 0) {
			TowerType current = this.weapons[this.selected];
			
			current.setAmmo(current.getAmmo() - 1);
		}
		
		this.lastFireTimes[this.selected] = System.currentTimeMillis();
		return true;
	}

	public final TowerType[] getWeapons() {
		return this.weapons;
	}
	
	public final void setWeapons(TowerType[] weapons) {
		this.weapons = weapons;
	}
	
	public final TowerType getCurrentWeapon() {
		return this.weapons[this.selected];
	}

	public final int getSelected() {
		return this.selected;
	}
	
	public final boolean selectWeapon(int weapon) {
		// Slot 3 also needs ammo, and the other slots need to be non-null; an index outside 0 to 3
		// throws. A successful selection returns the tower to the idle state.
		if ((this.weapons[weapon] == null) || ((weapon == 3) && (this.weapons[3].getAmmo() == 0))) {
			return false;
		}
		
		this.selected = weapon;
		this.setAnimation(1);
		return true;
	}
	
	public final int getLane() {
		return this.lane;
		
	}
	
	public final void setLane(int lane) {
		this.lane = lane;
	}
	
	public final int getHealth() {
		return this.health;
	}
	
	public final void setHealth(int health) {
		this.health = health;
		
		// Health is stored without clamping to the level maximum.
		if (this.healthBar != null) {
			this.healthBar.setValue(health);
		}
	}

	public final int getMaxHealth() {
		return WeaponTower.levelHealth[this.level];
	}
	
	public final int getLevel() {
		return this.level;
	}
	
	public final int getUpgradeCost() {
		// With four entries, levels 0 to 2 return the next level's cost and level 3 returns 0.
		if (this.level + 1 < WeaponTower.levelCost.length) {
			return WeaponTower.levelCost[this.level + 1];
		} else {
			return 0;
		}
	}
	
	public final boolean isMaxLevel() {
		// The top level is the last index of levelHealth, which is 3 with four entries.
		if (this.level == WeaponTower.levelHealth.length - 1) {
			return true;
		} else {
			return false;
		}
	}
	
	public final void setLevel(int level) {
		// Health is left unchanged; only the bar's maximum follows the new level.
		this.level = level;
		
		// Update health bar.
		if (this.healthBar != null) {
			this.healthBar.setMax(this.getMaxHealth());
		}
	}
	
	public final void upgrade() {
		// The caller must check isMaxLevel first; past the top level, getMaxHealth indexes beyond
		// the table and throws. Health refills to the new maximum.
		this.level++;
		this.health = this.getMaxHealth();
		
		if (this.healthBar != null) {
			this.healthBar.setMax(this.health);
			this.healthBar.setValue(this.health);
		}
	}
	
	public final void setHealthBar(ProgressBar healthBar) {
		this.healthBar = healthBar;
	}
	
	public final void setAnimation(int state) {
		this.state = state;
		
		// Each sheet holds five equal frames side by side, so the frame width is a fifth of the
		// image width.
		switch (this.selected) {
		case 0:
			this.setImage(this.pistolImage, this.pistolImage.getWidth() / 5, this.pistolImage.getHeight());
			break;
		case 1:
			this.setImage(this.shotgunImage, this.shotgunImage.getWidth() / 5, this.shotgunImage.getHeight());
			break;
		case 2:
			this.setImage(this.flamethrowerImage, this.flamethrowerImage.getWidth() / 5, this.flamethrowerImage.getHeight());
			break;
		case 3:
			this.setImage(this.grenadeImage, this.grenadeImage.getWidth() / 5, this.grenadeImage.getHeight());
			break;
		}
		
		// States other than 1 and 2 keep the current frame sequence, though the frame is still
		// reset.
		if (this.state == 1) {
			// Simulate idle animation.
			this.setFrameSequence(WeaponTower.idleFrames);
		} else if (this.state == 2) {
			// Simulate fire animation.
			this.setFrameSequence(WeaponTower.fireFrames);
		}
		
		// Reset frame.
		this.setFrame(0);
	}
	
	public final void setGameListener(GameScene gameListener) {
		this.gameListener = gameListener;
	}
	
	public final void damage(int damage) {
		// Only damage greater than health counts as death: health 30 with damage 30 leaves 0
		// without notifying, while damage 31 sets health to 100 and calls onPlayerDied if a
		// listener is set.
		if (damage > this.health) {
			 // Game over.
			this.health = 100;
			
			if (this.gameListener != null) {
				this.gameListener.onPlayerDied();
			}
		} else {
			this.health -= damage;
		}
	}
	
	public final void reset() {
		// Set initial state.
		this.setAnimation(1);
		this.lane = 1;
		// This sets selected to 0 so the later setAnimation loads the pistol sheet; the
		// setAnimation call above used the old selection.
		this.selectWeapon(0);
		
		// Reset weapons.
		for (int i = 0; i < this.weapons.length; i++) {
			// Zeroes ammo on the old slot objects before the pistol-and-empty-grenade loadout is
			// rebuilt.
			if (this.weapons[i] != null) {
				this.weapons[i].setAmmo(0);
			}
		}
		
		this.weapons = new TowerType[4];
		this.weapons[0] = TowerType.getType(0);
		this.weapons[0].setAmmo(1);
		this.weapons[3] = TowerType.getType(3);
		this.weapons[3].setAmmo(0);
		
		// Reset level and health.
		this.level = 0;
		// level is 0 again, so health refills to level 0's maximum.
		this.health = this.getMaxHealth();
		
		// Reset the health gauge.
		if (this.healthBar != null) {
			this.healthBar.setMax(this.health);
			this.healthBar.setValue(this.health);
		}
		
		// Initial pose.
		this.setAnimation(1);
		this.setTransform(Sprite.TRANS_NONE);
		// The tower returns to the point stored by setAnchor, or (0, 0) if setAnchor was never
		// called.
		this.setPosition(this.anchorX, this.anchorY);
	}

	public final void setAnchor(int x, int y) {
		this.anchorX = x;
		this.anchorY = y;
	}
	
	public final synchronized void stopFiring() {
		if (this.fireTask != null) {
			this.fireTask.cancel();
		}
		
		// Clearing the field lets startFiring schedule a new task.
		this.fireTask = null;
	}
	
	public final void startFiring() {
		// At most one AnimationTask is scheduled at a time; the field stays set until stopFiring
		// clears it.
		if (this.fireTask == null) {
			this.fireTask = new AnimationTask(this, 0, true, 70);
			this.scheduler.schedule(this.fireTask);
		}
	}
	
	public final void repair() {
		// Adds 50, capped at the level maximum; for example, 180 of 200 becomes 200. The health
		// bar is not updated here.
		this.health += 50;
		this.health = (this.health > this.getMaxHealth()) ? this.getMaxHealth() : this.health;
	}
	
	public final void setFireListener(GameScene listener) {
		this.fireListener = listener;
	}
	
	/**
	 * Package-level static accessors that expose state and the fire listener to other classes.
	 */
	static int getState(WeaponTower tower) {
		return tower.state;
	}
	
	static GameScene getFireListener(WeaponTower tower) {
		return tower.fireListener;
	}
}
