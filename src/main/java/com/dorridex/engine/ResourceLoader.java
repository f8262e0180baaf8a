package com.dorridex.engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ResourceLoader 
{
	private static String sizePath,widthPath,fallbackPath;
	private static Hashtable cache=new Hashtable(10);
	private static boolean cacheEnabled=true;
	
	/**
	 * The paths stay null until this is called. For example, 240x320 falls back to 240, 320x240 to
	 * 240, and 360x640 to 320.
	 */
	public static void setScreenSize(int w,int h)
	{
		sizePath="/images/"+w+"-"+h+"/";
		widthPath="/images/"+w+"/";
		if(w<300&&h<300)
		{
			fallbackPath="/images/176/";
		}
		else if(w>=300&&h>300)
		{
			fallbackPath="/images/320/";
		}
		else
		{
			fallbackPath="/images/240/";
		}
	}
	
	public static Image loadImage(final String str,final boolean store) throws IOException
	{
		Image image=null;
		// A cached image is returned even when store is false. Only store=true adds to the cache.
		if((image=(Image)cache.get(str))==null)
		{
			InputStream in=openStream(str);
			try
			{
				image=Image.createImage(in);
			}
			finally
			{
				if(in!=null)
				{
					in.close();
				}
			}
			if((store)&&(cacheEnabled))
			{
				cache.put(str,image);
			}
		}
		return image;
	}
	
	public static Image loadImage(final String s) throws IOException
	{
		return loadImage(s,false);
	}
	
	// tries the size folder, then the width folder, then the fallback folder
	public static InputStream openStream(final String s)
	{
		InputStream i=null;
		try
		{
			if((i=ResourceLoader.class
					.getResourceAsStream(sizePath+s))==null)
			{
				throw new Exception();
			}
		}
		catch(final Throwable t)
		{
			try
			{
				if((i=ResourceLoader.class
						.getResourceAsStream(widthPath+s))==null)
				{
					throw new Exception();
				}
			}
			catch(final Throwable t2)
			{
				try
				{
					// If the fallback folder lacks the resource too, this yields null.
					i=ResourceLoader.class
						.getResourceAsStream(fallbackPath+s);
				}
				catch(final Throwable t3)
				{
					return null;
				}
			}
		}
		return i;
	}
}
