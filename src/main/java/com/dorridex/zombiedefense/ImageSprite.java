package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite that keeps a reference to its source image.
 */
public final class ImageSprite extends Sprite {
	private Image image;
	private int frame;

	/**
	 * The sprite uses the whole image as its single frame.
	 */
	public ImageSprite(Image image, int cell, int frame) {
		super(image);
		this.image = image;
		this.frame = frame;
	}
	
	public final Image getImage() {
		return this.image;
	}
}
