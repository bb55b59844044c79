/*
 * Reads and writes the signed-in user's fields through a private helper that returns an empty
 * string for any missing value, so the getters never return null. When the application context is
 * unavailable, every getter yields an empty string, and saving or logging out does nothing.
 * Signed-in status is derived from the stored id alone.
 */
package com.valviria.freeport.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valviria.freeport.App;
import com.valviria.freeport.bean.UserBean;

/** The signed-in user, kept in the SharedPreferences "user". Values are "" when signed out. */
public class UserUtils {
    private static SharedPreferences prefs() {
        Context c = App.getContext();
        return c == null ? null : c.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        SharedPreferences p = prefs();
        String v = p == null ? null : p.getString(key, "");
        return v == null ? "" : v;
    }

    public static String getUserId() {
        return get("id");
    }

    public static String getToken() {
        return get("token");
    }

    public static String getShopToken() {
        return get("shop_token");
    }

    public static String getUserName() {
        return get("name");
    }

    public static String getUserIcon() {
        return get("icon");
    }

    public static boolean isLogin() {
        // An id made only of spaces also counts as signed out.
        return !CommonUtils.isEmpty(getUserId());
    }

    /** Stores the user's fields; a field the bean lacks (null) keeps its stored value. */
    public static void saveUser(UserBean user) {
        SharedPreferences p = prefs();
        if (p == null || user == null) return;
        SharedPreferences.Editor e = p.edit();
        put(e, "id", user.getId());
        put(e, "token", user.getToken());
        put(e, "shop_token", user.getShop_token());
        put(e, "name", user.getName());
        put(e, "icon", user.getIcon());
        // All five fields are written in one asynchronous apply; readers see them in memory at
        // once, before they reach disk.
        e.apply();
    }

    public static void logout() {
        SharedPreferences p = prefs();
        // Clearing removes every key in the file, not only the five user fields.
        if (p != null) p.edit().clear().apply();
    }

    private static void put(SharedPreferences.Editor e, String key, String value) {
        if (value != null) e.putString(key, value);
    }
}
