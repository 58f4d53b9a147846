package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's display settings in the "Settings" preferences (the file the screens also read
 * directly): language and country, and the chart's indicators. init must run first (App does).
 */
public class SettingsPrefs {

    public static final String FILE_NAME = "Settings";

    static final String KEY_LANGUAGE = "language";
    static final String KEY_LANG_COUNTRY = "lang_country";
    static final String KEY_MAIN_INDICATORS = "main_indicators";
    static final String KEY_CHILD_INDICATORS = "child_indicators";
    static final String KEY_INDICATOR_MAIN = "indicator_main";
    static final String KEY_INDICATOR_CHILD = "indicator_child";
    static final String KEY_CHILD_SHOWN = "child_indicator_shown";

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The language code the user chose ("en" until one is chosen). */
    public static String getLanguage() {
        return prefs.getString(KEY_LANGUAGE, "en");
    }

    public static void setLanguage(String language) {
        prefs.edit().putString(KEY_LANGUAGE, language).apply();
    }

    /** The country of the chosen language ("" when it has none). */
    public static String getLangCountry() {
        return prefs.getString(KEY_LANG_COUNTRY, "");
    }

    public static void setLangCountry(String country) {
        prefs.edit().putString(KEY_LANG_COUNTRY, country).apply();
    }

    /** The main-chart indicators by name, in order ("MA" until changed). */
    public static List<String> getMainIndicatorPositions() {
        return readList(KEY_MAIN_INDICATORS, "MA");
    }

    public static List<String> getMainIndex() {
        return getMainIndicatorPositions();
    }

    public static void saveMainIndex(List<String> names) {
        prefs.edit().putString(KEY_MAIN_INDICATORS, TextUtils.join(",", names)).apply();
    }

    /** The child-chart indicators by name, in order ("VOL" and "MACD" until changed). */
    public static List<String> getChildIndicatorPositions() {
        return readList(KEY_CHILD_INDICATORS, "VOL,MACD");
    }

    public static List<String> getSubIndex() {
        return getChildIndicatorPositions();
    }

    public static void saveSubIndex(List<String> names) {
        prefs.edit().putString(KEY_CHILD_INDICATORS, TextUtils.join(",", names)).apply();
    }

    /** The picker row of the chosen main indicator. */
    public static void setMainIndicatorPosition(int position) {
        prefs.edit().putInt(KEY_INDICATOR_MAIN, position).apply();
    }

    /** The picker row of the chosen child indicator. */
    public static void setChildIndicatorPosition(int position) {
        prefs.edit().putInt(KEY_INDICATOR_CHILD, position).apply();
    }

    public static void setChildIndicatorShown(boolean shown) {
        prefs.edit().putBoolean(KEY_CHILD_SHOWN, shown).apply();
    }

    private static List<String> readList(String key, String defaults) {
        String joined = prefs.getString(key, defaults);
        if (TextUtils.isEmpty(joined)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(joined.split(",")));
    }
}
