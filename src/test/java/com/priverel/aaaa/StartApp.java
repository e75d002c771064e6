/*
 * Reuses OneActivityTest's static helpers, so the server setup, the launch wait and the sign-in
 * behave exactly as in the tests.
 */
package com.priverel.aaaa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (README): the stand-in game server, OneActivity, a sign-in as -Dplayer=NAME; prints
 * the page the web view opens and each message the app sends to the page. Not in the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        GameServer server = OneActivityTest.serve();
        try {
            OneActivity activity = OneActivityTest.launch(Robolectric.buildActivity(OneActivity.class));
            OneActivityTest.signIn(System.getProperty("player", "player"));
            String shown = null;
            // 300 rounds of idling plus a 10 ms sleep give about 3 s of output. A URL is printed
            // only when it differs from the last one printed, so repeated loads are skipped.
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                String url = shadowOf(activity.webView).getLastLoadedUrl();
                if (url != null && !url.equals(shown)) {
                    System.out.println((url.startsWith("javascript:") ? "message: " : "page: ") + url);
                    shown = url;
                }
                Thread.sleep(10);
            }
        } finally {
            server.stop();
        }
    }
}
