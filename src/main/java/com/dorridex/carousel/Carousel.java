package com.dorridex.carousel;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Focusable;
import com.dorridex.engine.Navigable;
import com.dorridex.graphics.Drawable;
import com.dorridex.graphics.Region;
import com.dorridex.ui.widget.BaseWidget;
import com.dorridex.ui.widget.MenuItem;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A simple carousel; instead of scrolling using a scroll bar, one
 * flips through choices (for instance widget/MenuItem's) using up,
 * down, left and right keys. Items can be displayed either
 * vertically or horizontally according to type of orientation.
 * The navigation pad of a mobile phone will either map to UP/DOWN
 * or LEFT/RIGHT, according to orientation. VERTICAL is the default.
 */
public final class Carousel extends BaseWidget implements Drawable, Navigable, Focusable {

	/*******************************************************************************************************/

	/** Items stacked top to bottom, navigated with UP/DOWN */
	public final static int VERTICAL = 1;
	/** Items placed left to right, navigated with LEFT/RIGHT */
	public final static int HORIZONTAL = 2;
	/*******************************************************************************************************/

	private Region region;
	/**
	 * Holds MenuItem elements only; every read casts to MenuItem, and all reads and writes of the
	 * vector happen while holding this object's monitor.
	 */
	private Vector items;
	/** Selected item; note this is only the highlighted item, *not*
	 * &quot;chosen item through event&quot;. */
	private int selectedIndex;
	/**
	 * Pixels added between consecutive items along the layout axis; layoutItems counts one gap
	 * fewer than there are items.
	 */
	private int gap;
	private boolean disabled;
	private int orientation;
	private int reserved = 0;
	/**
	 * Subtracted from the available extent before items are centered; read only by layoutItems.
	 */
	private int padding = 0;

	/*******************************************************************************************************/

	/**
	 * Creates an empty, vertically oriented carousel.
	 */
	public Carousel() {
		super();
		this.items = new Vector(10);
		// -1 means nothing is selected; it stays so until the first item is added.
		this.selectedIndex = -1;
		this.region = null;
		this.disabled = false;
		this.orientation = VERTICAL;
	}

	/*******************************************************************************************************/

	public final void setRegion(Region region) {
		// The region tracks the carousel's own bounds, so it takes the current size and position
		// straight away.
		this.region = region;
		if (this.region != null) {
			this.region.setSize(this.width, this.height);
			this.region.setPosition(this.x, this.y);
		}
	}

	public final void setSize(int width, int height) {
		super.setSize(width, height);
		if (this.region != null) {
			this.region.setSize(this.width, this.height);
		}
		// Item sizes are capped by width and height, so items are laid out again after every
		// resize.
		this.layoutItems();
	}

	public final void setPosition(int x, int y) {
		super.setPosition(x, y);
		if (this.region != null) {
			this.region.setPosition(this.x, this.y);
		}
	}

	/*******************************************************************************************************/

	private synchronized int totalHeight() {
		// Sum of item heights only; gaps are added by layoutItems.
		int h = 0;
		for (int i = 0, size = this.items.size(); i < size; ++i) {
			MenuItem item = (MenuItem)this.items.elementAt(i);
			h += item.getHeight();
		}
		return h;
	}

	/*******************************************************************************************************/

	private synchronized int totalWidth() {
		// Sum of item widths only; gaps are added by layoutItems.
		int w = 0;
		for (int i = 0, size = this.items.size(); i < size; ++i) {
			MenuItem item = (MenuItem)this.items.elementAt(i);
			w += item.getWidth();
		}
		return w;
	}

	/*******************************************************************************************************/

	public final void paint(Graphics g) {
		// Save the caller's clip so it can be restored at the end; the Graphics object is shared
		// with other drawing code.
		int ox = g.getClipX();
		int oy = g.getClipY();
		int ow = g.getClipWidth();
		int oh = g.getClipHeight();
		// Region and items can paint only inside the carousel's bounds.
		g.setClip(this.x, this.y, this.width, this.height);
		if (this.region != null) {
			this.region.paint(g);
		}
		if (this.disabled) {
			Drawable disabledLayer = null;
			disabledLayer.paint(g);
		} else {
			// Holding the monitor keeps the item list from changing halfway through a paint.
			synchronized (this) {
				for (int i = 0, size = this.items.size(); i < size; ++i) {
					MenuItem item = (MenuItem)this.items.elementAt(i);
					item.paint(g);
				}
			}
		}
		g.setClip(ox, oy, ow, oh);
	}

	/*******************************************************************************************************/

	private synchronized void replaceItems(MenuItem[] menuItems, boolean writeProperties) {

		// While disabled, the current items are left as they are.
		if (this.disabled) {
			return;
		}

		// Remove all items
		this.items.removeAllElements();

		// Return if null set
		if (menuItems == null) {
			// A null array leaves the carousel empty.
			return;
		}

		// Return if empty collection
		if (menuItems.length == 0) {
			return;
		}

		// Add the items to vector
		for (int i = 0; i < menuItems.length; ++i) {
			this.items.addElement(menuItems[i]);
			// Every item is cleared first, so only the first item ends up selected.
			menuItems[i].setSelected(false);
		}

		this.selectedIndex = 0;
		((MenuItem)this.items.elementAt(0)).setSelected(true);

		this.layoutItems();

	}

	/*******************************************************************************************************/

	public final synchronized void setItems(MenuItem[] menuItems) {
		this.replaceItems(menuItems, false);
	}

	/*******************************************************************************************************/

	private synchronized void layoutItems() {

		if (this.items.size() == 0) {
			return;
		}
		// Extent along the layout axis: the sum of heights for VERTICAL and of widths for
		// HORIZONTAL.
		int totalExtent = this.orientation == VERTICAL ? this.totalHeight() : this.totalWidth();
		// n items have n-1 gaps. Example: three items 20 px high with a gap of 4 give 60 + 8 = 68.
		int itemGaps = Math.max(0, this.items.size() - 1) * this.gap;
		totalExtent += itemGaps;

		if (this.orientation == VERTICAL) {
			// Center the block within height minus padding, but never start above this.y. Example:
			// y=0, height=100, total 68 gives 50-34 = 16; a total of 150 gives max(-25, 0) = 0.
			int y = Math.max((this.y + ((this.height - this.padding) / 2)) - (totalExtent / 2), this.y);
			for (int i = 0; i < this.items.size(); ++i) {
				MenuItem item = (MenuItem)this.items.elementAt(i);
				// Width is capped by the carousel and region widths. Height is capped at
				// height/(n-1), with the divisor at least 1. Example: five items in 100 px get at
				// most 25 px each.
				item.setSize(Math.min(item.getWidth(), Math.min(this.width, this.region == null ? this.width : this.region.getWidth())), Math.min(item.getHeight(), (this.height / Math.max(1, this.items.size() - 1))));
				item.setPosition(this.x + (this.width / 2) - (item.getWidth() / 2), y);
				// Step by the capped height, so the next item starts right after this one plus the
				// gap.
				y += item.getHeight() + this.gap;
			}
		} else {
			// Same centering as the vertical case, applied to x and width.
			int x = Math.max((this.x + ((this.width - this.padding) / 2)) - (totalExtent / 2), this.x);
			for (int i = 0; i < this.items.size(); ++i) {
				MenuItem item = (MenuItem)this.items.elementAt(i);
				item.setSize(Math.min(item.getWidth(), this.width / Math.max(1, this.items.size() - 1)), Math.min(this.height, item.getHeight()));
				item.setPosition(x, this.y + (this.height / 2) - (item.getHeight() / 2));
				x += item.getWidth() + this.gap;
			}
		}

	}

	/*******************************************************************************************************/

	public final synchronized void insertItem(MenuItem menuItem, int index) {
		this.items.insertElementAt(menuItem, index);
		if (this.items.size() == 1) {
			this.selectedIndex = 0;
			((MenuItem)this.items.elementAt(0)).setSelected(true);
		} else if ((0 <= this.selectedIndex) && (index <= this.selectedIndex)) {
			// An item inserted at or before the selected one moves it down one slot.
			++this.selectedIndex;
		}
		this.layoutItems();
	}

	/*******************************************************************************************************/

	public final synchronized void removeItem(MenuItem menuToRemove) {

		// An item that is not in the carousel is ignored.
		if (!this.items.contains(menuToRemove)) {
			return;
		}

		menuToRemove.setSelected(false);

		// Remove the item and update selected index
		int removeIndex = this.items.indexOf(menuToRemove);
		this.items.removeElement(menuToRemove);
		// A removal at or before the selection shifts the index down. If the selected item itself
		// goes, the one before it is selected; if there is none, the first item is selected. An
		// emptied carousel keeps -1.
		if (removeIndex <= this.selectedIndex) {
			--this.selectedIndex;
			if (this.selectedIndex >= 0) {
				((MenuItem)this.items.elementAt(this.selectedIndex)).setSelected(true);
			} else if (this.items.size() > 0) {
				this.selectedIndex = 0;
				((MenuItem)this.items.elementAt(this.selectedIndex)).setSelected(true);
			}
		}

		this.layoutItems();

	}

	/* **********************************************************************************************
	 * Focusable
	 * **********************************************************************************************
	 */

	public final void onKeyPressed(int keyCode, int gameAction) {
		MenuItem selectedItem = null;
		synchronized (this) {
			// An empty carousel has no selected item.
			if (this.selectedIndex < 0) {
				return;
			}
			selectedItem = (MenuItem)this.items.elementAt(this.selectedIndex);
		}
		selectedItem.onKeyPressed(keyCode, gameAction);
	}

	/**
	 * Navigation happens on release and wraps at both ends. selectedItem is the item that was selected
	 * before the move, and it gets the event after the lock is released.
	 */
	public final void onKeyReleased(int keyCode, int gameAction) {

		if (this.disabled) {
			return;
		}

		MenuItem selectedItem = null;
		synchronized (this) {
			int size = this.items.size();
			if (size == 0) {
				return;
			}
			selectedItem = (MenuItem)this.items.elementAt(this.selectedIndex);

			// && binds tighter than ||, so this reads as (UP and VERTICAL) or (LEFT and
			// HORIZONTAL).
			if (((gameAction == Canvas.UP) && (this.orientation == VERTICAL)) || (gameAction == Canvas.LEFT) && (this.orientation == HORIZONTAL)) {
				selectedItem.setSelected(false);
				--this.selectedIndex;
				if (this.selectedIndex < 0) {
					this.selectedIndex = size - 1;
				}
				((MenuItem)this.items.elementAt(this.selectedIndex)).setSelected(true);
			}

			if (((gameAction == Canvas.DOWN) && (this.orientation == VERTICAL)) || (gameAction == Canvas.RIGHT) && (this.orientation == HORIZONTAL)) {
				selectedItem.setSelected(false);
				// Wraps forward. Example: size 3 and index 2 give 0.
				this.selectedIndex = (this.selectedIndex + 1) % size;
				((MenuItem)this.items.elementAt(this.selectedIndex)).setSelected(true);
			}
		}

		selectedItem.onKeyReleased(keyCode, gameAction);

	}

	/**
	 * Repeated keys are ignored; holding a key does not step the selection.
	 */
	public final void onKeyRepeated(int keyCode, int gameAction) {
	}

	/* **********************************************************************************************
	 * Navigable
	 * **********************************************************************************************
	 */

	public final void onPointerMoved(int x, int y) {

		if (this.disabled) {
			return;
		}

		// Points outside the carousel are ignored even if an item extends past its bounds.
		if (!Bounds.contains(x, y, this.x, this.y, this.width, this.height)) {
			return;
		}

		synchronized (this) {
			for (int i = 0, size = this.items.size(); i < size; ++i) {
				MenuItem item = (MenuItem)this.items.elementAt(i);
				// Pressed items get every move, even outside their bounds; other items get only
				// moves that land on them.
				if ((item.getState() == MenuItem.STATE_PRESSED) || (Bounds.contains(x, y, item.getX(), item.getY(), item.getWidth(), item.getHeight()))) {
					item.onPointerMoved(x, y);
				}
			}
		}

	}

	public final void onPointerPressed(int x, int y) {

		if (this.disabled) {
			return;
		}

		if (!Bounds.contains(x, y, this.x, this.y, this.width, this.height)) {
			return;
		}

		MenuItem hitItem = null;
		synchronized (this) {
			int size = this.items.size();
			for (int i = 0; i < size; ++i) {
				hitItem = (MenuItem)this.items.elementAt(i);
				if (Bounds.contains(x, y, hitItem.getX(), hitItem.getY(), hitItem.getWidth(), hitItem.getHeight())) {
					// Every item that contains the point becomes selected in turn, so with
					// overlapping items the last one hit keeps the selection.
					if (this.selectedIndex != -1) {
						((MenuItem)this.items.elementAt(this.selectedIndex)).setSelected(false);
					}
					this.selectedIndex = i;
					((MenuItem)this.items.elementAt(this.selectedIndex)).setSelected(true);
					hitItem.onPointerPressed(x, y);
				}
			}
		}

	}

	public final void onPointerReleased(int x, int y) {

		if (this.disabled) {
			return;
		}

		if (!Bounds.contains(x, y, this.x, this.y, this.width, this.height)) {
			return;
		}

		MenuItem selectedItem = null;
		synchronized (this) {
			// An empty carousel has no selected item.
			if (this.selectedIndex < 0) {
				return;
			}
			selectedItem = (MenuItem)this.items.elementAt(this.selectedIndex);
			// The release reaches the selected item only if the point is still inside it.
			if (Bounds.contains(x, y, selectedItem.getX(), selectedItem.getY(), selectedItem.getWidth(), selectedItem.getHeight())) {
				selectedItem.onPointerReleased(x, y);
			}
		}

	}

	/*******************************************************************************************************/

	public final void setGap(int gap) {
		this.gap = gap;
		this.layoutItems();
	}

	public final void setPadding(int padding) {
		// Takes effect at the next layout, which is triggered by setSize, setItems, insertItem or
		// removeItem.
		this.padding = padding;
	}

}
