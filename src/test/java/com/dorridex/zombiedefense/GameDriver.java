package com.dorridex.zombiedefense;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import com.dorridex.carousel.Carousel;
import com.dorridex.graphics.GameView;
import com.dorridex.graphics.RenderLoop;
import com.dorridex.ui.widget.MenuItem;

/**
 * Test helper: starts the real MIDlet in MicroEmulator's Headless mode on a 240x320 device (once a
 * JVM, with the record stores in memory) and drives its GameView with key and pointer events.
 */
final class GameDriver {
    /** MicroEmulator's key codes. */
    static final int FIRE = -5, UP = -1, DOWN = -2, SOFT_LEFT = -6, SOFT_RIGHT = -7, POUND = 35, STAR = 42;

    final ZombiesMidlet midlet;
    final GameView view;

    private GameDriver(ZombiesMidlet midlet) {
        this.midlet = midlet;
        this.view = ZombiesMidlet.getCanvas(midlet);
    }

    static GameDriver start() throws Exception {
        if (MIDletBridge.getCurrentMIDlet() == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", ZombiesMidlet.class.getName() });
        }
        await("the MIDlet", 10000, new Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() instanceof ZombiesMidlet;
            }
        });
        return new GameDriver((ZombiesMidlet) MIDletBridge.getCurrentMIDlet());
    }

    /** Picks a language on the language menu (0 English ... 5 Portuguese), then answers the sound question. */
    GameDriver toMainMenu(int language, boolean sound) throws Exception {
        awaitShown("the language menu", Carousel.class);
        for (int i = 0; i < language; i++) {
            press(DOWN);
        }
        press(FIRE);
        awaitShown("the sound question", SoundMenu.class);
        press(sound ? SOFT_LEFT : SOFT_RIGHT);
        awaitShown("the main menu", Carousel.class);
        return this;
    }

    GameScene game() {
        return ZombiesMidlet.getGameScreen(midlet);
    }

    RenderLoop renderer() {
        return ZombiesMidlet.getRenderer(midlet);
    }

    /** The drawable on top of the screen. */
    Object top() {
        Vector shown = renderer().getPaintables();
        return shown.isEmpty() ? null : shown.lastElement();
    }

    void awaitShown(String what, Class type) throws Exception {
        awaitShown(what, type, 15000);
    }

    /** Waits until a screen of that type is on top and takes the keys (set after it is shown). */
    void awaitShown(String what, final Class type, long timeoutMs) throws Exception {
        await(what, timeoutMs, new Condition() {
            public boolean holds() throws Exception {
                return type.isInstance(top()) && field(midlet, "activeListener") != null;
            }
        });
    }

    void press(int key) throws InterruptedException {
        view.keyPressed(key);
        view.keyReleased(key);
        Thread.sleep(120);
    }

    void tap(int x, int y) throws InterruptedException {
        view.pointerPressed(x, y);
        view.pointerReleased(x, y);
        Thread.sleep(120);
    }

    /** Turns the phone as MicroEmulator's Resize does: the display's new size, then the MIDlet told. */
    void turn(int width, int height) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(
                new Rectangle(0, 0, width, height));
        MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
    }

    /** The pixels MicroEmulator shows, a row after another (its image keeps the starting size). */
    static int[] screen() throws Exception {
        EmulatorContext context = (EmulatorContext) field(DeviceFactory.getDevice().getDeviceDisplay(), "context");
        return pixels(context.getDisplayComponent().getDisplayImage());
    }

    /** An image of one flat colour. */
    static Image image(int width, int height, int color) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        return image;
    }

    /** An image's pixels, a row after another. */
    static int[] pixels(Image image) {
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }

    /** Taps the middle of the main menu item whose text starts with label. */
    void tapMenu(String label) throws Exception {
        Vector items = (Vector) field(field(midlet, "mainMenu"), "items");
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.elementAt(i);
            if (item.getText().startsWith(label)) {
                tap(item.getX() + item.getWidth() / 2, item.getY() + item.getHeight() / 2);
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    MenuItem menuItem(int type) throws Exception {
        return (MenuItem) field(midlet, new String[] { "continueItem", "newGameItem", "musicItem", "soundItem",
                "achievementsItem", "helpItem", "", "exitItem" }[type]);
    }

    /** Plays the introduction screens through with Fire. */
    void skipIntro() throws Exception {
        awaitShown("the credits", AboutScreen.class);
        press(FIRE);
        awaitShown("the zombie cards", MenuPanel.class);
        press(FIRE);
        awaitShown("the weapon help", HelpScreen.class);
        press(FIRE);
    }

    /** Waits until a day is being played. */
    void awaitDay(final int day) throws Exception {
        final GameScene game = game();
        await("day " + day, 20000, new Condition() {
            public boolean holds() {
                return GameScene.getDay(game) == day && GameScene.isRunning(game) && !GameScene.isPaused(game)
                        && GameScene.getZombieSpawners(game) != null;
            }
        });
    }

    /** Moves the moon to the end of its way, so the night ends a moment later. */
    void endNight() throws Exception {
        ArcProjectileSprite moon = (ArcProjectileSprite) field(game(), "moonSprite");
        while (ArcProjectileSprite.getTargetX(moon) > 2) {
            ArcProjectileSprite.decrementTargetX(moon);
        }
    }

    /** Writes a saved game into the game's record store, as saveAndNextDay does. */
    void save(String weapons, String ammo, int day, int defense, int hp, int points) {
        com.dorridex.engine.RecordStore2 store = GameScene.getStore(game());
        store.put("SavedWeapons", weapons, false);
        store.put("SavedAmmo", ammo, false);
        store.put("SavedDay", "" + day, false);
        store.put("SavedDefense", "" + defense, false);
        store.put("SavedHP", "" + hp, false);
        store.put("SavedPoints", "" + points, true);
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static int intField(Object o, String name) throws Exception {
        return ((Integer) field(o, name)).intValue();
    }

    static void await(String what, long timeoutMs, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }
}
