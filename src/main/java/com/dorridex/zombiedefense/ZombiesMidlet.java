package com.dorridex.zombiedefense;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import com.dorridex.engine.Callback;
import com.dorridex.engine.Focusable;
import com.dorridex.engine.ItemListener;
import com.dorridex.engine.LifecycleListener;
import com.dorridex.engine.Navigable;
import com.dorridex.engine.ResourceLoader;
import com.dorridex.engine.Scheduler;
import com.dorridex.graphics.ActionBar;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.GameView;
import com.dorridex.graphics.Region;
import com.dorridex.graphics.RenderLoop;
import com.dorridex.graphics.SizeListener;
import com.dorridex.carousel.Carousel;
import com.dorridex.ui.widget.ImageWidget;
import com.dorridex.ui.widget.MenuItem;
import com.dorridex.ui.widget.ScrollableTextBox;

/**
 * Top-level MIDlet. It owns the renderer and every screen, and forwards key and pointer events to
 * whichever screen was made active last.
 */
public class ZombiesMidlet extends MIDlet
		implements SizeListener, Navigable, ItemListener, LifecycleListener, Focusable, Callback
{
	private RenderLoop renderer;
	private boolean started;
	private boolean ready;
	private boolean destroyed = false;
	private int screenWidth;
	private int screenHeight;
	private boolean portrait;
	private boolean musicEnabled;
	private boolean soundEnabled;
	private boolean transitioning;

	private GameScene gameScreen;
	private AchievementManager achievements;
	private SoundMenu soundMenu;
	private AchievementScreen achievementScreen;

	// Menu screen items
	private Carousel mainMenu;
	private Carousel languageMenu;
	private MenuItem continueItem;
	private MenuItem newGameItem;
	private MenuItem musicItem;
	private MenuItem soundItem;
	private MenuItem achievementsItem;
	private MenuItem helpItem;
	private MenuItem exitItem;
	private static String[] labels;


	private Region menuBackground;

	private BitmapFont normalFont;
	private BitmapFont normalFontCopy;
	private BitmapFont menuFont;
	private BitmapFont textFont;
	private BitmapFont headerFont;

	private GameView canvas;
	private Image splashImage;

	/**
	 * Receives the key events forwarded by the onKey methods; while null those events are dropped.
	 */
	private Focusable activeListener;
	/**
	 * Receives the pointer events forwarded by the onPointer methods; while null those events are
	 * dropped.
	 */
	private Navigable activePointerListener;
	public static String VENDOR = "Sample Studio";
	public static String TITLE = "Zombie Defense";

	/**
	 * These four hold the renderer's lists and both listeners while the orientation message is
	 * shown; onSizeChanged restores and clears them.
	 */
	private Vector savedSprites;
	private Vector savedLayers;
	private Focusable savedKeyListener;
	private Navigable savedPointerListener;

	private Scheduler scheduler;

	public ZombiesMidlet()
	{
		super();
		canvas = new GameView();
		started = false;
		normalFont = normalFontCopy = null;
		musicEnabled = soundEnabled = true;
		// Read before the canvas is current; startApp reads the size again once the canvas is
		// shown.
		screenWidth = canvas.getWidth();
		screenHeight = canvas.getHeight();
		portrait = screenWidth < screenHeight;
		transitioning = false;

		// Create the RenderLoop object that performs the game's rendering
		renderer = new RenderLoop(canvas, canvas.getGraphics());
		scheduler = Scheduler.getInstance();
		// Runs the Scheduler each frame from the update list, which clearPaintables leaves alone.
		renderer.addUpdatable(new MenuBackCommand(this));
	}


	///////////////////////////////////////
	///// MIDlet's overridden methods /////
	///////////////////////////////////////

	/**
	 * Destroys the MIDlet
	 */
	protected void destroyApp(boolean force) throws MIDletStateChangeException
	{
		// Set first so that a later onHide call returns without touching the game.
		destroyed = true;

		// Stop the game screen
		if (gameScreen != null)
			gameScreen.stopRound();

		// Stop the renderer and end its thread
		if (renderer != null)
			renderer.stop();

		if (scheduler != null)
			scheduler.cancelAll();
	}


	/**
	 * Pauses the MIDlet
	 */
	protected void pauseApp()
	{
		// Pause the main game
		onHide();
	}


	/**
	 * Starts the MIDlet
	 */
	protected void startApp()
	{
		// The platform calls startApp again after every pause, so setup runs only on the first
		// call.
		if (!started)
		{
			// Initialize the graphics
			started = true;
			Display.getDisplay(this).setCurrent(canvas);
			screenWidth = canvas.getWidth();
			screenHeight = canvas.getHeight();
			// Set before loadFonts and before any image is loaded below.
			ResourceLoader.setScreenSize(screenWidth, screenHeight);
			canvas.setSizeListener(this);

			// Must precede buildLanguageMenu and every other menu build, since they size their
			// items with menuFont.
			loadFonts();
			portrait = screenWidth < screenHeight;

			// Initialize the renderer
			renderer.setViewSize(screenWidth, screenHeight);

			// Create the achievement manager
			achievements = new AchievementManager();

			// Register the listeners and resume the renderer
			ready = true;
			canvas.setKeyListener(this);
			canvas.setPointerListener(this);
			canvas.setLifecycleListener(this);
			renderer.resume();

			// Add the background painter
			renderer.addPaintable(new BackgroundPainter(this));

			// Schedule the resource release task
			ResourceReleaseTask task = new ResourceReleaseTask(this, 2000);
			scheduler.schedule(task);

			// Build the language menu
			buildLanguageMenu();
		}
	}


	/**
	 * Shows the options that allow to configure the sound.
	 */
	static void showSoundMenu(ZombiesMidlet midlet)
	{
		// Dropped and collected; showLanguageMenu rebuilds it whenever it is null.
		midlet.languageMenu = null;
		System.gc();

		// Create the configuration panel
		midlet.renderer.clearPaintables();
		// Reused until call discards it; listener, font, size and images are applied again on
		// every call.
		if (midlet.soundMenu == null)
			midlet.soundMenu = new SoundMenu(midlet);
		midlet.soundMenu.setListener(midlet);
		midlet.soundMenu.setFont(midlet.menuFont);
		midlet.soundMenu.setSize(midlet.canvas.getWidth()-1, midlet.canvas.getHeight());
		midlet.soundMenu.setPosition(0, 0);
		midlet.soundMenu.loadImages();
		midlet.renderer.addPaintable(midlet.soundMenu);
		// Both fields point at the sound menu so it gets both key and pointer input.
		midlet.activeListener = midlet.soundMenu;
		midlet.activePointerListener = midlet.soundMenu;
	}


	/**
	 * Shows the main menu.
	 */
	public final void showMainMenu()
	{
		// Return to the menu
		renderer.clearPaintables();
		// mainMenu exists only after showLoadingScreen has run buildMainMenu.
		renderer.addPaintable(mainMenu);
		activeListener = mainMenu;
		activePointerListener = mainMenu;
	}


	/**
	 * Forwards key pressed events to the active listener
	 */
	public final void onKeyPressed(int keyCode, int gameAction)
	{
		// activeListener is null during loading, during the orientation message and while screens
		// are switched.
		if (activeListener != null)
			activeListener.onKeyPressed(keyCode, gameAction);
	}


	/**
	 * Forwards key released events to the active listener
	 */
	public final void onKeyReleased(int keyCode, int gameAction)
	{
		if (activeListener != null)
			activeListener.onKeyReleased(keyCode, gameAction);
	}


	/**
	 * Forwards key repeated events to the active listener
	 */
	public final void onKeyRepeated(int keyCode, int gameAction)
	{
		if (activeListener != null)
			activeListener.onKeyRepeated(keyCode, gameAction);
	}

	/**
	 * Forwards pointer moved events to the active pointer listener
	 */
	public final void onPointerMoved(int x, int y)
	{
		if (activePointerListener != null)
			activePointerListener.onPointerMoved(x, y);
	}

	/**
	 * Forwards pointer pressed events to the active pointer listener
	 */
	public final void onPointerPressed(int x, int y)
	{
		if (activePointerListener != null)
			activePointerListener.onPointerPressed(x, y);
	}

	/**
	 * Forwards pointer released events to the active pointer listener
	 */
	public final void onPointerReleased(int x, int y)
	{
		if (activePointerListener != null)
			activePointerListener.onPointerReleased(x, y);
	}


	/**
	 * Called when a screen is dismissed; shows the main menu.
	 */
	public final void call(Object who)
	{
		// Show the main menu
		activeListener = null;
		activePointerListener = null;
		renderer.clearPaintables();
		// Cleared whichever screen called, so the next showSoundMenu builds a new one.
		soundMenu = null;
		showMainMenu();
	}


	/**
	 * Builds the language items, types 8 to 13. Every item gets the width of the widest, which is
	 * at least half the canvas width.
	 */
	private void buildLanguageMenu()
	{
		MenuItem english = new MenuItem(8, "ENGLISH");
		MenuItem french = new MenuItem(9, "FRANÇAISE");
		MenuItem italian = new MenuItem(10, "ITALIANO");
		MenuItem german = new MenuItem(11, "DEUTSCH");
		MenuItem spanish = new MenuItem(12, "ESPAÑOL");
		MenuItem portuguese = new MenuItem(13, "PORTUGUÊS");
		MenuItem[] items = new MenuItem[] { english, french, italian, german, spanish, portuguese };
		int width = 0;
		int height = 0;

		for (int i = 0; i < items.length; i++)
		{
			items[i].setListener(this);

			items[i].setFont(menuFont);
			items[i].setNormalWidget(new ColorRect(0xFF000000, 0xFFFFFFFF));
			items[i].setActiveWidget(new ColorRect(0xFF000000, 0xFFFF0000));
			items[i].setPressedWidget(new ColorRect(0xFFFF0000, 0xFFFFFFFF));
			items[i].setSide(MenuItem.SIDE_LEFT);
			items[i].setVerticalAnchor(2);
			items[i].setHorizontalAnchor(1);
			items[i].resetNormalColor(-1);
			items[i].setFocusColor(0xFFffffff);
			// Width is the running maximum of half the canvas width and the text width plus 10: on
			// a 240 px canvas, 80 px of text gives max(120, 90) = 120.
			width = Math.max(width,
					Math.max(canvas.getWidth() / 2,
					menuFont.stringWidth(items[i].getText()) + 10));
			height = Math.max(height, menuFont.getGlyphHeight());
			// Earlier items get a smaller running width here; the loop below gives every item the
			// final width.
			items[i].setSize(width, height);
		}

		for (int i = 0; i < items.length; i++)
		{
			// Keeps each item's own height and only applies the common width.
			items[i].setSize(width, items[i].getHeight());
		}

		languageMenu = new Carousel();
		languageMenu.setPosition(0, 0);
		languageMenu.setSize(canvas.getWidth(), canvas.getHeight());
		languageMenu.setGap(3);
		// Padding is 20% of the screen height, e.g. 64 px on a 320 px screen.
		languageMenu.setPadding((int) (screenHeight * 0.2));
		languageMenu.setItems(items);
	}

	/**
	 * Handles menu items' events on a separate thread.
	 *
	 * @param item  the selected item
	 */
	public final void onItemSelected(MenuItem item)
	{
		// Ignore events during the pause
		if (!ready) return;

		// Each selection runs on a new ActionRunner thread, so this callback returns at once.
		new ActionRunner(this, item).start();
	}


	/**
	 * Removes the play item from the main menu and puts it back at the top
	 * unless it has to stay hidden.
	 */
	public final void updateContinueItem(boolean hidden)
	{
		// Removed first so the item can never appear twice; it is put back only at the top.
		mainMenu.removeItem(continueItem);
		if (!hidden)
			mainMenu.insertItem(continueItem, 0);
	}


	/**
	 * Synchronized with onShow and onSizeChanged so the ready flag cannot change in the middle
	 * of a size change.
	 */
	public final synchronized void onHide()
	{
		// Pause the game
		if (destroyed) return;
		// While false, menu selections and size changes are ignored until onShow.
		ready = false;
		if (gameScreen != null)
			gameScreen.onHide();
	}


	/**
	 * Called when the MIDP application resumes from a pause.
	 */
	public final synchronized void onShow()
	{
		// Only input and full-screen mode resume here; the game screen is not restarted.
		ready = true;
		if (canvas != null)
			canvas.setFullScreenMode(true);
	}


	/**
	 * Handles screen size changes; while the orientation differs from the
	 * initial one, the current screen is replaced with a message.
	 */
	public final synchronized void onSizeChanged(int width, int height)
	{
		// Size changes that arrive while not ready are ignored.
		if (!ready) return;
		renderer.setViewSize(width, height);
		// Compared with the orientation recorded at startup; a square screen counts as landscape.
		if ((width < height) == portrait)
		{
			// Restoring applies only if the message was shown.
			if (transitioning)
			{
				renderer.clearPaintables();
				renderer.clearUpdatables();
				renderer.setPaintables(savedSprites);
				renderer.setUpdatables(savedLayers);
				savedSprites = null;
				savedLayers = null;
				activeListener = savedKeyListener;
				activePointerListener = savedPointerListener;
				savedKeyListener = null;
				savedPointerListener = null;
				transitioning = false;
			}
		}
		else
		{
			// Only the first mismatching size change saves the state; later ones leave the saved
			// lists as they are.
			if (!transitioning)
			{
				transitioning = true;
				// A day in progress is paused under its pause menu, which comes back with the
				// saved lists.
				if (gameScreen != null)
					gameScreen.onHide();
				Vector items = renderer.getPaintables();
				// Copied so the clear calls below cannot empty the saved lists.
				savedSprites = new Vector();
				for (int i = 0; i < items.size(); i++)
					savedSprites.addElement(items.elementAt(i));
				items = renderer.getUpdatables();
				savedLayers = new Vector();
				for (int i = 0; i < items.size(); i++)
					savedLayers.addElement(items.elementAt(i));
				renderer.clearPaintables();
				renderer.clearUpdatables();

				ScrollableTextBox textBox = new ScrollableTextBox();
				textBox.setBackgroundVisible(false);
				textBox.setBorderVisible(false);
				textBox.setFont(normalFont);
				textBox.resetSide(0);
				textBox.setAlignment(Graphics.HCENTER | Graphics.VCENTER);
				textBox.resetLineColor(0xFFFFFFFF);
				// Four glyph lines high (<< 2): a 12 px font gives 48 px, placed at 160 - 24 = 136
				// on a 320 px high screen.
				textBox.setSize(width, normalFont.getGlyphHeight()<<2);
				textBox.setPosition(0, height/2 - textBox.getHeight()/2);
				textBox.setText(Strings.ORIENTATION_MESSAGE);
				renderer.addPaintable(textBox);

				// Parked and nulled so no input reaches the hidden screen.
				savedKeyListener = activeListener;
				savedPointerListener = activePointerListener;
				activeListener = null;
				activePointerListener = null;
			}
		}
	}


	/**
	 * Needs labels from showLoadingScreen and menuFont from loadFonts. Item types are 0 to 5 and
	 * 7.
	 */
	private void buildMainMenu()
	{
		// Create the menu items and their available options
		//
		continueItem = new MenuItem(0, labels[0]);
		newGameItem = new MenuItem(1, labels[1]);
		musicItem = new MenuItem(2, labels[2]+": "+ (musicEnabled ? Strings.YES : Strings.NO));
		soundItem = new MenuItem(3, labels[3]+": "+(soundEnabled ? Strings.YES : Strings.NO));
		achievementsItem = new MenuItem(4, labels[4]);
		helpItem = new MenuItem(5, labels[5]);
		exitItem = new MenuItem(7, labels[7]);

		MenuItem[] items = new MenuItem[] { continueItem, newGameItem, musicItem, soundItem, achievementsItem, helpItem, exitItem };
		Image pressedCenter = null;
		Image pressedBegin = null;
		Image pressedEnd = null;
		Image activeCenter = null;
		Image activeBegin = null;
		Image activeEnd = null;
		try
		{
			pressedCenter = ResourceLoader.loadImage("btn_menu_down_mid.png");
			pressedBegin = ResourceLoader.loadImage("btn_menu_down_right.png");
			pressedEnd = ResourceLoader.loadImage("btn_menu_down_left.png");
			activeCenter = ResourceLoader.loadImage("btn_menu_raise_mid.png");
			activeBegin = ResourceLoader.loadImage("btn_menu_raise_right.png");
			activeEnd = ResourceLoader.loadImage("btn_menu_raise_left.png");
		}
		catch (Exception e)
		{}

		int width = 0;
		int height = 0;

		for (int i = 0; i < items.length; i++)
		{
			items[i].setListener(this);
			items[i].setFont(menuFont);
			items[i].setNormalWidget(new ActionBar(activeCenter, activeEnd, activeBegin));
			items[i].setActiveWidget(new ActionBar(activeCenter, activeEnd, activeBegin));
			items[i].setPressedWidget(new ActionBar(pressedCenter, pressedEnd, pressedBegin));
			items[i].setSide(MenuItem.SIDE_LEFT);
			items[i].setVerticalAnchor(2);
			items[i].setHorizontalAnchor(1);
			items[i].resetNormalColor(-1);
			items[i].setFocusColor(0xFF000000);

			// Width adds both end caps: 100 px of text + 10 + caps of 8 + 8 = 126 px, which beats
			// half of a 240 px canvas (120).
			width = Math.max(width,
					Math.max(
					canvas.getWidth() / 2,
					menuFont.stringWidth(items[i].getText()) + 10 +
					activeEnd.getWidth() +
					activeBegin.getWidth()));
			// Tall enough for both the button image and the font.
			height = Math.max(height, Math.max(pressedCenter.getHeight(), menuFont.getGlyphHeight()));
			items[i].setSize(width, height);
		}

		for (int i = 0; i < items.length; i++)
		{
			items[i].setSize(
				width,
				items[i].getHeight());
		}


		// Create the menu
		mainMenu = new Carousel();

		// Screens of at most 96000 pixels use a plain colour, e.g. 240 × 320 = 76800; larger
		// screens load menu_bg.jpg.
		if (screenWidth * screenHeight <= 96000)
		{
			menuBackground = new ColorRect(0xFF1C0442, 0xFF1C0442);
		} else {
			Image image = null;
			try
			{
				image = ResourceLoader.loadImage("menu_bg.jpg");
			}
			catch (IOException e)
			{}
			menuBackground = new ImageWidget(image, ImageWidget.TILE_MODE_FILL);
		}

		mainMenu.setRegion(menuBackground);
		mainMenu.setPosition(0, 0);
		mainMenu.setSize(canvas.getWidth(), canvas.getHeight());
		mainMenu.setGap(3);
		mainMenu.setPadding((int) (screenHeight * 0.2));
		// The play item is only inserted when a saved game exists
		mainMenu.setItems(new MenuItem[] { newGameItem, musicItem, soundItem, achievementsItem, helpItem, exitItem });
	}


	private synchronized void loadFonts()
	{
		normalFont = BitmapFont.load("textnormal");
		normalFontCopy = normalFont;

		headerFont = BitmapFont.load("header");
		// Done before "text" is loaded below; keep that order.
		if (screenWidth * screenHeight <= 96000)
		{
			BitmapFont.register("text", headerFont);
		}

		textFont = BitmapFont.load("text");

		menuFont = BitmapFont.load("mainmenu");

		// Load the splash screen
		try
		{
			// If loading fails, splashImage stays null.
			splashImage = ResourceLoader.loadImage("splash.jpg");
		}
		catch (Exception e)
		{}
	}


	/**
	 * Sets the value of the <code>musicEnabled</code> flag.
	 *
	 * @param music <code>true</code> to enable background music; <code>false</code> otherwise.
	 */
	public final void setMusicEnabled(boolean music)
	{
		// gameScreen exists only after showLoadingScreen; an earlier call throws
		// NullPointerException.
		musicEnabled = music;
		gameScreen.setMusicEnabled(music);
		refreshLabels();
	}


	/**
	 * Sets the value of the <code>soundEnabled</code> flag.
	 *
	 * @param sound <code>true</code> to enable sound effects; <code>false</code> otherwise.
	 */
	public final void setSoundEnabled(boolean sound)
	{
		soundEnabled = sound;
		gameScreen.setSoundEnabled(sound);
		refreshLabels();
	}

	// Refreshes the labels of the music and sound items
	private void refreshLabels() {
		musicItem.setText(labels[2]+": "+ (musicEnabled ? Strings.YES : Strings.NO));
		soundItem.setText(labels[3]+": "+(soundEnabled ? Strings.YES : Strings.NO));
	}

	/**
	 * Shows the achievement screen
	 */
	public final void showAchievementScreen()
	{
		// Input is cut off before the screen is switched.
		activeListener = null;
		activePointerListener = null;
		renderer.clearPaintables();
		// Built once and reused; listener, fonts, size and images are applied again every time.
		if (achievementScreen == null)
			achievementScreen = new AchievementScreen(achievements);
		achievementScreen.setListener(this);
		achievementScreen.setTextFont(normalFont);
		achievementScreen.setLabelFont(headerFont);
		achievementScreen.setSize(canvas.getWidth()-1, canvas.getHeight());
		achievementScreen.setPosition(0, 0);
		achievementScreen.reloadImages();
		renderer.addPaintable(achievementScreen);
		achievementScreen.onShow();
		activeListener = achievementScreen;
		activePointerListener = achievementScreen;
	}

	// Exit the game
	static void exitGame(ZombiesMidlet midlet)
	{
		try {
			// Stops the round, the renderer and the timer. The exception is ignored so
			// notifyDestroyed always runs.
			midlet.destroyApp(true);
		} catch (MIDletStateChangeException e) {}
		midlet.notifyDestroyed();
	}


	// Shows a loading screen with a progress bar
	static void showLoadingScreen(ZombiesMidlet midlet, String language)
	{
		// Zombie speeds are scaled by the screen width.
		Zombie.speedScale = midlet.screenWidth;

		// Create a progress bar
		ColorRect frame = new ColorRect(0xFF000000, 0xFFFFFFFF);
		ColorRect fill = new ColorRect(0xFFFF0000, 0xFFFF0000);
		// The bar is 3/4 of the screen wide and 1/10 high, with its bottom one bar height above
		// the screen bottom: 240 × 320 gives 180 × 32 at (30, 256).
		int defaultHeight = midlet.screenHeight/10;
		int defaultWidth = midlet.screenWidth*3/4;
		frame.setPosition((midlet.screenWidth-defaultWidth)/2, midlet.screenHeight-(defaultHeight<<1));
		frame.setSize(defaultWidth, defaultHeight);
		// The fill sits 1 px inside the border on each side, hence 2 px less width and height.
		defaultWidth -= 2;
		fill.setPosition(frame.getX()+1, frame.getY()+1);
		fill.setSize(0, frame.getHeight()-2);
		midlet.activePointerListener = null;
		midlet.activeListener = null;
		midlet.renderer.clearPaintables();
		midlet.renderer.addPaintable(frame);
		midlet.renderer.addPaintable(fill);

		// Load the language dictionary
		Strings.load(language);
		// Progress after each stage is 11%, 91%, 93% and 100%; with a 178 px inner width that is
		// 19, 161, 165 and 178 px.
		fill.setSize(defaultWidth*11/100, fill.getHeight());

		// The index matches the item type; labels must be set before buildMainMenu reads them.
		labels = new String[] {
			Strings.CONTINUE,
			Strings.NEW_GAME,
			Strings.MUSIC,
			Strings.SOUND,
			Strings.ACHIEVEMENTS_ITEM,
			Strings.HELP + " & " + Strings.ABOUT,
			Strings.ABOUT,
			Strings.EXIT
		};

		// Create the game screen
		midlet.gameScreen = new GameScene(midlet.normalFont, midlet.normalFontCopy, midlet.textFont, midlet.headerFont);
		fill.setSize(defaultWidth*91/100, fill.getHeight());

		// Prepare the game screen
		midlet.gameScreen.setMidlet(midlet);
		midlet.gameScreen.setListener(midlet.achievements);
		midlet.gameScreen.resize(midlet.screenWidth, midlet.screenHeight);
		midlet.gameScreen.setDisplay(midlet.renderer);
		fill.setSize(defaultWidth*93/100, fill.getHeight());

		// Build the menus
		midlet.buildMainMenu();
		fill.setSize(defaultWidth, fill.getHeight());

		// The play item is shown only when a saved game exists.
		if (midlet.gameScreen.hasSavedGame()) {
			midlet.mainMenu.insertItem(midlet.continueItem, 0);
		}
	}


	// Returns the screen width
	static int getScreenWidth(ZombiesMidlet midlet) {
		return midlet.screenWidth;
	}


	// Returns the screen height
	static int getScreenHeight(ZombiesMidlet midlet) {
		return midlet.screenHeight;
	}


	// Returns the value of the ready flag
	static boolean isReady(ZombiesMidlet midlet) {
		return midlet.ready;
	}


	// Returns the renderer
	static RenderLoop getRenderer(ZombiesMidlet midlet) {
		return midlet.renderer;
	}


	// Sets the listener that receives key events
	static Focusable setActiveListener(ZombiesMidlet midlet, Focusable listener) {
		return midlet.activeListener = listener;
	}


	// Returns the game screen
	static GameScene getGameScreen(ZombiesMidlet midlet) {
		return midlet.gameScreen;
	}


	// Sets the listener that receives pointer events
	static Navigable setActivePointerListener(ZombiesMidlet midlet, Navigable listener) {
		return midlet.activePointerListener = listener;
	}


	// Sets the music flag
	static boolean setMusicFlag(ZombiesMidlet midlet, boolean music) {
		return midlet.musicEnabled = music;
	}


	// Returns the music flag
	static boolean isMusicEnabled(ZombiesMidlet midlet) {
		return midlet.musicEnabled;
	}


	// Refreshes the labels of the music and sound items
	static void updateLabels(ZombiesMidlet midlet) {
		midlet.refreshLabels();
	}


	// Sets the sound flag
	static boolean setSoundFlag(ZombiesMidlet midlet, boolean sound) {
		return midlet.soundEnabled = sound;
	}


	// Returns the sound flag
	static boolean isSoundEnabled(ZombiesMidlet midlet) {
		return midlet.soundEnabled;
	}


	// Returns the splash image
	static Image getSplashImage(ZombiesMidlet midlet) {
		return midlet.splashImage;
	}


	// Returns the game canvas
	static GameView getCanvas(ZombiesMidlet midlet) {
		return midlet.canvas;
	}


	// Deletes the splash image
	static Image clearSplashImage(ZombiesMidlet midlet, Image image) {
		// The image argument is not used; the field is cleared and null returned.
		return midlet.splashImage = null;
	}


	// Shows the language menu
	static void showLanguageMenu(ZombiesMidlet midlet) {
		// Build the menu if necessary
		if (midlet.languageMenu == null)
			midlet.buildLanguageMenu();

		// Show the menu
		midlet.renderer.clearPaintables();
		// languageMenu was rebuilt above if showSoundMenu had dropped it.
		midlet.renderer.addPaintable(midlet.languageMenu);
		midlet.activeListener = midlet.languageMenu;
		midlet.activePointerListener = midlet.languageMenu;
	}
}
