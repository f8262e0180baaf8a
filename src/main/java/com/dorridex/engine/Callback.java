/*
 * Single-method hook that receives one arbitrary object when invoked.
 */
package com.dorridex.engine;

public interface Callback 
{
	public void call(Object data);
}
