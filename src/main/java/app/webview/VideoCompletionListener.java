/*
 * Listener run when the media player finishes. It tells the page which video ended with a
 * video_complated message, hides the video layout, and stops the player if it still reports
 * playing.
 */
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
            json.put("source", activity.currentVideo);
            activity.sendToWeb(json.toString());
            // All steps share one try, so a JSON failure also skips hiding the layout and stopping
            // the player.
            activity.videoLayout.setVisibility(View.GONE);
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
