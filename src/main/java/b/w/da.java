/*
 * Resolves a string resource by name, at run time, from the app's own package.
 */
package b.w;

import android.content.Context;

/**
 * Reads a setting: the string resource of that name.
 */
public class da {
    public static String a(Context context, String key) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }
}
