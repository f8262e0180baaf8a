package com.dorridex.zombiedefense;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Focusable;
import com.dorridex.engine.ItemListener;
import com.dorridex.engine.Callback;
import com.dorridex.engine.Navigable;
import com.dorridex.engine.ResourceLoader;
import com.dorridex.graphics.ActionBar;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.GraphicsUtil;
import com.dorridex.graphics.Region;
import com.dorridex.ui.widget.BaseWidget;
import com.dorridex.ui.widget.MenuItem;
import com.dorridex.ui.widget.ScrollList;

/**
 * MenuPanel is a full-screen panel that displays a list of buttons for different
 * statistics categories. It includes a scrollable list of StatsPanel items
 * and a close button. The panel supports both keyboard and touch input for navigation.
 * 
 * This class implements multiple interfaces to provide a complete menu system:
 * <ul>
 * <li>{@link Region} for rectangle-based positioning</li>
 * <li>{@link Navigable} for keyboard navigation</li>
 * <li>{@link ItemListener} for handling selection events</li>
 * <li>{@link Focusable} for managing focus state</li>
 * </ul>
 *
 */
public final class MenuPanel extends BaseWidget implements Region, Navigable, ItemListener, Focusable {
   /** Reference to the component listener to notify when the menu is closed. */
   private Callback listener;

   /** Button used to close the menu. */
   private MenuItem closeButton;

   /** Array of selectable items in the menu (each represents a statistics category). */
   private StatsPanel[] panels;

   /** Font used for rendering text in the menu. */
   private BitmapFont font;

   /** Background image for the panel (may be {@code null} if using solid color). */
   private Image background;

   /** Scrollable list containing the menu items. */
   private ScrollList menu;

   /**
    * Flag indicating whether to use a background image (true) or solid color (false).
    * Set based on panel size.
    */
   private boolean useBackground = true;

   /**
    * Creates a new MenuPanel with menu items and buttons.
    * 
    * Initializes the component by:
    * <ul>
    * <li>Loading button images (normal and pressed states)</li>
    * <li>Creating the scrollable menu list</li>
    * <li>Creating the close button with proper styling</li>
    * <li>Creating StatsPanel items for each statistics category</li>
    * </ul>
    */
   public MenuPanel() {
      // Load button graphics for normal and pressed states
      Image buttonMid = null, buttonLeft = null, buttonRight = null;
      Image buttonMidPressed = null, buttonLeftPressed = null, buttonRightPressed = null;

      // Any failed load is silently ignored, and every image after it stays null; the close button
      // sizing below reads widths and heights from buttonMid, buttonLeftPressed and
      // buttonRightPressed.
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

      // Create the scrollable menu list
      menu = new ScrollList();
      menu.resetColumns(1); // Single column layout
      // The raised middle image is also used as the scroll thumb.
      menu.setThumbImage(buttonMid);
      menu.hideScrollbar(false);

      font = BitmapFont.load("text");
      BitmapFont buttonFont = BitmapFont.load("header");

      // Create the close button
      closeButton = new MenuItem(0, Strings.closeLabel);
      // The 0 given to this MenuItem is the type onItemSelected checks to recognise the close
      // button.
      closeButton.setListener(this); // Register this panel as the listener
      closeButton.setFont(buttonFont);

      // Set up button states with appropriate widgets
      closeButton.setActiveWidget(new ActionBar(buttonMid, buttonLeft, buttonRight));
      // Active and normal states share the raised images; only the pressed state uses the down
      // images.
      closeButton.setNormalWidget(new ActionBar(buttonMid, buttonLeft, buttonRight));
      closeButton.setPressedWidget(new ActionBar(buttonMidPressed, buttonLeftPressed, buttonRightPressed));

      // Configure button layout properties
      closeButton.setVerticalAnchor(2);
      closeButton.setHorizontalAnchor(1);
      closeButton.resetNormalColor(-1);

      // Black
      closeButton.setFocusColor(-16777216);

      // Size the button based on text and images, with minimum height
      closeButton.setSize(buttonFont.stringWidth(closeButton.getText())
            + buttonLeftPressed.getWidth()
            + buttonRightPressed.getWidth(),
            (int) Math.max(buttonFont.getGlyphHeight() * 1.5, buttonMid.getHeight()));

      // Create all StatsPanel items (one for each statistics category)
      panels = new StatsPanel[5];
      // The five items are only positioned and added to the list in setSize, so the list stays
      // empty until the first setSize.
      for (int i = 0; i < panels.length; ++i) {
         panels[i] = new StatsPanel(this, i, 1);
      }
   }

   /**
    * Sets the listener to be notified of menu events.
    * 
    * @param listener The listener to notify when the menu is closed.
    */
   public final void setListener(Callback listener) {
      // May be null; onItemSelected then does nothing on close.
      this.listener = listener;
   }

   /**
    * Paints the menu panel and all its components.
    * 
    * Paints in the following order:
    * <ol>
    * <li>Background (image or solid color)</li>
    * <li>Header text</li>
    * <li>Scrollable menu items</li>
    * <li>Close button</li>
    * </ol>
    * 
    * @param graphics The Graphics object for drawing.
    */
   public final void paint(Graphics graphics) {
      // Paint background based on mode
      if (useBackground) {
         // Large panel: use help background image
         GraphicsUtil.fillAndDrawCentered(graphics, background, x, y, width, height, false, 0);
      }
      else {
         // Small panel: use a solid color
         graphics.setColor(0xff230332);
         graphics.fillRect(x, y, width, height);
      }

      // Paint header text at the top of the panel
      font.drawString(graphics, Strings.headerText, x + (width - font.stringWidth(Strings.headerText)) / 2, y + 1, 0xff566ad0, 0xffffffff, 0);

      // Paint the scrollable menu items
      menu.paint(graphics);

      // Paint the close button
      closeButton.paint(graphics);
   }

   /**
    * Handles key release events for the menu panel.
    * 
    * The fire action (8) is forwarded to the close button,
    * everything else to the menu.
    * 
    * @param keyCode The key code of the released key.
    * @param gameAction The game action associated with the key.
    */
   public final void onKeyReleased(int keyCode, int gameAction) {
      // Fire goes only to the close button, so list items never receive it
      // through this path.
      if (gameAction == Canvas.FIRE) {
         // Fire action goes to the close button
         closeButton.onKeyReleased(keyCode, gameAction);
      }
      else {
         // Forward to menu for scrolling
         menu.onKeyReleased(keyCode, gameAction);
      }
   }

   /**
    * Handles key press events for the menu panel.
    * 
    * The fire action (8) is forwarded to the close button,
    * everything else to the menu.
    * 
    * @param keyCode The key code of the pressed key.
    * @param gameAction The game action associated with the key.
    */
   public final void onKeyPressed(int keyCode, int gameAction) {
      // As in onKeyReleased, fire goes to the close button; other presses move focus, while
      // releases scroll.
      if (gameAction == Canvas.FIRE) {
         // Fire action goes to the close button
         closeButton.onKeyPressed(keyCode, gameAction);
      }
      else {
         // Forward to menu for focus movement
         menu.onKeyPressed(keyCode, gameAction);
      }
   }

   /**
    * Handles key repeat events for the menu panel.
    * 
    * Forwards the event to the menu only.
    * 
    * @param keyCode The key code of the repeated key.
    * @param gameAction The game action associated with the key.
    */
   public final void onKeyRepeated(int keyCode, int gameAction) {
      // Repeats never reach the close button, so holding fire does not repeat the close action.
      menu.onKeyRepeated(keyCode, gameAction);
   }

   /**
    * Handles pointer (touch) press events for the menu panel.
    * 
    * Checks if the press occurred within the close button's bounds.
    * If so, forwards the event to the button. Otherwise, forwards
    * to the menu for scrolling or item selection.
    * 
    * @param pointerX The x-coordinate of the press.
    * @param pointerY The y-coordinate of the press.
    */
   public final void onPointerPressed(int pointerX, int pointerY) {
      // Press and release are routed independently, so a press on the button and a release outside
      // it reach different receivers.
      if (Bounds.contains(pointerX, pointerY, closeButton.getX(), closeButton.getY(),
            closeButton.getWidth(), closeButton.getHeight())) {
         // Press was on the close button
         closeButton.onPointerPressed(pointerX, pointerY);
      }
      else {
         // Press was within the menu area
         menu.onPointerPressed(pointerX, pointerY);
      }
   }

   /**
    * Handles pointer dragged events for the menu panel.
    * 
    * Forwards drag events to the menu for scrolling. The close button
    * does not handle drag events.
    * 
    * @param pointerX The x-coordinate of the current drag position.
    * @param pointerY The y-coordinate of the current drag position.
    */
   public final void onPointerMoved(int pointerX, int pointerY) {
      // Drags always go to the list, even when the press started on the close button.
      menu.onPointerMoved(pointerX, pointerY);
   }

   /**
    * Handles pointer release events for the menu panel.
    * 
    * Checks if the release occurred within the close button's bounds.
    * If so, forwards the event to the button. Otherwise, forwards to the menu.
    * 
    * @param pointerX The x-coordinate of the release.
    * @param pointerY The y-coordinate of the release.
    */
   public final void onPointerReleased(int pointerX, int pointerY) {
      if (Bounds.contains(pointerX, pointerY, closeButton.getX(), closeButton.getY(),
            closeButton.getWidth(), closeButton.getHeight())) {
         // Release was on the close button
         closeButton.onPointerReleased(pointerX, pointerY);
      }
      else {
         // Release was within the menu area
         menu.onPointerReleased(pointerX, pointerY);
      }
   }

   /**
    * Sets the size of the menu panel and lays out all components.
    * 
    * Determines whether to use a background image or solid color based on
    * the panel size. Then:
    * <ol>
    * <li>Positions the close button at the bottom center</li>
    * <li>Sets the menu to fill the remaining space</li>
    * <li>Positions each StatsPanel item sequentially</li>
    * <li>Adds all items to the menu</li>
    * </ol>
    * 
    * @param width The new width of the panel.
    * @param height The new height of the panel.
    */
   public final void setSize(int width, int height) {
      super.setSize(width, height);

      // Decide whether to use background image based on panel size
      if (this.width * this.height <= 480 * 200) {
         useBackground = false; // Use solid color for small panels
      }
      else {
         useBackground = true;

         // A failed load is ignored and leaves background as it was while useBackground stays
         // true; the image is loaded again on every large resize.
         try {
            background = ResourceLoader.loadImage("help_bg.jpg", false);
         }
         catch (IOException ex) {
         }
      }

      // Position close button at bottom center
      closeButton.setPosition(x + (this.width - closeButton.getWidth()) / 2, // Center horizontally
            y + this.height - closeButton.getHeight()); // Bottom of panel

      // Calculate where the menu should start (below header text)
      int menuStartY = y + font.getGlyphHeight() + 2;

      // Set menu to fill remaining vertical space
      menu.setSize(width, y + height - menuStartY - closeButton.getHeight());
      menu.setPosition(x, menuStartY);

      // Position each StatsPanel item sequentially
      for (int i = 0; i < panels.length; i++) {
         // Each item is placed directly below the previous one, and menuStartY advances by its
         // height.
         panels[i].setPosition(x, menuStartY);
         panels[i].setSize(this.width, panels[i].computeHeight());
         menuStartY += panels[i].getHeight();
      }

      // Add all items to the menu (they're already laid out)
      menu.clear();
      // The list is cleared first, so repeated setSize calls do not add the items twice.
      for (int i = 0; i < panels.length; i++) {
         menu.addItem(panels[i]);
      }
   }

   /**
    * Handles selection of menu items or buttons.
    * 
    * If the close button is selected, notifies the component listener
    * that the menu should be closed.
    * 
    * @param menuItem The menu item that was selected.
    */
   public final void onItemSelected(MenuItem menuItem) {
      // Only type 0, the close button, is handled; other items are ignored, and nothing happens
      // without a listener.
      if (menuItem.getType() == 0) {
         // Close button was selected
         if (this.listener != null) {
            this.listener.call(this);
         }
      }
   }

}
