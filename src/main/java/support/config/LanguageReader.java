/*
 * Returns only the language part of the current resource configuration's locale.
 */
package support.config;

import android.content.Context;

/**
 * The device's language code, such as "en".
 */
public class LanguageReader {
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
