/*
 * Single update hook taking no arguments and returning nothing.
 */
package com.dorridex.engine;

public interface Updatable
{
	public void update();
}
