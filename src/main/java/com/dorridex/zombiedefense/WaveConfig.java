/*
 * Parses one wave definition and turns it into zombie lists and spawn timings for five unit kinds,
 * indexed 0 to 4 in the order grunt, brute, dog, commander, lord. The three arrays share that
 * index and hold the count, the delay before the first unit and the min-max spacing between later
 * ones.
 */
package com.dorridex.zombiedefense;

import java.util.Random;

import com.dorridex.engine.Bounds;

public final class WaveConfig {
    private Random random = new Random();
    private int level;
    private int[] unitCounts;
    private int[] startDelays;
    private int[][] spacingRanges;

    private WaveConfig() {
        unitCounts = new int[5];
        startDelays = new int[5];
        spacingRanges = new int[5][2];
    }

    /**
     * Each unit line reads name=count,delay,min-max; dog=4,300,100-250 stores count 4, start delay
     * 300 and spacing 100 to 250 at index 2. The level line takes a single integer. Kinds that are
     * not named stay at 0, and any other key must still parse in the unit format before it is
     * ignored.
     */
    public static WaveConfig parse(String[] lines) {
        WaveConfig config = new WaveConfig();
        for (int i = 0; i < lines.length; ++i) {
            if (lines[i] == null) {
                continue;
            }
            String line = lines[i].trim();
            if (line.equals("") || line.startsWith("#")) {
                continue;
            }
            int sign = 0;
            sign = line.indexOf("=");
            String left = line.substring(0, sign);
            String right = line.substring(sign + 1, line.length());
            if (left.equals("level")) {
                config.level = Integer.parseInt(right);
            } else {
                String[] parts = Bounds.split(right, ",");
                int count = Integer.parseInt(parts[0]);
                int delay = Integer.parseInt(parts[1]);
                String[] range = Bounds.split(parts[2], "-");
                int minDelay = Integer.parseInt(range[0]);
                int maxDelay = Integer.parseInt(range[1]);
                if (left.equals("grunt")) {
                    config.unitCounts[0] = count;
                    config.startDelays[0] = delay;
                    config.spacingRanges[0][0] = minDelay;
                    config.spacingRanges[0][1] = maxDelay;
                } else if (left.equals("brute")) {
                    config.unitCounts[1] = count;
                    config.startDelays[1] = delay;
                    config.spacingRanges[1][0] = minDelay;
                    config.spacingRanges[1][1] = maxDelay;
                } else if (left.equals("dog")) {
                    config.unitCounts[2] = count;
                    config.startDelays[2] = delay;
                    config.spacingRanges[2][0] = minDelay;
                    config.spacingRanges[2][1] = maxDelay;
                } else if (left.equals("commander")) {
                    config.unitCounts[3] = count;
                    config.startDelays[3] = delay;
                    config.spacingRanges[3][0] = minDelay;
                    config.spacingRanges[3][1] = maxDelay;
                } else if (left.equals("lord")) {
                    config.unitCounts[4] = count;
                    config.startDelays[4] = delay;
                    config.spacingRanges[4][0] = minDelay;
                    config.spacingRanges[4][1] = maxDelay;
                }
            }
        }
        return config;
    }

    public final int getLevel() {
        return level;
    }

    /**
     * Builds unitCounts[index] new zombies of kind index, in creation order; a count of 0 gives an
     * empty list.
     */
    public final SpriteList buildWave(int index) {
        SpriteList list = new SpriteList();
        for (int i = 0; i < unitCounts[index]; ++i) {
            Zombie s = Zombie.create(index);
            list.add(s);
        }
        return list;
    }

    public final int randomSpacing(int index) {
        int min = spacingRanges[index][0];
        int max = spacingRanges[index][1];
        // A max of 0 means no spacing. Otherwise the result lies from min to max - 1, so 100-250
        // gives 100 to 249, and max must exceed min because nextInt needs a positive bound.
        if (max == 0) {
            return 0;
        }
        return random.nextInt(max - min) + min;
    }

    public final int getStartDelay(int index) {
        return startDelays[index];
    }

}
