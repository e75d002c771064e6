/*
 * Sends one form-encoded POST through HttpURLConnection, writes the whole parameter string as
 * UTF-8, and reads the complete reply back as UTF-8 text; any I/O failure prints its stack trace
 * and ends as an empty string.
 */
package app.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
    /**
     * POSTs the form string param to url and returns the response body, or "" when the request
     * fails.
     */
    public static String request(String url, String param) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body must be written before getInputStream is called, because asking for the
            // reply is what completes the request.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(param.getBytes("UTF-8"));
            }
            // For an HTTP status of 400 or above, getInputStream throws, so such replies also end
            // in the empty-string branch.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads 4096-byte chunks until read returns -1, then decodes once at the end, so a
                // multi-byte character split across two chunks still decodes whole.
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
