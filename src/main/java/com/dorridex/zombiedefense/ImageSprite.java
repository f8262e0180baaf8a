package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite that keeps a reference to its source image.
 */
public final class ImageSprite extends Sprite {
	private Image image;
	private int weaponType;

	/**
	 * The sprite uses the whole image as its single frame.
	 */
	public ImageSprite(Image image, int damage, int weaponType) {
		super(image);
		this.image = image;
		this.weaponType = weaponType;
	}
	
	public final Image getImage() {
		return this.image;
	}
}
