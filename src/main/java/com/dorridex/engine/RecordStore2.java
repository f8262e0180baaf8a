/*
 * Keeps string key-value settings in memory in a Hashtable and persists them all as one serialized
 * blob in record 1 of a named RMS record store. The constructor either creates the store with an
 * empty record or loads the existing one; put changes memory and writes through only when asked,
 * and save rewrites record 1 in full. Any storage error is printed and swallowed, leaving the
 * in-memory table as it stands.
 */
package com.dorridex.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

// Kendi saklama manager'ımız
public final class RecordStore2 
{
	private String name="Parameters";
	private Hashtable params=new Hashtable();
	
	public RecordStore2(String storeName)
	{
		name=storeName;
		RecordStore store=null;
		try 
		{
			store=RecordStore.openRecordStore(name, true);
			if(store.getNumRecords()>0)
			{
				byte[] data=store.getRecord(1);
				load();
			}
			else
			{
				// Four zero bytes read back as an int count of 0, and creating record 1 here lets
				// save later call setRecord on it.
				byte[] data=new byte[4];
				data[0]=0;
				data[1]=0;
				data[2]=0;
				data[3]=0;
				store.addRecord(data, 0, data.length);
			}
			
		} 
		catch (Exception e)
		{
			System.out.println(e);
		}
		finally
		{
			try 
			{
				if(store!=null)store.closeRecordStore();
			}
			catch (Exception e){}
		}
	}
	
	private void load()
	{
		params.clear();
		RecordStore store=null;
		try 
		{
			store=RecordStore.openRecordStore(name, false);
			
			byte[] data=store.getRecord(1);
			
			DataInputStream dis=new DataInputStream(new ByteArrayInputStream(data));
			// Layout: an int pair count, then key and value as UTF strings for each pair, matching
			// save.
			int count=dis.readInt();
			
			String key,value;
			
			for (int i = 0; i <count ; i++)
			{
				key=dis.readUTF();
				value=dis.readUTF();
				params.put(key, value);
			}

		} 
		catch (Exception e)
		{
			System.out.println(e);
		}
		finally
		{
			try
			{
				if(store!=null)store.closeRecordStore();
			} 
			catch (Exception e){}
		}
		
	}
	
	public final void put(String key,String value,boolean write)
	{
		params.put(key, value);
		// With write false the value lives only in memory until the next save.
		if(write)
			save();
	}
	
	public final String get(String key,String def)
	{
		String val=(String) params.get(key);
		if(val==null)
			return def;
		else
			return val;
	}
	
	public final synchronized void save()
	{
		// Synchronized: the game's store is saved from more than one thread, and concurrent opens
		// of one record store corrupt MicroEmulator's file store.
		RecordStore store=null;
		try 
		{

			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(baos);
			
			dos.writeInt(params.size());
			
			Enumeration keys=params.keys();
			String key,value;
			
			while(keys.hasMoreElements())
			{
				key=(String)keys.nextElement();
				value=(String) params.get(key);
				dos.writeUTF(key);
				dos.writeUTF(value);
			}
			store=RecordStore.openRecordStore(name,false);
			byte [] data=baos.toByteArray();
			store.setRecord(1, data, 0, data.length);
		}
		catch (Exception e)
		{
			System.out.println(e);
		}
		finally
		{
			try
			{
				if(store!=null)store.closeRecordStore();
			}
			catch (Exception e)	{}
		}
		
	}
}
