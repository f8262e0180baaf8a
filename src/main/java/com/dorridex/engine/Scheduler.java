/*
 * Runs Task objects whose due time has passed, one pass per runDue call, through a shared static
 * instance.
 */
package com.dorridex.engine;

import java.util.Vector;

public final class Scheduler
{
	private static Scheduler instance=null;
	private Vector tasks=new Vector(10);
	private Vector expired=new Vector(10);
	
	static
	{
		instance=new Scheduler();
	}
	
	public static Scheduler getInstance()
	{
		return instance;
	}
	
	public Scheduler()
	{
		this(10);
	}
	
	private Scheduler(int size)
	{

	}
	
	public final void schedule(Task task)
	{
		if(task==null)
		{
			throw new NullPointerException("TimerTask cannot be null");
		}
		tasks.addElement(task);
	}
	
	public final void runDue()
	{
		long currentTime=System.currentTimeMillis();
		expired.removeAllElements();
		for(int i=0;i<tasks.size();i++)
		{
			Task task;
			if(((task=(Task)tasks.elementAt(i))==null)||task.isCancelled())
			{
				expired.addElement(task);
			}
			else if((task.time+task.delay)<=currentTime)
			{
				task.run();
				if(!task.repeat)
				{
					expired.addElement(task);
				}
				else
				{
					// Repeats are rescheduled from this pass, so period 200 run at 1520 is next
					// due at 1720.
					task.time=currentTime;
					task.delay=task.period;
				}
			}
		}
		// Removal waits until after the scan so indexes don't shift mid-loop.
		for(int i=0;i<expired.size();i++)
		{
			tasks.removeElement(expired.elementAt(i));
		}
		expired.removeAllElements();
	}
	
	public final void cancelAll()
	{
		tasks.removeAllElements();
	}
}
