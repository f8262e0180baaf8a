/*
 * Loads images and raw resource streams from screen-size-specific folders under /images, with an
 * optional static cache of decoded images keyed by the requested path. setScreenSize must run
 * first, since openStream builds its three candidate paths from the folders it sets.
 */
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
	
	public static void setScreenSize(int w,int h)
	{
		sizePath="/images/"+w+"-"+h+"/";
		widthPath="/images/"+w+"/";
		// For example 176x208 picks 176, 360x640 picks 320, and 240x320 or 320x240 fall to 240.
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
	
	public static Image loadImage(final String path,final boolean store) throws IOException
	{
		Image image=null;
		// A cached image is returned even when store is false; store only decides whether a fresh
		// load is added.
		if((image=(Image)cache.get(path))==null)
		{
			InputStream in=openStream(path);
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
				cache.put(path,image);
			}
		}
		return image;
	}
	
	public static Image loadImage(final String path) throws IOException
	{
		return loadImage(path,false);
	}
	
	// tries the size folder, then the width folder, then the fallback folder
	public static InputStream openStream(final String path)
	{
		InputStream in=null;
		try
		{
			// A null stream is turned into an exception so each missing folder falls through to
			// the next; the fallback result is returned even if null.
			if((in=ResourceLoader.class
					.getResourceAsStream(sizePath+path))==null)
			{
				throw new Exception();
			}
		}
		catch(final Throwable t)
		{
			try
			{
				if((in=ResourceLoader.class
						.getResourceAsStream(widthPath+path))==null)
				{
					throw new Exception();
				}
			}
			catch(final Throwable t2)
			{
				try
				{
					in=ResourceLoader.class
						.getResourceAsStream(fallbackPath+path);
				}
				catch(final Throwable t3)
				{
					return null;
				}
			}
		}
		return in;
	}
}
