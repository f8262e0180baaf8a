package com.dorridex.zombiedefense;

import javax.microedition.lcdui.game.Sprite;

import com.dorridex.graphics.Drawable;

/**
 * SpriteCopy is a trivial subclass of {@link Sprite} that implements the
 * {@link Drawable} interface, so instances can be handled wherever
 * Drawable objects are accepted.
 */
final class SpriteCopy extends Sprite implements Drawable {

   /**
    * Creates a new SpriteCopy instance as a copy of another sprite.
    * 
    * @param grenadeTask  Unused.
    * @param copiedSprite The sprite to copy attributes from.
    */
   public SpriteCopy(GrenadeTask grenadeTask, Sprite copiedSprite) {
      // The Sprite copy constructor takes frames, position, transform and visibility from
      // copiedSprite; grenadeTask is not kept.
      super(copiedSprite);
   }

}
