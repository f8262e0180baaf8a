/*
 * Receives key press, repeat and release events with key and action codes.
 */
package com.dorridex.engine;

public interface Focusable
{
	public void onKeyPressed(int keyCode,int actionCode);
	
	public void onKeyRepeated(int keyCode,int actionCode);
	
	public void onKeyReleased(int keyCode,int actionCode);
}
