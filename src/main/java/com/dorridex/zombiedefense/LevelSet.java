/*
 * Parses level text into WaveConfig objects keyed by level number, and returns one of them as the
 * current level. Lines starting with a dash separate blocks. Comment lines at the top of each
 * block are dropped before the block goes to WaveConfig.parse.
 */
package com.dorridex.zombiedefense;

import java.util.Hashtable;

import com.dorridex.engine.Bounds;

public final class LevelSet {
	private int level;
	private Hashtable levels;
	private int count;
	
	public LevelSet(byte[] data) {
		this.levels = new Hashtable();
		this.count = 0;
		
		String contents = new String(data);
		String[] lines = Bounds.split(contents, "\n");
		
		int currentLine = 0;
		int startLine = 0;
		int endLine = 0;
		String[] lineSplit = null;
		
		while (currentLine < lines.length) {
			startLine = currentLine;
			
			while ((currentLine < lines.length) && (!lines[currentLine].startsWith("-"))) {
				// Only comments at the top of a block are skipped here.
				if (lines[currentLine].startsWith("#") && (startLine == currentLine)) {
					startLine++;
				}
				
				currentLine++;
			}
			
			endLine = currentLine;
			// Copies only lines startLine to endLine - 1, so the dash separator is never passed to
			// the parser.
			lineSplit = new String[endLine - startLine];
			
			for (int i = 0; i < lineSplit.length; i++) {
				lineSplit[i] = lines[i + startLine];
			}
			
			WaveConfig wave = WaveConfig.parse(lineSplit);
			
			// The key uses the level read from the block, so a later block with the same level
			// replaces the earlier one, while count still includes both.
			this.levels.put("level" + wave.getLevel(), wave);
			this.count++;
			currentLine++;
		}
	}
	
	public final void setLevel(int level) {
		this.level = level;
	}
	
	public final WaveConfig getCurrentLevel() {
		return (WaveConfig) this.levels.get("level" + this.level);
	}
	
	public final int getCount() {
		return this.count;
	}
}
