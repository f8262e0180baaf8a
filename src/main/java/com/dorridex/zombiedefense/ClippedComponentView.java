package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;

import com.dorridex.graphics.Drawable;

/**
 * ClippedComponentView is a wrapper drawable that displays an achievement item
 * with clipping to the item's bounds.
 */
final class ClippedComponentView implements Drawable {

   /** The GameScene that owns this view. */
   private final GameScene owner;

   /** The achievement item to be displayed. */
   private final AchievementItem item;

   /** X-coordinate of the item's top-left corner for drawing. */
   private int originX;

   /** Y-coordinate of the item's top-left corner for drawing. */
   private int originY;

   /** Width of the clipping rectangle (item's width). */
   private int width;

   /** Height of the clipping rectangle (item's height). */
   private int height;

   /**
    * Creates a new ClippedComponentView.
    * 
    * @param owner The GameScene that owns the achievement item.
    * @param item  The achievement item to display.
    */
   ClippedComponentView(GameScene owner, AchievementItem item) {
      this.owner = owner;
      this.item = item;

      // Center the item horizontally on screen
      this.originX = (GameScene.getScreenWidth(this.owner) - this.item.getWidth()) / 2;

      // Start at top of screen
      this.originY = 0;
      // Width and height are captured once, so later size changes of the item do not change the
      // clip.
      this.width = this.item.getWidth();
      this.height = this.item.getHeight();
   }

   /**
    * Paints the achievement item with clipping applied. Saves the current clip
    * region, applies the item's bounds as clip, paints the item, then restores
    * the original clip.
    * 
    * @param graphics The Graphics object for drawing.
    */
   public final void paint(Graphics graphics) {
      int prevClipX = graphics.getClipX();
      int prevClipY = graphics.getClipY();
      int prevClipW = graphics.getClipWidth();
      int prevClipH = graphics.getClipHeight();

      // Clip to the item bounds
      graphics.setClip(this.originX, 0, this.width, this.height);

      // Draw the item (clipped)
      this.item.paint(graphics);

      // Restore original clip region
      graphics.setClip(prevClipX, prevClipY, prevClipW, prevClipH);
   }

}
