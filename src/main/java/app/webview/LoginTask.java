package app.webview;

import support.config.ConfigReader;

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
        String param = "uid=" + OneActivity.getUserId(holder.activity) + "&token=" + token;
        String response = app.net.http.HttpHelper.request(ConfigReader.getString(OneActivity.instance, "login_url"), param);
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("status")) {
                if (OneActivity.isAccountChanging(holder.activity)) {
                    JSONObject res = new JSONObject();
                    try {
                        res.put("handler", "change_account_info");
                        res.put("code", OneActivity.getUserId(holder.activity));
                        holder.activity.sendToWeb(res.toString());
                        OneActivity.setAccountChanging(holder.activity, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.activity.callWebScript(OneActivity.getUserId(holder.activity));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
