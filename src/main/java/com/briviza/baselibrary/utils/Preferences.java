/*
 * Persists app state as key/value pairs in the app's default SharedPreferences. Each constant key
 * has a public getter and setter, and every one of them goes through a private layer of typed
 * save/get helpers. Objects are stored as Gson JSON strings. Id collections are stored as string
 * sets, updated by reading the current set, copying it, changing the copy and writing it back.
 * Writes use apply(), which queues the disk write while later reads in the same process already
 * see the new value. Missing keys fall back to defaults: an empty string, false, 0, an empty set,
 * or true for the first-launch flag.
 */
package com.briviza.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.briviza.baselibrary.bean.LoginModeBean;
import com.briviza.baselibrary.bean.UserBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Preferences {

    /**
     * Each constant names exactly one stored value, so changing a key's string leaves data already
     * saved under the old string unreachable.
     */
    private static final String VIEWED_AD_IDS = "viewed_ids";
    private static final String UNLOCKED_IDS = "unlocked_id";
    private static final String IS_LOGIN = "is_login";
    private static final String USER_INFO = "user_info";
    private static final String TOKEN = "token";
    private static final String FIRST_IN = "first_in";
    private static final String OSS_VIEW = "oss_view";
    private static final String SCAN_MODE = "scan";
    private static final String WX_PREPARE_ID = "wx_prepare_id";
    private static final String MATTING_PHOTO = "matting_photo";
    private static final String MATTING_ORIGINAL_PHOTO = "matting_original_photo";
    private static final String LOGIN_MODE = "login_mode";
    private static final String POP_HOME_DATE = "pop_home_date";
    private static final String ADS_LAST_SHOW_TIME = "ad_last_show_time";
    private static final String HISTORY_SEARCH = "search_history";
    private static final String POP_DATA = "pop_data";
    private static final String USER_LEVEL = "level";
    private static final String DEVICE_ID = "device_id";
    private static final String CURRENT_ID = "current_id";
    private static final String MOTTO_TYPE = "motto_type";
    private static final String LIKE_IDS = "like_ids";
    private static final String UNLOCKED_PASSAGE = "unlocked_passage";
    private static final String PASSAGE_SHARE_ID = "share_id_psg";

    public static void setScanMode(final Context context, final boolean scanMode) {
        saveBoolean(context, SCAN_MODE, scanMode);
    }

    public static boolean isScanMode(final Context context) {
        // False until a value has been stored.
        return getBoolean(context, SCAN_MODE, false);
    }

    public static void setOssView(final Context context, final String osstView) {
        // Stored as a raw string and read back with an empty-string default.
        saveString(context, OSS_VIEW, osstView);
    }

    public static String getOssView(final Context context) {
        return getString(context, OSS_VIEW, "");
    }

    public static void setWxPrepareId(final Context context, final String payCode) {
        saveString(context, WX_PREPARE_ID, payCode);
    }

    public static String getWxPrepareId(final Context context) {
        return getString(context, WX_PREPARE_ID, "");
    }

    public static void setPassageShareId(final Context context, final String code) {
        saveString(context, PASSAGE_SHARE_ID, code);
    }

    public static String getPassageShareId(final Context context) {
        return getString(context, PASSAGE_SHARE_ID, "");
    }

    /**
     * Replaces the whole stored set; a null argument is ignored by saveStringSet, so the previous
     * set stays in place.
     */
    public static void setUnlockedPassageIds(final Context context, final Set<String> ids) {
        saveStringSet(context, UNLOCKED_PASSAGE, ids);
    }

    public static Set<String> getUnlockedPassageIds(final Context context) {
        // A fresh HashSet default on each call keeps callers from sharing one mutable default
        // instance.
        return getStringSet(context, UNLOCKED_PASSAGE, new HashSet<>());

    }

    /**
     * Adds one id. The stored set is copied first because the instance returned by getStringSet
     * must not be modified in place. An id already present returns early with no write.
     */
    public static void setUnlockedPassageIds(final Context context, final String id) {
        final Set<String> set = new HashSet<>(getUnlockedPassageIds(context));
        if (set.contains(id)) {
            return;
        }
        set.add(id);
        setUnlockedPassageIds(context, set);
    }

    public static boolean isPassageUnlocked(final Context context, final String id) {
        // Null or empty ids are never reported as unlocked, and no lookup is done for them.
        if (id == null || id.isEmpty()) {
            return false;
        }
        return getUnlockedPassageIds(context).contains(id);
    }

    public static void setMottoType(final Context context, final String type) {
        saveString(context, MOTTO_TYPE, type);

    }

    public static String getMottoType(final Context context) {
        return getString(context, MOTTO_TYPE, "");
    }

    /**
     * Same copy, add and write pattern as the unlocked-id helpers; liking an id that is already
     * stored causes no write.
     */
    public static void saveLikeId(final Context context, final String id) {
        final Set<String> set = new HashSet<>(getLikeIds(context));
        if (set.contains(id)) {
            return;
        }
        set.add(id);
        saveStringSet(context, LIKE_IDS, set);
    }

    public static void removeLikeId(final Context context, final String id) {
        // Null or empty ids, and ids not in the set, return without touching storage.
        if (id == null || id.isEmpty()) {
            return;
        }
        final Set<String> set = new HashSet<>(getLikeIds(context));
        if (!set.contains(id)) {
            return;
        }
        set.remove(id);
        saveStringSet(context, LIKE_IDS, set);

    }

    public static boolean isIDLiked(final Context context, final String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        return getLikeIds(context).contains(id);
    }

    /**
     * Callers that want to change the result copy it first, as saveLikeId and removeLikeId do.
     */
    public static Set<String> getLikeIds(final Context context) {
        return getStringSet(context, LIKE_IDS, new HashSet<>());
    }

    public static void setCurrentId(final Context context, final String id) {
        saveString(context, CURRENT_ID, id);
    }

    public static String getCurrentId(final Context context) {
        return getString(context, CURRENT_ID, "");
    }

    public static void setMattingPhoto(final Context context, final String path) {
        saveString(context, MATTING_PHOTO, path);
    }

    public static String getMattingPhoto(final Context context) {
        return getString(context, MATTING_PHOTO, "");
    }

    public static void setMattingOriginalPhoto(final Context context, final String path) {
        saveString(context, MATTING_ORIGINAL_PHOTO, path);
    }

    public static String getMattingOriginalPhoto(final Context context) {
        return getString(context, MATTING_ORIGINAL_PHOTO, "");
    }

    public static void setLoginMode(final Context context, final LoginModeBean loginModeBean) {
        // A null bean is stored as an empty string rather than by removing the key.
        if (loginModeBean == null) {
            saveString(context, LOGIN_MODE, "");
        } else {
            saveString(context, LOGIN_MODE, new Gson().toJson(loginModeBean));
        }
    }

    public static LoginModeBean getLoginMode(final Context context) {
        final String json = getString(context, LOGIN_MODE, "");
        // When StringUtils.isEmpty reports the stored JSON as empty, null is returned without
        // parsing; otherwise Gson builds a LoginModeBean from the text.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, LoginModeBean.class);
    }

    public static void setViewedAdIds(final Context context, final Set<String> set) {
        saveStringSet(context, VIEWED_AD_IDS, set);
    }

    /**
     * Single-id overload: it copies the viewed set, skips duplicates, and writes the enlarged set
     * through the Set overload.
     */
    public static void setViewedAdIds(final Context context, final String id) {
        final Set<String> set = new HashSet<>(getViewedAdIds(context));
        if (set.contains(id)) {
            return;
        }
        set.add(id);
        setViewedAdIds(context, set);
    }

    public static Set<String> getViewedAdIds(final Context context) {
        return getStringSet(context, VIEWED_AD_IDS, new HashSet<>());
    }

    /**
     * Kept under a key separate from the unlocked passage ids, so an id added here does not count
     * for isPassageUnlocked.
     */
    public static void setUnlockedIds(final Context context, final Set<String> set) {
        saveStringSet(context, UNLOCKED_IDS, set);
    }

    public static Set<String> getUnlockedIds(final Context context) {
        return getStringSet(context, UNLOCKED_IDS, new HashSet<>());

    }

    /**
     * Same duplicate-skipping copy and write as the passage version, but on the UNLOCKED_IDS set.
     */
    public static void setUnlockedIds(final Context context, final String id) {
        final Set<String> set = new HashSet<>(getUnlockedIds(context));
        if (set.contains(id)) {
            return;
        }
        set.add(id);
        setUnlockedIds(context, set);
    }

    public static boolean isIdUnlocked(final Context context, final String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        return getUnlockedIds(context).contains(id);
    }

    /**
     * Stored as a raw long; getPopHomeDate returns 0 until a value has been saved.
     */
    public static void setPopHomeDate(final Context context, final long time) {
        saveLong(context, POP_HOME_DATE, time);
    }

    public static long getPopHomeDate(final Context context) {
        return getLong(context, POP_HOME_DATE, 0L);
    }

    public static void setSearchHistory(final Context context, final Set<String> set) {
        saveStringSet(context, HISTORY_SEARCH, set);
    }

    /**
     * Copies the stored search set into a new list, so its order is the set's iteration order, not
     * the order the terms were added.
     */
    public static ArrayList<String> getSearchHistoryList(final Context context) {
        return new ArrayList<>(getStringSet(context, HISTORY_SEARCH, new HashSet<>()));
    }

    public static Set<String> getSearchHistory(final Context context) {
        return getStringSet(context, HISTORY_SEARCH, new HashSet<>());
    }

    public static void setAdsLastShowTime(final Context context, final long time) {
        saveLong(context, ADS_LAST_SHOW_TIME, time);
    }

    /**
     * Returns 0 until a time has been saved.
     */
    public static long getAdsLastShowTime(final Context context) {
        return getLong(context, ADS_LAST_SHOW_TIME, 0L);
    }

    public static void setIsLogin(final Context context, final boolean isLogin) {
        saveBoolean(context, IS_LOGIN, isLogin);
    }

    public static boolean isLogin(final Context context) {
        return getBoolean(context, IS_LOGIN, false);
    }

    public static void setToken(final Context context, final String token) {
        saveString(context, TOKEN, token);
    }

    public static String getToken(final Context context) {
        return getString(context, TOKEN, "");
    }

    /**
     * Takes the user as text that is already serialized, while getUserInfo parses it back into a
     * UserBean.
     */
    public static void setUserInfo(final Context context, final String userInfo) {
        saveString(context, USER_INFO, userInfo);
    }

    public static UserBean getUserInfo(final Context context) {
        final String userStr = getUserInfoStr(context);
        // Null when StringUtils.isEmpty reports no stored text; otherwise Gson parses the JSON
        // saved by setUserInfo.
        if (StringUtils.isEmpty(userStr)) {
            return null;
        }
        return new Gson().fromJson(userStr, UserBean.class);
    }

    public static String getUserInfoStr(final Context context) {
        return getString(context, USER_INFO, "");
    }

    public static void setPopData(final Context context, final String popData) {
        saveString(context, POP_DATA, popData);
    }

    public static String getPopData(final Context context) {
        return getString(context, POP_DATA, "");
    }

    public static void setFirstIn(final Context context, final boolean first) {
        saveBoolean(context, FIRST_IN, first);
    }

    public static boolean isFirstIn(final Context context) {
        // Unlike the other flags this one defaults to true, so a fresh install reads as a first
        // launch until setFirstIn(false) is stored.
        return getBoolean(context, FIRST_IN, true);
    }

    public static void setDeviceId(final Context context, final String deviceId) {
        saveString(context, DEVICE_ID, deviceId);
    }

    public static String getDeviceId(final Context context) {
        return getString(context, DEVICE_ID, "");
    }

    public static void setUserLevel(final Context context, final int level) {
        saveInt(context, USER_LEVEL, level);
    }

    public static int getUserLevel(final Context context) {
        // Returns 0 when no level has been stored.
        return getInt(context, USER_LEVEL, 0);
    }

    /**
     * Every public accessor goes through one of these typed helpers, so all keys live in the same
     * default preferences file.
     */
    private static boolean getBoolean(final Context context, final String key, final boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    private static void saveBoolean(final Context context, final String key, final boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    private static int getInt(final Context context, final String key, final int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    private static void saveInt(final Context context, final String key, final int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    private static long getLong(final Context context, final String key, final long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    private static void saveLong(final Context context, final String key, final long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    private static String getString(final Context context, final String key, final String defValue) {
        // Only string reads tolerate a null context and return the default; the other helpers pass
        // the context straight to PreferenceManager.
        if (context == null) {
            return defValue;
        }
        return getPreferences(context).getString(key, defValue);
    }

    private static void saveString(final Context context, final String key, final String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    private static Set<String> getStringSet(final Context context, final String key, final Set<String> defValue) {
        return getPreferences(context).getStringSet(key, defValue);
    }

    private static void saveStringSet(final Context context, final String key, final Set<String> value) {
        // A null set is ignored rather than clearing the key.
        if (value == null) {
            return;
        }
        // Two separate edits: putStringSet with null removes the key, then the second apply stores
        // the new set, so the key ends up holding the new value.
        getPreferences(context).edit().putStringSet(key, null).apply();
        getPreferences(context).edit().putStringSet(key, value).apply();
    }

    private static SharedPreferences getPreferences(final Context context) {
        // Looks up the default preferences file on every call; each helper uses it, so all values
        // share one file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
