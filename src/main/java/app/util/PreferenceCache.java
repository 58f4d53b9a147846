package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lingxi.common.util.utilCode.AppContextProvider;

import java.util.Set;

/**
 * The signed-in user's stored data (login result, e-mail, gesture password, read messages...) in
 * the "preference_cache" file; UserSession clears it at logout. Texts read "" when not stored.
 */
public class PreferenceCache {

    public static final String FILE_NAME = "preference_cache";

    private static PreferenceCache instance;

    private final SharedPreferences prefs;

    private PreferenceCache(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceCache getInstance() {
        if (instance == null) {
            instance = new PreferenceCache(AppContextProvider.getContext());
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** Removes the key; with commit the change is written before this returns. */
    public void remove(String key, boolean commit) {
        if (commit) {
            prefs.edit().remove(key).commit();
        } else {
            remove(key);
        }
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
