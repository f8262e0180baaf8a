package com.dorridex.ui.widget;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Focusable;
import com.dorridex.engine.Navigable;
import com.dorridex.graphics.Region;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A generic scrolling container. It can hold regions, and it can display a
 * vertical scrollbar with a thumb image.
 */
public final class ScrollList extends BaseWidget implements Region, Navigable, Focusable {
	/** The list items. */
	private Vector items;
	
	/** The currently focused item. */
	private MenuItem focusedItem;
	/** The scroll bar thumb image. */
	private Image thumbImage;
	/** The scroll bar thumb x coordinate. */
	private int thumbX;
	/** The scroll bar thumb y coordinate. */
	private int thumbY;
	/**
	 * The scroll offset. Items are drawn starting at this y coordinate.
	 */
	private double scrollOffset;
	/** The list's full height (including all items). */
	private int contentHeight;
	
	/** The scrollbar track (total height). */
	private int thumbTravel;
	/** The number of columns to show. */
	private int columns;
	/** The last pointer y coordinate. */
	private int lastPointerY;
	
	/** Whether the scrollbar should be drawn. */
	private boolean scrollbarVisible;
	
	/** Last drag mode. */
	private int dragMode = 0;
	
	/** Drag the scroll bar thumb. */
	private static final int DRAG_THUMB   			  = 1;
	
	/** Drag list. */
	private static final int DRAG_LIST                = 2;
	
	/**
	 * Creates a new scrollable list container.
	 */
	public ScrollList() {
		items = new Vector();
		
		columns = 1;
		focusedItem = null;
		scrollbarVisible = true;
	}
	
	/**
	 * Hides the scroll bar in this list; the argument is ignored.
	 * 
	 * @param hide
	 *            Ignored.
	 */
	public final void hideScrollbar(boolean hide) {
		scrollbarVisible =  false ;
	}
	
	/**
	 * Sets the scrollbar's thumb image.
	 * 
	 * @param img
	 *            The thumb image.
	 */
	public final void setThumbImage(Image img) {
		thumbImage = img;
		// This uses the current height. setSize later recomputes thumbTravel from the new height.
		thumbTravel = height - thumbImage.getHeight();
	}
	
	/**
	 * Resets the number of columns to one; the argument is ignored.
	 * 
	 * @param cols
	 *            Ignored.
	 */
	public final void resetColumns(int cols) {
		columns = 1;
	}
	
	public final void paint(Graphics g) {
		int prevClipX = g.getClipX();
		int prevClipY = g.getClipY();
		int prevClipW = g.getClipWidth();
		int prevClipH = g.getClipHeight();
		
		// This replaces the caller's clip rather than intersecting with it.
		g.setClip(x, y, width, height);
		
		// paint items based in scroll offset
		int i, drawY = (int) scrollOffset;
		// Rows start at scrollOffset, the absolute y of the first row. It equals y at the top and
		// falls as the list scrolls down. Each paint rewrites every item's y and keeps its x, so
		// hit tests see scrolled positions.
		for (i = 0; i < items.size(); ++i) {
			Region b = (Region) items.elementAt(i);
			b.setPosition(b.getX(), drawY);
			// Items lying wholly above the list top or starting below its bottom are not drawn.
			if (drawY + b.getHeight() > y && drawY <= y + height)
				b.paint(g);
			// drawY moves down by row height plus a 2 pixel gap after every `columns` items.
			if ((i + 1) % columns == 0)
				drawY += b.getHeight() + 2;
		}
		
		// paint the scroll bar
		if (scrollbarVisible && thumbImage != null) {
			// The track is always drawn, but the thumb only appears when the content is taller
			// than the list.
			boolean canScroll = contentHeight > height;
			
			int prevColor = g.getColor();
			g.setColor(0x777777);
			// The track is 2 pixels wide, 2 pixels in from the right edge, and starts half a thumb
			// below the top.
			g.fillRect(x + width - 2 - 2, y + thumbImage.getHeight() / 2, 2, thumbTravel);
			g.setColor(prevColor);
			
			if (canScroll)
				g.drawImage(thumbImage, thumbX, thumbY, Graphics.TOP | Graphics.LEFT);
		}
		
		g.setClip(prevClipX, prevClipY, prevClipW, prevClipH);
	}
	
	private void updateThumb() {
		// Without a thumb image there is no scroll bar to place.
		if (thumbImage == null)
			return;
		// This centres the thumb on the track. For example, width=100 and a thumb 10 wide give
		// thumbX=x+92, so its middle at x+97 matches the track's middle.
		thumbX = x + width - 2 - (2 + thumbImage.getWidth()) / 2;
		// scrollOffset is never above y, so the ratio is zero or negative and its absolute value
		// is taken. For example, y=0, contentHeight=300, height=100 and scrollOffset=-100 give
		// 0.5, so the thumb sits half way along thumbTravel.
		double fraction = (scrollOffset - y) / (contentHeight - height);
		thumbY = y + (int) (Math.abs(fraction) * thumbTravel);
	}
	
	/**
	 * Adds an item to this list container.
	 * 
	 * @param item
	 *            The item to add.
	 */
	public final void addItem(Region item) {
		int drawX = 0, drawY = 0;
		
		// The item is centred in its column cell. For example, cell 88 and item 60 give a gap of
		// 14.
		int horizontalGap = (getItemWidth() - item.getWidth()) / 2;
		
		if (items.size() > 0) {
			Region lastItem = (Region) items.elementAt(items.size() - 1);
			// A new row starts whenever the item count is a multiple of columns.
			if (items.size() % columns == 0) {
				drawX = x;
				drawY = lastItem.getY() + lastItem.getHeight() + 2;
			} else {
				drawX = lastItem.getX() + lastItem.getWidth() + horizontalGap + 2;
				drawY = lastItem.getY();
			}
		} else {
			drawX = x;
			// The first item sits 2 pixels below the list top.
			drawY = y + 2;
		}
		
		item.setPosition(drawX + horizontalGap, drawY);
		
		/* first item is selected by default */
		if(items.size() == 0 && item instanceof MenuItem)
			((MenuItem)item).setSelected(true);
		
		items.addElement(item);
		// Height grows only when a row completes. Since columns is always 1, every item adds its
		// height plus 2.
		if (items.size() % columns == 0)
			contentHeight += item.getHeight() + 2;
	}
	
	/**
	 * Removes all items in this list.
	 */
	public final void clear() {
		// The scroll goes back to the top; the focused item is left as it was.
		contentHeight = 0;
		items.removeAllElements();
		scrollOffset = y;
		updateThumb();
	}
	
	public final void onPointerPressed(int x, int y) {
		// This is the start point for relative list dragging.
		lastPointerY = y;
		/* a press on the scroll bar column jumps the scroll position, otherwise items are hit-tested */
		if((!scrollbarVisible) || thumbImage == null || !Bounds.contains(x, y, thumbX, y, thumbImage.getWidth(), thumbTravel)) {
			if(focusedItem != null)
				focusedItem.setSelected(false);
			for(int i = 0; i < items.size(); ++i) {
				if(items.elementAt(i) instanceof MenuItem) {
					MenuItem it = (MenuItem) items.elementAt(i);
					if(Bounds.contains(x, y, it.getX(), it.getY(), it.getWidth(), it.getHeight())) {
						it.onPointerPressed(x, y);
						focusedItem = it;
					} else if (it.isSelected()) {
						it.setSelected(false);
					}
				}
			}
		} else {
			// Pointer y maps to a 0..1 fraction along the track, measured from half a thumb below
			// the top. For example, y=0, thumb 20, travel 100 and pointer 60 give (60-10)/100=0.5.
			double fraction = ((double) y - (this.y + thumbImage.getHeight() / 2)) / thumbTravel;
			if(fraction < 0) fraction = 0;
			if(fraction > 1) fraction = 1;
			// Continuing the example, contentHeight=300 and height=100 give scrollOffset=-100.
			// Content that fits the list stays at the top.
			scrollOffset = this.y - fraction * Math.max(contentHeight - height, 0);
			updateThumb();
		}
	}
	
	public final void onPointerMoved(int x, int y) {
		/* must decide whether to drag the thumb or whether to drag the list's view */
		if(dragMode == 0) {
			// The drag mode is fixed by the first drag event of a gesture and held until release
			// resets it to 0. Without a thumb image there is no thumb to drag.
			if(thumbImage != null && Bounds.contains(x, y, thumbX, y, thumbImage.getWidth(), thumbTravel))
				dragMode = DRAG_THUMB;
			else
				dragMode = DRAG_LIST;
		}
		if(dragMode == DRAG_LIST) {
			// The list follows the pointer by its movement since the last event.
			int d = y - lastPointerY;
			lastPointerY = y;
			scrollOffset += d;
			// Clamping keeps the content bottom from rising above the list bottom and the top from
			// dropping below the list top. When content is shorter than the list, the second clamp
			// wins and the offset becomes y.
			if(scrollOffset + contentHeight < this.y + height)
				scrollOffset = this.y + height - contentHeight;
			if(scrollOffset > this.y)
				scrollOffset = this.y;
		} else if(dragMode == DRAG_THUMB){
			double fraction = ((double) y - (this.y + thumbImage.getHeight() / 2)) / thumbTravel;
			if(fraction < 0) fraction = 0;
			if(fraction > 1) fraction = 1;
			scrollOffset = this.y - fraction * Math.max(contentHeight - height, 0);
		}
		updateThumb();
	}
	
	public final void onPointerReleased(int x, int y) {
		if(focusedItem != null) {
			// Release is forwarded only when no drag happened, so a drag never triggers selection.
			if(dragMode == 0)
				focusedItem.onPointerReleased(x, y);
			// Pressed state is cleared even after a drag, and the touched item stays selected for
			// keyboard use.
			focusedItem.unfocus(1);
			focusedItem.setSelected(true);
			focusedItem = null;
		}
		lastPointerY = y;
		dragMode = 0;
	}
	
	/**
	 * Scrolls the list using the specified game action.
	 * 
	 * @param keyCode
	 * 		The key which had caused this call.
	 * @param gameAction
	 * 		One of the scroll actions (UP, DOWN, LEFT or RIGHT).
	 */
	public final void onKeyReleased(int keyCode, int gameAction) {
		// The selected item gets the release first. The list then scrolls by that item's height
		// whether or not selection moved, clamped to [min(y+height-contentHeight, y), y].
		if(items.size() > 0) {
			if(items.elementAt(0) instanceof MenuItem) {
				MenuItem resItem = null;
				/* search for selected item */
				for(int i = 0; i < items.size(); ++i) {
					if(items.elementAt(i) instanceof MenuItem) {
						MenuItem it = (MenuItem) items.elementAt(i);
						if(it.isSelected()) {
							it.onKeyReleased(keyCode, gameAction);
							resItem = it;
							break;
						}
					}
				}
				if(gameAction == Canvas.DOWN || gameAction == Canvas.RIGHT) {
					if(resItem != null) {
						int h = resItem.getHeight();
						// For example, y=0, height=100, contentHeight=300, offset -180 and h=40
						// give max(-220, -200)=-200.
						scrollOffset = Math.min(Math.max(scrollOffset - h, y + height - contentHeight), y);
						updateThumb();
					}
				} else if(gameAction == Canvas.UP || gameAction == Canvas.LEFT) {
					if(resItem != null) {
						int h = resItem.getHeight();
						scrollOffset = Math.min(scrollOffset + h, y);
						updateThumb();
					}
				}
			} else {
				// For other regions, the first item overlapping the view sets the scroll step.
				BaseWidget resItem = null;
				/* select the first region that occupies a position into view area */
				for(int i = 0; i < items.size(); ++i) {
					Object o = items.elementAt(i);
					if(o instanceof BaseWidget) {
						BaseWidget it = (BaseWidget)o;
						int bottom = it.getY() + it.getHeight();
						if(bottom > y && it.getY() < y + height) {
							resItem = it;
							break;
						}
					}
				}
				if(resItem != null) {
					/* new position */
					if(gameAction == Canvas.DOWN || gameAction == Canvas.RIGHT) {
						int h = resItem.getHeight();
						scrollOffset = Math.min(Math.max(scrollOffset - h, y + height - contentHeight), y);
						updateThumb();
					} else if(gameAction == Canvas.UP || gameAction == Canvas.LEFT) {
						int h = resItem.getHeight();
						scrollOffset = Math.min(scrollOffset + h, y);
						updateThumb();
					}
				}
			}
		}
	}
	
	/**
	 * Moves the focus from the current item; it will be used when the list contains {@link MenuItem}s.
	 * 
	 * @param keyCode
	 * 		The key code.
	 * @param gameAction
	 * 		The canvas game action.
	 */
	public final void onKeyPressed(int keyCode, int gameAction) {
		// Neighbours are cast to MenuItem, so keyboard navigation needs a list made only of
		// MenuItems.
		for(int i = 0; i < items.size(); ++i) {
			if(items.elementAt(i) instanceof MenuItem) {
				MenuItem it = (MenuItem) items.elementAt(i);
				if(it.isSelected()) {
					// The current item sees the key before selection moves, so FIRE presses the
					// item that was selected.
					it.onKeyPressed(keyCode, gameAction);
					switch(gameAction) {
					case Canvas.RIGHT:
						if(i + 1 < items.size()) {
							it.setSelected(false);
							it = (MenuItem) items.elementAt(i + 1);
							it.setSelected(true);
						}
						break;
					case Canvas.LEFT:
						if(i > 0) {
							it.setSelected(false);
							it = (MenuItem) items.elementAt(i - 1);
							it.setSelected(true);
						}
						break;
					case Canvas.DOWN:
						// DOWN and UP jump a whole row by stepping `columns` items.
						if(i + columns < items.size()) {
							it.setSelected(false);
							it = (MenuItem) items.elementAt(i + columns);
							it.setSelected(true);
						}
						break;
					case Canvas.UP:
						if(i >= columns) {
							it.setSelected(false);
							it = (MenuItem) items.elementAt(i - columns);
							it.setSelected(true);
						}
						break;
					}
					// Only the first selected item is handled, so selection moves one step per
					// press.
					break;
				}
			}
		}
	}
	
	public final void onKeyRepeated(int keyCode, int gameAction) {
		// Repeats scroll like releases but do not move the selection.
		onKeyReleased(keyCode, gameAction);
	}
	
	public final void setSize(int width, int height) {
		super.setSize(width, height);
		if(thumbImage != null) {
			// This recomputes thumbTravel from the new height.
			thumbTravel = height - thumbImage.getHeight();
		}
		updateThumb();
	}
	
	public final void setPosition(int x, int y) {
		super.setPosition(x, y);
		// Moving the list resets the scroll to the top.
		scrollOffset = y;
		updateThumb();
	}
	
	/**
	 * Obtains the width which should be used by new items.
	 * 
	 * @return The desired width.
	 */
	public final int getItemWidth() {
		// For example, width=100, one column and a thumb 10 wide give (100-2-10)/1=88.
		int w = width - 2 * columns;
		if(thumbImage != null) {
			w -= thumbImage.getWidth();
		}
		return w / columns;
	}
}
