package app.webview;

import com.appsflyer.AppsFlyerConversionListener;

public class ConversionDataListener implements AppsFlyerConversionListener {
    public final AppsFlyerInitTask task;

    public ConversionDataListener(AppsFlyerInitTask task) {
        this.task = task;
    }
}
