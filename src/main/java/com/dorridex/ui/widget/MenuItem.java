package com.dorridex.ui.widget;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Focusable;
import com.dorridex.engine.ItemListener;
import com.dorridex.engine.Navigable;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.Region;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A menu item, like those used in menus. It can show text, an image, or
 * an image and text at the same time.
 */
public final class MenuItem extends BaseWidget implements Region, Navigable, Focusable {
	/** Indicates that an item is pressed. */
	public static final byte STATE_PRESSED = 0;
	
	/** Indicates that an item is in normal state. */
	public static final byte STATE_NORMAL  = 1;
	
	/** Indicates the left side. */
	public static final int SIDE_LEFT      = 0;
	/** Indicates the right side. */
	public static final int SIDE_RIGHT     = 1;
	
	/** The type of this menu item. */
	private int type;
	
	/** The state of this item. */
	private byte state;
	
	/** The text of this menu item. */
	private String text;
	
	/** The icon associated with this menu item. */
	private Image icon;
	
	/** An offset value, initially zero. */
	private int offset;
	
	/** The text width. */
	private int textWidth;
	
	/** The text height. */
	private int textHeight;
	
	/** The vertical offset of the icon. */
	private int iconOffset = 0;
	
	/** The draw origin x. */
	private int drawX;
	
	/** The draw origin y. */
	private int drawY;
	
	/** The colour used to draw the text when focused or pressed. */
	private int focusColor;
	
	/** The colour used to draw the text in normal state. */
	private int normalColor;
	
	/** The font used to draw the item text. */
	private BitmapFont font;
	
	/** The horizontal anchor. */
	private int hAnchor = Graphics.HCENTER;
	
	/** The vertical anchor. */
	private int vAnchor = Graphics.VCENTER;
	
	/** The side to display text and icon. */
	private int side;
	
	/** The items listener. */
	private ItemListener listener;
	
	/** A region to be drawn in item active state. */
	private Region activeWidget;
	
	/** A region to be drawn in item normal state. */
	private Region normalWidget;
	
	/** A region to be drawn in item pressed state. */
	private Region pressedWidget;
	
	/** Whether this item is selected. */
	private boolean selected;
	
	/** Whether this item is enabled. */
	private boolean enabled;
	
	/**
	 * Creates a new menu item.
	 * 
	 * @param type
	 * 		The type of this menu item.
	 */
	public MenuItem(int type) {
		// Text starts empty rather than null, so paint's text.equals("") check works and DIV stays
		// 2 until text is set.
		text = "";
		this.type = type;
		selected = false;
		enabled = true;
		// Height stays -1 until setSize gives the item real bounds.
		height = -1;
		state = STATE_NORMAL;
		icon = null;
		offset = 0;
	}
	
	/**
	 * Creates a new menu item.
	 * 
	 * @param type
	 *            The type of this menu item.
	 * @param text
	 *            The text this menu item holds.
	 */
	public MenuItem(int type, String text) {
		this(type);
		this.text = text;
	}
	
	public final void paint(Graphics g) {
		int prevClipX = g.getClipX();
		int prevClipY = g.getClipY();
		int prevClipW = g.getClipWidth();
		int prevClipH = g.getClipHeight();
		
		// The clip is the overlap of the item's bounds and the caller's clip, so drawing never
		// leaks outside either. For example, item x=10, width=50 and clip x=0, width=40 give clip
		// x=10, width=30. The caller's clip is restored at the end.
		g.setClip(Math.max(x, prevClipX), Math.max(y, prevClipY),
		        Math.min(x + width, prevClipX + prevClipW) - Math.max(x, prevClipX),
		        Math.min(y + height, prevClipY + prevClipH) - Math.max(y, prevClipY));
		
		// With no text the icon is shifted by half its width instead of its full width. For
		// example, a 16 pixel icon moves 8 pixels without text and 16 with text.
		final int DIV = text == null || text.equals("") ? 2 : 1;
		
		// A selected item draws the pressed look while pressed and the active look otherwise. An
		// unselected item draws either the normal or the pressed look.
		if (selected) {
			if (state == STATE_PRESSED) {
				if (pressedWidget != null)
					pressedWidget.paint(g);
				// The pressed look moves text and icon one pixel toward the text side and one
				// pixel down.
				int prs = side == SIDE_LEFT ? 1 : -1;
				if (text != null && text != "" && font != null)
					font.drawStringDirected(g, text, drawX + prs, drawY + 1, focusColor, side);
				// The icon is anchored on its left edge, so it sits one icon width (or half, see
				// DIV) left of drawX for SIDE_LEFT and right of it otherwise.
				if (icon != null)
					g.drawImage(icon, drawX + prs + (side == SIDE_LEFT ? -icon.getWidth() / DIV : icon.getWidth() / DIV),
					        drawY + 1 + iconOffset, vAnchor | Graphics.LEFT);
			} else {
				if (activeWidget != null)
					activeWidget.paint(g);
				if (text != null && text != "" && font != null)
					font.drawStringDirected(g, text, drawX, drawY, focusColor, side);
				if (icon != null)
					g.drawImage(icon, drawX + (side == SIDE_LEFT ? -icon.getWidth() / DIV : icon.getWidth() / DIV),
					        drawY + iconOffset, vAnchor | Graphics.LEFT);
			}
		} else {
			// State holds only one value, so at most one of these two blocks draws.
			if (state == STATE_NORMAL) {
				if (normalWidget != null)
					normalWidget.paint(g);
				if (text != null && text != "" && font != null)
					font.drawStringDirected(g, text, drawX, drawY, normalColor, side);
				if (icon != null)
					g.drawImage(icon, drawX + (side == SIDE_LEFT ? -icon.getWidth() / DIV : icon.getWidth() / DIV),
					        drawY + iconOffset, vAnchor | Graphics.LEFT);
			}
			if(state==STATE_PRESSED) {
				if (pressedWidget != null)
					pressedWidget.paint(g);
				int prs = side == SIDE_LEFT ? 1 : -1;
				if (text != null && text != "" && font != null)
					font.drawStringDirected(g, text, drawX + prs, drawY + 1, focusColor, side);
				if (icon != null)
					g.drawImage(icon, drawX + prs + (side == SIDE_LEFT ? -icon.getWidth() / DIV : icon.getWidth() / DIV),
					        drawY + 1 + iconOffset, vAnchor | Graphics.LEFT);
			}
		}
		
		g.setClip(prevClipX, prevClipY, prevClipW, prevClipH);
	}
	
	public final void onPointerMoved(int x, int y) {
		// Dragging out of the bounds cancels both press and selection, so a later release there
		// fires nothing.
		if (!Bounds.contains(x, y, this.x, this.y, width, height)) {
			state = STATE_NORMAL;
			selected = false;
		}
	}
	
	public final void onPointerPressed(int x, int y) {
		if (Bounds.contains(x, y, this.x, this.y, width, height)) {
			state = STATE_PRESSED;
			selected = true;
		}
	}
	
	public final void onPointerReleased(int x, int y) {
		// The listener fires only when the press began on this item and the release lands inside
		// it.
		if (STATE_PRESSED == state && Bounds.contains(x, y, this.x, this.y, width, height)) {
			if (listener != null)
				listener.onItemSelected(this);
			// State is reset after the listener runs, so the listener still sees STATE_PRESSED.
			state = STATE_NORMAL;
			selected = false;
		}
	}
	
	public final void onKeyPressed(int keyCode, int gameAction) {
		// A key press marks the item pressed without checking bounds or selection.
		if (gameAction == Canvas.FIRE)
			state = STATE_PRESSED;
	}
	
	public final void onKeyReleased(int keyCode, int gameAction) {
		// Unlike pointer release, a key release leaves the item selected, so keyboard focus stays
		// on it.
		if (STATE_PRESSED == state && gameAction == Canvas.FIRE) {
			if (listener != null)
				listener.onItemSelected(this);
			state = STATE_NORMAL;
		}
	}
	
	public final void onKeyRepeated(int keyCode, int gameAction) {
	}
	
	/**
	 * Finds the appropriate draw origins to place this item. It will consider
	 * the specified anchors.
	 */
	private void updateLayout() {
		// The draw origin depends on x, y, width, height, text metrics, side and icon, so every
		// setter of these must rerun this. Both anchors are only ever set to centred, so in
		// practice only the HCENTER and VCENTER branches run.
		drawX = x;
		drawY = y;
		
		// fix horizontal offset
		if ((hAnchor & Graphics.LEFT) == 0) {
			if ((hAnchor & Graphics.HCENTER) != 0) {
				// For example, x=0, width=100 and textWidth=40 on SIDE_LEFT give drawX=50-20=30.
				drawX += width >> 1;
				drawX += side == SIDE_LEFT ? -textWidth / 2 : textWidth / 2;
			} else if ((hAnchor & Graphics.RIGHT) != 0) {
				// On SIDE_RIGHT the icon's width is taken off so the icon still ends at the right
				// edge.
				drawX += width + (icon != null && side == SIDE_RIGHT ? -icon.getWidth() : 0);
				drawX += side == SIDE_LEFT ? -textWidth : 0;
			}
		} else {
			// On a left anchor the origin moves past the icon on SIDE_LEFT, or past the text on
			// SIDE_RIGHT.
			drawX += (side == SIDE_LEFT ? 0 : textWidth) + (icon != null && side == SIDE_LEFT ? icon.getWidth() : 0);
		}
		
		// fix vertical offset
		iconOffset = 0;
		// Anchor checks are bit tests, so TOP takes priority and leaves drawY at y.
		if ((vAnchor & Graphics.TOP) == 0) {
			if ((vAnchor & Graphics.VCENTER) != 0) {
				// For example, height=40 and textHeight=10 give drawY=y+15 and iconOffset=5. The
				// icon's VCENTER anchor then lines up with the text's middle.
				drawY += (height >> 1) - (textHeight >> 1);
				iconOffset = textHeight >> 1;
			} else if ((vAnchor & Graphics.BOTTOM) != 0) {
				drawY += height - textHeight;
				iconOffset = textHeight;
			}
		}
	}
	
	/**
	 * Resets the horizontal anchor to centered; the argument is ignored.
	 * 
	 * @param hAnchor
	 * 		Ignored.
	 */
	public final void setHorizontalAnchor(int hAnchor) {
		this.hAnchor = Graphics.HCENTER;
		updateLayout();
	}
	
	/**
	 * Resets the vertical anchor to centered; the argument is ignored.
	 * 
	 * @param vAnchor
	 * 		Ignored.
	 */
	public final void setVerticalAnchor(int vAnchor) {
		this.vAnchor = Graphics.VCENTER;
		updateLayout();
	}
	
	/**
	 * Sets the font used to draw the item text.
	 * 
	 * @param font
	 *            The font to use.
	 */
	public final void setFont(BitmapFont font) {
		// The font must be non-null. Layout is not recomputed here, so the new metrics apply at
		// the next setPosition, setSize, setText, setSide or setIcon call. With null text,
		// textWidth keeps its previous value.
		this.font = font;
		if (text != null)
			textWidth = this.font.stringWidth(text);
		textHeight = this.font.getGlyphHeight();
	}
	
	/**
	 * Sets the widget to draw in item normal state.
	 * 
	 * @param region
	 * 		The widget to use.
	 */
	public final void setNormalWidget(Region region) {
		// The region takes the item's current bounds now. setPosition and setSize keep it in step
		// later.
		normalWidget = region;
		if(normalWidget != null) {
			normalWidget.setPosition(x, y);
			normalWidget.setSize(width, height);
		}
	}
	
	/**
	 * Sets the widget to draw in item pressed state.
	 * 
	 * @param region
	 * 		The widget to use.
	 */
	public final void setPressedWidget(Region region) {
		pressedWidget = region;
		if(pressedWidget != null) {
			pressedWidget.setPosition(x, y);
			pressedWidget.setSize(width, height);
		}
	}
	
	/**
	 * Sets the widget to draw in item active state.
	 * 
	 * @param region
	 * 		The widget to use.
	 */
	public final void setActiveWidget(Region region) {
		activeWidget = region;
		if(activeWidget != null) {
			activeWidget.setPosition(x, y);
			activeWidget.setSize(width, height);
		}
	}
	
	@Override
	public final void setPosition(int x, int y) {
		// Super runs first so the regions and the layout read the new x and y.
		super.setPosition(x, y);
		if(activeWidget != null)
			activeWidget.setPosition(this.x, this.y);
		if(normalWidget != null)
			normalWidget.setPosition(this.x, this.y);
		if(pressedWidget != null)
			pressedWidget.setPosition(this.x, this.y);
		updateLayout();
	}
	
	@Override
	public final void setSize(int width, int height) {
		super.setSize(width, height);
		if(activeWidget != null)
			activeWidget.setSize(this.width, this.height);
		if(normalWidget != null)
			normalWidget.setSize(this.width, this.height);
		if(pressedWidget != null)
			pressedWidget.setSize(this.width, this.height);
		updateLayout();
	}
	
	/**
	 * Sets on which side should draw the text and icon.
	 * 
	 * @param side
	 * 		The side to use.
	 */
	public final void setSide(int side) {
		this.side = side;
		updateLayout();
	}
	
	public final boolean isSelected() {
		return selected;
	}
	
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
	
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * The argument is ignored. normalColor becomes -1, and paint passes that value for unselected,
	 * unpressed text.
	 */
	public final void resetNormalColor(int color) {
		normalColor = -1;
	}
	
	public final int getType() {
		return type;
	}
	
	public final void setFocusColor(int color) {
		focusColor = color;
	}
	
	/**
	 * Sets the item selection listener (may be <code>null</code>).
	 * 
	 * @param listener
	 * 		The listener to notify.
	 */
	public final void setListener(ItemListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Gets the plain text of this menu item.
	 * 
	 * @return The text in the menu item.
	 */
	public final String getText() {
		return text;
	}
	
	/**
	 * Sets the text of this menu item.
	 * 
	 * @param text
	 *            The text to display in the menu item.
	 */
	public final void setText(String text) {
		// Metrics and layout refresh only when a font is set. Otherwise setFont computes them
		// later.
		this.text = text;
		if(font != null) {
			if (text != null)
				textWidth = font.stringWidth(text);
			textHeight = font.getGlyphHeight();
			updateLayout();
		}
	}
	
	public final int getState() {
		return state;
	}
	
	public final void setIcon(Image icon) {
		this.icon = icon;
		updateLayout();
	}
	
	/**
	 * The game action is ignored. Only the pressed state is cleared, and selection is kept.
	 */
	public final void unfocus(int gameAction) {
		state = STATE_NORMAL;
	}
}
