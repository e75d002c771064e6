/*
 * Listener run once the media player is prepared: it sends a video_playing message with the
 * current video to the page, then starts playback.
 */
package app.webview;

import android.media.MediaPlayer;

import com.priverel.aaaa.OneActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final OneActivity activity;

    public VideoPreparedListener(OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        JSONObject json = new JSONObject();
        try {
            json.put("handler", "video_playing");
            json.put("source", activity.currentVideo);
            activity.sendToWeb(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Playback starts even when building the message fails, because start sits outside the
        // try.
        mp.start();
    }
}
