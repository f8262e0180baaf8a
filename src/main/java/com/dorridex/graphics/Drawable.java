/*
 * Implemented by anything the render loop paints onto a Graphics each frame.
 */
package com.dorridex.graphics;

import javax.microedition.lcdui.Graphics;

public interface Drawable
{
  void paint(Graphics g);
}
