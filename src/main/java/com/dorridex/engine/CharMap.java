/*
 * Maps int keys to objects with open addressing over parallel key and value arrays sized from a
 * table of primes. Empty key slots hold Integer.MIN_VALUE and slots at -Integer.MAX_VALUE are
 * skipped as deleted, so neither can be a key. put finds slots through indexFor, and once the
 * count passes 40 percent of capacity it reallocates one size up and reinserts every live entry.
 */
package com.dorridex.engine;

public final class CharMap
{
	private Object sentinel=null;
	private int sizeIndex,
	growThreshold,
	shrinkThreshold,
	count;
	private Object values[];
	private int keys[];
	private static final int 
						CAPACITIES[]={
							17,
							37,
							67,
							131,
							257,
							521,
							1031,
							2053,
							4099,
							8209,
							16411,
							32771,
							65537,
							131101,
							262147,
							524309,
							1048583,
							2097169,
							4194319,
							8388617,
							16777259,
							33554467,
							67108879,
							134217757,
							268435459,
							536870923,
							1073741827,
							2147483647
						};
	
	
	public CharMap()
	{
		// Index 3 starts at capacity 131, which grows when a put finds more than 52 entries.
		allocate(3);
	}
	
	public CharMap(int size)
	{
		size=640;// the requested size is ignored, a fixed capacity is used
		// 640 lands between 521 and 1031, so index 5 and capacity 521.
		allocate(sizeIndexFor(size));
	}
	
	
	public final boolean isEmpty()
	{
		return count==0;
	}
	
	
	public final void put(int key,Object value)
	{
		if(count>growThreshold)
		{
			Object oldValues[]=values;
			int oldKeys[]=keys;
			
			{
				int newSizeIndex=sizeIndex;
				
				if(count>growThreshold){newSizeIndex+=1;}
				else if(count<shrinkThreshold){newSizeIndex-=2;}
				
				// allocate resets count to zero; the loop below counts the entries again as it
				// reinserts them.
				allocate(newSizeIndex);
			}
			
			for(int i=oldValues.length-1;i>=0;i--)
			{
				int oldKey;
				if((oldKey=oldKeys[i])>-Integer.MAX_VALUE)
				{
					int index=indexFor(oldKey);
					if(keys[index]<-Integer.MAX_VALUE){keys[index]=oldKey;count++;}
					values[index]=oldValues[i];
				}
			}
		}
		
		int keyIndex=indexFor(key);
		
		if(keys[keyIndex]<=-Integer.MAX_VALUE){keys[keyIndex]=key;count++;}
		
		values[keyIndex]=value;
	}
	
	
	public final Object get(int key)
	{
		// A missing key stops at an empty slot whose value is null, so get returns null.
		return values[indexFor(key)];
	}
	
	
	public final boolean equals(Object obj)
	{
		if(obj==null||obj.getClass()!=this.getClass()){return false;}
		
		CharMap other=(CharMap)obj;
		
		if(other.count!=this.count){return false;}
		
		for(int i=0;i<keys.length;i++)
		{
			int key;
			
			if((key=keys[i])>-Integer.MAX_VALUE)
			{
				// Values are compared by identity, not equals.
				if(other.get(key)!=values[i])
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	
	public final int hashCode()
	{
		// A sum over the live entries, like equals blind to the capacity and the insertion order.
		int hash=465;
		
		for(int i=0;i<keys.length;i++)
		{
			if(keys[i]>-Integer.MAX_VALUE)
			{
				hash+=keys[i]^(values[i]==null?0:values[i].hashCode());
			}
		}
		
		return hash;
	}
	
	
	private void allocate(int sizeIndex)
	{
		if(sizeIndex<0)
		{
			sizeIndex=0;
		}
		else if(sizeIndex>=CAPACITIES.length)
		{
			System.out.println("TOO BIG");
			sizeIndex=CAPACITIES.length-1;
		}
		
		this.sizeIndex=sizeIndex;
		int newCapacity=CAPACITIES[sizeIndex];
		
		values=new Object[newCapacity];
		keys=new int[newCapacity];
		
		for(int i=0;i<newCapacity;i++){keys[i]=Integer.MIN_VALUE;values[i]=null;}
		
		count=0;
		shrinkThreshold=newCapacity*0;
		growThreshold=(int)(newCapacity*0.4f);
	}
	
	
	private int indexFor(int key)
	{
		if(key<=-Integer.MAX_VALUE){throw new IllegalArgumentException("key can't be less than 0xFFFFFFFE");}
		
		int deletionIndex=-1;
		
		// Double hashing: with capacity 131, key 65 starts at slot 118 and steps by 65 mod 130
		// plus 1, which is 66, so the next probe is slot 53; a prime capacity lets any such step
		// reach every slot.
		int i=(key^0x4000000)%keys.length;
		if(i<0){i=-i;}
		
		int seek=0;
		
		while(true)
		{
			int k=keys[i];
			if(k==key)
			{
				break;
			}
			else if(k<=-Integer.MAX_VALUE)
			{
				if(k==Integer.MIN_VALUE)
				{
					if(deletionIndex>=0){i=deletionIndex;}
					break;
				}
				
				if(deletionIndex<0){deletionIndex=i;}
			}
			
			if(seek==0)
			{
				seek=key%(keys.length-1);
				if(seek<0){seek=-seek;}
				seek++;
			}
			
			i=(i+seek)%keys.length;
			
			// Coming back to the first deleted slot seen means the whole cycle was probed, so that
			// slot is returned.
			if(i==deletionIndex){break;}
		}
		
		return i;
	}
	
	
	private static int sizeIndexFor(int size)
	{
		int i;
		
		for(i=0;i<CAPACITIES.length;i++)
		{
			if(size<CAPACITIES[i])
			{
				break;
			}
		}
		
		if(i==0){return 0;}
		
		return i-1;
	}
}
