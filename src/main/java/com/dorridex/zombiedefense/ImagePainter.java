/*
 * Paints the owning scene's sky image anchored at the top-left corner of the given graphics
 * context.
 */
package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ImagePainter implements com.dorridex.graphics.Drawable {

	private final GameScene owner;

	ImagePainter(GameScene owner) {
		this.owner = owner;
	}

	public final void paint(Graphics graphics) {
		// The image is fetched on each paint rather than stored, so each call draws what the scene
		// returns then.
		Image image = GameScene.getSkyImage(owner);
		graphics.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
