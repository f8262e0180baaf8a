/*
 * Static helpers for input and parsing: an inclusive rectangle hit test, classifiers that map raw
 * key codes to soft, cancel and select roles, and a string splitter.
 */
package com.dorridex.engine;

import java.util.Vector;

public final class Bounds 
{
	public static boolean contains(int x,int y,int rx,int ry,int rw,int rh)
	{
		// Edges are inclusive, so a rect at x 10 with width 20 accepts x from 10 through 30.
		return x>=rx&&x<=rx+rw&&y>=ry&&y<=ry+rh;
	}
	public static boolean isLeftSoftKey(int key)
	{
		switch(key)
		{
			case -6:case -21:case -202:case 9:return true;
			default:return false;
		}
	}

	public static boolean isRightSoftKey(int key)
	{
		switch(key)
		{
			case -7:case -22:case -203:case 10:return true;
			default:return false;
		}
	}
	
	public static boolean isCancelKey(int key)
	{
		switch(key)
		{
			case -8:case 27:case 8:case -16:return true;
			// Right soft keys also count as cancel.
			default:return isRightSoftKey(key);
		}
	}
	
	public static boolean isSoftKey(int key)
	{
		return isLeftSoftKey(key)||isRightSoftKey(key);
	}
	
	public static boolean isSelectKey(int key)
	{
		// The centre key of the navigation pad: -5 on most phones, -20 on Motorola, 13 on keyboards.
		switch(key)
		{
			case -5:case -20:case 13:return true;
			default:return false;
		}
	}
	
	public static String[] split(String str,String d)
	{
		Vector v=new Vector();
		int i;
		while((i=str.indexOf(d))>=0)
		{
			v.addElement(str.substring(0,i));
			str=str.substring(i+d.length());
		}
		// A trailing empty piece is dropped but inner ones are kept: "a,,b," gives a, empty, b.
		if(!str.equals(""))
		{
			v.addElement(str);
		}
		String[] arr=new String[v.size()];
		v.copyInto(arr);
		return arr;
	}
}
