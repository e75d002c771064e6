/*
 * Surface callback that attaches the activity's media player to the video surface when the surface
 * is created, and switches OneActivity.passThrough on at creation and off at destruction.
 */
package app.webview;

import android.view.SurfaceHolder;

import com.priverel.aaaa.OneActivity;

public class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final OneActivity activity;

    public VideoSurfaceCallback(OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        String message = "surfaceChanged" + "触发: width=" + width + "height" + height;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // mediaPlayer must already exist when the surface appears; SplashImageTask calls
        // createMediaPlayer before initSurface.
        activity.mediaPlayer.setDisplay(holder);
        OneActivity.passThrough(activity, true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        OneActivity.passThrough(activity, false);
    }
}
