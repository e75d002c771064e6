package app.webview;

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
        OneActivity.getLogoView(activity).setVisibility(View.GONE);
        OneActivity.getWebView(activity).setFocusable(true);
        OneActivity.getWebView(activity).setFocusableInTouchMode(true);
        OneActivity.getWebView(activity).getSettings().setSupportZoom(true);
        OneActivity.getWebView(activity).getSettings().setDomStorageEnabled(true);
        OneActivity.getWebView(activity).getSettings().setJavaScriptEnabled(true);
        OneActivity.getWebView(activity).getSettings().setPluginState(WebSettings.PluginState.ON);
        OneActivity.getWebView(activity).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        OneActivity.getWebView(activity).getSettings().setMediaPlaybackRequiresUserGesture(false);
        OneActivity.getWebView(activity).setBackgroundColor(0);
        OneActivity.getWebView(activity).setWebViewClient(new WebPageClient(this));
        OneActivity.getWebView(activity).setWebChromeClient(new WebChromeClient());
        String address = OneActivity.getClientAddress(activity);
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
        if (account != null) {
            address += "&account=" + account;
        }
        String message = "run: address:" + address;
        OneActivity.getWebView(activity).loadUrl(address);
    }
}
