/*
 * Draws a road strip: an end tile at the right edge, a road tile repeated leftward to fill the
 * rest, and a few random decoration images scattered over it. Decorations are chosen once in the
 * constructor, then placed again at random each time the position or size changes.
 */
package com.dorridex.zombiedefense;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RoadPanel extends com.dorridex.ui.widget.BaseWidget implements com.dorridex.graphics.Drawable {
  /**
   * Creates a new {@code Road} component with the given road and end road tiles.
   * 
   * @param pattern
   *          The road tile
   * @param road_end
   *          The end road tile
   */
  public RoadPanel(Image pattern, Image road_end) {
    roadTile = pattern;
    roadEndTile = road_end;
    
    Random r = new Random(System.currentTimeMillis());
    
    // get road element paths
    final String[] roadElements = { "road_blood.png",
        "road_bones.png", "road_foot.png", "road_hand.png", "road_manhole.png", "road_skull1.png",
        "road_skull2.png", "road_spike.png", "road_stones.png" };
    
    // Between 2 and 5 decorations, each a random pick from the nine names, so the same image can
    // appear more than once.
    elements = new ImageBox[r.nextInt(4) + 2];
    for (int x = 0 ; x < elements.length ; x++) {
      Image elimg = null;
      try {
        elimg = com.dorridex.engine.ResourceLoader.loadImage(roadElements[r.nextInt(roadElements.length)], true);
      } catch (Exception e) {
        System.out.println("ex in road elemnt img");
      }
      elements[x] = new ImageBox(this, elimg);
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public final void paint(Graphics g) {
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipW = g.getClipWidth();
    int clipH = g.getClipHeight();
    
    g.setClip(x, y, width, height);
    
    // draw the road end first
    int rightSide = x + width;
    g.drawImage(roadEndTile, rightSide, y, Graphics.RIGHT | Graphics.TOP);
    
    // tile the road
    for (int drawX = rightSide - roadEndTile.getWidth() ; drawX > x ; drawX -= roadTile.getWidth()) {
      g.drawImage(roadTile, drawX, y, Graphics.RIGHT | Graphics.TOP);
    }
    
    for (int i = 0 ; i < elements.length ; i++) {
      elements[i].paint(g);
    }
    
    g.setClip(clipX, clipY, clipW, clipH);
  }
  
  private ImageBox[] elements;
  
  private void doLayout() {
    Random r = new Random(System.currentTimeMillis());
    for (int x = 0 ; x < elements.length ; x++) {
      int dPlaceW = width - elements[x].getWidth();
      int dPlaceH = height - elements[x].getHeight();
      // An element that doesn't fit stops the layout, leaving it and all later elements where they
      // were. With zero size, as before setSize, nothing is placed.
      if (dPlaceW <= 0 || dPlaceH <= 0) {
        System.out.println("elements too big for road?");
        return;
      }
      int rX = this.x + r.nextInt(dPlaceW);
      int rY = this.y + r.nextInt(dPlaceH);
      elements[x].setPosition(rX, rY);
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
  
  private Image roadTile;
  private Image roadEndTile;
}
