/*
 * Implements the AppsFlyer conversion listener with four no-op callbacks, keeping the
 * AppsFlyerInitTask given to its constructor in a public final field.
 */
package app.webview;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

/**
 * The app does nothing with attribution data, so each callback is empty.
 */
public class ConversionDataListener implements AppsFlyerConversionListener {
    public final AppsFlyerInitTask task;

    public ConversionDataListener(AppsFlyerInitTask task) {
        this.task = task;
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
    }

    @Override
    public void onInstallConversionFailure(String error) {
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
    }

    @Override
    public void onAttributionFailure(String error) {
    }
}
