package c.c.a;

import android.content.Context;

/**
 * The device's language code, such as "en".
 */
public class a_2 {
    public static String a(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
