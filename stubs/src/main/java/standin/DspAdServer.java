package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the DSP ad server of com.zj.zjdsp, which can't be had here. Serves the ads of
 * dsp_ads.json (slot ad_id → ad_type, ads per slot ad_id or else per ad_type) at
 * /api/android/v2/adload in the {code,msg,data} envelope, code 404 for an unknown ad_id; records the
 * events of /api/android/v1/events and the third-party notices of /notice, and lists them at
 * /standin/events; answers the ads' /media/*.png with a plain image, /landing/&lt;ad_item_id&gt; with a
 * page and /apk/&lt;name&gt; with the apk the file's "apks" describe (a zip with a manifest naming the
 * package), 404 for one it doesn't list.
 * Relative URLs in the data file are given out on this server. The program reaches it through the
 * system property zj.dsp.url, which start() sets to this server's base URL.
 */
public final class DspAdServer {

    private static final List<Map<String, String>> RECEIVED = new ArrayList<>();
    private static JsonObject data;
    private static String base;
    private static int trades;

    private DspAdServer() {
    }

    public static void start() {
        try {
            data = JsonParser.parseReader(new InputStreamReader(
                    DspAdServer.class.getResourceAsStream("dsp_ads.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/api/android/v2/adload", DspAdServer::adload);
            server.createContext("/api/android/v1/events", ex -> record(ex, "event"));
            server.createContext("/notice", ex -> record(ex, "kind"));
            server.createContext("/standin/events", DspAdServer::received);
            server.createContext("/media/", DspAdServer::media);
            server.createContext("/landing/", DspAdServer::landing);
            server.createContext("/apk/", DspAdServer::apk);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "dsp-ad-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.setProperty("zj.dsp.url", base);
        } catch (IOException e) {
            throw new IllegalStateException("DSP ad server stand-in", e);
        }
    }

    private static void adload(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex);
        JsonObject body = new JsonObject();
        JsonElement type = data.getAsJsonObject("slots").get(String.valueOf(q.get("ad_id")));
        if (q.get("sign") == null || q.get("sign").isEmpty()) {
            body.addProperty("code", 401);
            body.addProperty("msg", "sign missing");
        } else if (type == null) {
            body.addProperty("code", 404);
            body.addProperty("msg", "unknown ad_id " + q.get("ad_id"));
        } else if (!type.getAsString().equals(q.get("ad_type"))) {
            body.addProperty("code", 400);
            body.addProperty("msg", "ad_id " + q.get("ad_id") + " is a " + type.getAsString() + " slot");
        } else {
            JsonObject all = data.getAsJsonObject("ads");
            JsonArray pool = all.getAsJsonArray(all.has(q.get("ad_id")) ? q.get("ad_id") : type.getAsString());
            int count = q.containsKey("ad_count") ? Math.max(1, Integer.parseInt(q.get("ad_count"))) : 1;
            JsonArray ads = new JsonArray();
            for (int i = 0; i < count; i++) {
                ads.add(absolute(pool.get(i % pool.size()).deepCopy()));
            }
            JsonObject result = new JsonObject();
            synchronized (DspAdServer.class) {
                result.addProperty("trade_id", "trade-" + (++trades));
            }
            result.add("ads", ads);
            body.addProperty("code", 200);
            body.addProperty("msg", "ok");
            body.add("data", result);
        }
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Records an event or notice; one without its key (event, or kind) is refused with code 400. */
    private static void record(HttpExchange ex, String key) throws IOException {
        Map<String, String> q = params(ex);
        JsonObject body = new JsonObject();
        if (q.get(key) == null) {
            body.addProperty("code", 400);
            body.addProperty("msg", key + " missing");
        } else {
            q.put("path", ex.getRequestURI().getPath());
            synchronized (RECEIVED) {
                RECEIVED.add(q);
            }
            body.addProperty("code", 200);
            body.addProperty("msg", "ok");
        }
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void received(HttpExchange ex) throws IOException {
        JsonArray list = new JsonArray();
        synchronized (RECEIVED) {
            for (Map<String, String> m : RECEIVED) {
                JsonObject o = new JsonObject();
                m.forEach(o::addProperty);
                list.add(o);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", list.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A plain image in a colour taken from the file name, for each .png; nothing else. */
    private static void media(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        if (!name.endsWith(".png")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.4f, 0.9f);
        for (int i = 0; i < 160 * 90; i++) {
            image.setRGB(i % 160, i / 160, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static void landing(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/landing/".length());
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("ads").entrySet()) {
            for (JsonElement ad : e.getValue().getAsJsonArray()) {
                JsonObject o = ad.getAsJsonObject();
                if (id.equals(o.get("ad_item_id").getAsString())) {
                    String html = "<html><head><title>" + o.get("title").getAsString() + "</title></head><body><h1>"
                            + o.get("title").getAsString() + "</h1><p>" + o.get("desc").getAsString() + "</p></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        send(ex, 404, "text/plain", new byte[0]);
    }

    /** An apk of the data file's "apks": a zip whose manifest names its package, version and label. */
    private static void apk(HttpExchange ex) throws IOException {
        JsonObject apk = data.getAsJsonObject("apks").getAsJsonObject(ex.getRequestURI().getPath().substring("/apk/".length()));
        if (apk == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + apk.get("package").getAsString() + "\" versionCode=\""
                    + apk.get("version_code").getAsInt() + "\"><application label=\"" + apk.get("label").getAsString()
                    + "\"/></manifest>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
    }

    /** Gives out the data file's relative URLs ("/...") on this server. */
    private static JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(absolute(m.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/")) {
            return new com.google.gson.JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    /** The query's parameters, and a form body's. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> map = new LinkedHashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(part.substring(0, eq), "utf-8"), URLDecoder.decode(part.substring(eq + 1), "utf-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
