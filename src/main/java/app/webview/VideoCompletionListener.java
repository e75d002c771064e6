package app.webview;

import android.media.MediaPlayer;
import android.view.View;

import com.priverel.aaaa.OneActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final OneActivity activity;

    public VideoCompletionListener(OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        JSONObject json = new JSONObject();
        try {
            json.put("handler", "video_complated");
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
