/*
 * Web view client for the page that LoadPageTask loads. When a page finishes, it marks the
 * activity as in game and tracks a LoadResourceEnd event. It also intercepts links whose scheme
 * equals the activity's locationScheme and passes the rest of the link to handleWebMessage. Both
 * shouldOverrideUrlLoading overloads run the same steps, one for the request form and one for the
 * string form, so a change to one belongs in the other too.
 */
package app.webview;

import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priverel.aaaa.OneActivity;

public class WebPageClient extends WebViewClient {
    public final LoadPageTask task;

    public WebPageClient(LoadPageTask task) {
        this.task = task;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Set on every finished page, including later navigations in the same view.
        task.activity.inGame = true;
        task.activity.trackWebEvent("LoadResourceEnd");
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The error code and description come from WebResourceError, which this code reads only
        // from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String errorText = "onReceivedError:" + error.getErrorCode() + "  " + error.getDescription().toString();
            if ("https://connect.facebook.net/en_US/fbevents.js".equals(request.getUrl().toString())) {
                String requestText = "onReceivedError:" + request.getUrl() + "  " + request.getRequestHeaders();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            String str = request.getUrl().toString().replace("$", "").replace(" ", "");
            java.net.URI uri = java.net.URI.create(str);
            // A link with no scheme makes getScheme return null and throws here, and the catch
            // turns that into a blocked load.
            if (uri != null && uri.getScheme().equals(task.activity.locationScheme)) {
                // Drop the "<scheme>://" prefix before handing the payload over
                str = str.substring(task.activity.locationScheme.length() + 3);
                OneActivity.instance.handleWebMessage(str);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            // Any failure, including a malformed link, is reported as handled, so the web view
            // does not load that link.
            return true;
        }
        // Any other link or redirect is left to the web view.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            String str = url.replace("$", "").replace(" ", "");
            java.net.URI uri = java.net.URI.create(str);
            if (uri != null && uri.getScheme().equals(task.activity.locationScheme)) {
                // Drop the "<scheme>://" prefix before handing the payload over
                str = str.substring(task.activity.locationScheme.length() + 3);
                OneActivity.instance.handleWebMessage(str);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            // As in the request form, a failure blocks the load instead of letting the web view
            // follow the link.
            return true;
        }
        // Any other link or redirect is left to the web view.
        return false;
    }
}
