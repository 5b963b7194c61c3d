package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's news server (NewsTabFragment's news list): serves the news items of
 * standin/news.json a page at a time, filtered by type, each with a page of its own on this server.
 * Reached through the system property zj.news.list.url.
 */
public final class NewsServer {

    static final String PROPERTY = "zj.news.list.url";

    private NewsServer() {
    }

    static void start() {
        try (Reader reader = new InputStreamReader(
                NewsServer.class.getResourceAsStream("news.json"), StandardCharsets.UTF_8)) {
            final JsonArray items = new Gson().fromJson(reader, JsonArray.class);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            final String base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/api/v2/news_list", exchange -> list(exchange, items, base));
            server.createContext("/news/", exchange -> page(exchange, items));
            server.start();
            System.setProperty(PROPERTY, base + "/api/v2/news_list");
        } catch (IOException e) {
            throw new IllegalStateException("news server stand-in", e);
        }
    }

    /** The items of the asked type (all for an empty type_id), page page of limit items each. */
    private static void list(HttpExchange exchange, JsonArray items, String base) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String type = query.getOrDefault("type_id", "");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "15"));
        JsonArray matching = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (type.isEmpty() || type.equals(item.get("type_id").getAsString())) {
                matching.add(item);
            }
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(page * limit, matching.size()); i++) {
            JsonObject item = matching.get(i).getAsJsonObject().deepCopy();
            item.addProperty("url", base + "/news/" + item.get("news_id").getAsString());
            pageItems.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("MyData", pageItems);
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "ok");
        body.add("data", data);
        send(exchange, 200, "application/json", body.toString());
    }

    /** The page of one item: its title, platform and time. */
    private static void page(HttpExchange exchange, JsonArray items) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/news/".length());
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (id.equals(item.get("news_id").getAsString())) {
                send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + item.get("news_title").getAsString()
                        + "</h1><p>" + item.get("platform_name").getAsString() + " " + item.get("create_time").getAsString()
                        + "</p></body></html>");
                return;
            }
        }
        send(exchange, 404, "text/plain", "no news " + id);
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
