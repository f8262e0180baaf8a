package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dorridex.engine.ResourceLoader;
import com.dorridex.graphics.Drawable;
import com.dorridex.graphics.GraphicsUtil;

/**
 * DisabledOverlay is a simple drawable that renders a background
 * overlay by tiling a small image across the entire screen.
 */
final class DisabledOverlay implements Drawable {
   /** Background image tile used for the disabled overlay. */
   private Image background;

   /** The GameScene that owns this overlay. */
   private final GameScene owner;

   /**
    * Creates a new DisabledOverlay
    *
    * @param owner The GameScene that contains this overlay.
    */
   DisabledOverlay(GameScene owner) {
      this.owner = owner;

      // Any failure is ignored, and background stays null and is passed to tileArea like that.
      try {
         // Load background tile
         this.background = ResourceLoader.loadImage("disable_bg.png", false);
      }
      catch (Exception ex) {
      }
   }

   /**
    * Paints the disabled overlay across the entire screen.
    * Tiles the background image to fill the full screen area.
    *
    * @param graphics the Graphics object for drawing
    */
   public final void paint(Graphics graphics) {
      // The tiles always cover the whole screen from 0,0; screen size is read on each paint, so a
      // size change is followed.
      GraphicsUtil.tileArea(graphics, this.background, 0, 0,
            GameScene.getScreenWidth(this.owner),
            GameScene.getScreenHeight(this.owner));
   }
}
