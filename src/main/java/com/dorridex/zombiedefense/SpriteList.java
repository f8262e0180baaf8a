/*
 * Keeps zombies in a Vector guarded by the list's own lock and draws them in list order.
 * insertSorted orders them by reference-pixel y, so sprites further down the screen are painted
 * later and on top.
 */
package com.dorridex.zombiedefense;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.dorridex.graphics.Drawable;

public final class SpriteList implements Drawable {

    private Vector items = new Vector(50);

    public final synchronized int size() {
        return items.size();
    }

    /**
     * Returns null for an index at or past the end instead of throwing.
     */
    public final synchronized Zombie get(int index) {
        if (index >= items.size()) {
            return null;
        }
        return (Zombie) items.elementAt(index);
    }

    public final synchronized boolean contains(Zombie s) {
        return items.contains(s);
    }

    public final synchronized void paint(Graphics g) {
        for (int i = 0, size = items.size(); i < size; ++i) {
            Zombie z = (Zombie) items.elementAt(i);
            z.paint(g);
            z.renderExtras(g);
            // Health bars appear only for zombies whose state is non-zero; the bar follows the
            // zombie's x but keeps its own y.
            if (z.getState() != 0) {
                ProgressBar bar = z.getHealthBar();
                bar.setPosition(z.getX(), bar.getY());
                bar.paint(g);
            }
        }
    }

    public final synchronized void add(Zombie s) {
        items.addElement(s);
    }

    /**
     * Inserts before the first element with a strictly greater y, so ties keep arrival order; with
     * y values 10, 20 and 20, a new 20 goes last.
     */
    public final synchronized void insertSorted(Zombie s) {
        for (int i = 0; i < items.size(); i++) {
            Zombie other = (Zombie) items.elementAt(i);
            int otherY = other.getRefPixelY();
            if (s.getRefPixelY() < otherY) {
                items.insertElementAt(s, i);
                return;
            }
        }
        items.addElement(s);
    }

    public final synchronized void remove(Zombie s) {
        items.removeElement(s);
    }

    public final synchronized void clear() {
        items.removeAllElements();
    }

}
