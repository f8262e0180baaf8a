/*
 * Checks the bitmap font and tiling helpers against MicroEmulator images. The text test draws one
 * string left-anchored at x and right-to-left ending at x, then requires identical pixels. It does
 * this for Graphics drawing, directed drawing and a raw int buffer. The tiling test requires the
 * strips to be cut at the caller's clip and the clip to be restored.
 */
package com.dorridex.zombiedefense;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dorridex.carousel.Carousel;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.GraphicsUtil;

/**
 * The text and tile drawing every screen rests on, on MicroEmulator's images.
 */
public class DrawingTest {
    private static BitmapFont font;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // The MIDlet runs first, so the font resources are there when the font loads.
        GameDriver.start().awaitShown("the language menu", Carousel.class);
        font = BitmapFont.load("header");
    }

    @Test
    public void rightToLeftTextEndsAtXAndReadsInOrder() {
        String text = "Zombie 42";
        int width = font.stringWidth(text);
        Image left = Image.createImage(width + 20, 20), right = Image.createImage(width + 20, 20);
        font.drawString(left.getGraphics(), text, 10, 2, 0xFFFF0000, 0xFFFFFFFF, 0);
        // Direction 1 anchors the string's end: x = 10 + width puts its start at 10, like the left
        // image.
        font.drawString(right.getGraphics(), text, 10 + width, 2, 0xFFFF0000, 0xFFFFFFFF, 1);
        assertArrayEquals(GameDriver.pixels(left), GameDriver.pixels(right));
        // Drawn over the first pass on both images, so the composites must still match.
        font.drawStringDirected(left.getGraphics(), text, 10, 2, 0xFF00FF00, 0);
        font.drawStringDirected(right.getGraphics(), text, 10 + width, 2, 0xFF00FF00, 1);
        assertArrayEquals(GameDriver.pixels(left), GameDriver.pixels(right));
        int[] forward = new int[(width + 20) * 20], backward = new int[(width + 20) * 20];
        font.blitString(forward, width + 20, 20, text, 0, 0, 0xFF0000FF, 0xFFFFFFFF, 0);
        // The row stride is the buffer width, width + 20; the end anchor at width starts the text
        // at 0.
        font.blitString(backward, width + 20, 20, text, width, 0, 0xFF0000FF, 0xFFFFFFFF, 1);
        assertArrayEquals(forward, backward);
    }

    @Test
    public void tiledStripsStayInTheCallersClip() {
        Image tile = GameDriver.image(8, 8, 0xFF0000);
        Image area = Image.createImage(40, 40);
        Graphics g = area.getGraphics();
        g.setClip(0, 0, 20, 20);
        GraphicsUtil.tileHorizontally(g, tile, 10, 40, 10);
        GraphicsUtil.tileVertically(g, tile, 10, 40, 10);
        int[] rgb = GameDriver.pixels(area);
        // Index row*40+column: (15,12) is inside the 20x20 clip and turns red.
        assertEquals(0xFFFF0000, rgb[12 * 40 + 15]);
        // (25,12) and (12,25) lie past the clip, so both 40-long strips were cut at 20.
        assertEquals(0xFFFFFFFF, rgb[12 * 40 + 25]);
        assertEquals(0xFFFFFFFF, rgb[25 * 40 + 12]);
        // The caller's clip is given back.
        assertEquals(20, g.getClipWidth());
    }
}
