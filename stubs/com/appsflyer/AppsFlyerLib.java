package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer tracking SDK (the served versions lack members the app calls): every
 * call is written to the log with the tag "AppsFlyer".
 */
public class AppsFlyerLib {
    public static final String TAG = "AppsFlyer";

    public static AppsFlyerLib getInstance() {
        return AppsFlyerLibCore.ॱˊ;
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i(TAG, "init " + devKey);
    }

    public void startTracking(Application application) {
        Log.i(TAG, "startTracking");
    }

    public void startTracking(Application application, String devKey) {
        Log.i(TAG, "startTracking " + devKey);
    }

    public void enableUninstallTracking(String senderId) {
        Log.i(TAG, "enableUninstallTracking " + senderId);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> values) {
        Log.i(TAG, "event " + eventName + " " + values);
    }
}
