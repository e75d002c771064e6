/*
 * Runnable for the UI thread that hides the logo, sets up the activity's web view for the web app,
 * and loads the client address with fixed query parameters and an optional account. It installs a
 * WebPageClient that holds this task, and that client later reaches the activity through the task.
 */
package app.webview;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.priverel.aaaa.OneActivity;

public class LoadPageTask implements Runnable {
    public final OneActivity activity;
    public final String account;

    public LoadPageTask(OneActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        activity.logoView.setVisibility(View.GONE);
        activity.webView.setFocusable(true);
        activity.webView.setFocusableInTouchMode(true);
        activity.webView.getSettings().setSupportZoom(true);
        activity.webView.getSettings().setDomStorageEnabled(true);
        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        activity.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        activity.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        activity.webView.setBackgroundColor(Color.TRANSPARENT);
        // WebPageClient reads task.activity, so this task reference is how the client marks the
        // game as loaded and routes scheme links.
        activity.webView.setWebViewClient(new WebPageClient(this));
        activity.webView.setWebChromeClient(new WebChromeClient());
        String address = activity.clientAddress;
        // Makes sure a slash comes before the query: an address with no trailing slash gets one,
        // so the query always starts as "/?click_update=true".
        if (!address.endsWith("/")) {
            address = address + "/";
        }
        address += "?click_update=true" +
                "&platform=android" +
                "&version_type=micro-native" +
                "&operator_uame=t4-hz-micro-native" +
                "&operation_platform_name=t4-hz-micro-native" +
                "&user_account_platformName=t4-hz-micro-native" +
                "&package_name=android-micro-native";
        // A null account, as SplashImageTask passes, leaves the account parameter out; a non-null
        // value is appended as is.
        if (account != null) {
            address += "&account=" + account;
        }
        String message = "run: address:" + address;
        activity.webView.loadUrl(address);
    }
}
