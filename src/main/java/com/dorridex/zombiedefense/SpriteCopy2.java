/*
 * Builds a new Sprite from an existing one through Sprite's copy constructor, typed as a Drawable.
 */
package com.dorridex.zombiedefense;

import javax.microedition.lcdui.game.Sprite;

import com.dorridex.graphics.Drawable;

final class SpriteCopy2 extends Sprite implements Drawable {
    public SpriteCopy2(PathWalkerTask pathWalkerTask, Sprite source) {
        super(source);
    }
}
