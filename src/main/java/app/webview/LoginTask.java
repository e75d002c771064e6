/*
 * Runnable that checks a token with the login service over HTTP. On success it either reports the
 * changed account to the page or loads the page for the user, and it reads and writes userId and
 * the accountChanging flag on the callback's activity.
 */
package app.webview;

import b.w.da;

import com.priverel.aaaa.OneActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask implements Runnable {
    public final OneActivity.SdkCallback holder;
    public final String token;

    public LoginTask(OneActivity.SdkCallback holder, String token) {
        this.holder = holder;
        this.token = token;
    }

    @Override
    public void run() {
        String param = "uid=" + holder.activity.userId + "&token=" + token;
        // The request runs on the calling thread; only the page load below is posted to the UI
        // thread.
        String response = app.net.http.HttpHelper.request(da.a(OneActivity.instance, "login_url"), param);
        try {
            JSONObject json = new JSONObject(response);
            // A missing or false status, or a response that is not JSON, ends the task with
            // nothing sent.
            if (json.getBoolean("status")) {
                if (holder.activity.accountChanging) {
                    JSONObject res = new JSONObject();
                    try {
                        res.put("handler", "change_account_info");
                        res.put("code", holder.activity.userId);
                        holder.activity.sendToWeb(res.toString());
                        // Clearing the flag makes the next successful login load the page instead
                        // of sending account info.
                        holder.activity.accountChanging = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.activity.runOnUiThread(new LoadPageTask(holder.activity, holder.activity.userId));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
