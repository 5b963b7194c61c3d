package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the landezo WAP reading server (cn.landezo.request.ApiRequest, system property
 * landezo.wap.url). Apps and their reading rounds come from standin/wap.json; per app and user it
 * keeps the current round, the distinct articles read in it and the reward granted:
 * init?appId, task?appId&userId, read?appId&userId&page&url, reward?appId&userId&page&by.
 * Answers are {"code":0,"data":{...}} or {"code":4000x,"msg":...}.
 */
public final class WapServer {

    private static final JsonObject APPS = JsonParser.parseReader(new InputStreamReader(
            WapServer.class.getResourceAsStream("wap.json"), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("apps");

    private static final Map<String, Reader> READERS = new HashMap<>();

    private WapServer() {
    }

    /** One user's reading in one app. */
    private static final class Reader {
        int round = 1;
        final Set<String> reads = new HashSet<>();
        int rewarded;
    }

    static void start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/api/", WapServer::handle);
            server.start();
            System.setProperty("landezo.wap.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        if (!path.matches("init|task|read|reward")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject answer;
        synchronized (READERS) {
            answer = answer(path, query(exchange.getRequestURI().getRawQuery()));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject answer(String path, Map<String, String> query) {
        JsonObject app = query.containsKey("appId") ? APPS.getAsJsonObject(query.get("appId")) : null;
        if (app == null) {
            return error(40001, "appId 无效");
        }
        if (path.equals("init")) {
            return ok(new JsonObject());
        }
        String userId = query.get("userId");
        if (userId == null || userId.isEmpty()) {
            return error(40002, "userId 为空");
        }
        Reader reader = READERS.computeIfAbsent(query.get("appId") + "/" + userId, k -> new Reader());
        int rounds = app.get("rounds").getAsInt();
        if (reader.round > rounds) {
            return error(40004, "今日阅读任务已完成");
        }
        if (path.equals("task")) {
            return ok(round(app, reader));
        }
        if (!String.valueOf(reader.round).equals(query.get("page"))) {
            return error(40003, "阅读轮次不符");
        }
        if (path.equals("read")) {
            String url = query.get("url");
            if (url == null || url.isEmpty()) {
                return error(40006, "url 为空");
            }
            reader.reads.add(url);
            JsonObject read = new JsonObject();
            read.addProperty("readCount", reader.reads.size());
            return ok(read);
        }
        if (reader.reads.size() < app.get("required").getAsInt()) {
            return error(40005, "阅读篇数不足");
        }
        int reward = app.get("reward").getAsInt();
        reader.rewarded += reward;
        reader.round++;
        reader.reads.clear();
        JsonObject granted = new JsonObject();
        granted.addProperty("reward", reward);
        granted.addProperty("total", reader.rewarded);
        granted.addProperty("by", query.get("by"));
        if (reader.round <= rounds) {
            granted.add("next", round(app, reader));
        }
        return ok(granted);
    }

    private static JsonObject round(JsonObject app, Reader reader) {
        JsonObject round = new JsonObject();
        round.addProperty("page", reader.round);
        round.addProperty("seconds", app.get("seconds").getAsInt());
        round.addProperty("required", app.get("required").getAsInt());
        round.addProperty("readCount", reader.reads.size());
        return round;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
