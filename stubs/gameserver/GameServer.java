package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's server, on 127.0.0.1 at the port of the app's url setting. At the url's
 * path it serves the config {"web_mobile_url_info": settings}; at the login_url's path it checks a
 * sign-in: {"status": true} when the posted form has both uid and token. Each request is recorded.
 */
public class GameServer {
    /** address, review and, when set, video1 and video2. */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    public GameServer(String configUrl, String loginUrl) throws IOException {
        URL config = new URL(configUrl);
        settings.put("address", "http://127.0.0.1:" + config.getPort() + "/game");
        settings.put("review", "0");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", config.getPort()), 0);
        server.createContext(config.getPath(), exchange ->
                answer(exchange, "", "web_mobile_url_info", new JSONObject(settings)));
        server.createContext(new URL(loginUrl).getPath(), exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            Map<String, String> fields = new HashMap<>();
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            boolean valid = !fields.getOrDefault("uid", "").isEmpty() && !fields.getOrDefault("token", "").isEmpty();
            answer(exchange, form, "status", valid);
        });
        server.start();
    }

    private void answer(HttpExchange exchange, String form, String key, Object value) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form);
        byte[] bytes;
        try {
            bytes = new JSONObject().put(key, value).toString().getBytes("UTF-8");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
