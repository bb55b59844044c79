package com.valviria.freeport.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.valviria.freeport.App;
import com.valviria.freeport.bean.HomeConfig;
import com.valviria.freeport.bean.home.HomeIndexInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/** The home tab list last fetched (SharedPreferences "cache") and the bundled home config. */
public class CacheUtils {
    private static HomeConfig homeConfig;

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    /** Saves the index-info list (HttpResult.getData()) as JSON. */
    public static void saveIndexInfo(Object data) {
        if (data == null) return;
        prefs().edit().putString("index_info", data instanceof String ? (String) data : JSON.toJSONString(data)).apply();
    }

    /** The saved list, or null when none was saved. */
    public static List<HomeIndexInfo> getIndexInfoList() {
        String json = prefs().getString("index_info", null);
        return json == null ? null : JSON.parseArray(json, HomeIndexInfo.class);
    }

    /** The config bundled as assets/home_config.json (default tabs in getIndex()). */
    public static synchronized HomeConfig getHomeConfig() {
        if (homeConfig == null) {
            try (InputStream in = App.getContext().getAssets().open("home_config.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                homeConfig = JSON.parseObject(out.toString("UTF-8"), HomeConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (homeConfig == null) homeConfig = new HomeConfig();
        }
        return homeConfig;
    }
}
