/*
 * Runs the armory screen: nine MenuItems let the player buy or restock three tower types, upgrade
 * and repair the hero, and finish through a callback, all paid from a gold balance held here. init
 * must run after the fonts, position and size are set; it builds the items once and resets gold,
 * background and selection on every call. paint recomputes each item's enabled state and skin from
 * gold and hero state on every frame, then lays out three tower rows, the armor section, the
 * balance and the done item. Input is handed to scheduled tasks, which reach the items and
 * callback through the static accessors, and item selection comes back through onItemSelected.
 */
package com.dorridex.zombiedefense;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dorridex.engine.Callback;
import com.dorridex.engine.Focusable;
import com.dorridex.engine.ItemListener;
import com.dorridex.engine.Navigable;
import com.dorridex.engine.ResourceLoader;
import com.dorridex.engine.Scheduler;
import com.dorridex.graphics.ActionBar;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.Drawable;
import com.dorridex.graphics.GraphicsUtil;
import com.dorridex.ui.widget.BaseWidget;
import com.dorridex.ui.widget.MenuItem;
import com.dorridex.ui.widget.TripleImageBar;

public final class ButtonGroup extends BaseWidget implements Drawable, Navigable, ItemListener, Focusable {
    private Image          flameIcon;
    
    private Image          shotgunIcon;
    
    private Image          grenadeIcon;
    
    /**
     * Reloaded by refreshArmorIcon from the constructor, from init and after each upgrade, so it
     * follows the hero level after those events.
     */
    private Image          armorIcon;
    
    /**
     * Loaded by init only on screens over 96000 pixels; smaller screens get a solid fill instead.
     */
    private Image          background;
    
    private Image          lineHorizontal;
    
    /**
     * Its width drives the horizontal layout: margins, content width and button right edges all
     * subtract it.
     */
    private Image          lineVertical;

    private BitmapFont     labelFont;

    private BitmapFont     moneyFont;

    private BitmapFont     buttonFont;

    private WeaponTower    hero;

    /**
     * Balance for this screen: set by init, lowered only by onItemSelected, read back through
     * getGold.
     */
    private int            gold;

    /**
     * Nine items in fixed roles: 0/1 buy and ammo for tower 1, 2/3 for tower 2, 4/5 for tower 3, 6
     * upgrade, 7 repair, 8 done.
     */
    private MenuItem[]     buttons;

    /**
     * Raised pieces skin the normal and active states, down pieces the pressed state, and disabled
     * pieces replace the normal skin when paint turns an item off.
     */
    private Image          btnRaisedMid;

    private Image          btnRaisedLeft;

    private Image          btnRaisedRight;

    private Image          btnDownMid;

    private Image          btnDownLeft;

    private Image          btnDownRight;

    private Image          btnDisabledMid;

    private Image          btnDisabledLeft;

    private Image          btnDisabledRight;

    /**
     * Called with this group when the done item is chosen; may be null.
     */
    private Callback       callback;

    private boolean        useBackground;

    /**
     * Optional; purchases skip the notifications while it is null.
     */
    private AchievementManager       achievements;

    public ButtonGroup(WeaponTower hero) {
        this.hero = hero;
        // An IOException stops the loads that follow it in this block, leaving those images null.
        try {
            shotgunIcon = ResourceLoader.loadImage("ico_shotgun.png", true);
            flameIcon = ResourceLoader.loadImage("ico_flame.png", true);
            grenadeIcon = ResourceLoader.loadImage("ico_grenade.png", true);
            lineHorizontal = ResourceLoader.loadImage("armory_line_horiz.png");
            lineVertical = ResourceLoader.loadImage("armory_line_vert.png");
        } catch (IOException e) {
            
        }
        // Needs hero already set, because the image name depends on hero.getLevel().
        refreshArmorIcon();
    }

    /**
     * The armor image tracks hero level 0-3. Any other level matches no case and yields the file
     * name armor_.png.
     */
    private void refreshArmorIcon() {
        String prefix = "armor_";
        switch (hero.getLevel()) {
            case 0 :
                prefix += "planks";
                break;
            case 1 :
                prefix += "sandbags";
                break;
            case 2 :
                prefix += "barbwire";
                break;
            case 3 :
                prefix += "concrete";
                break;
        }
        // Level 1 gives armor_sandbags.png.
        String filename = prefix + ".png";
        try {
            // On failure armorIcon keeps the image it held before.
            armorIcon = ResourceLoader.loadImage(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void setListener(AchievementManager achievements) {
        this.achievements = achievements;
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.call(this);
        }
    }

    /**
     * Even types 0/2/4 buy a tower and odd types 1/3/5 buy its ammo, so tower = type / 2 + 1. When
     * gold is short the method returns with nothing changed. The achievements are told before gold is
     * deducted.
     */
    public final void onItemSelected(MenuItem button) {
        int btn = button.getType();
        // Stays 0 for types 6 to 8, which do not use a tower.
        int tower = 0;
        switch (btn) {
            case 0 :
            case 1 :
                tower = 1;
                break;

            case 2 :
            case 3 :
                tower = 2;
                break;

            case 4 :
            case 5 :
                tower = 3;
                break;
        }

        // The done item only reports through the callback; gold and hero are left as they are.
        if (btn == 8) {
            notifyCallback();
            return;
        }

        else if (btn == 0 || btn == 2 || btn == 4) {
            TowerType type = TowerType.getType(tower);
            if (gold < type.getCost()) {
                return;
            } else {
                if (achievements != null) {
                    achievements.onWeaponUnlocked(type.getTypeId());
                }
                gold -= type.getCost();
                // The registry's shared TowerType goes into the weapon slot numbered by tower;
                // type 2 gives tower 2 and slot 2.
                hero.getWeapons()[tower] = type;
            }
        }

        else if (btn == 1 || btn == 3 || btn == 5) {
            TowerType type = TowerType.getType(tower);
            if (gold < type.getAmmoCost()) {
                return;
            } else {
                if (achievements != null) {
                    achievements.onAmmoBought(type.getTypeId());
                }
                gold -= type.getAmmoCost();
                // Ammo is stored on the registered TowerType, so the added stock is seen through
                // every reference to that type.
                type.setAmmo(type.getAmmo() + type.getAmmoPerBuy());
            }
        }

        else if (btn == 6 || btn == 7) {
            if (btn == 6) {
                // Read before upgrade() so the achievement receives the new level; level 1 reports
                // 2.
                int level = hero.getLevel();
                if (gold < hero.getUpgradeCost()) {
                    return;
                } else {
                    if (achievements != null) {
                        achievements.onUpgrade(level + 1);
                    }
                    // Charged before hero.upgrade(), at the cost getUpgradeCost reports for the
                    // level being left.
                    gold -= hero.getUpgradeCost();
                    hero.upgrade();
                    // Reload so the next paint shows the image for the new level.
                    refreshArmorIcon();
                }
            }

            else if (btn == 7) {
                // Repair has a flat price of 50, the same figure paint uses for the label and for
                // enabling item 7; only gold is checked here, while paint disables the item when
                // health is full.
                if (gold < 50) {
                    return;
                } else {
                    gold -= 50;
                    hero.repair();
                }
            }
        }
    }

    /**
     * Key and pointer input is queued on the Scheduler rather than handled inline. Key repeats
     * and pointer moves do nothing.
     */
    public final void onKeyPressed(int keyCode, int gameAction) {
        // This task takes gameAction before keyCode; the release task takes them the other way
        // round.
        Scheduler.getInstance().schedule(new FocusNavigationTask(this, 0, gameAction, keyCode));
    }

    public final void onKeyReleased(int keyCode, int gameAction) {
        Scheduler.getInstance().schedule(new PointerPressTask(this, 30, keyCode, gameAction));
    }

    public final void onKeyRepeated(int keyCode, int gameAction) {
        
    }

    public final void onPointerMoved(int x, int y) {
        
    }

    public final void onPointerPressed(int x, int y) {
        Scheduler.getInstance().schedule(new PointerReleaseTask(this, 0, x, y));
    }

    public final void onPointerReleased(int x, int y) {
        Scheduler.getInstance().schedule(new PointerDragTask(this, 30, x, y));
    }

    public final void paint(Graphics g) {
        // Space left after the balance line and the done item is split into four equal bands:
        // three tower rows and the armor section. For example, height 320, glyph 16 and button 24
        // leave 280, so each band is 70.
        int availableHeight = height - moneyFont.getGlyphHeight() - buttons[8].getHeight();
        int sectionHeight = availableHeight / 4;
        // Removes four vertical lines and 28 px of gaps; width 240 with 4 px lines gives 196.
        int innerContentWidth = width - lineVertical.getWidth() * 4 - 28;
        int sectionY = 2 + moneyFont.getGlyphHeight();
        int leftMargin = x + 8;
        // The background image is drawn only on large screens, as decided in init; otherwise the
        // area is filled with a solid color.
        if (useBackground) {
            g.drawImage(background, x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(0xFF1A0331);
            g.fillRect(x, y, width, height);
        }
        // Two lines sit at each side; leftMargin steps past both left lines and their gaps, so
        // with x 0 and 4 px lines the content starts at 22.
        g.drawImage(lineVertical, leftMargin, y, Graphics.TOP | Graphics.LEFT);
        leftMargin += lineVertical.getWidth() + 4;
        g.drawImage(lineVertical, leftMargin, y, Graphics.TOP | Graphics.LEFT);
        leftMargin += lineVertical.getWidth() + 2;
        g.drawImage(lineVertical, x + width - 8, y, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(lineVertical, x + width - lineVertical.getWidth() - 12, y, Graphics.TOP | Graphics.RIGHT);

        drawTowerRow(g, 1, leftMargin, sectionY, innerContentWidth);
        sectionY += sectionHeight;
        // Each separator is tiled at the top of the next band, inset 4 px and 16 px narrower than
        // the content.
        GraphicsUtil.tileArea(g, lineHorizontal, leftMargin + 4, sectionY, innerContentWidth - 16, lineHorizontal.getHeight());
        drawTowerRow(g, 2, leftMargin, sectionY, innerContentWidth);
        sectionY += sectionHeight;
        GraphicsUtil.tileArea(g, lineHorizontal, leftMargin + 4, sectionY, innerContentWidth - 16, lineHorizontal.getHeight());
        drawTowerRow(g, 3, leftMargin, sectionY, innerContentWidth);
        sectionY += sectionHeight;
        GraphicsUtil.tileArea(g, lineHorizontal, leftMargin + 4, sectionY, innerContentWidth - 16, lineHorizontal.getHeight());

        int infoX = leftMargin;
        int infoY = sectionY;
        int infoWidth = innerContentWidth;
        MenuItem btnUpgrade = buttons[6];
        MenuItem btnRepair = buttons[7];
        // Repair needs missing health and 50 gold; upgrade needs the upgrade cost and a level
        // below the maximum.
        int hpMissing = hero.getMaxHealth() - hero.getHealth();
        boolean canRepair = hpMissing != 0;
        boolean canUpgrade = gold >= hero.getUpgradeCost();
        boolean canAffordRepair = gold >= 50;
        // setEnabled(false) runs first so the search below cannot pick this item again; if it held
        // the selection, the first enabled item in index order is selected and this one is then
        // deselected.
        if (hero.isMaxLevel() || !canUpgrade) {
            btnUpgrade.setEnabled(false);
            if (btnUpgrade.isSelected()) {
                for (int i = 0; i < buttons.length; ++i) {
                    if (buttons[i].isEnabled()) {
                        buttons[i].setSelected(true);
                        break;
                    }
                }
                btnUpgrade.setSelected(false);
            }
            // Skins are rebuilt every frame, so each item's look tracks its current enabled state.
            btnUpgrade.setNormalWidget(new ActionBar(btnDisabledMid, btnDisabledLeft, btnDisabledRight));
        } else {
            btnUpgrade.setEnabled(true);
            btnUpgrade.setNormalWidget(new TripleImageBar(btnRaisedLeft, btnRaisedMid));
        }
        // Same selection handover as for the upgrade item.
        if (!canRepair || !canAffordRepair) {
            btnRepair.setEnabled(false);
            if (btnRepair.isSelected()) {
                for (int i = 0; i < buttons.length; ++i) {
                    if (buttons[i].isEnabled()) {
                        buttons[i].setSelected(true);
                        break;
                    }
                }
                btnRepair.setSelected(false);
            }
            btnRepair.setNormalWidget(new ActionBar(btnDisabledMid, btnDisabledLeft, btnDisabledRight));
        } else {
            btnRepair.setEnabled(true);
            btnRepair.setNormalWidget(new TripleImageBar(btnRaisedLeft, btnRaisedMid));
        }
        // Re-applies each item's own size after its normal widget was replaced.
        btnUpgrade.setSize(btnUpgrade.getWidth(), btnUpgrade.getHeight());
        btnRepair.setSize(btnRepair.getWidth(), btnRepair.getHeight());
        g.setColor(0xFFFFFFFF);
        // White box under the armor image, placed one glyph plus 4 px below the section title.
        g.fillRect(infoX, infoY + labelFont.getGlyphHeight() + 4, armorIcon.getWidth(), armorIcon.getHeight());
        g.drawImage(armorIcon, infoX, infoY + labelFont.getGlyphHeight() + 4, Graphics.TOP | Graphics.LEFT);
        labelFont.drawStringDirected(g, Strings.armorTitle, infoX, infoY, 0xFFFFFFFF, 0);
        // Labels sit right of the image: price one glyph below the title, repair one button height
        // lower, health one glyph below that, so the labels line up with the two button rows.
        labelFont.drawStringDirected(g, Strings.priceLabel + ": " + Strings.currency + hero.getUpgradeCost(), infoX + armorIcon.getWidth() + 8, infoY + labelFont.getGlyphHeight(), 0xFFFFFFFF, 0);
        labelFont.drawStringDirected(g, Strings.repairLabel + ": " + Strings.currency + 50, infoX + armorIcon.getWidth() + 8, infoY + labelFont.getGlyphHeight() + btnUpgrade.getHeight(), 0xFFFFFFFF, 0);
        labelFont.drawStringDirected(g, Strings.healthLabel + ": " + hero.getHealth(), infoX + armorIcon.getWidth() + 8, infoY + labelFont.getGlyphHeight() * 2 + btnUpgrade.getHeight(), 0xFFFFFFFF, 0);
        // The right edge is the info width minus one vertical line, and the item is centred on the
        // price line; glyph 16 and button 24 put its top at infoY + 12.
        btnUpgrade.setPosition(infoX + infoWidth - btnUpgrade.getWidth() - lineVertical.getWidth(), infoY + labelFont.getGlyphHeight() - (btnUpgrade.getHeight() - labelFont.getGlyphHeight()) / 2);
        btnUpgrade.paint(g);
        // One button height lower, centred on the repair label.
        btnRepair.setPosition(infoX + infoWidth - btnUpgrade.getWidth() - lineVertical.getWidth(), infoY + labelFont.getGlyphHeight() + btnUpgrade.getHeight() - (btnRepair.getHeight() - labelFont.getGlyphHeight()) / 2);
        btnRepair.paint(g);
        String goldStr = Strings.currency + gold;
        // Half of width minus the text width: width 240 and text 40 give 100.
        int goldX = (width - moneyFont.stringWidth(goldStr)) / 2;
        int goldY = y + 2;
        moneyFont.drawString(g, goldStr, goldX, goldY, 0xFFC0C0C0, 0xFFFFFFFF, 0);
        // The done item is painted last, at the position set in init.
        buttons[8].paint(g);
    }

    /**
     * tower must be 1, 2 or 3; any other value leaves the icon and both items null.
     */
    private void drawTowerRow(Graphics g, int tower, int x, int y, int width) {
        Image icon = null;
        MenuItem itemBuy = null;
        MenuItem itemAmmo = null;
        String topText = "";
        switch (tower) {
            case 2 :
                icon = flameIcon;
                itemBuy = buttons[2];
                itemAmmo = buttons[3];
                topText = Strings.flameTitle;
                break;

            case 1 :
                icon = shotgunIcon;
                itemBuy = buttons[0];
                itemAmmo = buttons[1];
                topText = Strings.shotgunTitle;
                break;

            case 3 :
                icon = grenadeIcon;
                itemBuy = buttons[4];
                itemAmmo = buttons[5];
                topText = Strings.grenadeTitle;
                break;
        }
        TowerType t = TowerType.getType(tower);
        // A weapon counts as owned when the hero's slot for that tower is not null.
        boolean owned = hero.getWeapons()[tower] != null;
        boolean canBuy = gold >= t.getCost();
        boolean canPayAmmo = gold >= t.getAmmoCost();
        // Buy is on only before the weapon is owned and ammo only after, so at most one of the
        // pair is enabled, and each also needs enough gold; a selected item that gets disabled
        // hands the selection to the first enabled item, as in paint.
        if (owned || !canBuy) {
            itemBuy.setEnabled(false);
            if (itemBuy.isSelected()) {
                for (int i = 0; i < buttons.length; ++i) {
                    if (buttons[i].isEnabled()) {
                        buttons[i].setSelected(true);
                        break;
                    }
                }
                itemBuy.setSelected(false);
            }
            itemBuy.setNormalWidget(new ActionBar(btnDisabledMid, btnDisabledLeft, btnDisabledRight));
        } else {
            itemBuy.setEnabled(true);
            itemBuy.setNormalWidget(new TripleImageBar(btnRaisedLeft, btnRaisedMid));
        }
        if (!owned || !canPayAmmo) {
            itemAmmo.setEnabled(false);
            if (itemAmmo.isSelected()) {
                for (int i = 0; i < buttons.length; ++i) {
                    if (buttons[i].isEnabled()) {
                        buttons[i].setSelected(true);
                        break;
                    }
                }
                itemAmmo.setSelected(false);
            }
            itemAmmo.setNormalWidget(new ActionBar(btnDisabledMid, btnDisabledLeft, btnDisabledRight));
        } else {
            itemAmmo.setEnabled(true);
            itemAmmo.setNormalWidget(new TripleImageBar(btnRaisedLeft, btnRaisedMid));
        }
        itemAmmo.setSize(itemAmmo.getWidth(), itemAmmo.getHeight());
        itemBuy.setSize(itemBuy.getWidth(), itemBuy.getHeight());
        // 2 px top padding; the title goes on the first line and the icon one glyph plus 4 px
        // below it.
        y += 2;
        g.drawImage(icon, x, y + labelFont.getGlyphHeight() + 4, Graphics.TOP | Graphics.LEFT);
        labelFont.drawStringDirected(g, topText, x, y, 0xFFFFFFFF, 0);
        // Labels start 8 px right of the icon.
        x += icon.getWidth() + 8;
        labelFont.drawStringDirected(g, Strings.priceLabel + ": " + Strings.currency + t.getCost(), x, y + labelFont.getGlyphHeight(), 0xFFFFFFFF, 0);
        // Each label drops by one button height so it lines up with the buy and ammo items.
        labelFont.drawStringDirected(g, Strings.ammoCostLabel + ": " + Strings.currency + t.getAmmoCost(), x, y + labelFont.getGlyphHeight() + itemBuy.getHeight(),
                0xFFFFFFFF, 0);
        labelFont.drawStringDirected(g, Strings.ammoLabel + ": " + t.getAmmo(), x, y + labelFont.getGlyphHeight() * 2 + itemBuy.getHeight(), 0xFFFFFFFF,
                0);
        // x now points past the icon; buttons are right-aligned to the row's original left edge plus its width
        itemBuy.setPosition(width - itemBuy.getWidth() + (x - icon.getWidth() - 8) - lineVertical.getWidth(), y - (itemBuy.getHeight() - labelFont.getGlyphHeight())
                / 2 + labelFont.getGlyphHeight());
        itemBuy.paint(g);
        // Shares the buy item's right edge and sits one button height lower, centred on the ammo
        // cost label.
        itemAmmo.setPosition(width - itemBuy.getWidth() + (x - icon.getWidth() - 8) - lineVertical.getWidth(), y - (itemAmmo.getHeight() - labelFont.getGlyphHeight())
                / 2 + labelFont.getGlyphHeight() + itemBuy.getHeight());
        itemAmmo.paint(g);
    }

    /**
     * Reflects every deduction made since the last init.
     */
    public final int getGold() {
        return gold;
    }

    /**
     * Call after the fonts, position and size are set: buttonFont sizes the items, and x, y, width
     * and height place the done item and choose the background. The items and their skins are
     * built only on the first call.
     */
    public final void init(int gold) {
        // The hero level may have changed since the last time this screen was set up.
        refreshArmorIcon();
        this.gold = gold;

        if (buttons == null) {
            // A failure stops the skin loads that follow it, and btnRaisedLeft and btnRaisedRight
            // are read right after this block.
            try {
                btnRaisedMid = ResourceLoader.loadImage("btn_raised_mid.png", true);
                btnRaisedLeft = ResourceLoader.loadImage("btn_raised_left.png", true);
                btnRaisedRight = ResourceLoader.loadImage("btn_raised_right.png", true);
                btnDownMid = ResourceLoader.loadImage("btn_down_mid.png", true);
                btnDownLeft = ResourceLoader.loadImage("btn_down_left.png", true);
                btnDownRight = ResourceLoader.loadImage("btn_down_right.png", true);
                btnDisabledMid = ResourceLoader.loadImage("btn_disabled_mid.png", true);
                btnDisabledLeft = ResourceLoader.loadImage("btn_disabled_left.png", true);
                btnDisabledRight = ResourceLoader.loadImage("btn_disabled_right.png", true);
            } catch (Exception e) {
                
            }
            // Item width is both caps plus the text width, doubled for the + items; caps of 8 and
            // 8 with a 6 px + give 28.
            int btnWidth = btnRaisedLeft.getWidth() + btnRaisedRight.getWidth();
            buttons = new MenuItem[9];
            for (int i = 0; i < buttons.length; ++i) {
                // The index given here matches the numbers onItemSelected dispatches on, with 8 as
                // done.
                buttons[i] = new MenuItem(i);
                if (i == 8) {
                    buttons[i].setText(Strings.doneLabel);
                } else {
                    buttons[i].setText("+");
                }
                buttons[i].setActiveWidget(new ActionBar(btnRaisedMid, btnRaisedLeft, btnRaisedRight));
                buttons[i].setNormalWidget(new ActionBar(btnRaisedMid, btnRaisedLeft, btnRaisedRight));
                buttons[i].setPressedWidget(new ActionBar(btnDownMid, btnDownLeft, btnDownRight));
                // Registers this group as the item's ItemListener.
                buttons[i].setListener(this);
                buttons[i].setFont(buttonFont);
                buttons[i].setSide(MenuItem.SIDE_LEFT);
                buttons[i].setVerticalAnchor(2);
                buttons[i].setHorizontalAnchor(1);
                buttons[i].resetNormalColor(-1);
                buttons[i].setFocusColor(0xFF000000);
                if (i == 8) {
                    buttons[i].setSize(btnWidth + buttonFont.stringWidth(buttons[i].getText()), btnRaisedLeft.getHeight());
                } else {
                    buttons[i].setSize(btnWidth + buttonFont.stringWidth(buttons[i].getText()) * 2, btnRaisedLeft.getHeight());
                }
            }
            // The done item is centred horizontally along the widget's bottom edge.
            buttons[8].setPosition(x + (width - buttons[8].getWidth()) / 2, y + height - buttons[8].getHeight());
            buttons[0].setSelected(true);
        }
        // An area of at most 96000 counts as small: 240x320 = 76800 is small, while 360x640 =
        // 230400 is not.
        boolean smallscreen = width * height <= 96000;
        if (smallscreen) {
            useBackground = false;
        } else {
            useBackground = true;
            try {
                // Reloaded on every init for large screens; on failure background stays as it was.
                background = ResourceLoader.loadImage("armory_bg.jpg");
            } catch (IOException e) {
                
            }
        }
        // Each init clears all selections and starts the screen on the done item.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(false);
        }
        buttons[8].setSelected(true);
    }

    public final void setLabelFont(BitmapFont labelFont) {
        this.labelFont = labelFont;
    }

    public final void setMoneyFont(BitmapFont moneyFont) {
        this.moneyFont = moneyFont;
    }

    public final void setButtonFont(BitmapFont buttonFont) {
        this.buttonFont = buttonFont;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    // Accessors used by the scheduled input tasks
    static MenuItem[] getButtons(ButtonGroup group) {
        return group.buttons;
    }

    /**
     * Lets the scheduled tasks fire the done callback.
     */
    static void notifyCallback(ButtonGroup group) {
        group.notifyCallback();
    }

}
