/*
 * Runnable that starts AppsFlyer: it registers the dev key with a ConversionDataListener built
 * from this task, then starts tracking on the activity's application.
 */
package app.webview;

import com.appsflyer.AppsFlyerLib;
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
        // The context comes from the static OneActivity.instance, not the stored activity, so that
        // instance must be set before this runs.
        AppsFlyerLib.getInstance().init(devKey, conversionListener, OneActivity.instance.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(activity.getApplication());
    }
}
