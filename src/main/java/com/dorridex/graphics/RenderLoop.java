/*
 * Runs a background thread that draws frames while rendering: it clears the view to black, paints
 * each registered Drawable, runs each Updatable, flushes the canvas, then waits up to 20 ms. Other
 * threads change the two lists through synchronized methods. Each of these methods rebuilds a
 * fixed-size array snapshot, which the thread reads instead of the Vectors. resume starts frames,
 * pause stops them after the current one, and stop ends the thread. An exception in a frame pauses
 * rendering and shows its message on screen until resume is called.
 */
package com.dorridex.graphics;

import com.dorridex.engine.Updatable;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class RenderLoop implements SizeListener, Runnable {
    private Thread thread;
    private GameCanvas canvas;
    private Graphics graphics;
    /**
     * Zero until a size is set, and each frame clips to it, so nothing shows before setViewSize or
     * onSizeChanged is called.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Keeps the thread's outer loop going; only stop clears it.
     */
    private boolean alive;
    /**
     * True while frames are drawn. resume sets it; pause, stop or a failed frame clears it.
     */
    private boolean rendering;
    /**
     * The live lists. The getters return them as they are, so a direct change to one reaches the
     * loop only when a later add, insert, remove, set or clear rebuilds its snapshot.
     */
    private Vector paintables = new Vector();
    private Vector updatables = new Vector();
    /**
     * The loop paints the paint snapshot while holding the lock, and updates from a copy of the
     * update snapshot taken under it. Each list must stay within 100 entries or copyInto fails.
     */
    private Object[] paintSnapshot = new Object[100];
    private Object[] updateSnapshot = new Object[100];
    /**
     * How many leading entries of each snapshot are in use.
     */
    private int paintCount;
    private int updateCount;
    private long lastFrameTime;
    private int frameCount;

    /**
     * The thread starts here but waits until resume is called, since rendering begins false.
     */
    public RenderLoop(GameCanvas canvas, Graphics graphics) {
        this.canvas = canvas;
        this.graphics = graphics;
        this.thread = new Thread(this);
        this.rendering = false;
        this.alive = true;
        this.thread.start();
    }

    /**
     * Nulls the previously used entries before copying, so no entry is left past the new size:
     * shrinking from 5 to 3 clears slots 3 and 4. Runs under the lock, as every caller also does.
     */
    private synchronized void syncPaintSnapshot() {
        int i = 0;
        while (i < this.paintCount) {
            this.paintSnapshot[i] = null;
            ++i;
        }
        this.paintCount = this.paintables.size();
        this.paintables.copyInto(this.paintSnapshot);
    }

    private synchronized void syncUpdateSnapshot() {
        int i = 0;
        while (i < this.updateCount) {
            this.updateSnapshot[i] = null;
            ++i;
        }
        this.updateCount = this.updatables.size();
        this.updatables.copyInto(this.updateSnapshot);
    }

    /**
     * Also takes the view's Graphics again: a size change gives the view a new buffer.
     */
    public final void setViewSize(int width, int height) {
        // The canvas must be a GameView, or this cast fails.
        this.graphics = ((GameView) this.canvas).getGraphics();
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public final synchronized void addPaintable(Drawable d) {
        this.paintables.addElement(d);
        this.syncPaintSnapshot();
    }

    public final synchronized void insertPaintable(Drawable d, int pos) {
        this.paintables.insertElementAt(d, pos);
        this.syncPaintSnapshot();
    }

    public final synchronized void removePaintable(Drawable d) {
        this.paintables.removeElement(d);
        this.syncPaintSnapshot();
    }

    public final synchronized Vector getPaintables() {
        return this.paintables;
    }

    public final synchronized void setPaintables(Vector paintables) {
        this.paintables = paintables;
        this.syncPaintSnapshot();
    }

    public final synchronized void clearPaintables() {
        this.paintables.removeAllElements();
        this.syncPaintSnapshot();
    }

    public final synchronized void addUpdatable(Updatable u) {
        this.updatables.addElement(u);
        this.syncUpdateSnapshot();
    }

    public final synchronized Vector getUpdatables() {
        return this.updatables;
    }

    public final synchronized void setUpdatables(Vector updatables) {
        this.updatables = updatables;
        this.syncUpdateSnapshot();
    }

    public final synchronized void clearUpdatables() {
        this.updatables.removeAllElements();
        this.syncUpdateSnapshot();
    }

    /**
     * notify wakes the thread from its idle wait, or cuts short its 20 ms pause.
     */
    public final synchronized void resume() {
        this.rendering = true;
        this.notify();
        this.lastFrameTime = System.currentTimeMillis();
    }

    /**
     * The frame under way finishes, and the thread then waits for resume.
     */
    public final synchronized void pause() {
        this.rendering = false;
    }

    /**
     * Like pause, and the thread then ends.
     */
    public final synchronized void stop() {
        this.alive = false;
        this.rendering = false;
        this.notify();
    }

    public final void run() {
        while (this.alive) {
            try {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                synchronized (this) {
                    // If the thread wakes while rendering is still false, it skips the frame loop
                    // and comes back here to wait again.
                    if (!this.rendering) {
                        try {
                            this.wait();
                        }
                        catch (InterruptedException e) {
                        }
                    }
                }
                while (this.rendering) {
                    // Clip and background are reset each frame, so nothing from the last frame and
                    // no clip left by a drawable carries over.
                    this.graphics.setClip(0, 0, this.viewWidth, this.viewHeight);
                    this.graphics.setColor(-16777216);
                    this.graphics.fillRect(0, 0, this.viewWidth, this.viewHeight);
                    int i = 0;
                    // Drawables paint in list order, so later ones cover earlier ones. Updates run
                    // only after all painting. The paint list is locked while it is painted, as
                    // other threads change it.
                    synchronized (this) {
                    while (i < this.paintCount) {
                        Drawable d = (Drawable)this.paintSnapshot[i];
                        new StringBuffer().append(d.getClass().getName()).append(" ").append(i).append(" paint").toString();
                        d.paint(this.graphics);
                        ++i;
                    }
                    }
                    long nowMs = System.currentTimeMillis();
                    // Updates run without the lock (they change the lists), on a copy that another
                    // thread's change cannot null.
                    Object[] updates;
                    synchronized (this) {
                        updates = new Object[this.updateCount];
                        System.arraycopy(this.updateSnapshot, 0, updates, 0, updates.length);
                    }
                    i = 0;
                    while (i < updates.length) {
                        Updatable u = (Updatable)updates[i];
                        new StringBuffer().append(u.getClass().getName()).append(" ").append(i).append(" update").toString();
                        u.update();
                        ++i;
                    }
                    ++this.frameCount;
                    // Updates run after painting, so their changes show in the next frame.
                    this.canvas.flushGraphics();
                    this.lastFrameTime = nowMs;
                    synchronized (this) {
                        try {
                            // Waiting releases the lock, so other threads can change the lists
                            // during the pause.
                            this.wait(20L);
                        }
                        catch (InterruptedException e) {
                        }
                    }
                }
            }
            catch (Exception e) {
                // A failed frame stops rendering. Its message is drawn in white at y 100 and
                // flushed, and the outer loop then waits for resume.
                System.out.println(e);
                this.rendering = false;
                e.printStackTrace();
                this.graphics.setColor(-1);
                this.graphics.drawString(new StringBuffer().append("err d:").append(e.getMessage()).toString(), 0, 100, 0);
                this.canvas.flushGraphics();
            }
        }
    }

    /**
     * Records the size and the view's current Graphics. The next frame clears and clips to it.
     */
    public final synchronized void onSizeChanged(int width, int height) {
        this.setViewSize(width, height);
    }
}
