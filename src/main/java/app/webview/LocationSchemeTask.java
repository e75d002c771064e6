/*
 * Runnable that forwards a location-scheme payload to the page by calling cc.m.handler.emit in the
 * web view, after turning the Java string into a JavaScript literal.
 */
package app.webview;

import com.priverel.aaaa.OneActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LocationSchemeTask implements Runnable {
    public final OneActivity activity;
    public final String location;

    public LocationSchemeTask(OneActivity activity, String location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        activity.webView.evaluateJavascript("cc.m.handler.emit(\"location-scheme\", " + toScriptValue(location) + ")", null);
    }

    /**
     * Input that is exactly one JSON value is passed as that value: objects and arrays as JSON
     * text, strings re-quoted, numbers and booleans as text. For example "{\"a\":1}" stays an
     * object and "true" stays a boolean, while null gives the literal null.
     */
    private static String toScriptValue(String value) {
        if (value == null) {
            return "null";
        }
        try {
            JSONTokener tokener = new JSONTokener(value);
            Object parsed = tokener.nextValue();
            // Anything left after the first value, as in "1 2", makes the whole input go out as
            // one quoted string.
            if (tokener.nextClean() != 0) {
                return JSONObject.quote(value);
            }
            if (parsed instanceof JSONObject || parsed instanceof JSONArray) {
                return parsed.toString();
            }
            if (parsed instanceof String) {
                return JSONObject.quote((String) parsed);
            }
            return String.valueOf(parsed);
        } catch (JSONException e) {
            // Input that cannot be parsed, such as an unclosed brace, is likewise sent as one
            // quoted string.
            return JSONObject.quote(value);
        }
    }
}
