/*
 * Runnable that asks the activity to load its server configuration, then sleeps 300 ms on the
 * thread running it.
 */
package app.webview;

import com.priverel.aaaa.OneActivity;

public class DelayedRefreshTask implements Runnable {
    public final OneActivity activity;

    public DelayedRefreshTask(OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.loadServerConfig();
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // An interrupt during the sleep is only logged, after the configuration load has
            // already run.
            e.printStackTrace();
        }
    }
}
