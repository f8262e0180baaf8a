/*
 * Mutable rectangle with a static setter that assigns all four fields.
 */
package com.dorridex.engine;

public final class Rect 
{
	public int x,y,width,height;
	
	
	public static void set(Rect rect,int x,int y,int w,int h)
	{
		rect.x=x;rect.y=y;
		rect.width=w;rect.height=h;
	}
}
