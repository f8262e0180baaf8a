/*
 * Paints ui.widget classes into MicroEmulator images and checks single pixels or counts of white
 * pixels. It also drives text boxes and scroll lists with pointer and key events, reading private
 * fields such as lines, scrollIndex and items through GameDriver. Text boxes use a bitmap font
 * loaded once in the class setup and white lines (-1). Lists come from a helper that gives each
 * item an 80x40 size and a listener that records the item's type in a one-slot array.
 */
package com.dorridex.zombiedefense;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dorridex.engine.ItemListener;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.ui.widget.CompositeWidget;
import com.dorridex.ui.widget.ImageWidget;
import com.dorridex.ui.widget.LabelWidget;
import com.dorridex.ui.widget.MenuItem;
import com.dorridex.ui.widget.ScrollList;
import com.dorridex.ui.widget.ScrollableTextBox;

/**
 * The ui.widget classes where no game screen reaches them: their setters, the text box's wrapping
 * and dragging, and the scroll list's bounds, drawn into images in MicroEmulator.
 */
public class WidgetsTest {
    /**
     * Colors are in the 0xAARRGGBB form that getRGB returns; WHITE equals -1, the value passed as
     * the line and text color.
     */
    private static final int RED = 0xFFFF0000, WHITE = 0xFFFFFFFF;
    private static BitmapFont font;

    @BeforeClass
    public static void startMidlet() throws Exception {
        GameDriver.start();
        font = BitmapFont.load("text");
    }

    /**
     * Reads one pixel by copying a 1x1 region into a one-element array with scan length 1.
     */
    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    /** Counts the white pixels right of x in the given rows. */
    private static int whiteRightOf(Image image, int x, int top, int bottom) {
        int n = 0;
        for (int j = top; j < bottom; j++) {
            for (int i = x; i < image.getWidth(); i++) {
                n += pixel(image, i, j) == WHITE ? 1 : 0;
            }
        }
        return n;
    }

    private static ScrollableTextBox textBox(int width, int height, String text) {
        ScrollableTextBox box = new ScrollableTextBox();
        box.setFont(font);
        box.resetLineColor(-1);
        box.setSize(width, height);
        box.setText(text);
        return box;
    }

    @Test
    public void settersTakeTheirArguments() throws Exception {
        // The blue canvas lets the green border, black background, red thumb and white text each
        // show as distinct pixels.
        Image shown = GameDriver.image(130, 80, 0xFF0000FF);
        Graphics g = shown.getGraphics();
        // A right-aligned text box with background, green border and a red thumb on the left.
        ScrollableTextBox box = new ScrollableTextBox();
        box.setFont(font);
        box.resetLineColor(-1);
        box.setBorderColor(0xFF00FF00);
        box.setBackgroundVisible(true);
        box.setBorderVisible(true);
        box.setAlignment(Graphics.TOP | Graphics.RIGHT);
        box.setThumbImage(GameDriver.image(6, 6, RED));
        box.setSize(100, 40);
        box.setText("ab\nab\nab\nab\nab");
        box.paint(g);
        // Border, background, thumb, and text at the right.
        assertEquals(0xFF00FF00, pixel(shown, 0, 20));
        // Two pixels in from the border, the background shows black.
        assertEquals(0xFF000000, pixel(shown, 2, 38));
        assertEquals(RED, pixel(shown, 5, 5));
        // Any white pixel right of x 75 shows the ab lines drawn toward the right edge of the
        // 100-wide box.
        assertTrue(whiteRightOf(shown, 75, 0, 40) > 0);

        LabelWidget label = new LabelWidget("ab");
        label.setFont(font);
        label.setTextColor(-1);
        label.setSize(100, 20);
        // The label lies in rows 50 to 70, below the 40-high box, so its white pixels are counted
        // apart from the box's.
        label.setPosition(0, 50);
        label.setHorizontalAlign(Graphics.RIGHT);
        label.paint(g);
        assertTrue(whiteRightOf(shown, 75, 50, 70) > 0);

        // A shown overlay is laid out with the widget and painted.
        CompositeWidget panel = new CompositeWidget();
        panel.setFont(font);
        panel.setLabel("");
        panel.setTextBox(new ScrollableTextBox());
        // The overlay is a private MenuItem read through GameDriver; a red 10x10 image becomes its
        // normal look.
        MenuItem overlay = (MenuItem) GameDriver.field(panel, "overlay");
        overlay.setNormalWidget(new ImageWidget(GameDriver.image(10, 10, RED), 0));
        overlay.setSize(10, 10);
        // At (115,50) the overlay lies where nothing red was painted before, so red at (120,55)
        // can only come from it.
        overlay.setPosition(115, 50);
        panel.setOverlayVisible(true);
        panel.setSize(110, 70);
        panel.paint(g);
        assertEquals(RED, pixel(shown, 120, 55));
    }

    @Test
    public void longWordWrapsWithoutLosingACharacter() throws Exception {
        // With no space to break at, the word is split across lines, and joining the lines back
        // must give every letter exactly once.
        String word = "abcdefghijklmnopqrstuvwxyz";
        Vector lines = (Vector) GameDriver.field(textBox(60, 200, word), "lines");
        assertTrue(lines.size() > 1);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            joined.append(lines.elementAt(i));
        }
        assertEquals(word, joined.toString());
    }

    @Test
    public void draggingWithoutThumbImageStopsAtTheLastLine() throws Exception {
        String text = "1";
        for (int i = 2; i <= 30; i++) {
            text += "\n" + i;
        }
        ScrollableTextBox box = textBox(100, 100, text);
        // last is the highest scroll index: the number of lines minus the lines that fit in the
        // 100 px box.
        int last = ((Vector) GameDriver.field(box, "lines")).size() - GameDriver.intField(box, "visibleLines");
        // Dragging the text far up.
        box.onPointerPressed(40, 50);
        // A drag of 1050 px upward would scroll past the end, but scrollIndex stops at last.
        box.onPointerMoved(40, -1000);
        box.onPointerReleased(40, -1000);
        assertEquals(last, GameDriver.intField(box, "scrollIndex"));
        // Dragging the thumb (10x10, 4 px in from the right and the top) far down.
        box.setText(text);
        // (90,8) is inside the thumb, which spans x 86 to 96 and y 4 to 14 in the 100x100 box.
        box.onPointerPressed(90, 8);
        box.onPointerMoved(90, 1000);
        assertEquals(last, GameDriver.intField(box, "scrollIndex"));
    }

    /**
     * Makes a 100x100 list at the origin whose item types are their indices; selecting an item
     * stores its type in selected[0].
     */
    private static ScrollList list(Image thumb, int items, final int[] selected) {
        ScrollList list = new ScrollList();
        if (thumb != null) {
            list.setThumbImage(thumb);
        }
        list.setSize(100, 100);
        list.setPosition(0, 0);
        for (int i = 0; i < items; i++) {
            MenuItem item = new MenuItem(i);
            item.setSize(80, 40);
            item.setListener(new ItemListener() {
                public void onItemSelected(MenuItem item) {
                    selected[0] = item.getType();
                }
            });
            list.addItem(item);
        }
        return list;
    }

    @Test
    public void listWithoutThumbImageIsLaidOutAndDragged() throws Exception {
        // Five 40 px items make 200 px of content in a 100 px list.
        ScrollList list = list(null, 5, new int[1]);
        // The drag from y 80 to y 30 moves the content 50 px up, so after the paint the first item
        // sits at -50.
        list.onPointerPressed(95, 80);
        list.onPointerMoved(95, 30);
        list.onPointerReleased(95, 30);
        list.paint(GameDriver.image(100, 100, WHITE).getGraphics());
        assertEquals(-50, ((MenuItem) ((Vector) GameDriver.field(list, "items")).elementAt(0)).getY());
    }

    @Test
    public void listScrollAndThumbStayInsideTheList() throws Exception {
        Image shown = GameDriver.image(100, 100, WHITE);
        // Content shorter than the list: Down, then a press and a drag low in the scroll bar column.
        ScrollList list = list(GameDriver.image(6, 20, RED), 2, new int[1]);
        MenuItem top = (MenuItem) ((Vector) GameDriver.field(list, "items")).elementAt(0);
        // Two items fill only 80 of the 100 px, so neither Down, a press at the bottom of the
        // scroll column, nor a 1 px drag moves the top item from 0.
        list.onKeyReleased(0, Canvas.DOWN);
        list.paint(shown.getGraphics());
        assertEquals(0, top.getY());
        list.onPointerPressed(95, 99);
        list.paint(shown.getGraphics());
        assertEquals(0, top.getY());
        list.onPointerMoved(95, 98);
        list.onPointerReleased(95, 98);
        list.paint(shown.getGraphics());
        assertEquals(0, top.getY());
        // Taller content scrolled to its end shows the whole thumb at the bottom.
        list = list(GameDriver.image(6, 20, RED), 6, new int[1]);
        MenuItem first = (MenuItem) ((Vector) GameDriver.field(list, "items")).elementAt(0);
        // Six items make 240 px; pressing at y 99 in the scroll column scrolls to the end, and the
        // 20 px thumb then covers y 80 to 99.
        list.onPointerPressed(95, 99);
        list.onPointerReleased(95, 99);
        list.paint(shown.getGraphics());
        assertEquals(RED, pixel(shown, 95, 80));
        // Cleared and filled anew, the list shows its first item at the top.
        list.clear();
        list.addItem(first);
        list.paint(shown.getGraphics());
        assertEquals(0, first.getY());
    }

    @Test
    public void pressAfterScrollingBackHitsOnlyTheItemShown() throws Exception {
        // -1 shows that no item has been selected yet.
        int[] selected = { -1 };
        ScrollList list = list(GameDriver.image(6, 20, RED), 5, selected);
        Graphics g = GameDriver.image(100, 100, WHITE).getGraphics();
        list.paint(g);
        // Each paint lays the items out at the current offset, so items move to new places between
        // the key presses.
        for (int i = 0; i < 3; i++) {
            list.onKeyReleased(0, Canvas.DOWN);
        }
        list.paint(g);
        for (int i = 0; i < 3; i++) {
            list.onKeyReleased(0, Canvas.UP);
        }
        list.paint(g);
        // Item 1 is shown at 42 to 82; item 4 was shown there before scrolling back.
        list.onPointerPressed(40, 60);
        list.onPointerReleased(40, 60);
        assertEquals(1, selected[0]);
    }
}
