/*
 * Notified when something is shown and when it is hidden.
 */
package com.dorridex.engine;

public interface LifecycleListener
{
	public void onShow();
	
	public void onHide();
}
