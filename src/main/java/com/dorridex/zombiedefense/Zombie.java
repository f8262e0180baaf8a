package com.dorridex.zombiedefense;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.ResourceLoader;
import com.dorridex.engine.Scheduler;
import com.dorridex.engine.Task;
import com.dorridex.graphics.BitmapFont;

/**
 * A zombie that walks its lane toward the armor and attacks it. The kinds come from values files
 * read by register: type 0 grunt, 1 brute, 2 dog, 3 commander, 4 lord. Each kind's strip holds
 * eight frames in one row: three walking, three attacking and two dying.
 */
public final class Zombie extends Sprite {
    /** Set to the screen width before the game screen is built; a step covers width / 120 px. */
    public static int speedScale = 240;

    private static final int FRAMES = 8;
    private static final int[] WALK_FRAMES = { 0, 1, 2 };
    private static final int[] ATTACK_FRAMES = { 3, 4, 5 };
    private static final int[] DEATH_FRAMES = { 6, 7 };
    /** How long the mark of a hit stays on the zombie, in ms. */
    private static final int HIT_MARK_TIME = 150;
    private static Hashtable kinds = new Hashtable(5);

    private int type;
    private String name;
    private int maxHealth;
    private int health;
    private int damage;
    private int attackRange;
    private int moveSpeed;
    private int attackInterval;
    private int reward;
    private Image image;

    /** 0 dead, 1 walking, 2 attacking. */
    private int state;
    /** True while the game is paused: the zombie's tasks skip their ticks. */
    private boolean paused;
    /** True once an attack swing has played; the next hit starts the next swing. */
    private boolean resting;
    private GameScene game;
    private ProgressBar healthBar;
    private FloatingTextEffect nameLabel;
    private Task frameTask;
    private Task hitTask;
    private Task deathTask;
    private long lastStep;
    private long lastHit;
    private int lastWeapon;

    private Zombie(Image image) {
        super(image, image.getWidth() / FRAMES, image.getHeight());
        this.image = image;
        // The feet are the reference point, so rows sort by how far down a zombie stands.
        defineReferencePixel(getWidth() / 2, getHeight());
        healthBar = new ProgressBar();
        setState(1);
    }

    /**
     * Reads one kind from key=value lines: type, name, health, damage, range (% of the lane
     * width), speed (ms a step), interval (ms between attacks), reward and image (the strip's
     * file name). A kind registered again replaces the earlier one.
     */
    public static void register(byte[] data) throws IOException {
        String[] lines = Bounds.split(new String(data), "\n");
        Hashtable values = new Hashtable();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.equals("") || line.startsWith("#")) {
                continue;
            }
            int sign = line.indexOf("=");
            values.put(line.substring(0, sign), line.substring(sign + 1));
        }
        Zombie kind = new Zombie(ResourceLoader.loadImage((String) values.get("image"), true));
        kind.type = Integer.parseInt((String) values.get("type"));
        kind.name = (String) values.get("name");
        kind.maxHealth = Integer.parseInt((String) values.get("health"));
        kind.damage = Integer.parseInt((String) values.get("damage"));
        kind.attackRange = Integer.parseInt((String) values.get("range"));
        kind.moveSpeed = Integer.parseInt((String) values.get("speed"));
        kind.attackInterval = Integer.parseInt((String) values.get("interval"));
        kind.reward = Integer.parseInt((String) values.get("reward"));
        kinds.put(kind.type + "", kind);
    }

    /**
     * A new zombie of a registered kind, walking, with full health and no game attached yet.
     */
    public static Zombie create(int type) {
        Zombie kind = (Zombie) kinds.get(type + "");
        Zombie zombie = new Zombie(kind.image);
        zombie.type = kind.type;
        zombie.name = kind.name;
        zombie.maxHealth = zombie.health = kind.maxHealth;
        zombie.damage = kind.damage;
        zombie.attackRange = kind.attackRange;
        zombie.moveSpeed = kind.moveSpeed;
        zombie.attackInterval = kind.attackInterval;
        zombie.reward = kind.reward;
        return zombie;
    }

    public final void setState(int state) {
        this.state = state;
        setFrameSequence(state == 1 ? WALK_FRAMES : state == 2 ? ATTACK_FRAMES : DEATH_FRAMES);
    }

    public final int getState() {
        return state;
    }

    public final void setGame(GameScene game) {
        this.game = game;
    }

    /**
     * Puts the zombie into play on the game screen: walking, its health bar as wide as a frame.
     */
    public final void bindTo(GameScene game) {
        this.game = game;
        setState(1);
        healthBar.setMax(maxHealth);
        healthBar.setValue(health);
        healthBar.setSize(getWidth(), 6);
        lastStep = System.currentTimeMillis();
    }

    /**
     * One step right once every moveSpeed ms; called on every update while the armor is out of
     * reach.
     */
    public final void walk() {
        long now = System.currentTimeMillis();
        if (state != 1 || now - lastStep < moveSpeed) {
            return;
        }
        lastStep = now;
        move(Math.max(1, speedScale / 120), 0);
        nextFrame();
    }

    /**
     * Stops at the armor and swings at it; every attackInterval ms the game takes a hit.
     */
    public final void attack() {
        if (state == 0) {
            return;
        }
        setState(2);
        resting = false;
        frameTask = new SpriteFrameTask(this, 0, true, 0);
        Scheduler.getInstance().schedule(frameTask);
        hitTask = new ZombieHitTask(this, attackInterval);
        Scheduler.getInstance().schedule(hitTask);
    }

    /**
     * Takes health away and shows it on the bar. At 0 the zombie dies: the game is told, the name
     * label rises and the death frames play, then the body blinks and goes.
     */
    public final void damage(int amount, int weaponType) {
        if (state == 0) {
            return;
        }
        health -= amount;
        healthBar.setValue(health);
        lastHit = System.currentTimeMillis();
        lastWeapon = weaponType;
        if (health <= 0) {
            stopTasks();
            setState(0);
            nameLabel = new FloatingTextEffect(this, 0, true, 0);
            game.onZombieKilled(this);
            Scheduler.getInstance().schedule(nameLabel);
            deathTask = new SpriteAdvanceTask(this, 0, true, 0);
            Scheduler.getInstance().schedule(deathTask);
        }
    }

    public final void stopTasks() {
        if (frameTask != null) {
            frameTask.cancel();
        }
        if (hitTask != null) {
            hitTask.cancel();
        }
        if (deathTask != null) {
            deathTask.cancel();
        }
    }

    /**
     * Marks a fresh hit over the zombie: red for bullets, orange for fire and blasts.
     */
    public final void renderExtras(Graphics g) {
        if (System.currentTimeMillis() - lastHit < HIT_MARK_TIME && isVisible()) {
            g.setColor(lastWeapon < 2 ? 0xFFFF0000 : 0xFFFF8000);
            g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
        }
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final ProgressBar getHealthBar() {
        return healthBar;
    }

    public final FloatingTextEffect getNameLabel() {
        return nameLabel;
    }

    public final int getHealth() {
        return health;
    }

    public final int getMaxHealth() {
        return maxHealth;
    }

    public final int getReward() {
        return reward;
    }

    public final int getType() {
        return type;
    }

    public final int getDamage() {
        return damage;
    }

    public final int getAttackRange() {
        return attackRange;
    }

    public final int getMoveSpeed() {
        return moveSpeed;
    }

    public final int getAttackInterval() {
        return attackInterval;
    }

    public final String getName() {
        return name;
    }

    public final Image getImage() {
        return image;
    }

    public final int getFrameDivisor() {
        return FRAMES;
    }

    /** True while the game is paused (setPaused), not when the zombie has died (state 0). */
    static boolean isPaused(Zombie zombie) {
        return zombie.paused;
    }

    static boolean isResting(Zombie zombie) {
        return zombie.resting;
    }

    static int stateOf(Zombie zombie) {
        return zombie.state;
    }

    static void resetAnimation(Zombie zombie) {
        zombie.setFrame(0);
    }

    static void setResting(Zombie zombie, boolean resting) {
        zombie.resting = resting;
    }

    static Scheduler getTaskQueue(Zombie zombie) {
        return Scheduler.getInstance();
    }

    static GameScene gameOf(Zombie zombie) {
        return zombie.game;
    }

    static String nameOf(Zombie zombie) {
        return zombie.name;
    }

    static BitmapFont getFont() {
        return BitmapFont.load("textnormal");
    }
}
