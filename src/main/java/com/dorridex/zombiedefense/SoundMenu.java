package com.dorridex.zombiedefense;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Callback;
import com.dorridex.engine.Focusable;
import com.dorridex.engine.ItemListener;
import com.dorridex.engine.Navigable;
import com.dorridex.engine.ResourceLoader;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.Region;
import com.dorridex.ui.widget.BaseWidget;
import com.dorridex.ui.widget.ImageWidget;
import com.dorridex.ui.widget.MenuItem;

/**
 * Class that displays the sound options
 */
public final class SoundMenu extends BaseWidget implements Region, Navigable, ItemListener, Focusable
{
	/** Font used to display the text */
	private BitmapFont font;

	/** Bitmap displayed when the Yes button isn't pressed */
	private Image yesRaised;

	/** Bitmap displayed when the Yes button is pressed */
	private Image yesDown;

	/** Bitmap displayed when the No button isn't pressed */
	private Image noRaised;

	/** Bitmap displayed when the No button is pressed */
	private Image noDown;

	/** Midlet whose music and sound flags are changed */
	private ZombiesMidlet midlet;

	/** Object that's notified when the user presses one of the buttons */
	private Callback listener;

	/** Menu item that lets the user play music and sound effects */
	private MenuItem yesItem;

	/** Menu item that lets the user disable music and sound effects */
	private MenuItem noItem;


	/**
	 * The images are loaded before the items because the item sizes come from yesRaised and
	 * noRaised. Type 0 is Yes and type 1 is No.
	 */
	public SoundMenu(ZombiesMidlet midlet)
	{
		this.midlet = midlet;
		this.listener = null;
		loadImages();

		yesItem = new MenuItem(0);
		yesItem.setListener(this);
		yesItem.setNormalWidget(new ImageWidget(yesRaised, ImageWidget.TILE_MODE_FILL));
		yesItem.setPressedWidget(new ImageWidget(yesDown, ImageWidget.TILE_MODE_FILL));
		yesItem.setSize(yesRaised.getWidth(), yesRaised.getHeight());

		noItem = new MenuItem(1);
		noItem.setListener(this);
		noItem.setNormalWidget(new ImageWidget(noRaised, ImageWidget.TILE_MODE_FILL));
		noItem.setPressedWidget(new ImageWidget(noDown, ImageWidget.TILE_MODE_FILL));
		noItem.setSize(noRaised.getWidth(), noRaised.getHeight());
	}


	/**
	 * Notifies the object that listens to the sound menu's options.
	 */
	private void notifyListener()
	{
		if (listener != null)
		{
			listener.call(this);
		}
	}


	/**
	 * Passes the key pressed event to the menu items
	 */
	public final void onKeyPressed(int keyCode, int gameAction)
	{
		// A key for which Bounds.isLeftSoftKey holds, or LEFT, presses Yes; Bounds.isRightSoftKey or
		// RIGHT presses No. Both are passed on as FIRE so the item treats them as activation.
		if (Bounds.isLeftSoftKey(keyCode) || (gameAction == Canvas.LEFT))
		{
			yesItem.onKeyPressed(keyCode, Canvas.FIRE);
		}
		else if (Bounds.isRightSoftKey(keyCode) || (gameAction == Canvas.RIGHT))
		{
			noItem.onKeyPressed(keyCode, Canvas.FIRE);
		}
	}


	/**
	 * Passes the key released events to the menu items
	 */
	public final void onKeyReleased(int keyCode, int gameAction)
	{
		// Release uses the same mapping, so a press and its release reach the same item.
		if (Bounds.isLeftSoftKey(keyCode) || (gameAction == Canvas.LEFT))
		{
			yesItem.onKeyReleased(keyCode, Canvas.FIRE);
		}
		else if (Bounds.isRightSoftKey(keyCode) || (gameAction == Canvas.RIGHT))
		{
			noItem.onKeyReleased(keyCode, Canvas.FIRE);
		}
	}


	/**
	 * Ignores key repeated events
	 */
	public final void onKeyRepeated(int keyCode, int gameAction)
	{
		// Ignored
	}


	/**
	 * Ignores pointer moved events
	 */
	public final void onPointerMoved(int x, int y)
	{
		// Ignored
	}


	/**
	 * Passes pointer pressed events to the menu items
	 */
	public final void onPointerPressed(int x, int y)
	{
		// Only the first item containing the point gets the press; a press outside both items is
		// ignored.
		if (Bounds.contains(x, y, yesItem.getX(), yesItem.getY(), yesItem.getWidth(), yesItem.getHeight()))
		{
			yesItem.onPointerPressed(x, y);
		}
		else if (Bounds.contains(x, y, noItem.getX(), noItem.getY(), noItem.getWidth(), noItem.getHeight()))
		{
			noItem.onPointerPressed(x, y);
		}
	}


	/**
	 * Passes pointer released events to the menu items
	 */
	public final void onPointerReleased(int x, int y)
	{
		if (Bounds.contains(x, y, yesItem.getX(), yesItem.getY(), yesItem.getWidth(), yesItem.getHeight()))
		{
			yesItem.onPointerReleased(x, y);
		}
		else if (Bounds.contains(x, y, noItem.getX(), noItem.getY(), noItem.getWidth(), noItem.getHeight()))
		{
			noItem.onPointerReleased(x, y);
		}
	}


	////////////////////////////////////////////////
	///// ItemListener implementation
	////////////////////////////////////////////////

	/**
	 * Menu items' callback method
	 */
	public final void onItemSelected(MenuItem item)
	{
		// Yes and No set music and sound together, then notify the listener. When shown from
		// showSoundMenu, that listener is the midlet's call.
		switch (item.getType())
		{
			case 0:
				// Needs the midlet's game screen to exist, since setMusicEnabled passes the flag
				// on to it.
				midlet.setMusicEnabled(true);
				midlet.setSoundEnabled(true);
				notifyListener();
				break;

			case 1:
				midlet.setMusicEnabled(false);
				midlet.setSoundEnabled(false);
				notifyListener();
		}
	}


	////////////////////////////////////////////////
	///// Region implementation
	////////////////////////////////////////////////

	/**
	 * Repaints the item
	 */
	public final void paint(Graphics g)
	{
		// Draw the prompt text
		int textX = (width - font.stringWidth(Strings.SOUND_PROMPT)) / 2;
		// Vertically centred: a 320 px high menu at y 0 with 16 px glyphs puts the text at 152.
		int textY = y + (height - font.getGlyphHeight())/2;
		font.drawStringDirected(g, Strings.SOUND_PROMPT, textX, textY, -1, 0);

		// Paint the menu items
		yesItem.paint(g);
		noItem.paint(g);
	}


	/**
	 * Sets the size of the widget.
	 *
	 * @param width Length of the widget on the X axis
	 * @param height Height of the widget on the Y axis
	 */
	public final void setSize(int width, int height)
	{
		super.setSize(width, height);
		// Yes is centred on the first quarter and No on the third, both with their top at three
		// quarters of the height. A width of 240 with 60 px items gives x 30 and 150.
		yesItem.setPosition(this.width/4 - yesItem.getWidth()/2, this.height*3/4);
		noItem.setPosition(this.width*3/4 - noItem.getWidth()/2, height*3/4);
	}


	public final void setListener(final Callback listener) {
		this.listener = listener;
	}


	/**
	 * Called again by showSoundMenu every time it is shown. If a load fails, the images not yet
	 * reached keep their previous values.
	 */
	public final void loadImages()
	{
		// Load the bitmaps
		try
		{
			yesRaised = ResourceLoader.loadImage("sound_yes_raised.png");
			yesDown = ResourceLoader.loadImage("sound_yes_down.png");
			noRaised = ResourceLoader.loadImage("sound_no_raised.png");
			noDown = ResourceLoader.loadImage("sound_no_down.png");
		}
		catch (IOException e)
		{}
	}


	/**
	 * Sets the font used to display the text.
	 *
	 * @param textFont Font used to display the text.
	 */
	public final void setFont(BitmapFont textFont)
	{
		font = textFont;
	}
}
