/*
 * Receives pointer press, move and release events at screen coordinates.
 */
package com.dorridex.engine;

public interface Navigable
{
	public void onPointerPressed(int x,int y);
	
	public void onPointerMoved(int x,int y);
	
	public void onPointerReleased(int x,int y);
}
