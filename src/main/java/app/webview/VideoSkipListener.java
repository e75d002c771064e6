package app.webview;

import android.view.View;

import com.priverel.aaaa.OneActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSkipListener implements View.OnClickListener {
    public final OneActivity activity;

    public VideoSkipListener(OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JSONObject json = new JSONObject();
        try {
            json.put("handler", "video_skip");
            json.put("source", OneActivity.getCurrentVideo(activity));
            activity.sendToWeb(json.toString());
            OneActivity.getVideoLayout(activity).setVisibility(View.GONE);
            if (OneActivity.getMediaPlayer(activity) != null && OneActivity.getMediaPlayer(activity).isPlaying()) {
                OneActivity.getMediaPlayer(activity).stop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
