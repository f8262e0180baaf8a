/*
 * Draws a status box in the top right corner of the screen: a nine-patch frame, two text lines,
 * and the scene's health bar under them. The constructor loads the frame pieces and records the
 * border sizes. setSize uses those sizes to place the labels and the health bar inside the frame.
 * The static getters hand the two labels out.
 */
package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class StatusBar extends com.dorridex.ui.widget.BaseWidget implements com.dorridex.graphics.Region {
  /**
   * Creates a new {@code StatusBar} for the given game session.
   * 
   * @param game
   *          The game session on which to operate.
   */
  public StatusBar(GameScene game) {
    this.owner = game;
    // step 1 init background image
    try {
      Image topLeft = com.dorridex.engine.ResourceLoader.loadImage("status_topleft.png");
      Image topMid = com.dorridex.engine.ResourceLoader.loadImage("status_top.png");
      Image topRight = com.dorridex.engine.ResourceLoader.loadImage("status_topright.png");
      Image midLeft = com.dorridex.engine.ResourceLoader.loadImage("status_left.png");
      Image midMid = com.dorridex.engine.ResourceLoader.loadImage("status_center.png");
      Image midRight = com.dorridex.engine.ResourceLoader.loadImage("status_right.png");
      Image botLeft = com.dorridex.engine.ResourceLoader.loadImage("status_bottomleft.png");
      Image botMid = com.dorridex.engine.ResourceLoader.loadImage("status_bottom.png");
      Image botRight = com.dorridex.engine.ResourceLoader.loadImage("status_bottomright.png");
      
      // Border sizes come from the middle edge pieces. setSize and computeHeight rely on them, and
      // they stay 0 if loading throws before this point.
      topHeight = topMid.getHeight();
      bottomHeight = botMid.getHeight();
      leftWidth = midLeft.getWidth();
      rightWidth = midRight.getWidth();
      
      frame = new com.dorridex.ui.widget.NinePatchFrame(topLeft, topMid, topRight, midLeft, midMid, midRight,
          botLeft, botMid, botRight);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    firstLabel = new com.dorridex.ui.widget.LabelWidget();
    firstLabel.setFont(GameScene.getFontTitle(owner));
    firstLabel.setTextColor(-1);
    firstLabel.alignLeft(0);
    firstLabel.setHorizontalAlign(Graphics.LEFT);
    
    secondLabel = new com.dorridex.ui.widget.LabelWidget();
    secondLabel.setFont(GameScene.getFontTitle(owner));
    secondLabel.setTextColor(-1);
    secondLabel.alignLeft(0);
    secondLabel.setHorizontalAlign(Graphics.LEFT);
  }
  
  
  /**
   * Drawn in the order frame, labels, health bar, so the labels and bar appear over the frame.
   */
  public final void paint(Graphics g) {
    frame.paint(g);
    firstLabel.paint(g);
    secondLabel.paint(g);
    GameScene.getHealthBar(owner).paint(g);
  }
  
  public final void setSize(int width, int height) {
    super.setSize(width, height);
    // setSize also moves the bar so that it sits one pixel in from the screen's right edge, at the
    // top. A screen of 240 and a width of 100 give x 139, so any earlier setPosition is
    // overridden.
    setPosition(GameScene.getScreenWidth(owner) - this.width - 1, 0);
    frame.setSize(this.width, this.height);
    frame.setPosition(getX(), getY());
    // Content width leaves 2 pixels inside each side border: a width of 100 with 5-pixel borders
    // gives 86.
    int myWidth = width - rightWidth - leftWidth - 4;
    // Rows stack downward from just under the top border: the first label, a 2-pixel gap, the
    // second label, another 2-pixel gap, then the health bar.
    int startY = getY() + topHeight;
    int startX = getX() + leftWidth + 2;
    firstLabel.setSize(myWidth, GameScene.getFontTitle(owner).getGlyphHeight());
    firstLabel.setPosition(startX, startY);
    startY += firstLabel.getHeight() + 2;
    secondLabel.setSize(myWidth, GameScene.getFontTitle(owner).getGlyphHeight());
    secondLabel.setPosition(startX, startY);
    startY += secondLabel.getHeight() + 2;
    // The health bar is 8 px tall, placed under the two labels.
    GameScene.getHealthBar(owner).setSize(myWidth, 8);
    GameScene.getHealthBar(owner).setPosition(startX, startY);
    
  }
  
  
  public final int computeHeight() {
    // Both borders, two text rows, the 8 px health bar and 12 px spacing. Borders of 5, glyphs of
    // 12: 5+5+24+8+12 = 54.
    int height = topHeight + bottomHeight + (GameScene.getFontTitle(owner).getGlyphHeight() << 1) + 8 + 12;
    return height;
  }

  /**
   * The two labels are handed out so their text can be set from outside; their size and position
   * are still set by setSize.
   */
  static com.dorridex.ui.widget.LabelWidget getSecondLabel(StatusBar bar) {
    return bar.secondLabel;
  }

  static com.dorridex.ui.widget.LabelWidget getFirstLabel(StatusBar bar) {
    return bar.firstLabel;
  }
  
  private com.dorridex.graphics.Region frame;
  private com.dorridex.ui.widget.LabelWidget firstLabel;
  private com.dorridex.ui.widget.LabelWidget secondLabel;
  private final GameScene owner;
  private int topHeight;
  private int bottomHeight;
  private int leftWidth;
  private int rightWidth;
}
