package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;

/**
 * Class that displays an animated loading text.
 */
final class LoadingIndicator implements com.dorridex.graphics.Drawable
{
	/** Position of the displayed text on the X axis */
	private int textX;

	/** Dots that follow the loading text */
	private String dots;

	/** Time when the dots were last updated */
	private long lastTick;
	private final GameScene screen;


	/**
	 * Creates a new <code>LoadingIndicator</code> object.
	 *
	 * @param owner Game screen that uses the indicator
	 */
	LoadingIndicator(GameScene owner)
	{
		super();
		screen = owner;
		// Centred once using the width with all three dots, so the text does not shift while the
		// dots change.
		textX = GameScene.getScreenWidth(screen)/2 - GameScene.getFontHeading(screen).stringWidth(Strings.LOADING+"...")/2;
		dots = "...";
		lastTick = System.currentTimeMillis();
	}


	/**
	 * Paints the loading text.
	 */
	public final void paint(Graphics g)
	{
		// Render the loading string
		String text = new StringBuffer().append(Strings.LOADING).append(dots).toString();
		GameScene.getFontHeading(screen).drawStringDirected(
				g,
				text,
				textX,
				GameScene.getScreenHeight(screen)/2 - GameScene.getFontHeading(screen).getGlyphHeight()/2,
				0xFFFF0000,
				0);

		// Add or remove the dot indicator
		if (System.currentTimeMillis() - lastTick > 200)
		{
			dots = new StringBuffer().append(dots).append(".").toString();
			// The dots cycle "...", "", ".", "..", changing at most once per 200 ms and only when
			// paint runs.
			if (dots.length() > 3) dots = "";
			lastTick = System.currentTimeMillis();
		}
	}
}
