/*
 * Fills public static text fields from a language resource so that other classes can read them
 * directly. load reads lines until the reader returns null. Each non-comment line with a key
 * before its first '=' goes to set, which either stores an achievement title or description in the
 * achievements table or assigns the field whose name matches the key exactly. Every field stays
 * null until load sets it, a key with no matching field is dropped, and a key given twice keeps
 * its last value.
 */
package com.dorridex.zombiedefense;

import java.io.IOException;
import java.io.InputStream;

import com.dorridex.engine.ByteReader;

/**
 * The texts of the chosen language. load reads a UTF-8 file of NAME=value lines, NAME being the
 * field's name; achievementN and achievementN_text (N from 1 to 30) hold an achievement's title
 * and description. A line starting with # is a comment, and \n in a value breaks the line where
 * a text box shows it.
 */
public final class Strings {
    /**
     * A field whose key is missing from the file stays null, so load must run before any screen
     * reads these.
     */
    public static String CONTINUE, NEW_GAME, MUSIC, SOUND, ACHIEVEMENTS_ITEM, HELP, ABOUT, EXIT, YES, NO,
            SOUND_PROMPT, LOADING, DAY, LEVEL_LABEL, SCORE_PREFIX, PAUSE_TEXT, ORIENTATION_MESSAGE,
            ACHIEVEMENTS, HEALTH, RANGE, DAMAGE, SPEED, ATTACK_DELAY, REWARD, headerText,
            namePrefix, aboutText, backLabel, closeLabel, pistolTitle, pistolDescription,
            shotgunTitle, shotgunDescription, flameTitle, flameDescription, grenadeTitle,
            grenadeDescription, labelFirst, labelSecond, labelThird, labelFourth, labelFifth,
            instantLabel, notInstantLabel, armorTitle, priceLabel, repairLabel, healthLabel,
            currency, doneLabel, ammoCostLabel, ammoLabel, lockedLabel;
    /**
     * set writes only the achievements table, so load leaves this array's 30 entries as they are.
     */
    public static String[] ACHIEVEMENT_NAMES = new String[30];
    /** Title and description of each achievement, by achievement id - 1. */
    public static String[][] achievements = new String[30][2];

    public static void load(String path) {
        InputStream in = Strings.class.getResourceAsStream(path);
        try {
            String line;
            while ((line = ByteReader.readLine(in, "UTF-8")) != null) {
                // The split is at the first '=', so a value may itself hold '=': aboutText=a=b
                // gives the value a=b.
                int sign = line.indexOf('=');
                // A sign of -1 (no '=') or 0 (empty key) skips the line, as does a leading #.
                if (sign > 0 && !line.startsWith("#")) {
                    set(line.substring(0, sign), line.substring(sign + 1));
                }
            }
            in.close();
        } catch (IOException e) {
            // Reading stops at the first I/O error; the fields set by earlier lines keep their
            // values.
            System.out.println(e);
        }
    }

    private static void set(String key, String value) {
        // The match is case-sensitive, so ACHIEVEMENTS and ACHIEVEMENTS_ITEM fall through to the
        // chain below.
        if (key.startsWith("achievement")) {
            String id = key.substring("achievement".length());
            boolean text = id.endsWith("_text");
            // achievement12_text gives the id 12_text, which loses its five-letter suffix to
            // become 12 and fills achievements[11][1]; achievement3 fills achievements[2][0]. An
            // id that is not a number, or a number outside 1 to 30, throws a runtime exception
            // that load does not catch.
            int index = Integer.parseInt(text ? id.substring(0, id.length() - 5) : id) - 1;
            achievements[index][text ? 1 : 0] = value;
            return;
        }
        // The value is stored as read, with no trimming; a key that matches none of these names is
        // ignored.
        if (key.equals("CONTINUE")) CONTINUE = value;
        else if (key.equals("NEW_GAME")) NEW_GAME = value;
        else if (key.equals("MUSIC")) MUSIC = value;
        else if (key.equals("SOUND")) SOUND = value;
        else if (key.equals("ACHIEVEMENTS_ITEM")) ACHIEVEMENTS_ITEM = value;
        else if (key.equals("HELP")) HELP = value;
        else if (key.equals("ABOUT")) ABOUT = value;
        else if (key.equals("EXIT")) EXIT = value;
        else if (key.equals("YES")) YES = value;
        else if (key.equals("NO")) NO = value;
        else if (key.equals("SOUND_PROMPT")) SOUND_PROMPT = value;
        else if (key.equals("LOADING")) LOADING = value;
        else if (key.equals("DAY")) DAY = value;
        else if (key.equals("LEVEL_LABEL")) LEVEL_LABEL = value;
        else if (key.equals("SCORE_PREFIX")) SCORE_PREFIX = value;
        else if (key.equals("PAUSE_TEXT")) PAUSE_TEXT = value;
        else if (key.equals("ORIENTATION_MESSAGE")) ORIENTATION_MESSAGE = value;
        else if (key.equals("ACHIEVEMENTS")) ACHIEVEMENTS = value;
        else if (key.equals("HEALTH")) HEALTH = value;
        else if (key.equals("RANGE")) RANGE = value;
        else if (key.equals("DAMAGE")) DAMAGE = value;
        else if (key.equals("SPEED")) SPEED = value;
        else if (key.equals("ATTACK_DELAY")) ATTACK_DELAY = value;
        else if (key.equals("REWARD")) REWARD = value;
        else if (key.equals("headerText")) headerText = value;
        else if (key.equals("namePrefix")) namePrefix = value;
        else if (key.equals("aboutText")) aboutText = value;
        else if (key.equals("backLabel")) backLabel = value;
        else if (key.equals("closeLabel")) closeLabel = value;
        else if (key.equals("pistolTitle")) pistolTitle = value;
        else if (key.equals("pistolDescription")) pistolDescription = value;
        else if (key.equals("shotgunTitle")) shotgunTitle = value;
        else if (key.equals("shotgunDescription")) shotgunDescription = value;
        else if (key.equals("flameTitle")) flameTitle = value;
        else if (key.equals("flameDescription")) flameDescription = value;
        else if (key.equals("grenadeTitle")) grenadeTitle = value;
        else if (key.equals("grenadeDescription")) grenadeDescription = value;
        else if (key.equals("labelFirst")) labelFirst = value;
        else if (key.equals("labelSecond")) labelSecond = value;
        else if (key.equals("labelThird")) labelThird = value;
        else if (key.equals("labelFourth")) labelFourth = value;
        else if (key.equals("labelFifth")) labelFifth = value;
        else if (key.equals("instantLabel")) instantLabel = value;
        else if (key.equals("notInstantLabel")) notInstantLabel = value;
        else if (key.equals("armorTitle")) armorTitle = value;
        else if (key.equals("priceLabel")) priceLabel = value;
        else if (key.equals("repairLabel")) repairLabel = value;
        else if (key.equals("healthLabel")) healthLabel = value;
        else if (key.equals("currency")) currency = value;
        else if (key.equals("doneLabel")) doneLabel = value;
        else if (key.equals("ammoCostLabel")) ammoCostLabel = value;
        else if (key.equals("ammoLabel")) ammoLabel = value;
        else if (key.equals("lockedLabel")) lockedLabel = value;
    }
}
