/*
 * Notified with the MenuItem that was selected.
 */
package com.dorridex.engine;

import com.dorridex.ui.widget.MenuItem;

public interface ItemListener 
{
	public void onItemSelected(MenuItem item);
}
