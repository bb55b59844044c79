package com.valviria.freeport;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class App extends Application {
    private static Context context;
    /** 1 = OkHttp connects without the system proxy (ApiClient). */
    public static int noProxy = 0;

    public static Context getContext() {
        return context;
    }

    /** Region code sent in the MAP-CODE header. */
    public static String getMapCode() {
        return "0000";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
