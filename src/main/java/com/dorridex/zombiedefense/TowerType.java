/*
 * Holds one weapon type's stats parsed from a key=value text resource and keeps every parsed type
 * in a static registry keyed by its type id. Each loadFromBytes call registers one type. The
 * instance is shared, so its ammo count is the single stock seen by every holder.
 */
package com.dorridex.zombiedefense;

import java.util.Hashtable;

import com.dorridex.engine.Bounds;

public final class TowerType {
    private int typeId;
    private int range;
    private int damage;
    private int splash;
    private int cost;
    private int ammoCost;
    private int ammoPerBuy;
    private int interval;
    private int ammo;
    private boolean instant;
    /**
     * Keys are decimal strings of typeId, so 3 is stored under "3"; a later load with the same id
     * replaces the earlier type.
     */
    private static Hashtable types = new Hashtable(4);

    private TowerType() {

    }

    /**
     * Returns null when no type with that id has been loaded.
     */
    public static TowerType getType(int typeId) {
        return (TowerType) types.get(typeId + "");
    }

    /**
     * Lines are trimmed, blank and # lines are skipped, and unknown keys are ignored. Every other
     * line needs an = and an integer value; otherwise substring or parseInt throws and nothing is
     * registered. For example, dmg=12 sets damage to 12.
     */
    public static void loadFromBytes(byte[] bytes) {
        TowerType type = new TowerType();
        type.ammo = 0;
        String s = new String(bytes);
        String[] items = Bounds.split(s, "\n");
        for (int i = 0; i < items.length; ++i) {
            if (items[i] == null) {
                continue;
            }
            String line = items[i].trim();
            if (line.equals("") || line.startsWith("#")) {
                continue;
            }
            int sign = 0;
            sign = line.indexOf("=");
            String left = line.substring(0, sign);
            String right = line.substring(sign + 1, line.length());
            int value = Integer.parseInt(right);
            if (left.equals("type")) {
                type.typeId = value;
            } else if (left.equals("range")) {
                type.range = value;
            } else if (left.equals("dmg")) {
                type.damage = value;
            } else if (left.equals("splash")) {
                type.splash = value;
            } else if (left.equals("cost")) {
                type.cost = value;
            } else if (left.equals("ammocost")) {
                type.ammoCost = value;
            } else if (left.equals("ammoperbuy")) {
                type.ammoPerBuy = value;
            } else if (left.equals("interval")) {
                type.interval = value;
            } else if (left.equals("instant")) {
                // Any positive value counts as true; 0 or a negative value counts as false.
                type.instant = value > 0;
            }
        }
        types.put(type.typeId + "", type);
    }

    public final int getTypeId() {
        return typeId;
    }

    public final int getRange() {
        return range;
    }

    public final int getDamage() {
        return damage;
    }

    public final boolean hasSplash() {
        return splash > 0;
    }

    public final int getSplash() {
        return splash;
    }

    public final int getCost() {
        return cost;
    }

    public final int getAmmoCost() {
        return ammoCost;
    }

    public final int getAmmoPerBuy() {
        return ammoPerBuy;
    }

    public final int getInterval() {
        return interval;
    }

    public final int getAmmo() {
        return ammo;
    }

    public final boolean isInstant() {
        return instant;
    }

    public final void setAmmo(int ammo) {
        this.ammo = ammo;
    }

}
