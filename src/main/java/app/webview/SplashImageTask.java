/*
 * Runnable that acts on a mode string. "1" posts a page load with no account. "0" restores the
 * splash logo from an asset and shows it, then creates the media player, sets up the surface and
 * starts the SDK.
 */
package app.webview;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.priverel.aaaa.OneActivity;

import java.io.IOException;
import java.io.InputStream;

public class SplashImageTask implements Runnable {
    public final OneActivity activity;
    public final String mode;

    public SplashImageTask(OneActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A null mode throws here, and values other than "0" and "1" do nothing.
        if (mode.equals("1")) {
            activity.runOnUiThread(new LoadPageTask(activity, null));
        }
        if (mode.equals("0")) {
            AssetManager am = OneActivity.instance.getResources().getAssets();
            Bitmap tempLogo = null;
            try {
                int LEN = 1500000;
                int SKIP = 1000000;
                InputStream is = am.open("res/1pg");
                byte[] buffer = new byte[LEN];
                is.read(buffer);
                // Swap byte pairs at fixed intervals to restore the stored image data
                int i = 0;
                // With SKIP at 1000000 and LEN at 1500000, bytes 0 and 1 are swapped, then bytes
                // 1000000 and 1000001; the next index, 2000000, is past the end, so the loop stops
                // after two swaps.
                while (i < buffer.length) {
                    byte tmp = buffer[i];
                    buffer[i] = buffer[i + 1];
                    buffer[i + 1] = tmp;
                    i = i + SKIP;
                }
                // If decoding fails or the asset read throws, tempLogo stays null and the logo
                // view is set to no image.
                tempLogo = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            activity.logoView.setImageBitmap(tempLogo);
            activity.createMediaPlayer();
            OneActivity.initSurface(activity);
            activity.initSdk();
        }
    }
}
