/*
 * Shows the win picture centred on the screen, loading it on the first paint.
 */
package com.dorridex.zombiedefense;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class WinScreen implements com.dorridex.graphics.Drawable {
  
  WinScreen(GameScene game) {
    owner = game;
    image = null;
  }
  
  public final void paint(Graphics g) {
    if (image == null) {
      // If loading throws, image stays null and the load is tried again on the next paint.
      try {
        image = com.dorridex.engine.ResourceLoader.loadImage("win.jpg", false);
      } catch (IOException e) {
      }
    }
    com.dorridex.graphics.GraphicsUtil.drawCentered(g, image, GameScene.getScreenWidth(owner),
        GameScene.getScreenHeight(owner), 0xFF000000);
  }
  
  private final GameScene owner;
  private Image image;
}
