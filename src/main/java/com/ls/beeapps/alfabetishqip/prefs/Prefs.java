/*
 * Wraps one private SharedPreferences file in static typed save and get helpers, so every caller
 * reads and writes through getPrefs with the same file name and mode. The public string fields are
 * key names shared with other classes, and KEY_GEMS_POINTS also serves as the file name. Each
 * getter that takes no default falls back to a fixed value when the key is absent: true for
 * booleans, the empty string for strings, zero for numbers and null for string sets.
 */
package com.ls.beeapps.alfabetishqip.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * All values live in one private preferences file named by KEY_GEMS_POINTS.
 */
public class Prefs {


    public static String KEY_MY_SHARED_FOO = "my_shared_foo";
    public static String KEY_MY_SHARED_TOKEN = "OnStackTokenIs1233214";
    public static String KEY_OF_USERID = "OnStackUserID";
    public static String KEY_MY_SHARED_BOOLEAN = "my_shared_boolean";
    public static String CONTROL_ADS = "ads_control_ten_7";
    public static String NOTIFICATION_STATE = "notification_state_kes";
    public static String ENGLISHLANGUAGE = "english";
    public static String ALBANIANLANGUAGE = "albanian";
    public static String KUIZI_12 = "kuizi_12";
    public static String KUIZI_11 = "kuizi_11";
    public static String KUIZI_10 = "kuizi_10";
    public static String KUIZI_9 = "kuizi_9";
    public static String KUIZI_4 = "kuizi_4";

    // loja
    public static String LOJA_12 = "key_game_12_rasim_";
    public static String LOJA_11 = "key_game_11_rasim_";
    public static String LOJA_10 = "key_game_10_rasim_";
    public static String LOJA_9 = "key_game_9_rasim_";
    public static String LOJA_6 = "key_game_6_rasim_";
    public static String LOJA_5 = "key_game_5_rasim_";
    public static String LOJA_4 = "key_game_4_rasim_";

    // gems loja
    public static String KEY_GEMS_POINTS = "key_gems_kk_faqi";

    public static String STORY_STATE = "state_story_count_number";

    /**
     * Called on every read and write; Context.getSharedPreferences returns the same cached
     * instance for a given name within a process, so repeated lookups do not reload the file.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(KEY_GEMS_POINTS, Context.MODE_PRIVATE);
    }

    /**
     * Unlike the other save methods, which use commit, apply updates memory at once and writes to
     * disk in the background, so the call returns before the value is persisted.
     */
    public static void saveBoolean(Context ctx, String key, boolean value) { getPrefs(ctx).edit().putBoolean(key,value).apply();}

    public static boolean getBoolean(Context ctx, String key) {
        // A key that was never saved reads as true, not false, so callers see the true state until
        // something stores false under that key.
        return getPrefs(ctx).getBoolean(key,true);
    }


    public static void save(Context ctx, String key, String value) {
        // commit writes synchronously on the calling thread; its success flag is dropped, so a
        // failed write is not reported to the caller.
        getPrefs(ctx).edit().putString(key, value).commit();
    }

    public static String getString(Context ctx, String key) {
        // A missing key gives the empty string rather than null.
        return getPrefs(ctx).getString(key,"");
    }
    public static String getString(Context ctx, String key, String defaultValue) { return getPrefs(ctx).getString(key, defaultValue);
    }
    /**
     * Removes a key saved through this class, from the same file that getPrefs uses.
     */
    public static String removeDataForKey(Context ctx, String key) {
        SharedPreferences preferences = getPrefs(ctx);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
        // The result is the same fixed text whether or not the key existed, and apply persists the
        // removal later.
        return "Done";
    }

    public static void saveInteger(Context ctx, String key, int value) {
        getPrefs(ctx).edit().putInt(key, value).commit();
    }

    public static int getInt(Context ctx, String key) {
        // A missing key and a stored zero both come back as 0, so callers cannot tell them apart
        // without the overload that takes a default.
        return getPrefs(ctx).getInt(key,0);
    }
    public static int getInt(Context ctx, String key, int defaultValue) {
        return getPrefs(ctx).getInt(key, defaultValue);
    }


    public static void save(Context ctx, String key, float value) {
        getPrefs(ctx).edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context ctx, String key) {
        return getPrefs(ctx).getFloat(key,0);
    }

    public static float getFloat(Context ctx, String key, float defaultValue) {
        return getPrefs(ctx).getFloat(key, defaultValue);
    }


    public static void save(Context ctx, String key, long value) {
        getPrefs(ctx).edit().putLong(key, value).commit();
    }

    public static long getLong(Context ctx, String key) {
        return getPrefs(ctx).getLong(key, 0);
    }


    public static long getLong(Context ctx, String key, long defaultValue) {
        return getPrefs(ctx).getLong(key, defaultValue);
    }


    public static void save(Context ctx, String key, Set<String> value) {
        getPrefs(ctx).edit().putStringSet(key, value).commit();
    }

    public static Set<String> getStringSet(Context ctx, String key) {
        // Returns null when the key is absent, so callers must check for null before iterating;
        // the SharedPreferences contract also forbids modifying the returned set.
        return getPrefs(ctx).getStringSet(key, null);
    }
    public static Set<String> getStringSet(Context ctx, String key, Set<String> defaultValue) {
        return getPrefs(ctx).getStringSet(key, defaultValue);
    }




}
