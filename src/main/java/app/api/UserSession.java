/*
 * Keeps the logged-in user's state in a lazily created singleton plus static flags, and persists
 * it through two stores. PreferenceCache holds the user JSON, the saved email, the hashed gesture
 * password and the mention-money JSON. PreferenceStore holds the Touch ID flag and its error
 * counter. saveUserInfo sets the in-memory loginResult and writes it as JSON, while isLoggedIn,
 * getUserId and requireLogin read only the in-memory field. loadUserInfo parses the stored JSON
 * without assigning it. Error counters use keys ending in the current date, so each day starts at
 * zero, and logout clears the caches but restores the saved email.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Type;

import app.common.AppCachePrefs;
import app.common.AppUtils;
import app.common.PreferenceStore;
import app.common.StringUtils;
import router.Router;
import util.DateUtils;
import util.ListUtils;
import app.util.PreferenceCache;
import com.valvovik.android.data.model.LoginResultMo;
import com.valvovik.android.data.model.MentionMoney;
import com.google.gson.reflect.TypeToken;
import com.lingxi.common.util.utilCode.AppContextProvider;

public class UserSession {
    public static final String TAG = "x";
    public static final String EMAIL_KEY = "email";
    public static final String USER_INFO_KEY = "full_user_info";
    /**
     * This in-memory login result is set only by saveUserInfo, and all the login checks read it.
     */
    public LoginResultMo loginResult;
    /**
     * The instance is created on first use by getInstance and is never reset here.
     */
    public static UserSession instance;

    // true selects the demo account name, false the real one
    public static boolean isRealEnvironment = false;

    public static boolean isNotifyEnabled = true;

    public static boolean isRefreshEnabled = true;

    /**
     * A boxed Double that starts as null, so null means no balance is held. Unboxing it to a
     * double while it is null throws NullPointerException.
     */
    public static Double cachedBalance = null;

    public static boolean isTouchIdEnabled = false;

    /** Trade tab: the amount typed is the margin to spend, not the volume (kept on the phone only). */
    public static boolean orderByCost = false;

    /**
     * Returns true when the stored gesture password passes ListUtils.isNotEmpty. The stored value
     * is the hash written by saveGesturePassword.
     */
    public static boolean hasGesturePassword() {
        String password = getInstance().getGesturePassword();
        return ListUtils.isNotEmpty(password);
    }

    /**
     * With isRealEnvironment false, this returns "real"; with it true, "demo".
     */
    public static String getEnvironmentName() {
        return isRealEnvironment ? getDemoName() : getRealName();
    }

    public static int getTouchIdErrorCount() {
        String date = DateUtils.getCurrentDate();
        // The key is the Touch ID error prefix plus "with" plus today's date, so yesterday's count
        // is not found and reads as the default 0.
        String key = AppConstants.SpKeys.touchIdErrorNumberKey + "with" + date;
        return PreferenceStore.getInstance(AppContextProvider.getApp()).getInt(key, 0);
    }

    /**
     * Same per-day key scheme as the Touch ID counter, but kept in PreferenceCache rather than
     * PreferenceStore.
     */
    public static int getGestureErrorCount() {
        String date = DateUtils.getCurrentDate();
        String key = PrefKeys.gesturePasswordErrorTimeKey + "with" + date;
        return PreferenceCache.getInstance().getInt(key, 0);
    }

    /**
     * The method is synchronized, so two threads calling it at the same time cannot create two
     * instances.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public static MentionMoney getMentionMoney() {
        String json = PreferenceCache.getInstance().getString(PrefKeys.mentionMoneyKey);
        // Both a missing value and an empty string yield null, so callers must handle null.
        if (json == null || json.equals("")) {
            return null;
        }

        Type type = new TypeToken<MentionMoney>() {
        }.getType();

        // The TypeToken gives Gson-style parsing the full MentionMoney type.
        return AppUtils.fromJson(json, type);
    }

    public static String getUserId() {
        UserSession instance = getInstance();
        LoginResultMo result = instance.getLoginResult();
        if (result != null) {
            // This assumes a non-null login result has user info; a result without it makes
            // getUserInfo() return null and .id throw.
            return result.getUserInfo().id;
        }
        return null;
    }

    public static void setTouchIdErrorCount(int count) {
        String date = DateUtils.getCurrentDate();
        String key = AppConstants.SpKeys.touchIdErrorNumberKey + "with" +  date;
        PreferenceStore.getInstance(AppContextProvider.getApp()).putInt(key, count);
    }

    /**
     * Returns true at once when logged in. Otherwise it opens the login route with can_back set
     * and returns false, so callers should stop their action on false.
     */
    public boolean requireLogin(Context context) {

        if(isLoggedIn()) {
            return true;
        }

        Router.getInstance().build("/user/login")
                .withBoolean("can_back", true)
                .navigation(context);

        return false;
    }

    /**
     * Parses the stored user JSON and returns it without assigning loginResult. A caller must pass
     * the result to saveUserInfo for isLoggedIn to see it.
     */
    public LoginResultMo loadUserInfo() {

        String json = PreferenceCache.getInstance().getString(USER_INFO_KEY);

        if(ListUtils.isNotEmpty(json)) {
            Type type = new TypeToken<LoginResultMo>() {}.getType();
            return AppUtils.fromJson(json, type);
        }

        return null;
    }

    public boolean isLoggedIn() {

        // getInstance never returns null, so the else branch returning false is not reached
        // through this path.
        UserSession instance = getInstance();

        if(instance != null) {

            LoginResultMo result = instance.getLoginResult();

            // Both the result and its user_info must pass ListUtils.isNotEmpty to count as logged
            // in.
            return ListUtils.isNotEmpty(result) && ListUtils.isNotEmpty(result.user_info);
        }

        return false;
    }

    public void logout() {
        // The email is read before the caches are cleared; otherwise clearing would lose it before
        // it could be restored.
        String email = getSavedEmail();
        AppCachePrefs.clear();
        PreferenceCache.getInstance().clear();
        // Passing null sets loginResult to null and removes the stored user JSON.
        saveUserInfo(null);
        isRealEnvironment = false;
        // Only today's gesture error key is removed, because the key carries the current date.
        clearGesturePassword();
        // This removes the Touch ID flag but not the Touch ID error counter.
        clearTouchId();
        // The email is written back only if it is non-empty, so the saved address survives logout.
        if (!StringUtils.isEmpty(email)) {
            saveEmail(email);
        }
    }

    public void clearGesturePassword() {
        String date = DateUtils.getCurrentDate();
        PreferenceCache.getInstance().remove(PrefKeys.gesturePasswordKey, true);
        PreferenceCache.getInstance().remove(PrefKeys.gesturePasswordErrorTimeKey + "with" + date, true);
    }

    public void setGestureErrorCount(int count) {

        String date = DateUtils.getCurrentDate();
        String key = PrefKeys.gesturePasswordErrorTimeKey + "with" +  date;

        // A count of zero or less removes the key instead of storing it, and later reads then
        // return the default 0.
        if (count > 0) {
            PreferenceCache.getInstance().put(key, count);
        } else {
            PreferenceCache.getInstance().remove(key, true);
        }
    }

    public void saveUserInfo(LoginResultMo userInfo) {
        try {
            // The field is set before the write, so the in-memory state changes even if
            // serialization throws.
            this.loginResult = userInfo;
            if(ListUtils.isNotEmpty(userInfo)) {
                PreferenceCache.getInstance().put(USER_INFO_KEY, AppUtils.toJson2(userInfo));
            } else {
                PreferenceCache.getInstance().remove(USER_INFO_KEY, true);
            }
        } catch (Exception e) {
            // A failure is only logged under TAG, not thrown, so callers cannot tell that the
            // value was not persisted.
            Log.i(TAG, e.getMessage());
        }
    }

    public static void saveMentionMoney(MentionMoney mentionMoney) {
        // A null value is ignored, so the earlier stored mention-money value is kept.
        if (mentionMoney != null) {
            PreferenceCache.getInstance().put(PrefKeys.mentionMoneyKey, AppUtils.toJson2(mentionMoney));
        }
    }

    public static void saveEmail(String email) {
        PreferenceCache.getInstance().put(EMAIL_KEY, email);
    }

    public static boolean isTouchIdOpen() {
        return PreferenceStore.getInstance(AppContextProvider.getApp()).getBoolean(AppConstants.SpKeys.isOpenTouchIdKey, Boolean.FALSE);
    }

    public static String getDemoName() {
        return "demo";
    }

    public static String getRealName() {
        return "real";
    }

    /**
     * Returns "" when no email is stored, never null.
     */
    public static String getSavedEmail() {
        return PreferenceCache.getInstance().getString(EMAIL_KEY, "");
    }

    /**
     * Returns null when no gesture password is set. A stored value is the output of
     * AppUtils.hashWithSalt, not the typed password.
     */
    public String getGesturePassword() {
        return PreferenceCache.getInstance().getString(PrefKeys.gesturePasswordKey, null);
    }

    public LoginResultMo getLoginResult() {
        return loginResult;
    }

    /**
     * Removes only the enabled flag; the per-day error counter stays in PreferenceStore.
     */
    public void clearTouchId() {
        PreferenceStore.getInstance(AppContextProvider.getApp()).remove(AppConstants.SpKeys.isOpenTouchIdKey);
    }

    public void saveGesturePassword(String password) {
        // Only the salted hash is stored, so a check must pass the typed password through the same
        // function before comparing.
        PreferenceCache.getInstance().put(PrefKeys.gesturePasswordKey, AppUtils.hashWithSalt(password));
    }
}
