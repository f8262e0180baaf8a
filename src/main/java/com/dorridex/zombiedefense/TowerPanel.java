package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dorridex.engine.Bounds;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.Drawable;
import com.dorridex.ui.widget.BaseWidget;

/**
 * The weapon bar along the bottom of the game screen: one slot for each of the four weapons, with
 * its icon and ammo, the selected one framed, and a pause button at the right end. A tap on a
 * slot selects that weapon; a tap on the pause button pauses the day.
 */
final class TowerPanel extends BaseWidget implements Drawable {
    /** Slots across the bar: the four weapons, then the pause button. */
    private static final int SLOTS = 5;

    Image background;
    Image[] icons = new Image[4];
    private final GameScene game;
    /** The slot the pointer went down on, or -1. */
    private int pressedSlot = -1;

    TowerPanel(GameScene game) {
        this.game = game;
    }

    public final void paint(Graphics g) {
        g.drawImage(background, x, y, Graphics.TOP | Graphics.LEFT);
        WeaponTower hero = GameScene.getHero(game);
        TowerType[] weapons = hero.getWeapons();
        BitmapFont font = GameScene.getFontBody(game);
        int slotWidth = width / SLOTS;
        for (int i = 0; i < icons.length; i++) {
            int iconX = x + i * slotWidth + 2;
            int iconY = y + (height - icons[i].getHeight()) / 2;
            if (weapons[i] == null) {
                // A weapon not bought yet shows an empty slot.
                g.setColor(0xFF000000);
                g.fillRect(iconX, iconY, icons[i].getWidth(), icons[i].getHeight());
                continue;
            }
            g.drawImage(icons[i], iconX, iconY, Graphics.TOP | Graphics.LEFT);
            if (i == hero.getSelected()) {
                g.setColor(0xFFFFFF00);
                g.drawRect(iconX - 1, iconY - 1, icons[i].getWidth() + 1, icons[i].getHeight() + 1);
            }
            // The pistol never runs out, so only the other weapons show their ammo.
            if (i != 0) {
                font.drawStringDirected(g, "" + weapons[i].getAmmo(), iconX + icons[i].getWidth() + 2,
                        y + (height - font.getGlyphHeight()) / 2, 0xFFFFFFFF, 0);
            }
        }
        // Pause button: two bars in the last slot.
        int barHeight = height / 2;
        int barX = x + (SLOTS - 1) * slotWidth + slotWidth / 2;
        g.setColor(0xFFFFFFFF);
        g.fillRect(barX - 6, y + height / 4, 4, barHeight);
        g.fillRect(barX + 2, y + height / 4, 4, barHeight);
    }

    public final void onPointerPressed(int pointerX, int pointerY) {
        pressedSlot = slotAt(pointerX, pointerY);
    }

    /**
     * A release on the slot that was pressed selects its weapon, or pauses from the pause button
     * while a day is being played.
     */
    public final void onPointerReleased(int pointerX, int pointerY) {
        int slot = slotAt(pointerX, pointerY);
        if (slot != -1 && slot == pressedSlot) {
            if (slot < icons.length) {
                GameScene.getHero(game).selectWeapon(slot);
            } else if (GameScene.isRunning(game) && GameScene.isMenuActive(game)) {
                game.pauseGame();
                GameScene.showPauseMenuOf(game);
            }
        }
        pressedSlot = -1;
    }

    private int slotAt(int pointerX, int pointerY) {
        if (!Bounds.contains(pointerX, pointerY, x, y, width - 1, height - 1)) {
            return -1;
        }
        return Math.min((pointerX - x) / (width / SLOTS), SLOTS - 1);
    }
}
