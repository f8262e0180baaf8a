/*
 * Checks Carousel's layout and input on a 240 by 320 menu of fixed-size items.
 */
package com.dorridex.carousel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.dorridex.ui.widget.MenuItem;

/**
 * The menus' layout and selection rules.
 */
public class CarouselTest {
    /**
     * Each item is 100 by 20 and of type 0.
     */
    private static MenuItem item(String text) {
        MenuItem item = new MenuItem(0, text);
        item.setSize(100, 20);
        return item;
    }

    @Test
    public void insertKeepsTheIndexAndTheSelectedItem() {
        Carousel menu = new Carousel();
        menu.setSize(240, 320);
        MenuItem first = item("a"), second = item("b"), inserted = item("c");
        menu.setItems(new MenuItem[] { first, second });
        // Down moves the selection from the first item to the second before the insert.
        menu.onKeyReleased(0, Canvas.DOWN);
        menu.insertItem(inserted, 1);
        // The inserted item is laid out by its y between the two items it now stands between.
        assertTrue(inserted.getY() > first.getY() && inserted.getY() < second.getY());
        // The selection stays on the second item: Up from there reaches the inserted one.
        menu.onKeyReleased(0, Canvas.UP);
        assertTrue(inserted.isSelected());
    }

    @Test
    public void gapSpacesTheItems() {
        Carousel menu = new Carousel();
        menu.setSize(240, 320);
        MenuItem first = item("a"), second = item("b");
        menu.setItems(new MenuItem[] { first, second });
        // Setting the gap after the items must move the items already there, not only later ones.
        menu.setGap(10);
        assertEquals(first.getY() + first.getHeight() + 10, second.getY());
    }

    @Test
    public void anEmptyMenuIgnoresKeysAndPointer() {
        // Passes if none of these calls throws, since there is nothing to select or hit.
        Carousel menu = new Carousel();
        menu.setSize(240, 320);
        menu.onKeyPressed(0, Canvas.FIRE);
        menu.onKeyReleased(0, Canvas.FIRE);
        menu.onPointerPressed(10, 10);
        menu.onPointerReleased(10, 10);
    }
}
