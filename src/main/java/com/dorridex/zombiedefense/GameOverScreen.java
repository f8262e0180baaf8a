/*
 * Shows the game-over picture with a red tint that builds up from one paint to the next. The
 * image's pixels are read into an int buffer on the first paint. Every paint draws that buffer and
 * then raises its red channel in place, so each change shows on the following paint.
 */
package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameOverScreen implements com.dorridex.graphics.Drawable {
  
  GameOverScreen(GameScene scene) {
  }
  
  public final void paint(Graphics g) {
    if (base == null) {
      try {
        Image img = com.dorridex.engine.ResourceLoader.loadImage("gameover.jpg", false);
        w = img.getWidth();
        h = img.getHeight();
        base = new int[w * h];
        img.getRGB(base, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        cx = w / 2;
        cy = h / 2;
        maxDist = Math.sqrt(cy * cy + cx * cx);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    g.drawRGB(base, 0, w, 0, 0, w, h, false);
    // raise the red part, more towards the edges
    for (int x = 0 ; x < w ; x++) {
      int dx = x - cx;
      dx *= dx;
      for (int y = 0 ; y < h ; y++) {
        int dy = y - cy;
        dy *= dy;
        // factor grows with distance from the centre, from 47 at the centre to 239 at a corner. A
        // pixel with red 40 where factor is 100 becomes 70, then 85, then 92 on later paints,
        // creeping towards factor.
        int factor = (int) (Math.sqrt(dx + dy) / maxDist * 192.0) + 47;
        if (com.dorridex.graphics.GraphicsUtil.red(base[x + y * w]) < factor) {
          base[x + y * w] = com.dorridex.graphics.GraphicsUtil.pack(
              (com.dorridex.graphics.GraphicsUtil.red(base[x + y * w]) + factor) / 2,
              com.dorridex.graphics.GraphicsUtil.green(base[x + y * w]),
              com.dorridex.graphics.GraphicsUtil.blue(base[x + y * w]));
        }
      }
    }
  }
  
  private int[] base = null;
  private int w, h;
  private int cx, cy;
  private double maxDist;
}
