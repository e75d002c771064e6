package c.b.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Facebook app-events logger, under the name the app uses: a(event, params)
 * writes the event to the log with the tag "FacebookEvents".
 */
public class p {
    public final p a = this;

    public p(Context context, String appId, Object accessToken) {
    }

    public void a(String eventName, Bundle parameters) {
        Log.i("FacebookEvents", eventName + " " + parameters);
    }
}
