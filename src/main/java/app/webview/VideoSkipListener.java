/*
 * Click listener for skipping a video. It sends a video_skip message naming the current video,
 * hides the video layout, and stops the player if it is playing, the same steps
 * VideoCompletionListener takes when a video ends.
 */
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
            json.put("source", activity.currentVideo);
            activity.sendToWeb(json.toString());
            activity.videoLayout.setVisibility(View.GONE);
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
