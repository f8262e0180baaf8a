package com.dorridex.graphics;

/**
 * Game view size notification.
 */
public interface SizeListener {
	/**
	 * Receives the new canvas dimensions from GameView.sizeChanged.
	 */
	public void onSizeChanged(int width, int height);
}
