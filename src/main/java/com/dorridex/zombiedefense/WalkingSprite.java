/*
 * A Sprite cut from an image into three frames side by side, which puts itself into its scene as
 * soon as it is built. The constructor adds it to the scene's display and schedules a 66-tick
 * frame advancer and a RefreshTask with 200.
 */
package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.dorridex.graphics.Drawable;

final class WalkingSprite extends Sprite
    implements Drawable
{
    private final GameScene owner;

    public WalkingSprite(GameScene gamescene, Image image, int x, int y)
    {
        // Frames are one third of the image width, e.g. 96 px gives three 32 px frames.
        super(image, image.getWidth() / 3, image.getHeight());
        owner = gamescene;
        setPosition(x, y);
        GameScene.getDisplay(gamescene).addPaintable(this);
        GameScene.getScheduler(gamescene).schedule(new SpriteFrameAdvancer(this, 0, true, 66, gamescene));
        GameScene.getScheduler(gamescene).schedule(new RefreshTask(this, 200, gamescene));
    }

    static GameScene getOwner(WalkingSprite walkingsprite)
    {
        return walkingsprite.owner;
    }
}
