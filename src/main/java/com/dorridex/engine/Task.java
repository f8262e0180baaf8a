/*
 * Abstract Runnable with public timing fields that Scheduler reads and rewrites; subclasses supply
 * run.
 */
package com.dorridex.engine;

public abstract class Task implements Runnable
{
	public int delay,period;
	public long time;
	public boolean repeat;
	private boolean cancelled;
	
	/**
	 * time is stamped at construction, so delay counts in milliseconds from creation, not from
	 * scheduling.
	 */
	private Task(int delay,long time,boolean repeat,int period)
	{
		this.period=period;
		this.repeat=repeat;
		this.delay=delay;
		this.time=time;
		this.cancelled=false;
	}
	
	public Task(int delay,boolean repeat,int period)
	{
		this(delay,System.currentTimeMillis(),repeat,period);
	}
	
	public Task(int delay)
	{
		this(delay,System.currentTimeMillis(),false,0);
	}
	
	public final void cancel()
	{
		cancelled=true;
	}
	
	public final boolean isCancelled()
	{
		return cancelled;
	}
}
