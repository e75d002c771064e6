package app.webview;

import com.appsflyer.AppsFlyerLibCore;
import com.priverel.aaaa.OneActivity;

public class AppsFlyerInitTask implements Runnable {
    public final OneActivity activity;
    public final String devKey;

    public AppsFlyerInitTask(OneActivity activity, String devKey) {
        this.activity = activity;
        this.devKey = devKey;
    }

    @Override
    public void run() {
        ConversionDataListener conversionListener = new ConversionDataListener(this);
        AppsFlyerLibCore.ॱˊ.init(devKey, conversionListener, OneActivity.instance.getApplicationContext());
        AppsFlyerLibCore.ॱˊ.startTracking(activity.getApplication());
    }
}
