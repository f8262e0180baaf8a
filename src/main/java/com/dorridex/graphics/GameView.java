package com.dorridex.graphics;

import com.dorridex.engine.Focusable;
import com.dorridex.engine.LifecycleListener;
import com.dorridex.engine.Navigable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game view implementation.
 */
public final class GameView extends GameCanvas {

	/*******************************************************************************************************/

	private Graphics graphics;
	private LifecycleListener lifecycleListener;
	private Navigable pointerListener;
	private Focusable keyListener;
	private SizeListener sizeListener;

	/*******************************************************************************************************/

	/**
	 * Create a full-screen, untitled game canvas.
	 */
	public GameView() {
		// Passing false keeps key events flowing to keyPressed, keyReleased and keyRepeated,
		// including game keys.
		super(false);
		super.setFullScreenMode(true);
		super.setTitle(null);
		// GameCanvas returns a new Graphics on each getGraphics call, so one instance is kept and
		// every caller draws through the same object into the off-screen buffer. A size change
		// gives the canvas a new buffer, and sizeChanged takes its Graphics again.
		this.graphics = super.getGraphics();
	}

	/*******************************************************************************************************/

	/**
	 * Get graphics object of the game view to draw game graphics to. 
	 * @return graphics
	 */
	public final Graphics getGraphics() {
		// Always the cached instance. Anything drawn with it appears only after flushGraphics.
		return this.graphics;
	}

	/*******************************************************************************************************/

	public final void flushGraphics() {
		// Copies the off-screen buffer to the display.
		super.flushGraphics();
	}

	/* **********************************************************************************************
	 * Event registration methods
	 * **********************************************************************************************
	 */

	/**
	 * Set lifecycle listener.
	 * @param lifecycleListener lifecycle listener
	 */
	public final void setLifecycleListener(LifecycleListener lifecycleListener) {
		this.lifecycleListener = lifecycleListener;
	}

	/*******************************************************************************************************/

	/**
	 * Set key listener. It receives the key code and the game action
	 * of every pressed, released and repeated key.
	 * @param keyListener key event listener
	 */
	public final void setKeyListener(Focusable keyListener) {
		this.keyListener = keyListener;
	}

	/*******************************************************************************************************/

	/**
	 * Set pointer listener (joystick, pointing device, touchpad,
	 * mouse..). If navigation device exists the game should register
	 * this.
	 * @param pointerListener pointer listener
	 */
	public final void setPointerListener(Navigable pointerListener) {
		this.pointerListener = pointerListener;
	}

	/* **********************************************************************************************
	 * Lifecycle hooks from Canvas class
	 * **********************************************************************************************
	 */

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#showNotify()
	 */
	public final void showNotify() {
		// Listeners are optional; without one, the event is dropped.
		if (this.lifecycleListener != null) {
			this.lifecycleListener.onShow();
		}
	}

	/*******************************************************************************************************/

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#hideNotify()
	 */
	public final void hideNotify() {
		if (this.lifecycleListener != null) {
			this.lifecycleListener.onHide();
		}
	}

	/* **********************************************************************************************
	 * Input handlers, passed over to registered Navigable/Focusable listeners
	 * **********************************************************************************************
	 */

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#keyPressed(int)
	 */
	public final void keyPressed(int keyCode) {
		if (this.keyListener != null) {
			// getGameAction maps the key code to a game action, or 0 if the key has none, so
			// listeners can work with either value.
			this.keyListener.onKeyPressed(keyCode, super.getGameAction(keyCode));
		}
	}

	/*******************************************************************************************************/

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#keyReleased(int)
	 */
	public final void keyReleased(int keyCode) {
		if (this.keyListener != null) {
			this.keyListener.onKeyReleased(keyCode, super.getGameAction(keyCode));
		}
	}

	/*******************************************************************************************************/

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#keyRepeated(int)
	 */
	public final void keyRepeated(int keyCode) {
		if (this.keyListener != null) {
			this.keyListener.onKeyRepeated(keyCode, super.getGameAction(keyCode));
		}
	}

	/*******************************************************************************************************/

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#pointerPressed(int, int)
	 */
	public final void pointerPressed(int x, int y) {
		// Pointer events are forwarded unchanged, in canvas coordinates.
		if (this.pointerListener != null) {
			this.pointerListener.onPointerPressed(x, y);
		}
	}

	/*******************************************************************************************************/

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#pointerDragged(int, int)
	 */
	public final void pointerDragged(int x, int y) {
		if (this.pointerListener != null) {
			this.pointerListener.onPointerMoved(x, y);
		}
	}

	/*******************************************************************************************************/

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#pointerReleased(int, int)
	 */
	public final void pointerReleased(int x, int y) {
		if (this.pointerListener != null) {
			this.pointerListener.onPointerReleased(x, y);
		}
	}

	/* **********************************************************************************************
	 * Miscellaneous Canvas API
	 * **********************************************************************************************
	 */

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#sizeChanged(int, int)
	 */
	public final void sizeChanged(int width, int height) {
		// The host has replaced the off-screen buffer before it calls this.
		this.graphics = super.getGraphics();
		// A size change that arrives before a listener is set is not replayed later.
		if (this.sizeListener != null) {
			this.sizeListener.onSizeChanged(width, height);

		}
	}

	/* **********************************************************************************************
	 * Size listener registration
	 * **********************************************************************************************
	 */

	public final void setSizeListener(SizeListener sizeListener) {
		// Replaces any earlier listener; null stops size notifications.
		this.sizeListener = sizeListener;
	}

}
