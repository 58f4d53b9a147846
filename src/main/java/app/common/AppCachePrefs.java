package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lingxi.common.util.utilCode.AppContextProvider;
import com.valvovik.android.data.model.TimeTitleBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.AppConstants;

/**
 * What the app keeps between runs besides the settings: the k-line intervals the user picked,
 * the unread badge count (both in the "app_cache" file, wiped by clear() at logout), and reads
 * of the theme and favourite pairs kept in PreferenceStore.
 */
public class AppCachePrefs {

    public static final String FILE_NAME = "app_cache";

    static final String KEY_BADGE_COUNT = "badge_count";

    /** The k-line intervals in the order of TimeTitleBean's kTimeType (0 is "1m"). */
    static final List<String> INTERVALS = Arrays.asList("1m", "3m", "5m", "15m", "30m", "1h", "2h", "4h", "6h", "12h", "1d", "1w", "1M");

    /** The quick intervals until the user picks others. */
    static final String[] DEFAULT_PREFERRED = {"15m", "1h", "4h", "1d"};

    private static SharedPreferences cache(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Wipes the cache file (not the settings or the favourites). */
    public static void clear() {
        cache(AppContextProvider.getContext()).edit().clear().apply();
    }

    public static boolean isDarkMode(Context context) {
        return PreferenceStore.getInstance(context).getBoolean(AppConstants.SpKeys.darkModeKey, false);
    }

    public static boolean isLightTheme(Context context) {
        return !isDarkMode(context);
    }

    /** The favourite pairs: pair name to true (false once removed); empty when there are none. */
    public static JSONObject getSymbolCollect(Context context) {
        JSONObject collect = PreferenceStore.getInstance(context).getJSONObject(AppConstants.SpKeys.symbolCollectKey);
        return collect == null ? new JSONObject() : collect;
    }

    public static JSONObject getCollectedSymbols(Context context) {
        return getSymbolCollect(context);
    }

    public static void setSymbolCollect(Context context, String symbol, boolean collected) {
        JSONObject collect = getSymbolCollect(context);
        try {
            collect.put(symbol, collected);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        PreferenceStore.getInstance(context).putJSONObject(AppConstants.SpKeys.symbolCollectKey, collect);
    }

    /** The interval the chart shows, or null when none is chosen. */
    public static TimeTitleBean getSelectedKChartTime(Context context) {
        String queryType = cache(context).getString(AppConstants.SpKeys.selectedKChartTimeTypeKey, "");
        return queryType.isEmpty() ? null : toTimeTitle(queryType);
    }

    /** Chooses the interval by its query type ("" forgets the choice). */
    public static void setSelectedKChartTime(Context context, String queryType) {
        cache(context).edit().putString(AppConstants.SpKeys.selectedKChartTimeTypeKey, queryType).apply();
    }

    /** Keeps the interval picked outside the quick ones, to be shown first ("" forgets it). */
    public static void setFirstKChartTime(Context context, String queryType) {
        cache(context).edit().putString(AppConstants.SpKeys.firstKChartTimeTypeKey, queryType).apply();
    }

    /** The quick intervals the user chose (15m, 1h, 4h and 1d until then). */
    public static List<TimeTitleBean> getPreferredKChartTimes(Context context) {
        String json = cache(context).getString(AppConstants.SpKeys.preferenceKChartTimeTypeKey, null);
        if (json != null) {
            List<TimeTitleBean> saved = new Gson().fromJson(json, new TypeToken<List<TimeTitleBean>>() {}.getType());
            if (saved != null) {
                return saved;
            }
        }
        List<TimeTitleBean> defaults = new ArrayList<>();
        for (String queryType : DEFAULT_PREFERRED) {
            defaults.add(toTimeTitle(queryType));
        }
        return defaults;
    }

    public static void savePreferredKChartTimes(Context context, List<TimeTitleBean> times) {
        cache(context).edit().putString(AppConstants.SpKeys.preferenceKChartTimeTypeKey, new Gson().toJson(times)).apply();
    }

    /** The count shown on the app icon for unread messages. */
    public static int getBadgeCount(Context context) {
        return cache(context).getInt(KEY_BADGE_COUNT, 0);
    }

    public static void clearUnreadCache() {
        cache(AppContextProvider.getContext()).edit().remove(KEY_BADGE_COUNT).apply();
    }

    private static TimeTitleBean toTimeTitle(String queryType) {
        return new TimeTitleBean(queryType, queryType, INTERVALS.indexOf(queryType));
    }
}
