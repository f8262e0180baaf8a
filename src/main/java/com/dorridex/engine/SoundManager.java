/*
 * Plays short sounds through MMAPI Players held in a table keyed by resource path, as a lazily
 * created singleton. createPlayer must load and prefetch a path before play, stop or enqueue can
 * use it; paths with no player are silently ignored. The constructor starts a background thread
 * that polls a FIFO queue and plays each queued path once, so enqueue only adds to the queue and
 * returns without waiting for playback.
 */
package com.dorridex.engine;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// Player-based ses yöneticisi

public final class SoundManager implements Runnable
{
	private Hashtable players = new Hashtable();
	private boolean enabled;
	private boolean running;
	private Vector queue;
	private static SoundManager instance = null;
	/**
	 * Keyed by extension including the dot, as createPlayer extracts it.
	 */
	private static Hashtable mimeTypes;
	private Thread thread;
	
	private SoundManager()
	{
		this.instance = this;
		this.enabled = true;
		this.mimeTypes = new Hashtable();
        this.mimeTypes.put(".mp3", "audio/mp3");
        this.mimeTypes.put(".wav", "audio/wav");
        this.mimeTypes.put(".mid", "audio/midi");
        this.mimeTypes.put(".midi", "audio/midi");
		this.thread = new Thread(this);
		this.running = true;
		this.queue = new Vector(10);
		this.thread.start();
	}
	
	public static synchronized SoundManager getInstance()
	{
		if(instance == null)
		{
			instance = new SoundManager();
		}
		return instance;
	}
	
	public final void enqueue(String soundPath)
	{
		queue.addElement(soundPath);
	}
	
    public final void play(String soundPath, boolean loop) 
	{
        if (!enabled) return;

        Player player = (Player) players.get(soundPath);

        try 
		{
            if (player != null && player.getState() != Player.CLOSED) 
			{
                player.setMediaTime(0L);
                // Loop count -1 repeats without end, 1 plays once; rewinding first makes each call
                // restart the sound.
                player.setLoopCount(loop ? -1 : 1);
                player.start();
            }
		}
		catch (Exception e) {}
	}
	
	public final void stop(String soundPath, boolean rewind)
	{
		Player player = (Player)players.get(soundPath);
		try
		{
			if (player != null && player.getState() != Player.CLOSED)
			{
				player.stop();		
				if (rewind)
				{
					player.setMediaTime(0L);
				}
			}
		}
		catch (Exception err)
		{
		}
	}
	
	public final void stop(String path)
	{
		stop(path, true);
	}
	
	public final void release(String soundPath)
	{
		try 
		{
            Player player = (Player) players.get(soundPath);
            stop(soundPath,true);
            // Closing frees the player, and removing the entry means later play calls do nothing
            // until createPlayer runs again.
            if (player != null)
			{
                player.close();
                players.remove(soundPath);
			}
		}
		catch (Exception e) {}
	}
	
	public final Player createPlayer(String soundPath)
	{
		Player player = null;
		try
		{
			// For "/sfx/hit.wav" this gives ".wav", looked up as "audio/wav".
			String extension = soundPath.substring(soundPath.lastIndexOf('.'));
			player = Manager.createPlayer(getClass().getResourceAsStream(soundPath), (String)mimeTypes.get(extension));
			player.prefetch();
			 players.put(soundPath, player);
		}
		catch (Exception e)
		{
			// A path with no dot failed above; the catch must not repeat that.
			String extension = soundPath.substring(soundPath.lastIndexOf('.') + 1);
			e.printStackTrace();
			System.out.println(e);
		}
		return player;
	}
	
	public final Player createPlayer(String soundPath, int volume)
	{
		Player player = createPlayer(soundPath);
		try
		{
			VolumeControl volumeControl = (VolumeControl)((Controllable)player).getControl("VolumeControl");
			// Any failure here, including a null player from a failed load, is ignored and the
			// player is returned unchanged.
			volumeControl.setLevel(volume);
		}
		catch (Exception e)
		{
		}
		return player;
	}
	
    public final void run() 
	{
        while (running) 
		{
            if (queue.isEmpty()) {
                synchronized (this) {
                    try {
                        // The 10 ms timed wait is what wakes the thread to check the queue again.
                        wait(10);
                    } catch (InterruptedException e) {}
                }
                continue;
            }

            while (!queue.isEmpty()) { // tüm sesleri oynat
                String path = (String) queue.firstElement();
                queue.removeElementAt(0);
                play(path, false);
            }
        }
    }

}
