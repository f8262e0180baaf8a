package com.dorridex.zombiedefense;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.dorridex.graphics.Drawable;

/**
 * SpriteLayerList is a list of {@link ImageSprite} objects that itself is a {@link Drawable}.
 * It provides thread-safe management of sprites and rendering by iterating
 * over all contained sprites and drawing them.
 */
public final class SpriteLayerList implements Drawable {
	/** The collection of sprites managed by this list. */
	private Vector sprites;

	/**
	 * Creates a new SpriteLayerList with an initial capacity.
	 */
	public SpriteLayerList() {
		// 50 is only the initial capacity; the Vector grows beyond it.
		this.sprites = new Vector<>(50);
	}

	/**
	 * Returns the number of sprites in the list.
	 * 
	 * @return the count of managed sprites
	 */
	public final synchronized int getCount() {
		return this.sprites.size();
	}

	/**
	 * Returns a sprite at the specified index.
	 * 
	 * @param index zero-based index of the sprite
	 * @return the {@link ImageSprite} at the given index, or {@code null} if the index is too large
	 */
	public final synchronized ImageSprite getSprite(int index) {
		// Only indices past the end return null; a negative index reaches elementAt, which throws.
		if (index >= this.sprites.size()) {
			return null;
		}
		return (ImageSprite) this.sprites.elementAt(index);
	}

	/**
	 * Paints all sprites in the list using their current images and positions.
	 * Each sprite is drawn at its current location with top-left anchor.
	 * 
	 * @param g the graphics context to draw on
	 */
	public final synchronized void paint(Graphics g) {
		// paint shares the lock with addSprite and clear, so the list cannot change mid-loop;
		// later sprites are drawn on top.
		int count = this.sprites.size();

		for (int i = 0; i < count; ++i) {
			ImageSprite sprite = (ImageSprite) this.sprites.elementAt(i);
			g.drawImage(sprite.getImage(), sprite.getX(), sprite.getY(), 
                    Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Adds a sprite to the list.
	 * 
	 * @param sprite the {@link ImageSprite} to add
	 */
	public final synchronized void addSprite(ImageSprite sprite) {
		this.sprites.addElement(sprite);
	}

	/**
	 * Removes all sprites from the list.
	 */
	public final synchronized void clear() {
		this.sprites.removeAllElements();
	}
}
