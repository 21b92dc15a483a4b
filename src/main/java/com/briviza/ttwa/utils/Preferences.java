/*
 * Stores app state in the app's default SharedPreferences: cached JSON text, login data, flags,
 * timestamps and sets of ids. Every public method goes through the private typed helpers at the
 * bottom. Those helpers fetch the default preferences for the given Context on each call and write
 * with apply(). Id sets (likes, unlocked passages, unlocked items, viewed ads) are read as a copy,
 * have one id added or removed, and are written back whole. Login mode and user info are kept as
 * JSON strings, written with or read through Gson. The class holds no state of its own; all of it
 * lives in the preferences file.
 */
package com.briviza.ttwa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.briviza.ttwa.bean.LoginModeBean;
import com.briviza.ttwa.bean.UserBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Has only static members and key names, so every call reads or writes the preferences file afresh
 * and callers need no setup or call order.
 */
public class Preferences {
    /**
     * Each constant is the key under which a value sits in the default preferences file; changing
     * a string orphans data already saved under the old key.
     */
    private static final String ADS_LAST_SHOW_TIME = "ad_last_show_time";
    private static final String DEVICE_ID = "device_id";
    private static final String FIRST_IN = "first_in";
    private static final String HISTORY_SEARCH = "search_history";
    private static final String IS_LOGIN = "is_login";
    private static final String LOGIN_MODE = "login_mode";
    private static final String OSS_VIEW = "oss_view";
    private static final String POP_DATA = "pop_data";
    private static final String POP_HOME_DATE = "pop_home_date";
    private static final String TOKEN = "token";
    private static final String USER_INFO = "user_info";
    private static final String USER_LEVEL = "level";
    private static final String TOPIC_HEADER_CACHE = "topic_header_cache";
    private static final String TOPIC_CONTENT_CACHE = "topic_content_cache";
    /**
     * Used as a prefix, with the topic id appended to form one key per topic.
     */
    private static final String CATEGORY_LIST_CACHE_PREFIX = "category_list_cache_";
    private static final String APP_CHANNEL = "app_channel";
    private static final String SCAN_MODE = "scan";
    private static final String WX_PREPARE_ID = "wx_prepare_id";
    private static final String PASSAGE_SHARE_ID = "share_id_psg";
    private static final String UNLOCKED_PASSAGE = "unlocked_passage";
    private static final String MOTTO_TYPE = "motto_type";
    private static final String LIKE_IDS = "like_ids";
    private static final String CURRENT_ID = "current_id";
    private static final String MATTING_PHOTO = "matting_photo";
    private static final String MATTING_ORIGINAL_PHOTO = "matting_original_photo";
    private static final String UNLOCKED_IDS = "unlocked_id";
    private static final String VIEWED_AD_IDS = "viewed_ids";
    private static final String IS_REVIEWING = "is_reviewing";
    private static final String NE_WX_SHARE = "ne_wx_share";
    private static final String SHARE_PYQ_ON = "share_pyq_on";
    private static final String SHARE_PYQ_COUNTER = "share_pyq_counter";
    private static final String WX_MNP_DESC = "wx_mnp_desc";
    private static final String WX_MNP_ITEM_ID = "wx_mnp_item_id";
    private static final String WX_MNP_FT = "wx_mnp_ft";
    private static final String WX_MNP_PIC = "wx_mnp_pic";

    public static void setTopicHeaderCache(Context context, String headerJson) {
        saveString(context, TOPIC_HEADER_CACHE, headerJson);
    }

    public static String getTopicHeaderCache(Context context) {
        // Returns the empty string when nothing has been cached. Storing null also gives the empty
        // string, since putString with null removes the key and the default is then returned.
        return getString(context, TOPIC_HEADER_CACHE, "");
    }

    public static void setTopicContentCache(Context context, String json) {
        saveString(context, TOPIC_CONTENT_CACHE, json);
    }

    public static String getTopicContentCache(Context context) {
        return getString(context, TOPIC_CONTENT_CACHE, "");
    }

    public static void setCategoryListCache(Context context, String topicId, String json) {
        // A null topic id becomes the empty id, so both share the bare-prefix key. For example, id
        // "42" gives the key category_list_cache_42.
        String id = topicId == null ? "" : topicId;
        saveString(context, CATEGORY_LIST_CACHE_PREFIX + id, json);
    }

    public static String getCategoryListCache(Context context, String topicId) {
        String id = topicId == null ? "" : topicId;
        return getString(context, CATEGORY_LIST_CACHE_PREFIX + id, "");
    }

    public static void setAppChannel(Context context, String channel) {
        saveString(context, APP_CHANNEL, channel);
    }

    public static String getAppChannel(Context context) {
        return getString(context, APP_CHANNEL, "");
    }

    public static void setScanMode(Context context, boolean scanMode) {
        saveBoolean(context, SCAN_MODE, scanMode);
    }

    public static boolean isScanMode(Context context) {
        return getBoolean(context, SCAN_MODE, false);
    }

    public static void setOssView(Context context, String ossView) {
        saveString(context, OSS_VIEW, ossView);
    }

    public static String getOssView(Context context) {
        return getString(context, OSS_VIEW, "");
    }

    public static void setWxPrepareId(Context context, String prepareId) {
        saveString(context, WX_PREPARE_ID, prepareId);
    }

    public static String getWxPrepareId(Context context) {
        return getString(context, WX_PREPARE_ID, "");
    }

    public static void setPassageShareId(Context context, String id) {
        saveString(context, PASSAGE_SHARE_ID, id);
    }

    public static String getPassageShareId(Context context) {
        return getString(context, PASSAGE_SHARE_ID, "");
    }

    public static void setUnlockedPassageIds(Context context, Set<String> set) {
        saveStringSet(context, UNLOCKED_PASSAGE, set);
    }

    public static Set<String> getUnlockedPassageIds(Context context) {
        // The result is a fresh HashSet copy, so changes to it reach storage only when passed back
        // to the Set setter.
        return getStringSet(context, UNLOCKED_PASSAGE, new HashSet<>());
    }

    /**
     * Loads the current set and returns without writing if the id is already in it; otherwise it
     * adds the id and stores the whole set again.
     */
    public static void setUnlockedPassageIds(Context context, String id) {
        Set<String> ids = getUnlockedPassageIds(context);
        if (ids.contains(id)) {
            return;
        }
        ids.add(id);
        setUnlockedPassageIds(context, ids);
    }

    public static boolean isPassageUnlocked(Context context, String id) {
        // Null or empty ids return false at once, without reading preferences.
        return id != null && !id.isEmpty() && getUnlockedPassageIds(context).contains(id);
    }

    public static void setMottoType(Context context, String typeName) {
        saveString(context, MOTTO_TYPE, typeName);
    }

    public static String getMottoType(Context context) {
        return getString(context, MOTTO_TYPE, "");
    }

    public static void saveLikeId(Context context, String id) {
        // Same pattern as the unlocked-passage adder: one read, and a write only when the id is
        // new.
        Set<String> likes = getLikeIds(context);
        if (likes.contains(id)) {
            return;
        }
        likes.add(id);
        saveStringSet(context, LIKE_IDS, likes);
    }

    public static void removeLikeId(Context context, String id) {
        // Null or empty ids, and ids not in the set, end in an early return, so a write happens
        // only when the set actually shrinks.
        if (id == null || id.isEmpty()) {
            return;
        }
        Set<String> likes = getLikeIds(context);
        if (!likes.contains(id)) {
            return;
        }
        likes.remove(id);
        saveStringSet(context, LIKE_IDS, likes);
    }

    public static boolean isIDLiked(Context context, String id) {
        return id != null && !id.isEmpty() && getLikeIds(context).contains(id);
    }

    public static Set<String> getLikeIds(Context context) {
        // A missing key yields a new empty set, never null.
        return getStringSet(context, LIKE_IDS, new HashSet<>());
    }

    public static void setCurrentId(Context context, String id) {
        saveString(context, CURRENT_ID, id);
    }

    public static String getCurrentId(Context context) {
        return getString(context, CURRENT_ID, "");
    }

    public static void setMattingPhoto(Context context, String mattingPhoto) {
        saveString(context, MATTING_PHOTO, mattingPhoto);
    }

    public static String getMattingPhoto(Context context) {
        return getString(context, MATTING_PHOTO, "");
    }

    public static void setMattingOriginalPhoto(Context context, String originalPhoto) {
        saveString(context, MATTING_ORIGINAL_PHOTO, originalPhoto);
    }

    public static String getMattingOriginalPhoto(Context context) {
        return getString(context, MATTING_ORIGINAL_PHOTO, "");
    }

    public static void setLoginMode(Context context, LoginModeBean model) {
        // A null model is stored as the empty string, which getLoginMode turns back into null.
        if (model == null) {
            saveString(context, LOGIN_MODE, "");
            return;
        }
        // Serialized to JSON so the whole bean fits into a single string preference.
        String modelStr = new Gson().toJson(model);
        saveString(context, LOGIN_MODE, modelStr);
    }

    public static LoginModeBean getLoginMode(Context context) {
        String modelStr = getString(context, LOGIN_MODE, "");
        // An empty string means the mode was never set or was cleared with null; null is returned
        // instead of handing the empty text to Gson.
        if (StringUtils.isEmpty(modelStr)) {
            return null;
        }
        return new Gson().fromJson(modelStr, LoginModeBean.class);
    }

    public static void setViewedAdIds(Context context, Set<String> set) {
        saveStringSet(context, VIEWED_AD_IDS, set);
    }

    /**
     * Adds one ad id and writes the set only if that id was not already there.
     */
    public static void setViewedAdIds(Context context, String adId) {
        Set<String> viewedIds = getViewedAdIds(context);
        if (viewedIds.contains(adId)) {
            return;
        }
        viewedIds.add(adId);
        setViewedAdIds(context, viewedIds);
    }

    public static Set<String> getViewedAdIds(Context context) {
        return getStringSet(context, VIEWED_AD_IDS, new HashSet<>());
    }

    public static void setUnlockedIds(Context context, Set<String> set) {
        saveStringSet(context, UNLOCKED_IDS, set);
    }

    public static Set<String> getUnlockedIds(Context context) {
        return getStringSet(context, UNLOCKED_IDS, new HashSet<>());
    }

    /**
     * Adds one id to the unlocked set, skipping the write when the id is already present.
     */
    public static void setUnlockedIds(Context context, String id) {
        Set<String> ids = getUnlockedIds(context);
        if (ids.contains(id)) {
            return;
        }
        ids.add(id);
        setUnlockedIds(context, ids);
    }

    public static boolean isIdUnlocked(Context context, String id) {
        // Null or empty ids count as locked without any lookup.
        return id != null && !id.isEmpty() && getUnlockedIds(context).contains(id);
    }

    public static void setPopHomeDate(Context context, long date) {
        saveLong(context, POP_HOME_DATE, date);
    }

    public static long getPopHomeDate(Context context) {
        // Returns 0 when no date has been stored.
        return getLong(context, POP_HOME_DATE, 0);
    }

    public static void setSearchHistory(Context context, Set<String> historyList) {
        saveStringSet(context, HISTORY_SEARCH, historyList);
    }

    public static ArrayList<String> getSearchHistoryList(Context context) {
        // Copies the stored set into a list. Because the source is a HashSet, the list order is
        // unspecified, not the order in which searches were saved.
        return new ArrayList<>(getStringSet(context, HISTORY_SEARCH, new HashSet<>()));
    }

    public static Set<String> getSearchHistory(Context context) {
        return getStringSet(context, HISTORY_SEARCH, new HashSet<>());
    }

    public static void setAdsLastShowTime(Context context, long time) {
        saveLong(context, ADS_LAST_SHOW_TIME, time);
    }

    public static long getAdsLastShowTime(Context context) {
        // Returns 0 until a time is stored, so a caller comparing against the current time sees a
        // very large gap at first.
        return getLong(context, ADS_LAST_SHOW_TIME, 0);
    }

    public static void setIsLogin(Context context, boolean isLogin) {
        saveBoolean(context, IS_LOGIN, isLogin);
    }

    public static boolean isLogin(Context context) {
        return getBoolean(context, IS_LOGIN, false);
    }

    public static void setToken(Context context, String token) {
        saveString(context, TOKEN, token);
    }

    public static String getToken(Context context) {
        return getString(context, TOKEN, "");
    }

    /**
     * Takes raw JSON text; getUserInfo parses it as UserBean, so the string must have that shape.
     */
    public static void setUserInfo(Context context, String userInfo) {
        saveString(context, USER_INFO, userInfo);
    }

    public static UserBean getUserInfo(Context context) {
        // Reads through getUserInfoStr so both accessors use the same key and empty default.
        String userInfo = getUserInfoStr(context);
        if (StringUtils.isEmpty(userInfo)) {
            return null;
        }
        return new Gson().fromJson(userInfo, UserBean.class);
    }

    public static String getUserInfoStr(Context context) {
        return getString(context, USER_INFO, "");
    }

    public static void setPopData(Context context, String popData) {
        saveString(context, POP_DATA, popData);
    }

    public static String getPopData(Context context) {
        return getString(context, POP_DATA, "");
    }

    public static void setFirstIn(Context context, boolean isFirstIn) {
        saveBoolean(context, FIRST_IN, isFirstIn);
    }

    public static boolean isFirstIn(Context context) {
        // Defaults to true, so an install with nothing stored counts as a first launch until
        // setFirstIn(false) is written.
        return getBoolean(context, FIRST_IN, true);
    }

    public static void setDeviceId(Context context, String deviceId) {
        saveString(context, DEVICE_ID, deviceId);
    }

    public static String getDeviceId(Context context) {
        return getString(context, DEVICE_ID, "");
    }

    public static void setUserLevel(Context context, int level) {
        saveInt(context, USER_LEVEL, level);
    }

    public static int getUserLevel(Context context) {
        // Returns 0 when no level has been stored.
        return getInt(context, USER_LEVEL, 0);
    }

    public static void setIsReviewing(Context context, boolean isReviewing) {
        saveBoolean(context, IS_REVIEWING, isReviewing);
    }

    public static void setNeWxShare(Context context, boolean neWxShare) {
        saveBoolean(context, NE_WX_SHARE, neWxShare);
    }

    public static void setSharePyqOn(Context context, boolean sharePyqOn) {
        saveBoolean(context, SHARE_PYQ_ON, sharePyqOn);
    }

    public static void setSharePyqCounter(Context context, int counter) {
        saveInt(context, SHARE_PYQ_COUNTER, counter);
    }

    public static void setWxMnpDesc(Context context, String desc) {
        saveString(context, WX_MNP_DESC, desc);
    }

    public static void setWxMnpItemId(Context context, String itemId) {
        saveString(context, WX_MNP_ITEM_ID, itemId);
    }

    public static void setWxMnpFt(Context context, String fileType) {
        saveString(context, WX_MNP_FT, fileType);
    }

    public static void setWxMnpPic(Context context, String pic) {
        saveString(context, WX_MNP_PIC, pic);
    }

    // boolean preference
    private static boolean getBoolean(Context context, String key, boolean defValue) {
        // Unlike getString, there is no null-Context check here; the Context goes straight to
        // getPreferences.
        return getPreferences(context).getBoolean(key, defValue);
    }

    private static void saveBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following read in the same process sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    // int preference
    private static int getInt(Context context, String key, int defValue) {
        // Missing keys return the given default.
        return getPreferences(context).getInt(key, defValue);
    }

    private static void saveInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    // long preference
    private static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    private static void saveLong(Context context, String key, long value) {
        // Stored as a long so millisecond times keep their full range.
        getPreferences(context).edit().putLong(key, value).apply();
    }

    // string preference
    private static String getString(Context context, String key, String value) {
        // A null Context returns the caller's default instead of doing a lookup; only this reader
        // has that check.
        if (context == null) {
            return value;
        }
        return getPreferences(context).getString(key, value);
    }

    private static void saveString(Context context, String key, String value) {
        // A null value removes the key, so later reads fall back to their defaults.
        getPreferences(context).edit().putString(key, value).apply();
    }

    // string set preference
    // A copy: callers may change it, and the set that SharedPreferences returns must not be
    // changed in place.
    private static Set<String> getStringSet(Context context, String key, Set<String> value) {
        // When the key is absent, the given default is the set that gets copied, so callers
        // receive a new set they may change.
        return new HashSet<>(getPreferences(context).getStringSet(key, value));
    }

    private static void saveStringSet(Context context, String key, Set<String> value) {
        // A null set is ignored, so passing null never clears the stored set.
        if (value == null) {
            return;
        }
        // The key is cleared with its own apply() before the new set is written in a second edit.
        // The value left in storage is the given set.
        getPreferences(context).edit().putStringSet(key, null).apply();
        getPreferences(context).edit().putStringSet(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        // Looks up the app-wide default preferences on each call; every key in this class lives in
        // that one file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
