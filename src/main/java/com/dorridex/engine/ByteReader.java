/*
 * Byte-level read helpers for little-endian shorts and single text lines.
 */
package com.dorridex.engine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ByteReader
{
	public static int readUnsignedShort(byte[] data,int i)
	{
		// Low byte first: bytes 0x34, 0x12 give 0x1234.
		return ((data[i]&0xFF)|((data[i+1]&0xFF)<<8))&0xFFFF;
	}
	
	
	public static String readLine(InputStream in,String encoding)throws IOException
	{
		ByteArrayOutputStream baos=new ByteArrayOutputStream(50);
		int b;
		while(true)
		{
			b=in.read();
			if(b==-1||b==10)
			{
				break;
			}
			else if(b!=13)
			{
				baos.write(b);
			}
		}
		// Null only at end of stream with nothing read; a bare line feed yields an empty string.
		if(baos.size()==0&&b==-1)
		{
			return null;
		}
		else
		{
			return new String(baos.toByteArray(),encoding);
		}
	}
}
