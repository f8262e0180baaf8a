/*
 * Builds a card of one zombie type's stats: its picture, a centred name, and six caption/value
 * rows for health, range, speed, attack delay, damage and reward. The constructor reads everything
 * from a throwaway zombie and pre-renders the fixed captions into images. setPosition and setSize
 * both rerun the layout, and paint draws a top line, the picture and every label inside the
 * panel's bounds.
 */
package com.dorridex.zombiedefense;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ------ ZOMBIE STATS ------
final class StatsPanel extends com.dorridex.ui.widget.BaseWidget implements com.dorridex.graphics.Region {
  
  /**
   * Builds a zombie of the given type only to read its picture and stats. menuPanel and
   * the third argument are not read here.
   */
  public StatsPanel(MenuPanel menuPanel, int zombieId, int unused) {
    
    Zombie zombieSpr = Zombie.create(zombieId);
    zombieSpr.setState(1);
    picture = zombieSpr.getImage();
    // Cropping from 0,0 to the sheet width divided by getFrameDivisor keeps only the leftmost
    // slice of the state-1 image as the picture.
    picture = Image.createImage(picture, 0, 0,
        picture.getWidth() / zombieSpr.getFrameDivisor(), picture.getHeight(),
        0);
    try {
      lineImag = com.dorridex.engine.ResourceLoader.loadImage("line.png");
    } catch (IOException io) {
    }
    
    
    // strings
    titleLabel = new com.dorridex.ui.widget.LabelWidget(zombieSpr.getName());
    healthLabel = new com.dorridex.ui.widget.LabelWidget("" + Strings.HEALTH + ": ");
    healthVal = new com.dorridex.ui.widget.LabelWidget("" + zombieSpr.getMaxHealth());
    rangeLabel = new com.dorridex.ui.widget.LabelWidget("" + Strings.RANGE + ": ");
    rangeVal = new com.dorridex.ui.widget.LabelWidget("" + zombieSpr.getAttackRange());
    damageLabel = new com.dorridex.ui.widget.LabelWidget("" + Strings.DAMAGE + ": ");
    damageVal = new com.dorridex.ui.widget.LabelWidget("" + zombieSpr.getDamage());
    moveLabel = new com.dorridex.ui.widget.LabelWidget("" + Strings.SPEED + ": ");
    // Truncated to two decimals: a move speed of 300 gives 1000/300 = 3.333, times 100 and cut to
    // 333, shown as 3.33.
    moveVal = new com.dorridex.ui.widget.LabelWidget("" + (int) (1000f / zombieSpr.getMoveSpeed() * 100f) / 100f);
    delayLabel = new com.dorridex.ui.widget.LabelWidget("" + Strings.ATTACK_DELAY + ": ");
    // The attack interval in milliseconds is shown as seconds, truncated to two decimals: 1500
    // gives 1.5.
    delayVal = new com.dorridex.ui.widget.LabelWidget("" + (int) (zombieSpr.getAttackInterval() / 1000f * 100) / 100f);
    rewardLabel = new com.dorridex.ui.widget.LabelWidget("" + Strings.REWARD + ": ");
    rewardVal = new com.dorridex.ui.widget.LabelWidget("" + zombieSpr.getReward());
    stringsArray = new com.dorridex.ui.widget.LabelWidget[] { titleLabel, healthLabel, healthVal,
        rangeLabel, rangeVal, damageLabel, damageVal,
        moveLabel, moveVal, delayLabel, delayVal,
        rewardLabel, rewardVal };
    for (int x = 0 ; x < stringsArray.length ; x++) {
      // textFont is set by a field initialiser, so it is already loaded when this constructor body
      // runs. The size is taken from the text now, and it is kept after the mode 1 labels lose
      // their text below.
      stringsArray[x].setFont(textFont);
      stringsArray[x].setTextColor(-1);
      stringsArray[x].setSecondColor(-6120035);
      stringsArray[x].setMode(1);
      stringsArray[x].setSize(textFont.stringWidth(stringsArray[x].getText()),
          textFont.getGlyphHeight());
    }
    
    // title
    titleLabel.setSecondColor(-2237015);
    titleLabel.setMode(1);
    
    // value labels
    healthVal.setTextColor(-65536);
    healthVal.setMode(0);
    rangeVal.setTextColor(-65536);
    rangeVal.setMode(0);
    damageVal.setTextColor(-65536);
    damageVal.setMode(0);
    moveVal.setTextColor(-65536);
    moveVal.setMode(0);
    delayVal.setTextColor(-65536);
    delayVal.setMode(0);
    rewardVal.setTextColor(-65536);
    rewardVal.setMode(0);
    
    // labels in mode 1 are rendered once into an RGB image
    for (int x = 0 ; x < stringsArray.length ; x++) {
      // Only mode 1 labels, the title and the six captions, are baked; the six values were
      // switched to mode 0 above and stay as live text.
      if (stringsArray[x].getMode() != 1 ) continue;
      int[] buf = new int[stringsArray[x].getWidth() * stringsArray[x].getHeight()];
      stringsArray[x].getFont().blitString(buf, stringsArray[x].getWidth(), stringsArray[x].getHeight(),
          stringsArray[x].getText(), 0, 0,
          stringsArray[x].getTextColor(),
          stringsArray[x].getSecondColor(),
          stringsArray[x].getSide());
      // The text is cleared and replaced by an icon holding the rendered pixels with alpha, while
      // the width and height set earlier still drive the layout.
      stringsArray[x].setText("");
      stringsArray[x].setIcon(Image.createRGBImage(buf, stringsArray[x].getWidth(), stringsArray[x].getHeight(), true));
    }
  }
  
  /**
   * Renders the panel onto the given Graphics context.
   * 
   * @param g
   *          The Graphics context.
   */
  public final void paint(Graphics g) {
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipW = g.getClipWidth();
    int clipH = g.getClipHeight();
    int im_x = 0;
    
    // clipRect intersects with the caller's clip, so drawing stays inside the panel; the saved
    // clip is put back at the end.
    g.clipRect(x, y, width, height);
    com.dorridex.graphics.GraphicsUtil.tileHorizontally(g, lineImag, x, width - 1, y);
    
    // With alignment 0 the picture sits one pixel inside the left edge, otherwise one pixel inside
    // the right edge.
    if (alignment == 0) {
      im_x = x + 1;
    } else {
      im_x = x + width - picture.getWidth() - 1;
    }
    g.drawImage(picture, im_x, y + 1, Graphics.LEFT | Graphics.TOP);
    
    for (int i = 0 ; i < stringsArray.length ; i++) {
      stringsArray[i].paint(g);
    }
    
    g.setClip(clipX, clipY, clipW, clipH);
  }
  
  private void doLayout() {
    
    // strings
    int stringsX = x + 10;
    // Captions start 10 pixels in from the left edge, or 10 pixels past the picture when it is on
    // the left.
    if (alignment == 0) {
      stringsX = x + picture.getWidth() + 10;
    }
    
    titleLabel.setPosition(x + ((width - titleLabel.getWidth()) / 2), y);
    
    com.dorridex.ui.widget.LabelWidget[] titles = { healthLabel, rangeLabel, moveLabel, delayLabel,
        damageLabel, rewardLabel
    };
    // vals must keep the same order as titles, because each value is placed right after the
    // caption at the same index.
    com.dorridex.ui.widget.LabelWidget[] vals = { healthVal, rangeVal, moveVal, delayVal,
        damageVal, rewardVal
    }; // order!!!
    int stringsY = 0;
    int stringsW = 0;
    stringsY = y + titleLabel.getHeight() + 2;
    // The first row starts 2 pixels under the title and each later row one pixel under the
    // previous one. Each value begins where its caption ends.
    for (int x = 0 ; x < titles.length ; x++) {
      titles[x].setPosition(stringsX, stringsY);
      vals[x].setPosition(stringsX + titles[x].getWidth(), stringsY);
      stringsY += titles[x].getHeight() + 1;
      stringsW = Math.max(stringsW, titles[x].getWidth() + vals[x].getWidth());
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public final void setPosition(int x, int y) {
    super.setPosition(x, y);
    doLayout();
  }
  
  /**
   * {@inheritDoc}
   */
  public final void setSize(int w, int h) {
    super.setSize(w, h);
    doLayout();
  }
  
  public final int computeHeight() {
    // One row for the title plus one per caption/value pair: 13 labels give 13/2+1 = 7 rows, so
    // glyphs 10 high give 7 × 11 = 77.
    return (stringsArray.length / 2 + 1) * (textFont.getGlyphHeight() + 1);
  }
  
  private    Image lineImag;
  // 0 puts the picture on the left side
  private int alignment = 1;
  private com.dorridex.ui.widget.LabelWidget titleLabel;
  private com.dorridex.ui.widget.LabelWidget healthLabel;
  private com.dorridex.ui.widget.LabelWidget rangeLabel;
  private com.dorridex.ui.widget.LabelWidget damageLabel;
  private com.dorridex.ui.widget.LabelWidget moveLabel;
  private com.dorridex.ui.widget.LabelWidget delayLabel;
  private com.dorridex.ui.widget.LabelWidget rewardLabel;
  private com.dorridex.ui.widget.LabelWidget healthVal;
  private com.dorridex.ui.widget.LabelWidget rangeVal;
  private com.dorridex.ui.widget.LabelWidget damageVal;
  private com.dorridex.ui.widget.LabelWidget moveVal;
  private com.dorridex.ui.widget.LabelWidget delayVal;
  private com.dorridex.ui.widget.LabelWidget rewardVal;
  
  private com.dorridex.ui.widget.LabelWidget[] stringsArray;
  private Image picture;
  private com.dorridex.graphics.BitmapFont textFont = com.dorridex.graphics.BitmapFont.load("text");
}
/* ------ ZOMBIE STATS ------ */
