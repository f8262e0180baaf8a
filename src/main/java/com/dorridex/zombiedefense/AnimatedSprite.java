package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the frame whose index equals the hero's level. frames needs an entry for every level the
 * hero can reach.
 */
final class AnimatedSprite extends com.dorridex.ui.widget.BaseWidget implements com.dorridex.graphics.Drawable {
  
  public AnimatedSprite(GameScene game, Image[] images) {
    this.scene = game;
    frames = images;
  }
  
  /**
   * {@inheritDoc}
   */
  public final void paint(Graphics g) {
    g.drawImage(frames[frame], x, y, Graphics.LEFT | Graphics.TOP);
  }
  
  public final void updateFrame() {
    if (GameScene.getHero(scene).getLevel() == frame)
      return;
    
    frame = GameScene.getHero(scene).getLevel();
  }
  
  /**
   * Returns the width of the current frame in pixels.
   * 
   * @return The width of the current frame.
   */
  public final int getWidth() {
    return frames[frame].getWidth();
  }
  
  /**
   * Returns the height of the current frame in pixels.
   * 
   * @return The height of the current frame.
   */
  public final int getHeight() {
    return frames[frame].getHeight();
  }
  
  /**
   * Stays 0 until the first updateFrame call.
   */
  private int frame;
  private Image[] frames;
  private final GameScene scene;
}
