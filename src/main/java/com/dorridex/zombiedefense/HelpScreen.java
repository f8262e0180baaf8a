/*
 * Shows the four weapon panels in a scrolling list above a close button, and passes each input to
 * one of the two. The fire key, and pointer events inside the button's rectangle, go to the
 * button; everything else goes to the list. The constructor builds the button and the panels, but
 * the panels join the list only in setSize, so the list stays empty until setSize is called. A
 * selected close button calls the listener set by setListener with this screen; with no listener,
 * a close does nothing.
 */
package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Callback;
import com.dorridex.engine.Focusable;
import com.dorridex.engine.ItemListener;
import com.dorridex.engine.Navigable;
import com.dorridex.engine.ResourceLoader;
import com.dorridex.graphics.ActionBar;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.Region;
import com.dorridex.ui.widget.BaseWidget;
import com.dorridex.ui.widget.MenuItem;
import com.dorridex.ui.widget.ScrollList;

/**
 * The weapon help screen, last of the introduction after the zombie cards of MenuPanel: one
 * WeaponInfoPanel for each weapon in a scrolling list, and a close button at the bottom that
 * hands this screen to the listener.
 */
public final class HelpScreen extends BaseWidget implements Region, Navigable, ItemListener, Focusable {
   private Callback listener;
   private MenuItem closeButton;
   private WeaponInfoPanel[] panels;
   private ScrollList menu;

   public HelpScreen() {
      Image buttonMid = null, buttonLeft = null, buttonRight = null;
      Image buttonMidPressed = null, buttonLeftPressed = null, buttonRightPressed = null;
      // A load failure is swallowed and leaves null every image that was not loaded yet.
      try {
         buttonMid = ResourceLoader.loadImage("btn_raised_mid.png", true);
         buttonLeft = ResourceLoader.loadImage("btn_raised_left.png", true);
         buttonRight = ResourceLoader.loadImage("btn_raised_right.png", true);
         buttonMidPressed = ResourceLoader.loadImage("btn_down_mid.png", true);
         buttonLeftPressed = ResourceLoader.loadImage("btn_down_left.png", true);
         buttonRightPressed = ResourceLoader.loadImage("btn_down_right.png", true);
      }
      catch (Exception ex) {
      }

      menu = new ScrollList();
      menu.resetColumns(1);
      menu.setThumbImage(buttonMid);
      menu.hideScrollbar(false);

      BitmapFont buttonFont = BitmapFont.load("header");
      // Type 0 is what onItemSelected takes for the close button.
      closeButton = new MenuItem(0, Strings.closeLabel);
      closeButton.setListener(this);
      closeButton.setFont(buttonFont);
      closeButton.setActiveWidget(new ActionBar(buttonMid, buttonLeft, buttonRight));
      closeButton.setNormalWidget(new ActionBar(buttonMid, buttonLeft, buttonRight));
      closeButton.setPressedWidget(new ActionBar(buttonMidPressed, buttonLeftPressed, buttonRightPressed));
      closeButton.setVerticalAnchor(2);
      closeButton.setHorizontalAnchor(1);
      closeButton.resetNormalColor(-1);
      closeButton.setFocusColor(0xFF000000);
      // The button is as wide as its text plus the two end caps. It is as tall as the larger of
      // one and a half glyph heights and the middle image: glyphs 14 px high give 21, so a 24 px
      // image makes it 24.
      closeButton.setSize(buttonFont.stringWidth(closeButton.getText()) + buttonLeftPressed.getWidth()
            + buttonRightPressed.getWidth(), (int) Math.max(buttonFont.getGlyphHeight() * 1.5, buttonMid.getHeight()));

      // One panel for each weapon: pistol, shotgun, flamethrower and grenade.
      panels = new WeaponInfoPanel[4];
      for (int i = 0; i < panels.length; ++i) {
         // The index i picks the weapon, in the order given above.
         panels[i] = new WeaponInfoPanel(this, i, 1);
      }
   }

   public final void setListener(Callback listener) {
      this.listener = listener;
   }

   public final void paint(Graphics g) {
      g.setColor(0xff230332);
      g.fillRect(x, y, width, height);
      // The list is painted before the button; the two do not overlap, because setSize makes the
      // list end where the button starts.
      menu.paint(g);
      closeButton.paint(g);
   }

   /**
    * Fire goes to the close button; other keys scroll the list.
    */
   public final void onKeyReleased(int keyCode, int gameAction) {
      if (gameAction == Canvas.FIRE) {
         closeButton.onKeyReleased(keyCode, gameAction);
      }
      else {
         menu.onKeyReleased(keyCode, gameAction);
      }
   }

   public final void onKeyPressed(int keyCode, int gameAction) {
      if (gameAction == Canvas.FIRE) {
         closeButton.onKeyPressed(keyCode, gameAction);
      }
      else {
         menu.onKeyPressed(keyCode, gameAction);
      }
   }

   public final void onKeyRepeated(int keyCode, int gameAction) {
      // Held keys only scroll; a repeated fire does not reach the button.
      menu.onKeyRepeated(keyCode, gameAction);
   }

   public final void onPointerPressed(int pointerX, int pointerY) {
      // Pointer events are routed by where each one lands. A press on the button followed by a
      // release outside it sends the release to the list, and the button never sees it.
      if (Bounds.contains(pointerX, pointerY, closeButton.getX(), closeButton.getY(),
            closeButton.getWidth(), closeButton.getHeight())) {
         closeButton.onPointerPressed(pointerX, pointerY);
      }
      else {
         menu.onPointerPressed(pointerX, pointerY);
      }
   }

   public final void onPointerMoved(int pointerX, int pointerY) {
      menu.onPointerMoved(pointerX, pointerY);
   }

   public final void onPointerReleased(int pointerX, int pointerY) {
      if (Bounds.contains(pointerX, pointerY, closeButton.getX(), closeButton.getY(),
            closeButton.getWidth(), closeButton.getHeight())) {
         closeButton.onPointerReleased(pointerX, pointerY);
      }
      else {
         menu.onPointerReleased(pointerX, pointerY);
      }
   }

   /**
    * The close button sits at the bottom centre; the list fills the rest, one panel under the
    * other.
    */
   public final void setSize(int width, int height) {
      super.setSize(width, height);
      // Centred across the width and flush with the bottom edge: a 240 px wide screen and an 80 px
      // button put it 80 px in from x.
      closeButton.setPosition(x + (this.width - closeButton.getWidth()) / 2, y + this.height - closeButton.getHeight());
      menu.setSize(width, height - closeButton.getHeight());
      menu.setPosition(x, y);
      // Clearing first keeps a second call from adding the panels again.
      menu.clear();
      int panelY = y;
      for (int i = 0; i < panels.length; i++) {
         panels[i].setPosition(x, panelY);
         // Each panel takes the full width and its own preferred height, and panelY stacks them
         // top to bottom from y.
         panels[i].setSize(this.width, panels[i].getPreferredHeight());
         panelY += panels[i].getHeight();
         menu.addItem(panels[i]);
      }
   }

   public final void onItemSelected(MenuItem menuItem) {
      // With no listener set, the close button does nothing.
      if (menuItem.getType() == 0 && this.listener != null) {
         this.listener.call(this);
      }
   }
}
