package standin.adplatform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the ad platform's servers the plug-in talks to: the config CDN (an app's encrypted
 * config JSON, from apps.json beside this class), the incentive server (issues a trade id when a
 * reward video starts, then takes the reward reported for it once) and the event server (takes the
 * ad events). A config's "/img/<name>" paths (creatives) become URLs of this server, which serves
 * each as a small picture coloured after its name. A hotfix entry's "/plug/<name>" dex_url is served
 * as a plug-in jar made for the entry's dex_ver, whose md5 the served config gives as its dex_md5.
 * Properties zj.sdk.json.url,
 * zj.incentive.trade.url, zj.incentive.url and zj.event.url point the plug-in here.
 */
public final class AdPlatformServer {

    /** The key the plug-in decrypts its config with (CipherUtil.decrypt(body, "sdk.json")). */
    private static final String CONFIG_KEY = "sdk.json";

    private static JSONObject apps;
    private static final Map<String, JSONObject> trades = new HashMap<>();
    private static final Map<String, Integer> events = new HashMap<>();
    private static final Map<String, byte[]> plugs = new ConcurrentHashMap<>();
    private static int lastTrade;

    private AdPlatformServer() {
    }

    public static void start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/sdk-json-encrypt/", AdPlatformServer::config);
            server.createContext("/api/sdk/incentive/trade", AdPlatformServer::trade);
            server.createContext("/api/sdk/incentive", AdPlatformServer::reward);
            server.createContext("/api/app/event", AdPlatformServer::event);
            server.createContext("/img/", AdPlatformServer::image);
            server.createContext("/plug/", AdPlatformServer::plug);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "ad-platform-standin");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            apps = new JSONObject(read(AdPlatformServer.class.getResourceAsStream("apps.json"))
                    .replace("\"/img/", "\"" + base + "/img/").replace("\"/plug/", "\"" + base + "/plug/"));
            packPlugs();
            System.setProperty("zj.sdk.json.url", base + "/sdk-json-encrypt/%s.json");
            System.setProperty("zj.incentive.trade.url", base + "/api/sdk/incentive/trade");
            System.setProperty("zj.incentive.url", base + "/api/sdk/incentive");
            System.setProperty("zj.event.url", base + "/api/app/event");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET /sdk-json-encrypt/{appId}.json: the app's config, encrypted; 404 for an unknown app. */
    private static void config(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/sdk-json-encrypt/".length());
        JSONObject app = name.endsWith(".json") ? apps.optJSONObject(name.substring(0, name.length() - 5)) : null;
        if (app == null) {
            send(exchange, 404, "not found");
            return;
        }
        send(exchange, 200, encrypt(app.toString()));
    }

    /** POST /api/sdk/incentive/trade: issues a trade id for a reward video of a known app. */
    private static void trade(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(read(exchange.getRequestBody()));
        String appId = form.get("appId");
        String adId = form.get("zj_adID");
        JSONObject reply = new JSONObject();
        try {
            if (appId == null || !apps.has(appId) || adId == null || adId.isEmpty()) {
                reply.put("code", 404).put("msg", "unknown app or ad");
            } else if (!md5(appId).equals(form.get("sign"))) {
                reply.put("code", 403).put("msg", "bad sign");
            } else {
                JSONObject trade = new JSONObject().put("appId", appId).put("zj_adID", adId)
                        .put("data", form.containsKey("data") ? new JSONObject(form.get("data")) : new JSONObject());
                String transId;
                synchronized (trades) {
                    transId = String.format("zjt%08d", ++lastTrade);
                    trades.put(transId, trade);
                }
                reply.put("code", 200).put("msg", "ok").put("data", new JSONObject().put("trans_id", transId));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, reply.toString());
    }

    /** GET /api/sdk/incentive: takes the reward for an issued trade id, once. */
    private static void reward(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String tradeId = query.get("trade_id");
        JSONObject reply = new JSONObject();
        try {
            synchronized (trades) {
                JSONObject trade = tradeId != null ? trades.get(tradeId) : null;
                if (trade == null || !trade.getString("zj_adID").equals(query.get("zj_adID"))
                        || !trade.getString("appId").equals(query.get("appId"))) {
                    reply.put("code", 404).put("msg", "unknown trade");
                } else if (!md5(tradeId).equals(query.get("sign"))) {
                    reply.put("code", 403).put("msg", "bad sign");
                } else if (trade.has("reward_name")) {
                    reply.put("code", 409).put("msg", "already rewarded")
                            .put("data", new JSONObject().put("trade_id", tradeId)
                                    .put("reward_name", trade.getString("reward_name"))
                                    .put("reward_amount", trade.getString("reward_amount")));
                } else {
                    trade.put("reward_name", String.valueOf(query.get("reward_name")))
                            .put("reward_amount", String.valueOf(query.get("reward_amount")));
                    reply.put("code", 200).put("msg", "ok").put("data", new JSONObject().put("trade_id", tradeId));
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, reply.toString());
    }

    /** POST /api/app/event: counts the app's events by name. */
    private static void event(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(read(exchange.getRequestBody()));
        String event = form.get("event");
        JSONObject reply = new JSONObject();
        try {
            if (event == null || event.isEmpty()) {
                reply.put("code", 400).put("msg", "no event");
            } else {
                int count;
                synchronized (events) {
                    String key = form.get("zj_id") + "/" + event;
                    count = events.containsKey(key) ? events.get(key) + 1 : 1;
                    events.put(key, count);
                }
                reply.put("code", 200).put("msg", "ok").put("data", new JSONObject().put("count", count));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, reply.toString());
    }

    /** GET /img/{name}: a small solid PNG whose colour follows its name. */
    private static void image(HttpExchange exchange) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int i = 0; i < 64; i++) {
            img.setRGB(i % 8, i / 8, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, out.size());
        try (OutputStream body = exchange.getResponseBody()) {
            out.writeTo(body);
        }
    }

    /** Makes the plug-in jar of each app's hotfix entry and gives the entry that jar's md5. */
    private static void packPlugs() throws IOException, JSONException {
        for (Iterator<String> ids = apps.keys(); ids.hasNext(); ) {
            JSONObject detail = apps.getJSONObject(ids.next()).optJSONObject("app_detail");
            JSONArray hotfix = detail != null ? detail.optJSONArray("hotfix") : null;
            for (int i = 0; hotfix != null && i < hotfix.length(); i++) {
                JSONObject entry = hotfix.getJSONObject(i);
                byte[] jar = plugJar(entry.getString("dex_ver"));
                plugs.put(URI.create(entry.getString("dex_url")).getPath(), jar);
                entry.put("dex_md5", md5(jar));
            }
        }
    }

    /** A plug-in jar holding only its manifest, which names its version. */
    private static byte[] plugJar(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nPlug-Version: " + version + "\r\n").getBytes(StandardCharsets.US_ASCII));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** GET /plug/{name}: the plug-in jar a hotfix entry names; 404 for any other name. */
    private static void plug(HttpExchange exchange) throws IOException {
        byte[] jar = plugs.get(exchange.getRequestURI().getPath());
        if (jar == null) {
            send(exchange, 404, "not found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/java-archive");
        exchange.sendResponseHeaders(200, jar.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(jar);
        }
    }

    /** The plug-in's config encoding: base64(base64(AES-256-CBC(text)) + "::" + iv), key md5("sdk.json"). */
    private static String encrypt(String text) throws IOException {
        try {
            byte[] ivBytes = new byte[8];
            new SecureRandom().nextBytes(ivBytes);
            String iv = hex(ivBytes);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(CONFIG_KEY).getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.US_ASCII)));
            String sealed = Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString((sealed + "::" + iv).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String md5(String text) throws IOException {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) throws IOException {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
