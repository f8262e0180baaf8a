package com.dorridex.ui.widget;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Focusable;
import com.dorridex.engine.ItemListener;
import com.dorridex.engine.Navigable;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.Region;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Panel with a centered label, a scrollable text box one glyph height below its top, an optional
 * overlay item, soft key buttons and a row of children along the bottom. Input and paint
 * dereference textBox unconditionally, so it must be set first.
 */
public final class CompositeWidget implements Region, Navigable, ItemListener, Focusable {
  
  // widget's bounds
  private int x, y;
  private int width, height;

  private BitmapFont font;
  private int mode;
  private String label;
  
  private Image iconImage = null;
  private Image secondaryIcon = null;
  private MenuItem[] children;
  private MenuItem overlay;
  private boolean overlayVisible = false;
  private int pendingIndex = 0;
  // individual background and other region paintables
  private Region content;
  private MenuItem leftButton;
  private MenuItem rightButton;
  private ScrollableTextBox textBox;

  /**
   *  creates a new instance of CompositeWidget
   */
  public CompositeWidget() {
    this.mode = 0;
    // Overlay events come back to this widget as its listener.
    this.overlay = new MenuItem(0);
    this.overlay.setListener(this);
  }


  /**
   *  fired when keys are pressed
   * @param code the code of the key pressed
   * @param action the key action code
   */
  public final void onKeyPressed(final int code, final int action) {
    // soft key pressed
    if (this.leftButton != null && Bounds.isLeftSoftKey(code)) {
      // Soft keys are forwarded as FIRE so the button treats them as a selection.
      this.leftButton.onKeyPressed(code, Canvas.FIRE);
    } else if (this.rightButton != null && Bounds.isRightSoftKey(code)) {
      this.rightButton.onKeyPressed(code, Canvas.FIRE);
    } else {
      // Every other key goes to the text box.
      this.textBox.onKeyPressed(code, action);
    }
  }

  /**
   *  fired when keys are released
   * @param code the code of the key released
   * @param action the key action code
   */
  public final void onKeyReleased(final int code, final int action) {
    // soft key pressed
    if (this.leftButton != null && Bounds.isLeftSoftKey(code)) {
      this.leftButton.onKeyReleased(code, Canvas.FIRE);
    } else if (this.rightButton != null && Bounds.isRightSoftKey(code)) {
      this.rightButton.onKeyReleased(code, Canvas.FIRE);
    } else if (!(this.overlayVisible && (action == Canvas.FIRE || Bounds.isSelectKey(code)))) {
      // only perform text scroll when pop up is hidden while the user navigates the list
      this.textBox.onKeyReleased(code, action);
    }
  }

  /**
   *  fired when keys pressed repeatedly
   * @param code the code of the key pressed
   * @param action the key action code
   */
  public final void onKeyRepeated(final int code, final int action) {
    // Repeats always go to the text box, soft keys included, so held keys keep scrolling.
    textBox.onKeyRepeated(code, action);
  }

  /**
   *  fired when touch-screen moves
   * @param x the x coordinate of the drag
   * @param y the y coordinate of the drag
   */
  public final void onPointerMoved(final int x, final int y) {

    // The overlay gets moves first, then the text box if the point lies inside it. Every child
    // receives the event; no child is filtered by position here.
    if (this.overlayVisible) {
      this.overlay.onPointerMoved(x, y);
    }

    if (Bounds.contains(x, y, this.textBox.getX(), this.textBox.getY(), this.textBox.getWidth(), this.textBox.getHeight())) {
      // scrolling any of the scroll bars with dragging
      this.textBox.onPointerMoved(x, y);
    }

    if (this.children != null) {
      for (int i = 0; i < this.children.length; i++) {
        this.children[i].onPointerMoved(x, y);
      }
    }
  }

  /**
   *  fired when a touch-screen pointer is pressed
   * @param x the x coordinate value
   * @param y the y coordinate value
   */
  public final void onPointerPressed(final int x, final int y) {

    // A press inside the text box never reaches the overlay.
    if (Bounds.contains(x, y, this.textBox.getX(), this.textBox.getY(), this.textBox.getWidth(), this.textBox.getHeight())) {
      // scrolling any of the scroll bars with dragging
      this.textBox.onPointerPressed(x, y);
    } else if (this.overlayVisible) {
      this.overlay.onPointerPressed(x, y);
    }

    if (this.children != null) {
      for (int i = 0; i < this.children.length; i++) {
        this.children[i].onPointerPressed(x, y);
      }
    }
  }
  
  /**
   *  fired when the touch-screen pointer is released
   * @param x the x coordinate value
   * @param y the y coordinate value
   */
  public final void onPointerReleased(final int x, final int y) {

    if (this.overlayVisible) {
      this.overlay.onPointerReleased(x, y);
    }

    if (Bounds.contains(x, y, this.textBox.getX(), this.textBox.getY(), this.textBox.getWidth(), this.textBox.getHeight())) {
      // scrolling any of the scroll bars with dragging
      this.textBox.onPointerReleased(x, y);
    }

    if (this.children != null) {
      for (int i = 0; i < this.children.length; i++) {
        this.children[i].onPointerReleased(x, y);
      }
    }
  }

  public final int getHeight() {
    return this.height;
  }

  public final int getWidth() {
    return this.width;
  }

  public final int getX() {
    return this.x;
  }

  public final int getY() {
    return this.y;
  }

  public final void setSize(final int width, final int height) {
    this.width = width;
    this.height = height;
    // adjust children layout positions
    layoutChildren();
  }

  public final void setPosition(final int x, final int y) {
    this.x = x;
    this.y = y;
    layoutChildren();
  }

  /**
   * Places the text box one glyph height below the top, leaving room for the label. The text box
   * size is not set here.
   */
  private void layoutChildren() {

    if (this.textBox != null) {
      this.textBox.setPosition(this.x, this.y + ((this.font != null)
            ? this.font.getGlyphHeight() : 0));
    }

    if (this.content != null) {
      this.content.setPosition (this.x, this.y);
      this.content.setSize(this.width, this.height);
    }

    // The overlay takes its size from the icon image; without one it keeps its bounds.
    if (this.overlayVisible && this.iconImage != null) {
      this.overlay.setIcon(this.iconImage);
      // adjust appearence of the new popup label based on its current image icon
      this.overlay.setSize(this.iconImage.getWidth(),
            this.iconImage.getHeight());
      // center It at the top corner of the composite widget
      this.overlay.setPosition(this.x + this.width - this.overlay.getWidth() / 2,
            this.y - this.iconImage.getHeight() / 2);
    }
  }

  public final void paint(Graphics g) {
    // paints the content first
    if (this.content != null) {
      this.content.paint(g);
    }

    // Label centered horizontally, 5 px below the top edge. For example, width 120 and label width
    // 40 give x + 40. font and label must be non-null.
    font.drawString(g, this.label, this.x + this.width / 2 - font.stringWidth(this.label) / 2, this.y + 4 + 1, 0xFFD4A017, 0xFFFFFFFF, 0);
    // paint popup
    if (this.overlayVisible) {
      this.overlay.paint(g);
    }

    // Later items paint over earlier ones: content, label, overlay, text box, children.
    this.textBox.paint(g);

    // paint tertiary widgets
    if (this.children != null) {
      for (int i = 0; i < this.children.length; i++) {
        this.children[i].paint(g);
      }
    }
  }

  /**
   *  sets the internal text box and lays it out
   * @param textBox the textbox for display of the string lines
   */
  public final void setTextBox(ScrollableTextBox textBox) {
    this.textBox = textBox;
    layoutChildren();
  }

  /**
   *  Defines the label text
   * @param label the label text drawn at the top
   */
  public final void setLabel(String label) {
    this.label = label;
  }

  /**
   *  sets the font used for drawing the labels and popup links
   * @param font the bitmap font used to substitute the old one
   */
  public final void setFont(BitmapFont font) {
    this.font = font;
    // Re-runs layout so the text box offset follows the new glyph height.
    setTextBox(this.textBox);
  }

  /**
   *  sets the popup label visibility status
   * @param overlayVisible the boolean value to show either the overlay popup or not 
   */
  public final void setOverlayVisible(boolean overlayVisible) {
    this.overlayVisible = overlayVisible;
  }

  /**
   *  fired when the overlay item is selected; the overlay closes
   * @param item the overlay item
   */
  public final void onItemSelected(MenuItem item) {
    this.overlayVisible = false;
  }

  public final MenuItem [] getChildren() {
    return this.children;
  }

  /**
   * Places the children in a row along the bottom edge, centered on the middle. Each is offset by
   * (n/2 - (i + 1)) × (its width + 3), so index 0 ends up rightmost. For two 30 px children the
   * offsets are 0 and -33. Positions use the current bounds and are not redone by setSize or
   * setPosition. children must not be null.
   */
  public final void setChildren(MenuItem [] children) {
    this.children = children;

    // set children coordinates
    for (int i = 0; i < children.length; i++) {
      // adjust horizontal position, allign to the 'center' of the base item along X axis
      children[i].setPosition(this.x + (this.width / 2)
            + (int) ((((float) children.length / 2 - (i + 1)) * (float) children[i].getWidth())) +
				(int) (((float) children.length / 2 - (i + 1)) * 3f), this.y + this.height - children[i].getHeight());
    }
  }

  public final void setLeftButton(MenuItem leftButton) {
    this.leftButton = leftButton;
  }

  public final void setRightButton(MenuItem rightButton) {
    this.rightButton = rightButton;
  }

  /**
   *  sets the background or any other region painted below the widget's content
   * @param content the content or any supported paintable object
   */
  public final void setContent(Region content) {
    this.content = content;
    layoutChildren();
  }

  public final void setPopup(MenuItem popupLabel) 
  {
  }

  /**
   *  returns the main text box
   * @return the main text box
   */
  public final ScrollableTextBox getTextBox() {
    return this.textBox;
  }
}
