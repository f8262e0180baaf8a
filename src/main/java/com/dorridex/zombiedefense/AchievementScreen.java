package com.dorridex.zombiedefense;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

  /**
   * The achievements screen. It lists all achievements in a scrollable area
   * and has a close button.
   */
public final class AchievementScreen extends com.dorridex.ui.widget.BaseWidget
implements com.dorridex.graphics.Region, com.dorridex.engine.Navigable, com.dorridex.engine.ItemListener, com.dorridex.engine.Focusable {

  /**
   * Creates and initializes a new achievements screen for the given model.
   * 
   * @param achievements
   *          The achievements model on which to operate.
   */
  public AchievementScreen(AchievementManager achievements) {
    // Fonts are not set here. setLabelFont must be called before setSize, setPosition or paint,
    // since all of them read labelFont.
    this.achievements = achievements;
    this.listener = null;

    scrollArea = new com.dorridex.ui.widget.ScrollList();

    Image imgButtonNormal = null;
    Image imgButtonPressed = null;
    try {
      backgroundImage = com.dorridex.engine.ResourceLoader.loadImage("ach_screen_bg.jpg");
      underlineImage = com.dorridex.engine.ResourceLoader.loadImage("underline.png");
      imgButtonNormal = com.dorridex.engine.ResourceLoader.loadImage("ach_close_up.png");
      imgButtonPressed = com.dorridex.engine.ResourceLoader.loadImage("ach_close_down.png");
      scrollArea.setThumbImage(com.dorridex.engine.ResourceLoader.loadImage("scrollbar.png"));
    } catch (IOException io) {

    }
    closeButton = new com.dorridex.ui.widget.MenuItem(0);
    closeButton.setNormalWidget(new com.dorridex.ui.widget.ImageWidget(imgButtonNormal, com.dorridex.ui.widget.ImageWidget.TILE_MODE_FILL));
    closeButton.setActiveWidget(new com.dorridex.ui.widget.ImageWidget(imgButtonNormal, com.dorridex.ui.widget.ImageWidget.TILE_MODE_FILL));
    closeButton.setPressedWidget(new com.dorridex.ui.widget.ImageWidget(imgButtonPressed, com.dorridex.ui.widget.ImageWidget.TILE_MODE_FILL));
    closeButton.setSize(imgButtonNormal.getWidth(), imgButtonNormal.getHeight());
    closeButton.setListener(this);
  }

  /**
   * {@inheritDoc}
   */
  public final void onKeyPressed(int keyCode, int gameAction) {
    // Game action Canvas.FIRE or any soft key goes to the close button as Canvas.FIRE. All other
    // keys go to the list.
    if (gameAction == Canvas.FIRE || com.dorridex.engine.Bounds.isSoftKey(keyCode) )
      closeButton.onKeyPressed(keyCode, Canvas.FIRE);
    else scrollArea.onKeyPressed(keyCode, gameAction);
  }

  /**
   * {@inheritDoc}
   */
  public final void onKeyReleased(int keyCode, int gameAction) {
    // Must route keys the same way as onKeyPressed, so the button gets both press and release.
    if (gameAction == Canvas.FIRE || com.dorridex.engine.Bounds.isSoftKey(keyCode) )
      closeButton.onKeyReleased(keyCode, Canvas.FIRE);
    else scrollArea.onKeyReleased(keyCode, gameAction);
  }

  /**
   * {@inheritDoc}
   */
  public final void onKeyRepeated(int keyCode, int gameAction) {
    // Key repeats only scroll the list.
    scrollArea.onKeyRepeated(keyCode, gameAction);
  }

  /**
   * {@inheritDoc}
   */
  public final void onPointerMoved(int x, int y) {
    // Drags outside the list are ignored.
    if (com.dorridex.engine.Bounds.contains(x, y, scrollArea.getX(), scrollArea.getY(), scrollArea
        .getWidth(), scrollArea.getHeight()))
      scrollArea.onPointerMoved(x, y);
  }

  /**
   * {@inheritDoc}
   */
  public final void onPointerPressed(int x, int y) {
    // The list wins where the areas overlap. The button gets the press only outside the list.
    if (com.dorridex.engine.Bounds.contains(x, y, scrollArea.getX(), scrollArea.getY(), scrollArea.getWidth(),
        scrollArea.getHeight()))
      scrollArea.onPointerPressed(x, y);
    else if (com.dorridex.engine.Bounds.contains(x, y, closeButton.getX(), closeButton.getY(), closeButton.getWidth(),
        closeButton.getHeight()))
      closeButton.onPointerPressed(x, y);
  }

  /**
   * {@inheritDoc}
   */
  public final void onPointerReleased(int x, int y) {
    if (com.dorridex.engine.Bounds.contains(x, y, scrollArea.getX(), scrollArea.getY(), scrollArea.getWidth(),
        scrollArea.getHeight()))
      scrollArea.onPointerReleased(x, y);
    else if (com.dorridex.engine.Bounds.contains(x, y, closeButton.getX(), closeButton.getY(), closeButton.getWidth(),
        closeButton.getHeight()))
      closeButton.onPointerReleased(x, y);
  }

  /**
   * {@inheritDoc}
   */
  public final void setSize(int width, int height) {
    super.setSize(width, height);

    // Padding is 15% of the width and 20% of the height. 240x320 gives 36 and 64.
    paddingX = (int) (width * 0.15);
    paddingY = (int) (height * 0.2);

    scrollWidth = width - paddingX;
    // Height minus a two-glyph title band, the button and the padding. 320 - 24 - 30 - 64 = 202.
    scrollHeight = height - (labelFont.getGlyphHeight() << 1) - closeButton.getHeight() - paddingY;
    scrollArea.setSize(scrollWidth, scrollHeight);

    // Keeps the close button in the bottom right corner. setPosition does the same because each
    // method uses the other's stored values.
    closeButton.setPosition(x + getWidth() - closeButton.getWidth(), y + getHeight()
        - closeButton.getHeight());
  }

  /**
   * {@inheritDoc}
   */
  public final void setPosition(int x, int y) {
    super.setPosition(x, y);

    // setPosition uses the padding computed by setSize, so call setSize first. Until then the
    // padding is 50.
    scrollX = x + paddingX / 2;
    scrollY = y + (labelFont.getGlyphHeight() << 1) + paddingY / 2;
    scrollArea.setPosition(scrollX, scrollY);

    closeButton.setPosition(this.x + getWidth() - closeButton.getWidth(), this.y + getHeight()
        - closeButton.getHeight());
  }

  /**
   * {@inheritDoc}
   */
  public final void paint(Graphics g) {
    g.drawImage(backgroundImage, x, y, Graphics.LEFT | Graphics.TOP);
    scrollArea.paint(g);

    // The title is centred, with its top half a glyph below the screen top.
    int labelX = x + (width - labelFont.stringWidth(Strings.ACHIEVEMENTS)) / 2;
    int labelY = y + labelFont.getGlyphHeight() / 2;
    labelFont.drawString(g, Strings.ACHIEVEMENTS, labelX, labelY, -2842601,
        -1, 0);
    // The underline is tiled right under the title, exactly as wide as the title text.
    com.dorridex.graphics.GraphicsUtil.tileArea(g, underlineImage, labelX, labelY
        + labelFont.getGlyphHeight(), labelFont.stringWidth(Strings.ACHIEVEMENTS), underlineImage
        .getHeight());

    closeButton.paint(g);

    g.setColor(-6708279);
    // The frame extends a quarter of the padding beyond the list on every side.
    g.drawRect(scrollArea.getX() - paddingX / 4, scrollArea.getY() - paddingY / 4, scrollArea
        .getWidth()
        + paddingX / 2, scrollArea.getHeight() + paddingY / 2);
    dirty = false;
  }

  /**
   * Sets the font to use for rendering item text on this screen.
   * 
   * @param font
   *          The Font to use to render item text.
   */
  public final void setTextFont(com.dorridex.graphics.BitmapFont font) {
    textFont = font;
  }

  /**
   * Sets the font to use for rendering item labels on this screen.
   * 
   * @param font
   *          The Font to use to render item labels.
   */
  public final void setLabelFont(com.dorridex.graphics.BitmapFont font) {
    labelFont = font;
  }

  /**
   * Sets the sink that receives events from this screen. When the "close"
   * menu item is selected, the sink will be notified.
   * <p>
   * <b>NOTE:</b> The {@code Callback} may be {@code null}, in
   * which case no events will be delivered. If not {@code null}, the
   * {@code Callback} will be notified when the close menu item
   * is selected.
   * 
   * @param listener
   *          The Callback to use to receive events, or
   *          {@code null} if no events should be delivered.
   */
  public final void setListener(com.dorridex.engine.Callback listener) {
    this.listener = listener;
  }

  /**
   * Reloads the images used by this screen and its components.
   */
  public final void reloadImages() {
    try {
      scrollArea.setThumbImage(com.dorridex.engine.ResourceLoader.loadImage("scrollbar.png"));
    } catch (IOException io) {

    }
    rebuildList();
  }

  public final void onShow() {
    rebuildList();
  }

  /**
   * Scans through the managed model's list of achievements and (re)builds the list of items on this
   * display. Achievements not yet reached get a negative number.
   */
  private void rebuildList() {
    // Clears the list first, so repeated onShow calls do not add duplicates.
    scrollArea.clear();
    AchievementItem item;
    int achievementId = 0;
    String key;
    // Keys are the strings "1" to n, with n the number of names. Every key must be in the state
    // map, or get returns null before equals.
    for (int k = 1; k <= Strings.ACHIEVEMENT_NAMES.length; k++) {
      key = "" + k;
      achievementId = k;
      // Only the exact value "no" means not reached; any other value counts as reached.
      if (achievements.getAchievementStates().get(key).equals("no")) {
        achievementId = -k;
      }
      item = new AchievementItem(achievementId);
      item.setFont(textFont);
      // Reads the list's item width now, so the list should be sized before onShow.
      item.setSize(scrollArea.getItemWidth(), item.getPreferredHeight());
      scrollArea.addItem(item);
    }
  }

  /**
   * {@inheritDoc}
   */
  public final void onItemSelected(com.dorridex.ui.widget.MenuItem item) {
    // Type 0 is the close button, which is built with MenuItem(0).
    switch (item.getType()) {
    case 0:
      if (listener != null)
        listener.call(this);
      break;
    }
  }

  private int scrollWidth;
  private int scrollHeight;
  private int scrollX;
  private int scrollY;
  private boolean dirty;
  private com.dorridex.engine.Callback listener;
  private com.dorridex.graphics.BitmapFont labelFont;
  private com.dorridex.graphics.BitmapFont textFont;
  private AchievementManager achievements;
  private com.dorridex.ui.widget.ScrollList scrollArea;
  private com.dorridex.ui.widget.MenuItem closeButton;
  private Image backgroundImage;
  private Image underlineImage;
  /**
   * Static, so all instances share the padding. The last setSize on any instance sets it.
   */
  private static int paddingY = 50;
  private static int paddingX = 50;
}
