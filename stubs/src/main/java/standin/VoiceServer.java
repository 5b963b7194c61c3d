package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the voice-reward SDK's server (k4.AdRequestClient, app.voice.api.ReportApi and
 * PageQueryApi; system property voice.api.url). Media apps, their slots (resource ids) with each
 * slot's daily reads, and the ads come from standin/voice-ads.json. A slot's ad is served with a
 * new log id and the user's read counts of the day; a slogan read right counts one read; reports
 * are kept per name. Answers are {"code":200,"data":...} or the data file's error code for an
 * unknown app, slot or log id.
 */
public final class VoiceServer {

    private static final JsonObject DATA = JsonParser.parseReader(new InputStreamReader(
            VoiceServer.class.getResourceAsStream("voice-ads.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private static final int OK = 200;

    /** Log id to the load it was issued for (appId, resourceId, userId, adId, reads). */
    private static final Map<String, JsonObject> logs = new HashMap<>();
    /** "day/appId/resourceId/userId" to the reads done that day. */
    private static final Map<String, Integer> reads = new HashMap<>();
    /** Report name to the bodies reported under it. */
    private static final Map<String, List<JsonObject>> reports = new HashMap<>();
    /** Live room (ad id) to its messages, oldest first. */
    private static final Map<String, JsonArray> rooms = new HashMap<>();
    /** Log ids whose live watch was rewarded. */
    private static final Set<String> liveRewarded = new HashSet<>();
    private static int lastLog;

    private VoiceServer() {
    }

    static void start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/v1/ad/single-ad", e -> reply(e, singleAd(body(e))));
            server.createContext("/v1/ad/over-page", e -> reply(e, overPage(body(e))));
            server.createContext("/v1/config/page", e -> reply(e, ok(DATA.get("pageConfig"))));
            server.createContext("/v1/config/retry-install", e -> reply(e, retryInstall()));
            server.createContext("/v1/voice/submit-content", e -> reply(e, submitVoiceContent(body(e))));
            server.createContext("/v1/voice/upload", VoiceServer::uploadVoice);
            server.createContext("/v1/live/report-reward", e -> reply(e, reportReward(body(e))));
            server.createContext("/v1/live/send-message", e -> reply(e, sendLiveMessage(body(e))));
            server.createContext("/v1/live/data", e -> reply(e, liveData(body(e))));
            server.createContext("/v1/ad/interact-check", e -> reply(e, interactCheck(body(e))));
            server.createContext("/v1/ad/landing-success", e -> reply(e, landingSuccess(body(e))));
            // live, mall, interactive and browse pages
            server.createContext("/v1/ad/browse-check", e -> reply(e, browseCheck(body(e))));
            server.createContext("/v1/live/ad-check", e -> reply(e, liveAdCheck(body(e))));
            server.createContext("/v1/live/accessory", e -> reply(e, liveAccessory(body(e))));
            for (String report : new String[]{"record-per-status", "app-infos", "install-md5", "exclude-question",
                    "exception-url", "expand-expired", "error", "app-info", "close", "tag", "tag-click",
                    "package-install", "package-open"}) {
                server.createContext("/v1/report/" + report, e -> reply(e, report(report, body(e))));
            }
            server.createContext("/v1/ad/reserve", e -> reply(e, report("reserve", body(e))));
            // experience, upload picture
            server.createContext("/v1/ad/experience-page", e -> reply(e, experiencePage(body(e))));
            server.createContext("/v1/ad/experience-check", e -> reply(e, experienceCheck(body(e))));
            server.createContext("/v1/ad/screenshot-config", e -> reply(e, screenshotConfig(body(e))));
            server.createContext("/v1/ad/screenshot-upload", VoiceServer::screenshotUpload);
            server.createContext("/v1/file/", VoiceServer::file);
            server.createContext("/standin/stock", e -> reply(e, stock(query(e))));
            server.createContext("/standin/reports", e -> reply(e, reports(query(e))));
            server.start();
            System.setProperty("voice.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        } catch (IOException e) {
            throw new IllegalStateException("voice server stand-in", e);
        }
    }

    /** A slot's ad for the user: the ad's detail with a new log id, and the day's reads done and left. */
    private static synchronized JsonObject singleAd(JsonObject body) {
        JsonObject app = DATA.getAsJsonObject("apps").getAsJsonObject(text(body, "appId"));
        if (app == null) {
            return error("unknownApp", "unknown app " + text(body, "appId"));
        }
        JsonObject slot = app.getAsJsonObject("resources").getAsJsonObject(text(body, "resourceId"));
        if (slot == null) {
            return error("unknownResource", "unknown resource " + text(body, "resourceId"));
        }
        String readKey = LocalDate.now() + "/" + text(body, "appId") + "/" + text(body, "resourceId") + "/" + text(body, "userId");
        int done = reads.getOrDefault(readKey, 0);
        JsonArray ads = slot.getAsJsonArray("ads");
        String adId = ads.get(done % ads.size()).getAsString();
        JsonObject ad = DATA.getAsJsonObject("ads").getAsJsonObject(adId).deepCopy();
        ad.remove("overPage");
        String logId = "vlog" + (++lastLog);
        JsonObject log = new JsonObject();
        log.addProperty("adId", adId);
        log.addProperty("reads", readKey);
        logs.put(logId, log);
        ad.addProperty("adId", adId);
        ad.addProperty("logId", logId);
        ad.addProperty("openLogId", logId);
        ad.addProperty("tagId", "tag" + adId);
        ad.addProperty("currentReadNum", done + 1);
        if (text(ad, "downloadUrl").startsWith("/")) {
            ad.addProperty("downloadUrl", System.getProperty("voice.api.url") + text(ad, "downloadUrl").substring(1));
        }
        ad.addProperty("surplusReadNum", Math.max(0, slot.get("dailyReads").getAsInt() - done));
        return ok(ad);
    }

    /** The over page of a served ad, by its log id. */
    private static synchronized JsonObject overPage(JsonObject body) {
        JsonObject log = logs.get(text(body, "logId"));
        return log == null ? error("unknownLog", "unknown log") : ok(ad(log).get("overPage"));
    }

    /** The last app the user began to download from an ad (a tag click) and hasn't installed, or {}. */
    private static synchronized JsonObject retryInstall() {
        Set<String> installed = new HashSet<>();
        for (JsonObject report : reports.getOrDefault("package-install", new ArrayList<>())) {
            installed.add(text(report, "packageName"));
        }
        JsonObject retry = new JsonObject();
        for (JsonObject click : reports.getOrDefault("tag-click", new ArrayList<>())) {
            JsonObject log = logs.get(text(click, "logId"));
            JsonObject ad = log != null ? ad(log) : null;
            if (ad != null && !installed.contains(text(ad, "packageName"))) {
                retry.addProperty("packageName", text(ad, "packageName"));
                retry.addProperty("adId", Long.parseLong(log.get("adId").getAsString()));
                retry.addProperty("logId", text(click, "logId"));
                retry.addProperty("sponsorName", text(ad, "adName"));
                retry.addProperty("advertDetail", text(ad, "adContent"));
                retry.addProperty("showType", 1);
            }
        }
        return ok(retry);
    }

    /** A read slogan: right when it is the ad's slogan (punctuation and spaces aside), which counts one read. */
    private static synchronized JsonObject submitVoiceContent(JsonObject body) {
        JsonObject log = logs.get(text(body, "logId"));
        if (log == null) {
            return error("unknownLog", "unknown log");
        }
        boolean right = plain(text(body, "voiceContent")).equals(plain(text(ad(log), "adContent")));
        if (right && !log.has("read")) {
            log.addProperty("read", true);
            reads.merge(log.get("reads").getAsString(), 1, Integer::sum);
        }
        JsonObject match = new JsonObject();
        match.addProperty("isVoiceCorrect", right ? 1 : 0);
        match.addProperty("audio", "");
        return ok(match);
    }

    /** A recording of a served ad: heard as much of the ad's slogan as it holds sound (heard()). */
    private static void uploadVoice(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : body.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        part.substring(head + 4, Math.max(head + 4, part.length() - 2)));
            }
        }
        JsonObject log;
        synchronized (VoiceServer.class) {
            log = logs.get(parts.get("logId"));
        }
        if (log == null) {
            reply(exchange, error("unknownLog", "unknown log"));
            return;
        }
        JsonObject voice = new JsonObject();
        voice.addProperty("voiceContent", heard(parts.getOrDefault("file", ""), text(ad(log), "adContent")));
        reply(exchange, ok(voice));
    }

    /** A watched live ad of a served log: rewarded once, with the popup. */
    private static synchronized JsonObject reportReward(JsonObject body) {
        if (!logs.containsKey(text(body, "logId"))) {
            return error("unknownLog", "unknown log");
        }
        JsonObject check = new JsonObject();
        check.addProperty("result", liveRewarded.add(text(body, "logId")));
        check.addProperty("showPopup", 1);
        return ok(check);
    }

    /** A message sent to an ad's live room. */
    private static synchronized JsonObject sendLiveMessage(JsonObject body) {
        JsonArray room = rooms.computeIfAbsent(text(body, "adId"), id -> new JsonArray());
        JsonObject message = new JsonObject();
        message.addProperty("msgId", String.valueOf(room.size() + 1));
        message.addProperty("msgType", 1);
        message.addProperty("nickname", text(body, "nickname"));
        message.addProperty("msg", text(body, "msg"));
        room.add(message);
        return ok(new JsonObject());
    }

    /** An ad's live room: the messages after maxMsgId, newest first, and its viewers. */
    private static synchronized JsonObject liveData(JsonObject body) {
        JsonArray room = rooms.computeIfAbsent(text(body, "adId"), id -> new JsonArray());
        String after = text(body, "maxMsgId");
        int from = after.isEmpty() ? 0 : Integer.parseInt(after);
        JsonArray newest = new JsonArray();
        for (int i = room.size() - 1; i >= from; i--) {
            newest.add(room.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("imPollMilliseconds", 3000);
        JsonObject num = new JsonObject();
        num.addProperty("userNum", 100 + room.size());
        data.add("numMap", num);
        data.add("imList", newest);
        return ok(data);
    }

    /** A draw an interactive ad's page made (the SDK saw its keyword): counted when made on one of its lottery pages. */
    private static synchronized JsonObject interactCheck(JsonObject body) {
        JsonObject log = logs.get(text(body, "logId"));
        if (log == null) {
            return error("unknownLog", "unknown log");
        }
        JsonObject interact = ad(log).getAsJsonObject("advertInteract");
        int need = interact != null ? interact.get("needTimes").getAsInt() : 0;
        int times = log.has("draws") ? log.get("draws").getAsInt() : 0;
        if (interact != null && onInteractPage(interact, text(body, "url"))) {
            log.addProperty("draws", ++times);
        }
        JsonObject check = new JsonObject();
        check.addProperty("userTimes", times);
        check.addProperty("needTimes", need);
        check.addProperty("advertIsSuccess", need > 0 && times >= need);
        return ok(check);
    }

    /** A finished landing task of a served log: the reading's reward is given with it once. */
    private static synchronized JsonObject landingSuccess(JsonObject body) {
        JsonObject log = logs.get(text(body, "ecpmId"));
        if (log == null) {
            return error("unknownLog", "unknown log");
        }
        JsonObject success = new JsonObject();
        success.addProperty("giveReadingReward", log.has("landed") ? 0 : 1);
        log.addProperty("landed", true);
        return ok(success);
    }

    // The live, mall, interactive and browse pages, from here to liveAccessory().

    /** Whether a URL is on one of an interactive ad's lottery pages (its URL up to the query). */
    private static boolean onInteractPage(JsonObject interact, String url) {
        for (JsonElement page : interact.getAsJsonArray("interacts")) {
            String pageUrl = text(page.getAsJsonObject(), "url");
            if (url.split("[?#]")[0].equals(pageUrl.split("[?#]")[0])) {
                return true;
            }
        }
        return false;
    }

    /** A browsed page of a served browse ad (advertType 6): passed once per log. */
    private static synchronized JsonObject browseCheck(JsonObject body) {
        JsonObject log = logs.get(text(body, "logId"));
        if (log == null) {
            return error("unknownLog", "unknown log");
        }
        JsonObject check = new JsonObject();
        check.addProperty("result", "6".equals(text(ad(log), "advertType")) && !log.has("browsed"));
        log.addProperty("browsed", true);
        return ok(check);
    }

    /** A live-app ad's watch: rewarded once after its live room was opened from the ad (app info from page 3). */
    private static synchronized JsonObject liveAdCheck(JsonObject body) {
        JsonObject log = logs.get(text(body, "logId"));
        if (log == null) {
            return error("unknownLog", "unknown log");
        }
        boolean opened = false;
        for (JsonObject info : reports.getOrDefault("app-info", new ArrayList<>())) {
            opened |= text(body, "logId").equals(text(info, "logId")) && "3".equals(text(info, "fromPage"));
        }
        JsonObject check = new JsonObject();
        check.addProperty("result", opened && !log.has("liveWatched"));
        check.addProperty("needSecond", opened ? 0 : ad(log).getAsJsonObject("advertLive").get("watchSeconds").getAsInt());
        check.addProperty("showPopup", 0);
        if (opened) {
            log.addProperty("liveWatched", true);
        }
        return ok(check);
    }

    /** The goods a live ad's room sells (the ad's liveAccessory; none for another ad). */
    private static JsonObject liveAccessory(JsonObject body) {
        JsonObject ad = DATA.getAsJsonObject("ads").getAsJsonObject(text(body, "adId"));
        JsonObject accessory = ad != null && ad.has("liveAccessory") ? ad.getAsJsonObject("liveAccessory").deepCopy() : new JsonObject();
        if (!accessory.has("accessoryList")) {
            accessory.add("accessoryList", new JsonArray());
        }
        return ok(accessory);
    }

    // The reading, introduce and landing pages, from here to heard().

    /**
     * Stocks a slot of every media app with the ads it serves, in turn, as the ad operator sets them
     * (query resourceId, ads: ad ids with commas, and dailyReads if given); a test reaches it at
     * standin/stock.
     */
    private static synchronized JsonObject stock(Map<String, String> query) {
        for (Map.Entry<String, JsonElement> app : DATA.getAsJsonObject("apps").entrySet()) {
            JsonObject slot = app.getValue().getAsJsonObject().getAsJsonObject("resources")
                    .getAsJsonObject(query.get("resourceId"));
            if (slot != null) {
                JsonArray ads = new JsonArray();
                for (String adId : query.get("ads").split(",")) {
                    ads.add(adId);
                }
                slot.add("ads", ads);
                if (query.containsKey("dailyReads")) {
                    slot.addProperty("dailyReads", Integer.parseInt(query.get("dailyReads")));
                }
            }
        }
        return ok(new JsonObject());
    }

    /** The bodies reported under a name (query name), for a test at standin/reports. */
    private static synchronized JsonObject reports(Map<String, String> query) {
        JsonArray bodies = new JsonArray();
        reports.getOrDefault(query.get("name"), new ArrayList<>()).forEach(bodies::add);
        return ok(bodies);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return query;
    }

    /**
     * What the recognizer hears in a recording (16 kHz 16-bit mono PCM): one character of the slogan
     * per quarter second of sound (non-zero bytes), so a read cut short is heard as the slogan's start.
     */
    static String heard(String pcm, String slogan) {
        int sound = 0;
        for (int i = 0; i < pcm.length(); i++) {
            if (pcm.charAt(i) != 0) {
                sound++;
            }
        }
        return slogan.substring(0, Math.min(slogan.length(), sound / 8000));
    }

    // experience, upload picture

    /** The experience page of a served ad: its texts, the seconds the task needs and those still needed. */
    private static synchronized JsonObject experiencePage(JsonObject body) {
        JsonObject log = logs.get(text(body, "logId"));
        if (log == null) {
            return error("unknownLog", "unknown log");
        }
        JsonObject ad = ad(log);
        JsonObject page = ad.has("experiencePage") ? ad.getAsJsonObject("experiencePage").deepCopy() : new JsonObject();
        int need = ad.get("experienceSeconds").getAsInt();
        page.addProperty("taskNeedSeconds", need);
        page.addProperty("surplusNeedSeconds", Math.max(0, need - (log.has("experienced") ? log.get("experienced").getAsInt() : 0)));
        return ok(page);
    }

    /** Seconds spent in a served ad's app: added to the log's total; done once it reaches the ad's experienceSeconds. */
    private static synchronized JsonObject experienceCheck(JsonObject body) {
        JsonObject log = logs.get(text(body, "logId"));
        if (log == null) {
            return error("unknownLog", "unknown log");
        }
        int seconds = body.has("experienceSeconds") ? body.get("experienceSeconds").getAsInt() : 0;
        int total = (log.has("experienced") ? log.get("experienced").getAsInt() : 0) + Math.max(0, seconds);
        log.addProperty("experienced", total);
        int need = Math.max(0, ad(log).get("experienceSeconds").getAsInt() - total);
        JsonObject check = new JsonObject();
        check.addProperty("result", need == 0 && seconds > 0);
        check.addProperty("needSecond", need);
        check.addProperty("tipsSecond", 3);
        return ok(check);
    }

    /** The screenshot task's texts of a served ad. */
    private static synchronized JsonObject screenshotConfig(JsonObject body) {
        JsonObject log = logs.get(text(body, "logId"));
        return log == null ? error("unknownLog", "unknown log") : ok(ad(log).get("screenshot"));
    }

    /** An uploaded screenshot of a served log: passes (errorType 0) when the "file" part is a readable image, else 1. */
    private static void screenshotUpload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String logId = null;
        java.awt.image.BufferedImage image = null;
        for (String part : text.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                if (key.equals("logId")) {
                    logId = value;
                } else if (key.equals("file")) {
                    image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(value.getBytes(StandardCharsets.ISO_8859_1)));
                }
            }
        }
        synchronized (VoiceServer.class) {
            if (!logs.containsKey(logId)) {
                reply(exchange, error("unknownLog", "unknown log"));
                return;
            }
        }
        JsonObject verify = new JsonObject();
        verify.addProperty("errorType", image != null && image.getWidth() > 0 ? 0 : 1);
        reply(exchange, ok(verify));
    }

    /** An advertised app's package file: its name's bytes after an apk's (zip's) magic number, 64 KiB long. */
    private static void file(HttpExchange exchange) throws IOException {
        byte[] name = exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[64 * 1024];
        bytes[0] = 'P';
        bytes[1] = 'K';
        bytes[2] = 3;
        bytes[3] = 4;
        for (int i = 4; i < bytes.length; i++) {
            bytes[i] = name[i % name.length];
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized JsonObject report(String name, JsonObject body) {
        reports.computeIfAbsent(name, n -> new ArrayList<>()).add(body);
        return ok(new JsonObject());
    }

    private static JsonObject ad(JsonObject log) {
        return DATA.getAsJsonObject("ads").getAsJsonObject(log.get("adId").getAsString());
    }

    private static String plain(String text) {
        return text.replaceAll("[\\p{P}\\s]", "");
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", OK);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(String kind, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", DATA.getAsJsonObject("errors").get(kind).getAsInt());
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static void reply(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
