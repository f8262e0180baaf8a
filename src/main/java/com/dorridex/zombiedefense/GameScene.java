/*
 * Runs a three-lane zombie defence session. The constructor loads images, level data and the pause
 * menu, resize lays out lanes, armor, hero and backdrop, and scheduled tasks and input handlers
 * drive each day. A game starts in beginGame, which resets state, may restore the stored save,
 * then either plays the intro screens or goes through saveAndNextDay, which saves, builds the wave
 * with spawnWave and lays out the scene. Rounds are controlled through startRound, stopRound,
 * pauseGame and restartRound, which share the running, paused and menuActive flags and the task
 * fields. While focusListener or menuListener is set, key or pointer input goes to that screen
 * instead of the hero. setDisplay, setMidlet and resize must run before play, and the static
 * accessors at the end expose private state to helper classes that take this scene.
 */
package com.dorridex.zombiedefense;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Focusable;
import com.dorridex.engine.ItemListener;
import com.dorridex.engine.LifecycleListener;
import com.dorridex.engine.Navigable;
import com.dorridex.engine.RecordStore2;
import com.dorridex.engine.ResourceLoader;
import com.dorridex.engine.Scheduler;
import com.dorridex.engine.SoundManager;
import com.dorridex.engine.Task;
import com.dorridex.engine.Callback;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.Drawable;
import com.dorridex.graphics.RenderLoop;
import com.dorridex.graphics.Region;
import com.dorridex.ui.widget.CompositeWidget;
import com.dorridex.ui.widget.ImageWidget;
import com.dorridex.ui.widget.MenuItem;
import com.dorridex.ui.widget.NinePatchFrame;
import com.dorridex.ui.widget.ScrollableTextBox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameScene implements Navigable, ItemListener, LifecycleListener, Focusable, Callback {
    /**
     * One armor sprite per lane, indexed like lanes. Each is built from the same four armor sheets
     * and refreshed through updateFrame when a day starts or the game resets.
     */
    private AnimatedSprite[] armors;
    /**
     * Level table parsed from levels.txt. setLevel selects the day, and getCurrentLevel supplies
     * that day's wave configuration and level label.
     */
    private LevelSet levels;
    private AchievementManager achievements;
    /**
     * Holds ZombieSpawner tasks stored from outside through setZombieSpawners. clearEntities
     * cancels them and leaves the field null, while restartRound rebuilds and pauseGame trims the
     * same Vector in place.
     */
    private Vector zombieSpawners;
    /**
     * GrenadeTask objects scheduled by useSpecialWeapon. startRound creates a fresh Vector, and
     * clearEntities cancels every entry and sets the field to null, so the grenade branch needs a
     * started round.
     */
    private Vector grenades;
    /**
     * PathWalkerTask objects added by onZombieHit, with the same lifetime as grenades.
     */
    private Vector knives;
    private Scheduler scheduler;
    private ProgressBar healthBar;
    /**
     * When non-null, every key event is forwarded here and none reach the hero controls.
     */
    private Focusable focusListener;
    /**
     * When non-null, pointer events are forwarded here instead of to the weapon bar and the lanes.
     */
    private Navigable menuListener;
    private CompositeWidget pauseMenu;
    /**
     * Set by startRound and cleared only on the win path of advanceStage and in onPlayerDied.
     * stopRound leaves it set.
     */
    private boolean running;
    /**
     * True while zombie movement is stopped. Lane moves, firing and weapon cycling from keys and
     * taps are ignored while it is set.
     */
    private boolean paused;
    /**
     * The soft key opens the pause menu only while this is true. advanceStage clears it, and
     * onPlayerDied and setMenuActive set it again.
     */
    private boolean menuActive;
    private int screenWidth;
    private int screenHeight;
    /**
     * Y of the top of the city image, computed in resize from the highest lane. buildBackdrop and
     * the sky gradient height depend on it.
     */
    private int groundTop;
    /**
     * Day being played. saveAndNextDay stores it before incrementing, so with day 3 the save holds
     * 3 and the wave for day 4 is built.
     */
    private int day;
    private int totalDays;
    private int backdropWidth;
    private int backdropHeight;
    private int backdropOffset;
    /**
     * The LayerUpdateTask from startRound. pauseGame and stopRound cancel it and set it to null.
     */
    private Task zombieWalkTask;
    private Task pendingTask;
    /**
     * Holds the win screen's StartGameTask when one is pending, or whatever setSpawnTask stores.
     * clearEntities and stopRound cancel it.
     */
    private Task spawnTask;
    /**
     * The single WaveClearTask for lane effects. useSpecialWeapon schedules one only while this is
     * null, and clearEffectTask resets it.
     */
    private Task effectTask;
    private Image laneFill;
    private Image laneEnd;
    private boolean soundOn;
    private boolean musicOn;
    /**
     * Three lanes, index 0 at the bottom, sized and placed in resize.
     */
    private RoadPanel[] lanes;
    private SoundManager soundPlayer;
    private RenderLoop display;
    private Image cityBg;
    private Image groundBg;
    private Image skyImage;
    /**
     * Per-lane layers for flame and grenade images. spawnWave recreates them empty each day.
     */
    private SpriteLayerList[] laneEffects;
    private ZombiesMidlet midlet;
    /**
     * Five groups built by spawnWave from the current level. They are emptied when the game is won
     * or lost.
     */
    private SpriteList[] zombieGroups;
    /**
     * One row per lane of zombies on the field. fireShot, useSpecialWeapon and the pause logic
     * read these, and removeZombie takes zombies out.
     */
    private SpriteList[] zombieRows;
    private BitmapFont fontButton;
    private BitmapFont fontBody;
    private BitmapFont fontTitle;
    private BitmapFont fontHeading;
    private TowerPanel weaponBar;
    private StatusBar hud;
    private ButtonGroup armory;
    /**
     * Score. advanceStage hands it to the armory as starting gold, and call replaces it with the
     * gold left when the armory finishes.
     */
    private int points;
    private WeaponTower hero;
    private AboutScreen aboutScreen;
    private MenuPanel menuPanel;
    private HelpScreen helpScreen;
    private Drawable pauseOverlay;
    /**
     * Set when a press lands right of the current lane's end. onPointerMoved switches lanes only
     * while it is set, and every release clears it.
     */
    private boolean touchHeld;
    /**
     * Width of one hero frame, one fifth of the pistol sheet width.
     */
    private int heroFrameWidth;
    private int heroFrameHeight;
    /**
     * Key-value store for the save (SavedAmmo, SavedWeapons, SavedDay, SavedDefense, SavedHP,
     * SavedPoints) and the IntroShown flag.
     */
    private RecordStore2 store = new RecordStore2("RMS_Data");
    /**
     * Field initialisers run in declaration order, so store already exists here. The value is true
     * while the stored "IntroShown" is "0" or missing. call stores "1" and clears it.
     */
    private boolean introPending = this.store.get("IntroShown", "0").equals("0");
    /**
     * Set by replayIntro so that finishing the help screen calls endSession instead of starting a
     * game.
     */
    private boolean returnToMenu;
    private Random random;
    private ImageWidget backdropSprite;
    private Region groundSprite;
    private Drawable skyLayer;
    /**
     * Moon sprite whose frame advances once per day and returns to frame 0 in resetGame.
     */
    private ArcProjectileSprite moonSprite;
    /**
     * Bar shown while call loads the next day on a worker thread.
     */
    private ProgressBar2 loadingBar;
    

    /**
     * Starts with running false and paused and menuActive true, so lane, fire and weapon keys are
     * ignored until startRound clears paused. Scheduler and SoundManager are the shared instances
     * from getInstance.
     */
    public GameScene(BitmapFont fontBody, BitmapFont fontTitle, BitmapFont fontHeading, BitmapFont fontButton){    	
    	this.healthBar = new ProgressBar();
        this.running = false;
        this.paused = true;
        this.menuActive = true;
        this.scheduler = Scheduler.getInstance();
        this.soundPlayer = SoundManager.getInstance();
        this.random = new Random(System.currentTimeMillis());
        this.points = 0;
        this.fontBody = fontBody;
        this.fontTitle = fontTitle;
        this.fontHeading = fontHeading;
        this.fontButton = fontButton;
        this.day = 1;
        Image pistolImage = null;
        Image shotgunImage = null;
        Image flameImage = null;
        Image grenadeImage = null;
        Image moonSheet = null;
        this.lanes = new RoadPanel[3];
        this.laneEffects = new SpriteLayerList[3];
        this.loadingBar = new ProgressBar2();
        this.loadingBar.start(true);
        // Any exception while loading images or data is swallowed here, so a failure leaves every
        // field assigned after it null.
        try {
	        this.cityBg = ResourceLoader.loadImage("city_bg.png");
            this.groundBg = ResourceLoader.loadImage("ground_bg.png");
            moonSheet = ResourceLoader.loadImage("moon_strip.png");
            pistolImage = ResourceLoader.loadImage("hero_pistol.png");
            shotgunImage = ResourceLoader.loadImage("hero_shotgun.png");
            flameImage = ResourceLoader.loadImage("hero_flame.png");
            grenadeImage = ResourceLoader.loadImage("hero_grenade.png");
            this.laneFill = ResourceLoader.loadImage("lane_fill.png");
            this.laneEnd = ResourceLoader.loadImage("lane_end.png");
            // Each of the three armor sprites gets all four armor sheets as its stages.
            Image[] armorSheets = new Image[4];
            armorSheets[0] = ResourceLoader.loadImage("armor_planks.png", true);
            armorSheets[1] = ResourceLoader.loadImage("armor_sandbags.png", true);
            armorSheets[2] = ResourceLoader.loadImage("armor_barbwire.png", true);
            armorSheets[3] = ResourceLoader.loadImage("armor_concrete.png", true);
            this.armors = new AnimatedSprite[3];
            for (int i = 0; i < 3; i++) {
                this.armors[i] = new AnimatedSprite(this, armorSheets);
                this.lanes[i] = new RoadPanel(this.laneFill, this.laneEnd);
            }
            // Level and zombie definitions are text resources read fully into bytes. readResource
            // returns null for a resource it cannot read.
            this.levels = new LevelSet(this.readResource("/values/levels.txt"));
            Zombie.register(this.readResource("/values/dog.txt"));
            Zombie.register(this.readResource("/values/grunt.txt"));
            Zombie.register(this.readResource("/values/brute.txt"));
            Zombie.register(this.readResource("/values/commander.txt"));
            Zombie.register(this.readResource("/values/lord.txt"));
        } catch (Exception e) {
        }																
        // Both take this scene. Their images are loaded later, in resize.
        this.weaponBar = new TowerPanel(this);
        this.hud = new StatusBar(this);
        // The pistol sheet is a strip of five frames: a 200 by 48 sheet gives 40 by 48 frames. The
        // same frame size is passed for all four weapon sheets.
        this.heroFrameWidth = pistolImage.getWidth() / 5;
        this.heroFrameHeight = pistolImage.getHeight();
        this.hero = new WeaponTower(pistolImage, shotgunImage, flameImage, grenadeImage, this.heroFrameWidth, this.heroFrameHeight);			
        this.hero.setGameListener(this);
        this.hero.setFireListener(this);
        this.hero.setHealthBar(this.healthBar);
        this.armory = new ButtonGroup(this.hero);
        // advanceStage compares day with this count and shows the win screen once day reaches it.
        this.totalDays = this.levels.getCount();
        
        // Pause menu: a nine-patch frame, a centred text box and two image buttons. An IOException
        // here leaves pauseMenu unbuilt.
        try { 
            Image hudTopLeft = ResourceLoader.loadImage("pause_topleft.png");
            Image top = ResourceLoader.loadImage("pause_top.png");					  
            Image hudTopRight = ResourceLoader.loadImage("pause_topright.png");
            Image left = ResourceLoader.loadImage("pause_left.png");
            Image center = ResourceLoader.loadImage("pause_center.png");
            Image right = ResourceLoader.loadImage("pause_right.png");			
            Image bottomLeft = ResourceLoader.loadImage("pause_bottomleft.png");
            Image bottom = ResourceLoader.loadImage("pause_bottom.png");
            Image bottomRight = ResourceLoader.loadImage("pause_bottomright.png");
            Image replayRaised = ResourceLoader.loadImage("exit_raised.png");
            Image exitPressed = ResourceLoader.loadImage("exit_down.png");							
            Image playRaised = ResourceLoader.loadImage("play_raised.png");
            Image playPressed = ResourceLoader.loadImage("play_down.png");
            this.pauseMenu = new CompositeWidget();
            this.pauseMenu.setLabel("");
            ScrollableTextBox input = new ScrollableTextBox();
            input.resetLineColor(-1);
            input.setBackgroundVisible(false);
            input.setBorderVisible(false);
            input.resetSide(0);
            input.setAlignment(Graphics.HCENTER | Graphics.VCENTER);
            input.setFont(this.fontButton);
            this.pauseMenu.setFont(this.fontTitle);
            this.pauseMenu.setTextBox(input);
            this.pauseMenu.setContent(new NinePatchFrame(hudTopLeft, top, hudTopRight, left, center, right, bottomLeft, bottom, bottomRight));
            // Item type 0 resumes and type 1 leaves to the main menu. onItemSelected switches on
            // these numbers.
            MenuItem playFromMenu = new MenuItem(0);
            playFromMenu.setListener(this);
            playFromMenu.setNormalWidget(new ImageWidget(playRaised, ImageWidget.TILE_MODE_FILL));
            playFromMenu.setPressedWidget(new ImageWidget(playPressed, ImageWidget.TILE_MODE_FILL));
            // Each button is one and a half times its image width, and its image height plus twice
            // the frame's bottom edge. A 60 by 30 image with an 8 px edge gives 90 by 46.
            playFromMenu.setSize((int) (playRaised.getWidth() * 1.5), playRaised.getHeight() + (bottom.getHeight() << 1));
            MenuItem exitToMainFromMenu = new MenuItem(1);
            exitToMainFromMenu.setListener(this);
            exitToMainFromMenu.setNormalWidget(new ImageWidget(replayRaised, ImageWidget.TILE_MODE_FILL));
            exitToMainFromMenu.setPressedWidget(new ImageWidget(exitPressed, ImageWidget.TILE_MODE_FILL));
            exitToMainFromMenu.setSize((int) (replayRaised.getWidth() * 1.5), replayRaised.getHeight() + (bottom.getHeight() << 1));
            // Children are stored exit first. The left soft button resumes and the right one
            // exits.
            MenuItem[] menu = new MenuItem[2];
            menu[0] = exitToMainFromMenu;
            menu[1] = playFromMenu;
            this.pauseMenu.setChildren(menu);
            this.pauseMenu.setLeftButton(playFromMenu);
            this.pauseMenu.setRightButton(exitToMainFromMenu);
            this.pauseMenu.setOverlayVisible(false);
        } catch (IOException e2) {
        }
        // The moon sheet is cut into a grid of 10 columns by 3 rows.
        this.moonSprite = new ArcProjectileSprite(this, moonSheet, moonSheet.getWidth() / 10, moonSheet.getHeight() / 3);
 
    }
    
    /**
     * Requires groundTop and the screen size from resize. The gradient image spans the screen from
     * the top down to the bottom of the city image. The ground fills the gap between the city
     * image and the weapon bar.
     */
    private void buildBackdrop() {
        this.backdropOffset = 0;
        this.backdropHeight = this.groundTop + cityBg.getHeight();
        this.backdropWidth = cityBg.getWidth();
        
        // One int per pixel in 0xAARRGGBB form, as createRGBImage expects.
        int total = this.backdropWidth * this.backdropHeight;
        int[] pixels = new int[total];
        // 0xFF000000, opaque black, is the starting colour.
        int clr = -16777216;
        float r = 0.0f;
        float g = 0.0f;
        float b = 0.0f;
        // The red and green steps are zero, so only blue rises, by 255/height per row. With a
        // height of 255, blue gains 1 per row and reaches 255 at the bottom.
        float rf = 0.0f / ((float) this.backdropHeight); 
        float gf = 0.0f / ((float) this.backdropHeight);
        float bf = 255f / ((float) this.backdropHeight);
        // Sky gradient: the colour is stepped once per pixel row, from black towards blue.
        for (int i = 0; i < total; i++) {
            pixels[i] = clr;
            // The colour steps when i reaches a row's first pixel, after that pixel has been
            // written. Each row's first pixel therefore carries the previous row's colour.
            if (i % this.backdropWidth == 0) {
                r = Math.max(r + rf, 0.0f);
                g = Math.max(g + gf, 0.0f);
                // The clamp keeps float rounding from carrying blue past 255 into the green byte.
                b = Math.min(b + bf, 255);
                clr = (((-16777216 | (((int) r) << 16)) | (((int) g) << 8)) | ((int) b));
            }
        }
        // Every pixel has alpha 0xFF, so the image is opaque. It is kept in skyImage and read
        // through getSkyImage.
        this.skyImage = Image.createRGBImage(pixels, this.backdropWidth, this.backdropHeight, true);
        this.skyLayer = new ImagePainter(this);
        this.backdropSprite = new ImageWidget(this.cityBg, 2);
        this.backdropSprite.setPosition(0, this.groundTop);							
        this.backdropSprite.setSize(this.screenWidth, cityBg.getHeight());
        this.groundSprite = new ImageWidget(this.groundBg, 1);
        this.groundSprite.setPosition(0, this.groundTop + cityBg.getHeight());
        // With a 320 px screen, a 40 px weapon bar, groundTop 100 and an 80 px city image, the
        // ground is 320 - 40 - 180 = 100 px high.
        this.groundSprite.setSize(this.screenWidth, (this.screenHeight - this.weaponBar.getHeight()) - (this.groundTop + cityBg.getHeight()));
    }

    /**
     * The manager is linked in both directions and passed on to armory, which the constructor
     * has already created.
     */
    public final void setListener(AchievementManager achievementManager) {
        this.achievements = achievementManager;
        this.achievements.setListener(this);
        this.armory.setListener(achievementManager);
    }

	/**
	 * Reads a classpath resource fully, in 500 byte chunks. getResourceAsStream gives null for a
	 * missing resource, the read then throws, and the catch returns null. Any stream that was
	 * opened is closed in finally.
	 */
	private byte[] readResource(String path) {
        InputStream inStream = null;
        try {							
            inStream = getClass().getResourceAsStream(path);
            byte[] buffer = new byte[500];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int count = inStream.read(buffer);
                // read returns -1 at the end of the stream, and a zero count also ends the loop.
                if (count <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, count);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e2) {
                }
            }
        }
    }

    public final void resize(int w, int h) {
        this.screenWidth = w;
        this.screenHeight = h;
        // The loading bar is three quarters of the width and a tenth of the height, capped at 50
        // px. It is centred horizontally with one bar height of space below. For 240 by 320 it is
        // 180 by 32 at (30, 256).
        this.loadingBar.setSize((int) (((float) (w * 3)) / 4.0f), (int) Math.min(((float) h) / 10.0f, 50.0f));
        this.loadingBar.setPosition((w / 2) - (this.loadingBar.getWidth() / 2), h - (this.loadingBar.getHeight() << 1));
        try {
            String prefix = "ico";
            // The weapon bar background and icons are loaded here, so the bar has no images until
            // resize has run.
            this.weaponBar.background = ResourceLoader.loadImage("status_bar.png");
            this.weaponBar.icons[0] = ResourceLoader.loadImage(new StringBuffer().append(prefix).append("_pistol.png").toString(), true);
            this.weaponBar.icons[1] = ResourceLoader.loadImage(new StringBuffer().append(prefix).append("_shotgun.png").toString(), true);
            this.weaponBar.icons[2] = ResourceLoader.loadImage(new StringBuffer().append(prefix).append("_flame.png").toString(), true);
            this.weaponBar.icons[3] = ResourceLoader.loadImage(new StringBuffer().append(prefix).append("_grenade.png").toString(), true);
        } catch (IOException e) {
        }
        // Relies on the weapon bar background loaded just above.
        this.weaponBar.setSize(w, this.weaponBar.background.getHeight());
        this.weaponBar.setPosition(0, h - this.weaponBar.getHeight());
        // y is the top of the weapon bar, and lanes are placed upward from it.
        int y = h - this.weaponBar.getHeight();
        BitmapFont font = BitmapFont.load("text");
        // The status bar is as wide as eleven X characters in the font named text.
        this.hud.setSize(font.stringWidth("XXXXXXXXXXX"), this.hud.computeHeight());
        // Lanes are stacked upward from the top of the weapon bar with 5 px gaps, so lane 0 is the
        // bottom one. Each higher lane is w/16 shorter. With w 240 and a 40 px hero the widths are
        // 200, 185 and 170. Each armor sits at its lane's right end, overlapping 5 px past it,
        // with bottoms aligned.
        int spacing = w / 16;
        // The bottom lane stops where the hero's width begins at the right edge of the screen.
        int x = w - this.hero.getWidth();
        int laneHeight = this.laneFill.getHeight();
        int laneY = y;																	
        int i = 0;																		
        while (i < 3) {
            laneY -= laneHeight + 5;
            this.lanes[i].setSize(x, laneHeight);
            this.lanes[i].setPosition(0, laneY);
            this.armors[i].setPosition((((0 + x) - this.armors[i].getWidth()) + 5), (laneY + laneHeight) - this.armors[i].getHeight());
            x -= spacing;
            i++;
        }
        // The city image's bottom ends 5 px above the top lane. With the top lane at y 150 and an
        // 80 px city image, groundTop is 65.
        this.groundTop = (laneY - 5) - this.cityBg.getHeight();
        // Offset that centres the hero vertically in a lane, taken from lane 1's height. All lanes
        // use the same lane image height.
        int heroY = (this.lanes[1].getHeight() - this.hero.getHeight()) / 2;
        int heroLane = this.hero.getLane();
        // The hero is anchored a third of the way into its lane's armor.
        this.hero.setAnchor(this.armors[heroLane].getX() + (this.armors[heroLane].getWidth() / 3),
                this.lanes[heroLane].getY() + heroY);
        // The pause menu takes three quarters of the width and half the height, centred on screen.
        this.pauseMenu.setSize((this.screenWidth * 3) / 4, (this.screenHeight << 1) / 4);
        this.pauseMenu.setPosition(this.screenWidth / 8, this.screenHeight / 4);
        this.pauseMenu.setChildren(this.pauseMenu.getChildren());
        // The text box gets the menu height minus 1.2 button heights, leaving room for the
        // buttons.
        this.pauseMenu.getTextBox().setSize((this.screenWidth * 3) / 4,
                (int) (((this.screenHeight << 1) / 4) - this.pauseMenu.getChildren()[0].getHeight() * 1.2));
        this.pauseMenu.getTextBox().setText(Strings.PAUSE_TEXT);
        // Must come last, because the backdrop uses groundTop, the screen size and the weapon bar
        // height computed above.
        buildBackdrop();
    }

    /**
     * Entry point for a new or continued game. The saved weapon slots are read as comma lists in
     * the format saveAndNextDay writes.
     */
    public final void beginGame(boolean continueSavedGame) {
        this.touchHeld = false;
        if (this.musicOn) {							
            // Music stops before the reset, and startRound plays it again.
            this.soundPlayer.stop("/sounds/bg.mid");
        }
        resetGame();								
        // A new game starts at full health, and a loaded save overrides it below.
        this.hero.setHealth(this.hero.getMaxHealth());
        if (continueSavedGame && hasSavedGame()) {
            try {
                String[] savedAmmo = Bounds.split(this.store.get("SavedAmmo", ""), ",");
                String[] savedWeapons = Bounds.split(this.store.get("SavedWeapons", ""), ",");
                TowerType[] weps = new TowerType[4];

                // A slot is filled only when its flag is 1, with ammo from the same position in
                // the ammo list. Weapons 1,0,1,0 and ammo 12,0,5,0 give slots 0 and 2 with 12 and
                // 5 rounds.
                for (int i = 0; i < savedWeapons.length; i++) {
                    if (savedWeapons[i].equals("1")) {
                        weps[i] = TowerType.getType(i);
                        weps[i].setAmmo(Integer.parseInt(savedAmmo[i]));
                    } else {
                        weps[i] = null;
                    }
                }
                this.hero.setWeapons(weps);											
                // A save written with day 3 sets day to 3 here. When saveAndNextDay runs next, it
                // raises day to 4, the day that was being played when the save was made.
                this.day = Integer.parseInt(this.store.get("SavedDay", "1"));
                this.hero.setLevel(Integer.parseInt(this.store.get("SavedDefense", "0")));
                this.hero.setHealth(Integer.parseInt(this.store.get("SavedHP", "100")));
                // A parse error stops loading at that field, and the values set before it stay
                // applied.
                this.points = Integer.parseInt(this.store.get("SavedPoints", "0"));
            } catch (Exception e) {
            }
        }
        // introPending is true until the end screen of the intro sequence has completed once. That
        // route goes through showTitle. Otherwise play continues straight into the next day.
        if (this.introPending) {								
            showTitle();
        } else {
            saveAndNextDay();								
        }
    }

    /**
     * Acts only while running is true. stopRound leaves running set, so this still works after the
     * pause menu. Zombies are deactivated, then every cancelled spawner task is replaced by a
     * new ZombieSpawner with the delay that pauseGame left. zombieSpawners is copied first as it is
     * emptied and refilled here.
     */
    public final void restartRound() {
        if (this.running) {
            int i = 0;
            while (i < 3) {
                for (int j = 0; j < this.zombieRows[i].size(); j++) {
                    this.zombieRows[i].get(j).setPaused(false);
                }
                i++;
            }
            // Everything in zombieSpawners is treated as a ZombieSpawner here, and as a Task in
            // clearEntities and pauseGame.
            ZombieSpawner[] spawners = new ZombieSpawner[this.zombieSpawners.size()];
            this.zombieSpawners.copyInto(spawners);
            this.zombieSpawners.removeAllElements();
            for (int i2 = 0; i2 < spawners.length; i2++) {
                // The replacement keeps the old spawner's zombie and the remaining delay that
                // pauseGame stored.
                ZombieSpawner spawner = new ZombieSpawner(this, ZombieSpawner.getZombie(spawners[i2]), spawners[i2].delay);
                this.zombieSpawners.addElement(spawner);
                this.scheduler.schedule(spawner);
            }
            startRound();
        }
    }

    /**
     * Clears the screen and input routing, shows a loading indicator and schedules
     * ScreenSetupTask, passing this as both scene and callback. When the help screen finishes,
     * call records IntroShown and either starts a game or ends the session.
     */
    private void showTitle() {
        this.display.clearPaintables();
        this.menuListener = null;
        this.focusListener = null;
        this.display.addPaintable(new LoadingIndicator(this));
        this.scheduler.schedule(new ScreenSetupTask(this, 50, this));
    }

    /**
     * Rebuilds the paint list in a fixed order: sky, moon, city, ground, then lanes, armors and
     * zombie rows, each from index 2 down to 0, then hero, weapon bar and status bar. zombieRows
     * must already exist, which spawnWave ensures.
     */
    private void layoutScene() {
        this.display.clearPaintables();
        this.display.addPaintable(this.skyLayer);
        this.display.addPaintable(this.moonSprite);
        this.display.addPaintable(this.backdropSprite);
        this.display.addPaintable(this.groundSprite);
        int i = 2;
        while (i >= 0) {
            this.display.addPaintable(this.lanes[i]);
            i--;
        }
        int i2 = 2;
        while (i2 >= 0) {
            this.display.addPaintable(this.armors[i2]);
            i2--;
        }
        for (int i3 = 2; i3 >= 0; i3--) {
            this.display.addPaintable(this.zombieRows[i3]);
        }
        this.display.addPaintable(this.hero);
        this.display.addPaintable(this.weaponBar);
        this.display.addPaintable(this.hud);
    }

    /**
     * Cancels every scheduled task and sets zombieSpawners, grenades and knives to null. startRound
     * recreates grenades and knives; zombieSpawners must be set again through setZombieSpawners before
     * restartRound or pauseGame use it. Zombies stay in their rows; only their tasks are stopped.
     * zombieWalkTask is cancelled but left set; stopRound clears the field.
     */
    private synchronized void clearEntities() {
        Zombie z;
        if (this.spawnTask != null) {
            this.spawnTask.cancel();
        }
        this.spawnTask = null;
        if (this.zombieSpawners != null) {
            for (int i = 0; i < this.zombieSpawners.size(); i++) {
                ((Task) this.zombieSpawners.elementAt(i)).cancel();
            }
            this.zombieSpawners = null;
        }
        if (this.zombieRows != null) {
            for (int i2 = 0; i2 < 3; i2++) {
                int j = 0;
                if (this.zombieRows[i2] != null) {
                    while (j < this.zombieRows[i2].size()) {
                        z = this.zombieRows[i2].get(j);
                        z.stopTasks();
                        j++;
                    }
                }
            }
        }
        if (this.grenades != null) {
            for (int i3 = 0; i3 < this.grenades.size(); i3++) {
                ((Task) this.grenades.elementAt(i3)).cancel();
            }
            this.grenades = null;
        }
        if (this.knives != null) {
            for (int i4 = 0; i4 < this.knives.size(); i4++) {
                ((Task) this.knives.elementAt(i4)).cancel();
            }
            this.knives = null;
        }
        // Pairs with startFiring in startRound.
        this.hero.stopFiring();
        if (this.zombieWalkTask != null) {
            this.zombieWalkTask.cancel();
        }
    }

    /**
     * Achievements learn of the round before anything is cleared. clearEntities runs before
     * stopRound. stopRound still sees running as true, so the music and timers are stopped too.
     */
    private synchronized void advanceStage() {
        if (this.achievements != null) {
            this.achievements.onRoundEnd(this.hero, this.day);
        }
        if (this.musicOn) {
            this.soundPlayer.stop("/sounds/bg.mid", true);
        }
        clearEntities();
        stopRound();
        this.menuActive = false;
        // If days remain, the armory screen takes over input with the current points. On the
        // last day a win screen is shown instead. Its 3000 ms task is kept as spawnTask so
        // stopRound or clearEntities can cancel it.
        if (this.day < this.totalDays) {
            this.display.clearPaintables();
            this.armory.setCallback(this);
            this.armory.setLabelFont(this.fontBody);
            this.armory.setMoneyFont(this.fontButton);
            this.armory.setButtonFont(this.fontButton);
            this.armory.setSize(this.screenWidth, this.screenHeight);
            this.armory.setPosition(0, 0);
            this.focusListener = this.armory;
            this.menuListener = this.armory;
            // The armory starts with the current points as gold, and call reads the gold back when
            // the armory finishes.
            this.armory.init(this.points);
            this.display.addPaintable(this.armory);
            return;
        }
        this.running = false;
        this.display.clearPaintables();
        // The win path empties every group and every lane effect layer.
        for (int i = 0; i < 3; i++) {
            this.zombieGroups[i].clear();
            this.laneEffects[i].clear();
        }
        this.display.addPaintable(new WinScreen(this));
        Task gt = new StartGameTask(this, 3000);
        this.scheduler.schedule(gt);
        this.spawnTask = gt;
    }

    /**
     * Stores the hero's weapons, ammo, day, defense level, health and points. It then sets up the
     * next day: lane 1, health bar, moon frame, wave, armor frames, paint list and a fading title.
     */
    private void saveAndNextDay() {
        TowerType[] weps = this.hero.getWeapons();
        String ammoStr = "";
        String weaponStr = "";
        // Every slot writes a flag and an ammo entry, each with a trailing comma. A pistol with 12
        // rounds and three empty slots gives 1,0,0,0, and 12,0,0,0, in that form.
        for (int i = 0; i < weps.length; i++) {
            if (weps[i] != null) {
                weaponStr = new StringBuffer().append(weaponStr).append("1,").toString();
                ammoStr = new StringBuffer().append(ammoStr).append(weps[i].getAmmo()).append(",").toString();
            } else {
                weaponStr = new StringBuffer().append(weaponStr).append("0,").toString();
                ammoStr = new StringBuffer().append(ammoStr).append("0,").toString();
            }
        }
        this.store.put("SavedAmmo", ammoStr, true);
        this.store.put("SavedWeapons", weaponStr, true);
        this.store.put("SavedDay", new StringBuffer().append(this.day).append("").toString(), true);
        this.store.put("SavedDefense", new StringBuffer().append(this.hero.getLevel()).append("").toString(),
                true);
        this.store.put("SavedHP", new StringBuffer().append(this.hero.getHealth()).append("").toString(), true);
        this.store.put("SavedPoints", new StringBuffer().append(this.points).append("").toString(), true);
        // A single save call writes every value put above.
        this.store.save();
        this.midlet.updateContinueItem(false);
        StatusBar.getSecondLabel(this.hud).setText(new StringBuffer().append(Strings.SCORE_PREFIX).append(this.points).toString());
        // Each day starts in the middle lane.
        selectLane(1);
        this.hero.setAnimation(1);
        this.healthBar.setValue(this.hero.getHealth());
        this.moonSprite.nextFrame();
        // The increment comes before spawnWave, which loads the level for the new day.
        this.day++;
        spawnWave();
        for (int i2 = 0; i2 < this.armors.length; i2++) {
            this.armors[i2].updateFrame();
        }
        // Must follow spawnWave, because the paint list adds the zombie rows that spawnWave
        // creates.
        layoutScene();
        WaveConfig level = this.levels.getCurrentLevel();
        StatusBar.getFirstLabel(this.hud).setText(new StringBuffer().append(Strings.LEVEL_LABEL).append(": ").append(level.getLevel()).toString());
        this.moonSprite.start();
        // Added last, so it comes after every other paintable in the list.
        FadeTitleScreen fade = new FadeTitleScreen(this, level);
        this.display.addPaintable(fade);
    }

    /**
     * Builds the five groups for the current level and gives each zombie this scene. The three
     * lane rows and laneEffects start empty.
     */
    private void spawnWave() {
        int i;
        // day is used directly as the level number.
        this.levels.setLevel(this.day);
        WaveConfig level = this.levels.getCurrentLevel();
        StatusBar.getFirstLabel(this.hud).setText(new StringBuffer().append(Strings.LEVEL_LABEL).append(": ").append(
                this.levels.getCurrentLevel().getLevel()).toString());
        this.zombieGroups = new SpriteList[5];
        this.zombieRows = new SpriteList[3];
        for (i = 0; i < 5; i++) {
            this.zombieGroups[i] = level.buildWave(i);
            for (int j = 0; j < this.zombieGroups[i].size(); j++) {
                this.zombieGroups[i].get(j).setGame(this);
            }
        }
        for (i = 0; i < 3; i++) {
            this.zombieRows[i] = new SpriteList();
            this.laneEffects[i] = new SpriteLayerList();
        }
    }

    /**
     * Moves the hero a third of the way into the lane's armor, with the hero's bottom at the
     * lane's vertical middle. Lane y 200, lane height 30 and hero height 40 give y 175. resize
     * instead centres the hero's anchor in the lane.
     */
    private synchronized void selectLane(int index) {
        this.hero.setLane(index);
        this.hero.setPosition(this.armors[index].getX()
                + (this.armors[index].getWidth() / 3), this.lanes[index].getY()
                + ((this.lanes[index].getHeight() / 2) - (this.hero.getHeight())));
    }

    /**
     * Resolves one shot for instant weapons only, and other types do nothing here. Types 0 and 1
     * each get their own sound when sound is on.
     */
    private void fireShot() {
        TowerType towerType = this.hero.getCurrentWeapon();
        if (this.achievements != null) {
            this.achievements.onShot(towerType.getTypeId());
        }
        if (towerType.isInstant()) {
            switch (towerType.getTypeId()) {
                case 0:
                    if (this.soundOn) {
                        this.soundPlayer.enqueue("/sounds/pistol.mp3");
                    }
                    break;
                case 1:
                    if (this.soundOn) {
                        this.soundPlayer.enqueue("/sounds/shotgun.mp3");
                    }
                    break;
            }
            // The target starts as the first zombie whose state is not 0. Any later one further
            // right with health above 0 replaces it, so the rightmost living zombie normally takes
            // the hit.
            int lane = this.hero.getLane();
            if (this.zombieRows[lane].size() > 0) {
                Zombie zombie = null;
                int i = 0;
                while (i < this.zombieRows[lane].size()) {
                    Zombie z = this.zombieRows[lane].get(i);
                    if (z.getState() != 0) {
                        if (zombie == null) {
                            zombie = z;
                        } else if (z.getX() > zombie.getX() && z.getHealth() > 0) {
                            zombie = z;
                        }
                    }
                    i++;
                }
                if (towerType.hasSplash()) {
                    // The splash radius is a percentage of the lane width: splash 20 on a 200 px
                    // lane gives 40 px.
                    int radius = (int) ((((float) towerType.getSplash()) / 100.0f) * ((float) this.lanes[lane].getWidth()));
                    for (int i2 = 0; i2 < this.zombieRows[lane].size(); i2++) {
                        Zombie other = this.zombieRows[lane].get(i2);
                        if (other != zombie && other.getState() != 0) {
                            // Distance is measured leftward from the target. Zombies to its right
                            // clamp to 0 and take full damage. At 10 px with a 40 px radius and
                            // damage 8, the hit is (40 - 10) / 40 * 8 = 6.
                            int dist = zombie.getX() - other.getX();
                            if (dist < 0) {
                                dist = 0;
                            }
                            if ((double) dist < ((double) radius)) {
                                other.damage((int) ((((double) radius) - ((double) dist)) / ((double) radius)
                                        * ((double) towerType.getDamage())), towerType.getTypeId());
                            }
                        }
                    }
                }
                // The target takes full damage after the splash loop.
                if (zombie != null) {
                    zombie.damage(towerType.getDamage(), towerType.getTypeId());
                }
            }
        }
    }

    /**
     * Handles the type 2 and type 3 weapons. Any other type returns before a lane effect is added.
     */
    public final void useSpecialWeapon() {
        Image sheet = null;
        TowerType weaponType = this.hero.getCurrentWeapon();
        try {
            switch (weaponType.getTypeId()) {
                case 2:
                    if (this.soundOn) {
                        this.soundPlayer.enqueue("/sounds/flame.mp3");
                    }
                    sheet = ResourceLoader.loadImage("flame.png");
                    // The flame hits every zombie in the hero's lane whose right edge reaches the
                    // radius left of the hero. With hero x 180 and a radius of 60, that is any
                    // zombie whose right edge is at 120 or more.
                    int lane = this.hero.getLane();
                    int flameY = (this.hero.getHeight() - sheet.getHeight()) / 2;
                    // The WalkingSprite is created here and is not kept in a field.
                    new WalkingSprite(this, sheet, this.hero.getX() - (sheet.getWidth() / 3),
                            this.hero.getY() + flameY);
                    int radius = (int) ((((float) weaponType.getSplash()) / 100.0f) * ((float) this.lanes[lane]
                            .getWidth()));
                    int i = 0;
                    while (i < this.zombieRows[lane].size()) {
                        Zombie z = this.zombieRows[lane].get(i);
                        if (z.getX() + z.getWidth() >= this.hero.getX() - radius) {
                            z.damage(weaponType.getDamage(), weaponType.getTypeId());
                        }
                        i++;
                    }
                    break;
                case 3:
                    sheet = ResourceLoader.loadImage("grenade.png");
                    Sprite grenade = new Sprite(sheet);
                    // The grenade task is kept in grenades so clearEntities can cancel it.
                    Task gt = new GrenadeTask(this, grenade, this.hero.getLane(), weaponType);
                    this.grenades.addElement(gt);
                    this.scheduler.schedule(gt);
                    break;
                default:
                    return;
            }
        } catch (IOException e) {
        }
        // Both weapons add an image sprite carrying the weapon's damage and type to the hero's
        // lane layer.
        ImageSprite s = new ImageSprite(sheet, weaponType.getDamage(), weaponType.getTypeId());
        this.laneEffects[this.hero.getLane()].addSprite(s);
        // Only one WaveClearTask runs at a time, and the field stays set until clearEffectTask
        // clears it.
        if (this.effectTask == null) {
            this.effectTask = new WaveClearTask(this);
            this.scheduler.schedule(this.effectTask);
        }
    }

    /**
     * Stops every task, restores hero, moon and armor frames, and sets level 1, day 0 and 0
     * points. With day 0, the next saveAndNextDay raises it to 1.
     */
    public final void resetGame() {
        clearEntities();
        this.hero.reset();
        this.moonSprite.setFrame(0);
        for (int i = 0; i < this.armors.length; i++) {
            this.armors[i].updateFrame();
        }
        this.levels.setLevel(1);
        StatusBar.getFirstLabel(this.hud).setText(new StringBuffer().append(Strings.LEVEL_LABEL).append(": ").append(
                this.levels.getCurrentLevel().getLevel()).toString());
        this.day = 0;
        if (this.day > 1) {
            this.day--;
        }
        this.points = 0;
        StatusBar.getSecondLabel(this.hud).setText(new StringBuffer().append(Strings.SCORE_PREFIX).append(this.points).toString());
    }

    /**
     * Stops the round, empties the paint list and hands control back to the midlet's main menu.
     */
    private synchronized void endSession() {
        stopRound();
        this.display.clearPaintables();
        this.midlet.showMainMenu();
    }

    /**
     * Keys '#' and '*' cycle the weapon forward and backward, wrapping round and
     * skipping slots that selectWeapon refuses. If no other slot is accepted, the selection stays
     * as it is.
     */
    public final void onKeyPressed(int keyCode, int gameAction) {
        // A screen with focus takes every key, so weapon cycling works only when none is set and a
        // round is running.
        if (this.focusListener != null) {
            this.focusListener.onKeyPressed(keyCode, gameAction);
        } else if (this.running && !this.paused) {
            if (keyCode == Canvas.KEY_POUND) {
                int length = this.hero.getWeapons().length;
                int selected = this.hero.getSelected();
                int i;
                // Forward search: with four slots and slot 1 selected, it tries 2, 3, then 0.
                for (i = selected + 1; i < length; i++) {
                    if (this.hero.selectWeapon(i)) {
                        return;
                    }
                }
                for (i = 0; i < selected; i++) {
                    if (this.hero.selectWeapon(i)) {
                        return;
                    }
                }
            } else if (keyCode == Canvas.KEY_STAR) {
                int length = this.hero.getWeapons().length;
                int selected = this.hero.getSelected();
                int i;
                // Backward search: with four slots and slot 1 selected, it tries 0, then 3 and 2.
                for (i = selected - 1; i >= 0; i--) {
                    if (this.hero.selectWeapon(i)) {
                        return;
                    }
                }
                for (i = length - 1; i > selected; i--) {
                    if (this.hero.selectWeapon(i)) {
                        return;
                    }
                }
            }
        }
    }

    public final void onKeyReleased(int keyCode, int gameAction) {
        if (this.focusListener != null) {
            this.focusListener.onKeyReleased(keyCode, gameAction);
        } else if (Bounds.isSoftKey(keyCode) && this.menuActive) {
            pauseGame();
            showPauseMenu();
        } else if (this.running && !this.paused) {
            // Lane 0 is the bottom lane, so UP moves to a higher index. UP, DOWN and FIRE act on key
            // release, not on press.
            switch (gameAction) {
                case Canvas.UP:
                    int nextLane = this.hero.getLane() + 1;
                    if (nextLane < 3) {
                        selectLane(nextLane);
                        return;
                    }
                    return;
                case Canvas.DOWN:
                    int prevLane = this.hero.getLane() - 1;
                    if (prevLane > -1) {
                        selectLane(prevLane);
                        return;
                    }
                    return;
                case Canvas.FIRE:
                    if (this.hero.fire()) {
                        fireShot();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Repeats are forwarded only to a focused screen, and gameplay ignores them.
     */
    public final void onKeyRepeated(int keyCode, int gameAction) {
        if (this.focusListener != null) {
            this.focusListener.onKeyRepeated(keyCode, gameAction);
        }
    }

    /**
     * Lane switching by drag works only while touchHeld is set, meaning the press started right of
     * the current lane's end. The width makes the test's right edge xVal + screenWidth, which is
     * always beyond the touch. Only the lane end and the lane's vertical span therefore decide.
     * The height is at least heroFrameHeight so a hero taller than the lane still counts.
     */
    public final void onPointerMoved(int xVal, int yVal) {
        if (this.menuListener != null) {
            this.menuListener.onPointerMoved(xVal, yVal);
            return;
        }
        for (int i = 0; i < this.lanes.length; i++) {
            if (this.touchHeld && i != this.hero.getLane()
                    && Bounds.contains(xVal, yVal, this.lanes[i].getX() + this.lanes[i].getWidth(), this.lanes[i]
                            .getY(), (xVal + this.screenWidth)
                            - (this.lanes[i].getX() + this.lanes[i].getWidth()), Math.max(this.lanes[i]
                            .getHeight(), this.heroFrameHeight))) {
                selectLane(i);
            }
        }
    }

    /**
     * The weapon bar always gets the press first. A tap in the current lane fires, and a tap right
     * of that lane's end also arms touchHeld for dragging. A tap in any other lane's row selects
     * that lane instead of firing.
     */
    public final synchronized void onPointerPressed(int xVal, int yVal) {
        if (this.menuListener != null) {
            this.menuListener.onPointerPressed(xVal, yVal);
        } else {
            // The weapon bar sees the press whether or not a round is running.
            this.weaponBar.onPointerPressed(xVal, yVal);
            if (this.running && !this.paused) {
                int lane = this.hero.getLane();
                // The hit area's width reaches from the lane's left edge to beyond the touch, so
                // only that left edge and the vertical span decide whether the current lane was
                // hit.
                if (Bounds.contains(xVal, yVal, this.lanes[lane].getX(), this.lanes[lane].getY(),
                        (xVal + this.screenWidth) - this.lanes[lane].getX(),
                        Math.max(this.lanes[lane].getHeight(), this.heroFrameHeight))) {
                    if ((Bounds.contains(xVal, yVal, this.lanes[lane].getX() + this.lanes[lane].getWidth(),
                            this.lanes[lane].getY(),
                            (xVal + this.screenWidth) - (this.lanes[lane].getX() + this.lanes[lane].getWidth()),
                            Math.max(this.lanes[lane].getHeight(), this.heroFrameHeight)))) {
                        this.touchHeld = true;
                    }
                    if (this.hero.fire()) {
                        fireShot();
                        return;
                    }
                    return;
                }
                // Lane rows are tried from the bottom up, and the first match wins.
                for (int i = 0; i < 3; i++) {
                    if (Bounds.contains(xVal, yVal, this.lanes[i].getX(), this.lanes[i].getY(), this.screenWidth,
                            Math.max(this.lanes[i].getHeight(), this.heroFrameHeight))) {
                        selectLane(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * touchHeld is cleared before routing, so every release ends a drag.
     */
    public final synchronized void onPointerReleased(int xVal, int yVal) {
        this.touchHeld = false;
        if (this.menuListener != null) {
            this.menuListener.onPointerReleased(xVal, yVal);
        } else {
            this.weaponBar.onPointerReleased(xVal, yVal);
        }
    }

    /**
     * Pauses when the application is hidden. onShow does not resume, so play continues only
     * through the pause menu.
     */
    public final synchronized void onHide() {
        if (this.running && !this.paused) {
            pauseGame();
            showPauseMenu();
        }
    }

    public final synchronized void onShow() {
    }

    /**
     * Enabling creates players for the four effect sounds, and disabling releases them. fireShot
     * and useSpecialWeapon check soundOn before enqueuing, so no effect plays while it is off.
     */
    public final void setSoundEnabled(boolean enabled) {
        this.soundOn = enabled;
        if (this.soundOn) {
            this.soundPlayer.createPlayer("/sounds/pistol.mp3");
            this.soundPlayer.createPlayer("/sounds/shotgun.mp3", 85);
            this.soundPlayer.createPlayer("/sounds/flame.mp3");
            this.soundPlayer.createPlayer("/sounds/explosion.mp3");
            return;
        }
        this.soundPlayer.release("/sounds/pistol.mp3");
        this.soundPlayer.release("/sounds/shotgun.mp3");
        this.soundPlayer.release("/sounds/flame.mp3");
        this.soundPlayer.release("/sounds/explosion.mp3");
    }

    /**
     * The background music player is created on enable and released on disable. Playback starts in
     * startRound.
     */
    public final void setMusicEnabled(boolean musicEnabled) {
        this.musicOn = musicEnabled;
        if (this.musicOn) {
            this.soundPlayer.createPlayer("/sounds/bg.mid", 70);
        } else {
            this.soundPlayer.release("/sounds/bg.mid");
        }
    }

    public final void setDisplay(RenderLoop loop) {
        this.display = loop;
    }

    /**
     * Acts only while running. Cancels the walk and spawn tasks and sets paused, but leaves
     * running set, the spawners untouched and zombie paused flags as they are. pauseGame and
     * clearEntities handle those.
     */
    public final synchronized void stopRound() {
        if (this.running) {
            if (this.musicOn) {
                this.soundPlayer.stop("/sounds/bg.mid", false);
            }
            if (this.zombieWalkTask != null) {
                this.zombieWalkTask.cancel();
            }
            this.zombieWalkTask = null;
            this.pendingTask = null;
            if (this.spawnTask != null) {
                this.spawnTask.cancel();
            }
            this.spawnTask = null;
            this.paused = true;
        }
    }

    /**
     * Sets running, starts hero fire, gives grenades and knives fresh vectors, schedules the layer
     * update task as zombieWalkTask and starts looping music. paused is cleared last, after
     * everything the input handlers use exists.
     */
    public final synchronized void startRound() {
        this.running = true;
        this.hero.startFiring();
        this.grenades = new Vector();
        this.knives = new Vector();
        Task lt = new LayerUpdateTask(this, 0, true, 92);
        this.scheduler.schedule(lt);
        this.zombieWalkTask = lt;
        if (this.musicOn) {
            this.soundPlayer.play("/sounds/bg.mid", true);
        }
        this.paused = false;
    }

    public final void setMidlet(ZombiesMidlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Adds the zombie's reward to points and refreshes the score label. It reports the kill and
     * the new total to achievements, then shows the zombie's name label at its current height.
     */
    public final void onZombieKilled(Zombie zombie) {
        this.points += zombie.getReward();
        StatusBar.getSecondLabel(this.hud).setText(new StringBuffer().append(Strings.SCORE_PREFIX).append(this.points).toString());
        if (this.achievements != null) {
            this.achievements.onKill(zombie);
            this.achievements.onScoreAdded(this.points);
        }
        FloatingTextEffect sl = zombie.getNameLabel();
        sl.setY(zombie.getY());
        this.display.addPaintable(sl);
    }

    /**
     * Removes the zombie from every row that holds it and drops its name label from the paint
     * list.
     */
    public final void removeZombie(Zombie zombie) {
        for (int i = 0; i < 3; i++) {
            if (this.zombieRows[i].contains(zombie)) {
                this.zombieRows[i].remove(zombie);
            }
        }
        this.display.removePaintable(zombie.getNameLabel());
    }

    /**
     * Screen sequence. After the armory screen, the remaining gold becomes points and the next
     * day loads on a SecondaryGameLoopThread. aboutScreen leads to menuPanel, then
     * helpScreen. Each step hands input routing to the next screen.
     */
    public final void call(Object o) {
        if (o == this.armory) {
            // Gold left in the armory replaces points, so spending lowers the score carried into
            // the next day.
            this.points = this.armory.getGold();
            this.menuListener = null;
            this.focusListener = null;
            this.loadingBar.reset(0);
            this.display.clearPaintables();
            this.display.addPaintable(this.loadingBar);
            new SecondaryGameLoopThread(this).start();
        } else if (o == this.aboutScreen) {
            this.aboutScreen = null;
            this.display.clearPaintables();
            this.menuListener = this.menuPanel;
            this.focusListener = this.menuPanel;
            this.display.addPaintable(this.menuPanel);
        } else if (o == this.menuPanel) {
            this.menuPanel = null;
            this.display.clearPaintables();
            this.menuListener = this.helpScreen;
            this.focusListener = this.helpScreen;
            this.display.addPaintable(this.helpScreen);
        } else if (o == this.helpScreen) {
            this.store.put("IntroShown", "1", true);
            this.introPending = false;
            this.display.clearPaintables();
            this.helpScreen = null;
            this.focusListener = null;
            this.menuListener = null;
            if (this.returnToMenu) {
                this.returnToMenu = false;
                endSession();
                return;
            }
            this.loadingBar.reset(0);
            this.display.clearPaintables();
            this.display.addPaintable(this.loadingBar);
            new GameLoopThread(this).start();
        }
    }

    /**
     * Sets returnToMenu so the intro sequence ends in endSession instead of a new game.
     */
    public final void replayIntro() {
        this.returnToMenu = true;
        showTitle();
    }

    /**
     * For type 1 zombies, a knife is launched. The lane is the first row holding the zombie, or -1
     * if no row does, and the PathWalkerTask is kept in knives so clearEntities can cancel it.
     * Every other type damages the hero directly, and the health bar is updated.
     */
    public final void onZombieHit(Zombie zombie) {
        if (zombie.getType() == 1) {
            try {
                int i = -1;
                int j = 0;
                while (j < this.zombieRows.length) {
                    if (this.zombieRows[j].contains(zombie)) {
                        i = j;
                        break;
                    }
                    j++;
                }
                // The knife image is loaded on each call. A load failure returns with neither a
                // knife nor damage.
                Sprite kn = new Sprite(ResourceLoader.loadImage("knife.png"));
                Task kt = new PathWalkerTask(this, kn, i, zombie);
                this.knives.addElement(kt);
                this.scheduler.schedule(kt);
                return;
            } catch (IOException e) {
                return;
            }
        }
        this.hero.damage(zombie.getDamage());
        this.healthBar.setValue(this.hero.getHealth());
    }

    /**
     * Ends the game. Achievements get onWaveStart with the current day, music stops, every task is
     * cancelled, all groups and rows are emptied, and the save is cleared on a separate thread.
     * menuActive returns to true and running to false before the game over screen shows.
     */
    public final void onPlayerDied() {
        if (this.achievements != null) {
            this.achievements.onWaveStart(this.day);
        }
        this.display.clearPaintables();
        if (this.musicOn) {
            this.soundPlayer.stop("/sounds/bg.mid", true);
        }
        clearEntities();
        int i = 0;
        while (i < this.zombieGroups.length) {
            this.zombieGroups[i].clear();
            i++;
        }
        int j = 0;
        while (j < this.zombieRows.length) {
            this.zombieRows[j].clear();
            j++;
        }
        clearSavedGame();
        this.menuActive = true;
        this.running = false;
        this.display.addPaintable(new GameOverScreen(this));
        // The ResetTask is not stored in spawnTask, so clearEntities and stopRound cannot cancel
        // it.
        Task dt = new ResetTask(this, 3000);
        this.scheduler.schedule(dt);
    }

    /**
     * Acts only on the change from running to paused, so a second call does nothing. Each pending
     * spawner task is cancelled and its remaining delay is recorded, and tasks that had already
     * finished are dropped from the vector.
     */
    public final void pauseGame() {
        Task[] tArray;
        if (!this.paused) {
            this.paused = true;
            if (this.zombieRows != null) {
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < this.zombieRows[i].size(); j++) {
                        this.zombieRows[i].get(j).setPaused(true);
                    }
                }
            }
            if (this.zombieWalkTask != null) {
                this.zombieWalkTask.cancel();
            }
            this.zombieWalkTask = null;
            if (this.zombieSpawners != null) {
                // Iterate over a copy because finished tasks are removed from zombieSpawners in the
                // loop.
                tArray = new Task[this.zombieSpawners.size()];
                this.zombieSpawners.copyInto(tArray);
                for (int i2 = 0; i2 < tArray.length; i2++) {
                    if (tArray[i2].isCancelled()) {
                        this.zombieSpawners.removeElement(tArray[i2]);
                    }
                    tArray[i2].cancel();
                    // Keep only the part of the delay that has not yet elapsed.
                    tArray[i2].delay = (int) (((long) tArray[i2].delay)
                            - (System.currentTimeMillis() - tArray[i2].time));
                    // A 5000 ms delay whose time was 2000 ms ago keeps 3000 ms. One whose time was
                    // 6000 ms ago comes out at -1000 and is stored as 0.
                    tArray[i2].delay = Math.max(tArray[i2].delay, 0);
                }
            }
        }
    }

    /**
     * The overlay is created once and reused. Input goes to the pause menu until onItemSelected
     * clears the routing.
     */
    private void showPauseMenu() {
        stopRound();
        this.focusListener = this.pauseMenu;
        this.menuListener = this.pauseMenu;
        if (this.pauseOverlay == null) {
            this.pauseOverlay = new DisabledOverlay(this);
        }
        this.display.addPaintable(this.pauseOverlay);
        this.display.addPaintable(this.pauseMenu);
    }

    /**
     * Shows an achievement popup three quarters of the screen wide and as tall as the item
     * prefers. It uses a ClippedComponentView and two tasks: a SlideInAnimation that also receives
     * the manager, and a DelayedActionTask for the item.
     */
    public final void showAchievement(int achievementId, AchievementManager achievementManager) {
        AchievementItem item = new AchievementItem(achievementId);
        item.setFont(this.fontBody);
        Math.max(this.fontBody.stringWidth(item.getDescription()),
                this.fontBody.stringWidth(item.getLabel()));
        item.setSize((this.screenWidth * 3) / 4, item.getPreferredHeight());
        new ClippedComponentView(this, item);
        Task ssa = new SlideInAnimation(this, 0, true, 20, item, achievementManager);
        this.scheduler.schedule(ssa);
        Task sst = new DelayedActionTask(this, 20, item);
        this.scheduler.schedule(sst);
    }

    public final void onItemSelected(MenuItem menuItem) {
        // Routing is cleared before the switch, so either choice returns input to the game or to
        // the next screen.
        this.menuListener = null;
        this.focusListener = null;
        switch (menuItem.getType()) {
            case 0:
                // Resume removes the menu and overlay from the paint list and restarts the round
                // with the stored spawner delays.
                this.display.removePaintable(this.pauseMenu);
                this.display.removePaintable(this.pauseOverlay);
                restartRound();
                return;
            case 1:
                endSession();
                return;
            default:
                return;
        }
    }

    /**
     * Clearing runs on a SaveGameThread rather than the caller's thread.
     */
    protected final void clearSavedGame() {
        new SaveGameThread(this).start();
    }

    /**
     * A save exists when SavedDay holds any non-empty value, and saveAndNextDay writes it every
     * day.
     */
    public final boolean hasSavedGame() {
        if (!this.store.get("SavedDay", "").equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Static accessors from here on take the scene as their first argument and let helper classes
     * read or replace its private fields. The setters return the value they store.
     */
    static Image getSkyImage(GameScene inst) {
        return inst.skyImage;
    }

    static int getScreenWidth(GameScene inst) {
        return inst.screenWidth;
    }

    static BitmapFont getFontHeading(GameScene inst) {
        return inst.fontHeading;
    }

    static int getScreenHeight(GameScene inst) {
        return inst.screenHeight;
    }

    static AboutScreen setAboutScreen(GameScene inst, AboutScreen value) {
        inst.aboutScreen = value;
        return value;
    }

    static AboutScreen getAboutScreen(GameScene inst) {
        return inst.aboutScreen;
    }

    static MenuPanel setMenuPanel(GameScene inst, MenuPanel value) {
        inst.menuPanel = value;
        return value;
    }

    static MenuPanel getMenuPanel(GameScene inst) {
        return inst.menuPanel;
    }

    static HelpScreen setHelpScreen(GameScene inst, HelpScreen value) {
        inst.helpScreen = value;
        return value;
    }

    static HelpScreen getHelpScreen(GameScene inst) {
        return inst.helpScreen;
    }

    static RenderLoop getDisplay(GameScene inst) {
        return inst.display;
    }

    /**
     * Replaces the pointer routing target.
     */
    static Navigable setOverlay(GameScene inst, Navigable item) {
        inst.menuListener = item;
        return item;
    }

    /**
     * Replaces the key routing target.
     */
    static Focusable setCurrentListener(GameScene inst, Focusable item) {
        inst.focusListener = item;
        return item;
    }

    static ZombiesMidlet getMidlet(GameScene inst) {
        return inst.midlet;
    }

    static void endSessionOf(GameScene inst) {
        inst.endSession();
    }

    /**
     * The stored task is cancelled by clearEntities or stopRound.
     */
    static Task setSpawnTask(GameScene inst, Task value) {
        inst.spawnTask = value;
        return value;
    }

    static boolean setMenuActive(GameScene inst, boolean value) {
        inst.menuActive = true;
        return true;
    }

    static int getDay(GameScene inst) {
        return inst.day;
    }

    /**
     * Needed after clearEntities, which sets zombieSpawners to null, before restartRound can
     * rebuild the spawners.
     */
    static Vector setZombieSpawners(GameScene inst, Vector value) {
        inst.zombieSpawners = value;
        return value;
    }

    static SpriteList[] getZombieGroups(GameScene inst) {
        return inst.zombieGroups;
    }

    static Vector getZombieSpawners(GameScene inst) {
        return inst.zombieSpawners;
    }

    static Scheduler getScheduler(GameScene inst) {
        return inst.scheduler;
    }

    static SpriteList[] getZombieRows(GameScene inst) {
        return inst.zombieRows;
    }

    static SpriteLayerList[] getLaneEffects(GameScene inst) {
        return inst.laneEffects;
    }

    static RoadPanel[] getLanes(GameScene inst) {
        return inst.lanes;
    }

    static AnimatedSprite[] getArmors(GameScene inst) {
        return inst.armors;
    }

    /**
     * Lets the next special weapon schedule a new WaveClearTask.
     */
    static Task clearEffectTask(GameScene inst, Task value) {
        inst.effectTask = null;
        return null;
    }

    static boolean isPaused(GameScene inst) {
        return inst.paused;
    }

    static Random getRandom(GameScene inst) {
        return inst.random;
    }

    static Image getLaneFill(GameScene inst) {
        return inst.laneFill;
    }

    static BitmapFont getFontBody(GameScene inst) {
        return inst.fontBody;
    }

    static WeaponTower getHero(GameScene inst) {
        return inst.hero;
    }

    static boolean isMenuActive(GameScene inst) {
        return inst.menuActive;
    }

    static void showPauseMenuOf(GameScene inst) {
        inst.showPauseMenu();
    }

    static BitmapFont getFontTitle(GameScene inst) {
        return inst.fontTitle;
    }

    static ProgressBar getHealthBar(GameScene inst) {
        return inst.healthBar;
    }

    /**
     * Runs the private day setup for a caller outside this class.
     */
    static void saveAndNextDayOf(GameScene inst) {
        inst.saveAndNextDay();
    }

    static RecordStore2 getStore(GameScene inst) {
        return inst.store;
    }

    static int getGroundTop(GameScene inst) {
        return inst.groundTop;
    }

    static Image getCityBg(GameScene inst) {
        return inst.cityBg;
    }

    static boolean isRunning(GameScene inst) {
        return inst.running;
    }

    /**
     * Runs the private end-of-day step for a caller outside this class.
     */
    static void advanceStageOf(GameScene inst) {
        inst.advanceStage();
    }

    static boolean isSoundOn(GameScene inst) {
        return inst.soundOn;
    }

    static SoundManager getSoundPlayer(GameScene inst) {
        return inst.soundPlayer;
    }
}
