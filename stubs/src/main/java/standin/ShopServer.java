package standin;

import com.google.gson.Gson;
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shopping app's backend (the server behind ApiService): users with SMS code
 * login and tokens, the goods, materials, icons and versions of standin/shop.json, and each
 * user's bills, withdrawals, coupons, orders and seckill draws, kept in memory. Answers
 * {code, msg, data}; code -1001 when a user call comes without a valid token.
 * The app reaches it through the system property cysaro.api.url.
 */
public final class ShopServer {
    public static final String PROPERTY = "cysaro.api.url";
    private static final int LOGIN_EXPIRED = -1001;
    private static final int FAILED = 500;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** What the SMS gateway sent: the last message to each phone. */
    private final Map<String, String> smsOutbox = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** One-yuan draws: draw id + date number to the list of joins. */
    private final Map<String, List<JsonObject>> draws = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String base;
    private int nextId = 100;

    private ShopServer(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            initUser(user);
            users.put(user.get("phone").getAsString(), user);
            registerJoins(user);
            // The data file's past orders are the user's, as those of the app's payments are.
            for (JsonElement o : user.has("orders") ? user.remove("orders").getAsJsonArray() : new JsonArray()) {
                o.getAsJsonObject().add("phone", user.get("phone"));
                orders.put(o.getAsJsonObject().get("requestId").getAsString(), o.getAsJsonObject());
            }
        }
        route();
    }

    /** Starts the server on 127.0.0.1 at a free port and points the app at it. */
    public static void start() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/standin/shop.json")) {
            ShopServer server = new ShopServer(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", server::handle);
            http.start();
            server.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            System.setProperty(PROPERTY, server.base);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its body, and the user its bearer token names (null for a guest). */
    private final class Request {
        final JsonObject body;
        final String token;
        final JsonObject user;

        Request(JsonObject body, String token) {
            this.body = body;
            this.token = token;
            this.user = token == null ? null : users.get(tokens.get(token));
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int integer(String key, int fallback) {
            String s = str(key);
            return s.isEmpty() ? fallback : (int) Double.parseDouble(s);
        }

        JsonObject user() {
            if (user == null) {
                throw new ApiError(LOGIN_EXPIRED, "登录失效，请重新登录");
            }
            return user;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/") || path.startsWith("/apk/")) {
                send(exchange, 200, path.startsWith("/img/") ? "image/png" : "application/vnd.android.package-archive",
                        path.startsWith("/img/") ? image(path) : ("apk " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/standin/paid")) {
                send(exchange, 200, "text/plain; charset=utf-8", paid(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/standin/sms")) {
                String query = exchange.getRequestURI().getQuery();
                String mobile = query == null ? "" : query.replace("mobile=", "");
                String sms = smsOutbox.get(mobile);
                send(exchange, sms == null ? 404 : 200, "text/plain; charset=utf-8", (sms == null ? "" : sms).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Function<Request, Object> route = routes.get(path.substring(1));
            if (route == null) {
                send(exchange, 404, "text/plain", ("no such endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            JsonObject answer = new JsonObject();
            synchronized (this) {
                try {
                    Object result = route.apply(new Request(body, token));
                    answer.addProperty("code", 0);
                    answer.addProperty("msg", "success");
                    answer.add("data", gson.toJsonTree(result));
                } catch (ApiError e) {
                    answer.addProperty("code", e.code);
                    answer.addProperty("msg", e.getMessage());
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void route() {
        // users and login
        routes.put("sms/getCode", r -> {
            String mobile = r.str("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError(FAILED, "手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            smsOutbox.put(mobile, "【省钱购】您的验证码是" + code + "，5分钟内有效。");
            return "验证码已发送";
        });
        routes.put("sms/getMobile", r -> {
            String mobile = r.str("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError(FAILED, "无法获取本机号码");
            }
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        });
        routes.put("oauth/token", r -> {
            String mobile = r.str("username");
            String code = smsCodes.get(mobile);
            if (!"sms".equals(r.str("type")) || code == null || !code.equals(r.str("code"))) {
                throw new ApiError(FAILED, "验证码错误");
            }
            smsCodes.remove(mobile);
            JsonObject user = users.get(mobile);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("phone", mobile);
                user.addProperty("username", "用户" + mobile.substring(7));
                user.addProperty("level", 0);
                initUser(user);
                users.put(mobile, user);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, mobile);
            JsonObject info = new JsonObject();
            JsonObject tokenBean = new JsonObject();
            tokenBean.addProperty("access_token", token);
            tokenBean.addProperty("token_type", "bearer");
            info.add("token", tokenBean);
            info.add("user", userBean(user));
            return info;
        });
        routes.put("oauth/remove/token", r -> {
            r.user();
            tokens.remove(r.token);
            return "SUCCESS";
        });
        routes.put("user/logOff", r -> {
            String phone = r.user().get("phone").getAsString();
            users.remove(phone);
            tokens.values().removeIf(phone::equals);
            return "SUCCESS";
        });
        routes.put("user/getDetail", r -> userBean(r.user()));
        routes.put("user/updateAddress", r -> {
            JsonObject join = joinById(r.user(), r.str("secondsKillId"));
            join.addProperty("address", r.str("name") + " " + r.str("address"));
            join.addProperty("addressStatus", "Y");
            return "SUCCESS";
        });
        // goods, materials, icons, versions
        routes.put("noauth/interests/materialIdList", r -> filter(data.getAsJsonArray("materials"), "type", r.str("type")));
        routes.put("noauth/interests/list", r -> page(goods(r.str("type"), g -> contains(g.getAsJsonArray("materialIds"), r.str("materialId"))),
                r.integer("pageIndex", 1), r.integer("pageSize", 20)));
        routes.put("noauth/interests/search", r -> page(goods(r.str("type"), g -> g.get("name").getAsString().contains(r.str("keyName"))),
                r.integer("pageIndex", 1), r.integer("pageSize", 20)));
        routes.put("noauth/interests/detail", r -> {
            JsonObject goods = goodsById(r.str("goodsId"));
            JsonObject imgs = new JsonObject();
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                list.add(base + "img/" + goods.get("goodsId").getAsString() + "_" + i + ".png");
            }
            imgs.add("imgs", list);
            return imgs;
        });
        routes.put("userTbk/bind", r -> {
            if (r.str("taobaoOpenUid").isEmpty()) {
                throw new ApiError(FAILED, "淘宝授权失败");
            }
            r.user().addProperty("taobaoUserNick", r.str("taobaoUserNick"));
            return "SUCCESS";
        });
        routes.put("userTbk/privilegeLink", r -> {
            JsonObject user = r.user();
            // The app asks with the goods' Taobao item id.
            JsonObject goods = find(data.getAsJsonArray("goods"), "itemId", r.str("goodsId"), "商品不存在");
            return "https://s.click.taobao.com/t?e=" + goods.get("itemId").getAsString() + "&relation=" + user.get("phone").getAsString();
        });
        routes.put("pdd/urlGenerate", r -> "https://mobile.yangkeduo.com/goods.html?goods_sign=" + r.str("goodsSign")
                + (r.user == null ? "" : "&pid=" + r.user.get("phone").getAsString()));
        routes.put("noauth/api/getIconList", r -> absolute(data.getAsJsonObject("iconList")));
        routes.put("noauth/api/iconFeaturedList", r -> absolute(filter(data.getAsJsonArray("featuredIcons"), "iconType", r.str("iconType"))));
        routes.put("noauth/api/getTakeOutIconList", r -> absolute(data.getAsJsonObject("takeOut")));
        routes.put("noauth/api/versionManage/getEnableVersions", r -> {
            JsonArray newer = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("enabled").getAsBoolean() && v.get("versionNumber").getAsInt() > r.integer("versionNumber", 0)) {
                    newer.add(absolute(v));
                }
            }
            return newer;
        });
        routes.put("channel/getIosReviewVersion", r -> data.get("iosReviewVersion").getAsString());
        // payments and orders
        routes.put("trade/getPaymentType", r -> data.get("paymentType").getAsString());
        routes.put("trade/getRechargeAmount", r -> data.get("memberPrice").getAsString());
        routes.put("trade/rechargeOrder", r -> order(r, r.str("type"), r.str("type").equals("RECHARGE") ? data.get("memberPrice").getAsString() : null));
        routes.put("secondsKill/payment", r -> {
            joinById(r.user(), r.str("secondsKillId"));
            // A prize's order left unpaid (the user cancelled in the wallet) is paid again under its number.
            JsonObject unpaid = orders.get(r.str("requestId"));
            if (unpaid != null && "PROCESSING".equals(unpaid.get("status").getAsString())
                    && unpaid.get("phone").getAsString().equals(r.user().get("phone").getAsString())) {
                orders.remove(r.str("requestId"));
            }
            return order(r, "SECKILL", "1");
        });
        routes.put("tradeQuery/getOrder", r -> {
            JsonObject order = orders.get(r.str("requestId"));
            if (order == null || !order.get("phone").getAsString().equals(r.user().get("phone").getAsString())) {
                throw new ApiError(FAILED, "订单不存在");
            }
            JsonObject status = new JsonObject();
            status.addProperty("requestId", r.str("requestId"));
            status.add("status", order.get("status"));
            return status;
        });
        routes.put("tradeQuery/getOrderList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : orders.values()) {
                if (order.get("phone").getAsString().equals(r.user().get("phone").getAsString())
                        && (r.str("status").isEmpty() || r.str("status").equals(order.get("status").getAsString()))) {
                    list.add(order);
                }
            }
            return page(list, r.integer("page", 1), r.integer("size", 10));
        });
        routes.put("tradeQuery/getPhoneChargeAmount", r -> {
            if (!r.str("mobile").matches("1\\d{10}")) {
                throw new ApiError(FAILED, "请输入正确的手机号");
            }
            JsonElement tiers = data.getAsJsonObject("phoneCharge").get(r.str("channelType"));
            return tiers == null ? "[]" : tiers.toString();
        });
        routes.put("dtk/list", r -> page(absolute(filter(r.user().getAsJsonArray("rebateOrders"), "tkStatus", r.str("tkStatus"))),
                r.integer("page", 1), r.integer("size", 10)));
        // coupons
        routes.put("coupons/queryCoupons", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : r.user().getAsJsonArray("coupons")) {
                JsonObject c = couponNow(e.getAsJsonObject());
                if (r.str("status").equals(c.get("status").getAsString())) {
                    list.add(c);
                }
            }
            return list;
        });
        routes.put("coupons/queryCouponsByDrools", r -> {
            double amount = Double.parseDouble(r.str("amount").isEmpty() ? "0" : r.str("amount"));
            JsonArray list = new JsonArray();
            for (JsonElement e : r.user().getAsJsonArray("coupons")) {
                JsonObject c = couponNow(e.getAsJsonObject());
                if ("AVAILABLE".equals(c.get("status").getAsString()) && c.get("fullAmount").getAsDouble() <= amount) {
                    list.add(c);
                }
            }
            return list;
        });
        // earnings: bills, withdrawals, rewarded videos
        routes.put("bill/titleList", r -> {
            JsonObject user = r.user();
            JsonObject totals = new JsonObject();
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            double thisMonth = 0;
            for (JsonElement e : user.getAsJsonArray("bills")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("createTime").getAsString().startsWith(month)) {
                    thisMonth += b.get("amount").getAsDouble();
                }
            }
            totals.addProperty("withdrawableAmount", money(withdrawable(user)));
            totals.addProperty("incomeTotalAmount", money(sum(user.getAsJsonArray("bills"), "SETTLED")));
            totals.addProperty("incomeThisMonth", money(thisMonth));
            totals.addProperty("estimatedIncome", money(sum(user.getAsJsonArray("bills"), "ESTIMATED")));
            return totals;
        });
        routes.put("bill/list", r -> {
            JsonArray list = new JsonArray();
            String start = r.str("startTime");
            String end = r.str("endTime") + " 99";
            for (JsonElement e : r.user().getAsJsonArray("bills")) {
                String time = e.getAsJsonObject().get("createTime").getAsString();
                if (time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
                    list.add(e);
                }
            }
            return page(list, r.integer("page", 1), r.integer("size", 20));
        });
        routes.put("withdrawalUser/getWithdrawalUser", r -> {
            JsonObject account = new JsonObject();
            account.addProperty("balance", money(withdrawable(r.user())));
            account.add("withdrawalUserDtos", r.user().getAsJsonArray("accounts"));
            return account;
        });
        routes.put("withdrawalUser/withdrawalBind", r -> {
            if (r.str("account").isEmpty() || r.str("name").isEmpty()) {
                throw new ApiError(FAILED, "请填写完整的账号信息");
            }
            JsonObject account = new JsonObject();
            account.addProperty("id", String.valueOf(nextId++));
            for (String key : new String[]{"paymentType", "account", "name", "mobile"}) {
                account.addProperty(key, r.str(key));
            }
            r.user().getAsJsonArray("accounts").add(account);
            return "SUCCESS";
        });
        routes.put("withdrawalUser/updateWithdrawalBind", r -> {
            for (JsonElement e : r.user().getAsJsonArray("accounts")) {
                JsonObject account = e.getAsJsonObject();
                if (account.get("id").getAsString().equals(r.str("id"))) {
                    for (String key : new String[]{"paymentType", "account", "name", "mobile"}) {
                        account.addProperty(key, r.str(key));
                    }
                    return "SUCCESS";
                }
            }
            throw new ApiError(FAILED, "提现账号不存在");
        });
        routes.put("withdrawal/launch", r -> {
            JsonObject user = r.user();
            double amount = Double.parseDouble(r.str("amount"));
            if (user.getAsJsonArray("accounts").size() == 0) {
                throw new ApiError(FAILED, "请先绑定提现账号");
            }
            if (amount <= 0 || amount > withdrawable(user) + 1e-9) {
                throw new ApiError(FAILED, "账户余额不足");
            }
            JsonObject w = new JsonObject();
            w.addProperty("amount", money(amount));
            w.addProperty("status", "提现成功");
            w.addProperty("paymentType", r.str("paymentType"));
            w.addProperty("account", user.getAsJsonArray("accounts").get(0).getAsJsonObject().get("account").getAsString());
            w.addProperty("createTime", now());
            user.getAsJsonArray("withdrawals").add(w);
            return "SUCCESS";
        });
        routes.put("withdrawal/withdrawalList", r -> page(r.user().getAsJsonArray("withdrawals"), r.integer("page", 1), r.integer("size", 20)));
        routes.put("incentiveVideo/getConfig", r -> {
            JsonObject video = data.getAsJsonObject("incentiveVideo");
            JsonObject config = new JsonObject();
            config.add("incentiveVideoAmount", video.get("amount"));
            config.addProperty("count", videosToday(r.user()));
            config.add("incentiveVideoNumber", video.get("dailyLimit"));
            config.add("incentiveVideoSwitch", video.get("switch"));
            return config;
        });
        routes.put("incentiveVideo/incentive", r -> {
            JsonObject user = r.user();
            JsonObject video = data.getAsJsonObject("incentiveVideo");
            if (videosToday(user) >= video.get("dailyLimit").getAsInt()) {
                throw new ApiError(FAILED, "今日观看次数已达上限");
            }
            user.addProperty("videoCount", videosToday(user) + 1);
            user.addProperty("videoDay", today());
            JsonObject bill = new JsonObject();
            bill.addProperty("title", "观看激励视频");
            bill.add("amount", video.get("amount"));
            bill.addProperty("status", "SETTLED");
            bill.addProperty("createTime", now());
            user.getAsJsonArray("bills").add(bill);
            return video.get("amount").getAsString();
        });
        // one-yuan draws
        routes.put("goods/noauth/api/goodsList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("snapUpGoods")) {
                JsonObject g = absolute(e.getAsJsonObject());
                List<JsonObject> joins = draws.getOrDefault(g.get("drawLotteryId").getAsString() + "/" + today(), new ArrayList<>());
                g.addProperty("count", joins.size());
                g.addProperty("canjia", r.user != null && joins.stream().anyMatch(j -> j.get("phone").getAsString().equals(r.user.get("phone").getAsString())));
                list.add(g);
            }
            return list;
        });
        routes.put("secondsKill/participateInActivity", r -> {
            JsonObject user = r.user();
            JsonObject goods = find(data.getAsJsonArray("snapUpGoods"), "drawLotteryId", r.str("drawLotteryId"), "活动不存在");
            List<JsonObject> joins = draws.computeIfAbsent(r.str("drawLotteryId") + "/" + today(), k -> new ArrayList<>());
            for (JsonObject j : joins) {
                if (j.get("phone").getAsString().equals(user.get("phone").getAsString())) {
                    throw new ApiError(FAILED, "今日已参与该活动");
                }
            }
            JsonObject join = newJoin(user, goods, today(), String.format("%08d", random.nextInt(100000000)), 1);
            joins.add(join);
            JsonObject success = new JsonObject();
            success.add("dateNumber", join.get("dateNumber"));
            success.add("participateCode", join.get("participateCode"));
            return success;
        });
        routes.put("secondsKill/getIsWin", r -> {
            JsonObject latest = null;
            for (JsonElement e : r.user().getAsJsonArray("joins")) {
                JsonObject j = settle(e.getAsJsonObject());
                if (j.get("type").getAsString().equals("DRAW") && j.get("winStatus").getAsInt() != 1) {
                    latest = j;
                }
            }
            if (latest == null) {
                return null;
            }
            JsonObject isWin = new JsonObject();
            isWin.add("dateNumber", latest.get("dateNumber"));
            isWin.addProperty("winStatus", latest.get("winStatus").getAsInt() == 2 ? "N" : "Y");
            return isWin;
        });
        routes.put("secondsKill/getSecondsKillList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : r.user().getAsJsonArray("joins")) {
                list.add(settle(e.getAsJsonObject()));
            }
            return page(list, r.integer("page", 1), 10);
        });
        routes.put("secondsKill/activityResults", r -> {
            JsonObject user = r.user();
            for (JsonElement e : user.getAsJsonArray("joins")) {
                JsonObject j = settle(e.getAsJsonObject());
                if (j.get("drawLotteryId").getAsString().equals(r.str("drawLotteryId"))) {
                    JsonObject result = new JsonObject();
                    result.add("drawLotteryId", j.get("drawLotteryId"));
                    result.add("dateNumber", j.get("dateNumber"));
                    result.add("goodsName", j.get("goodsName"));
                    result.add("winStatus", j.get("winStatus"));
                    if (j.has("winCode")) {
                        result.add("winCode", j.get("winCode"));
                    }
                    JsonArray codes = new JsonArray();
                    codes.add(j.get("participateCode"));
                    result.add("participateCodes", codes);
                    return result;
                }
            }
            throw new ApiError(FAILED, "未参与该活动");
        });
        // stage seckill
        routes.put("goods/noauth/api/goodsStageList", r -> {
            JsonObject stage = data.getAsJsonObject("stage");
            JsonArray slots = new JsonArray();
            for (JsonElement h : stage.getAsJsonArray("hours")) {
                String slot = today() + String.format("%02d", h.getAsInt());
                JsonObject s = new JsonObject();
                s.addProperty("dateNumber", slot);
                JsonArray goods = new JsonArray();
                for (JsonElement e : stage.getAsJsonArray("goods")) {
                    JsonObject g = absolute(e.getAsJsonObject());
                    List<JsonObject> grabs = draws.getOrDefault(g.get("drawLotteryId").getAsString() + "/" + slot, new ArrayList<>());
                    g.addProperty("surplusNumber", g.get("goodsNumber").getAsInt() - grabs.size());
                    g.addProperty("status", slot.compareTo(hourNow()) <= 0 ? 1 : 0);
                    g.addProperty("canjia", r.user != null && grabs.stream().anyMatch(j -> j.get("phone").getAsString().equals(r.user.get("phone").getAsString())));
                    g.addProperty("drawLotteryId", g.get("drawLotteryId").getAsString() + "-" + slot);
                    goods.add(g);
                }
                s.add("goodsListVos", goods);
                slots.add(s);
            }
            JsonObject bean = new JsonObject();
            bean.add("goodsLis", slots);
            return bean;
        });
        routes.put("secondsStageKill/participateInActivity", r -> {
            JsonObject user = r.user();
            String[] idSlot = r.str("drawLotteryId").split("-");
            if (idSlot.length != 2 || idSlot[1].compareTo(hourNow()) > 0) {
                throw new ApiError(FAILED, "活动尚未开始");
            }
            JsonObject goods = find(data.getAsJsonObject("stage").getAsJsonArray("goods"), "drawLotteryId", idSlot[0], "活动不存在");
            List<JsonObject> grabs = draws.computeIfAbsent(idSlot[0] + "/" + idSlot[1], k -> new ArrayList<>());
            if (grabs.stream().anyMatch(j -> j.get("phone").getAsString().equals(user.get("phone").getAsString()))) {
                throw new ApiError(FAILED, "您已抢购过该商品");
            }
            if (grabs.size() >= goods.get("goodsNumber").getAsInt()) {
                throw new ApiError(FAILED, "商品已抢光");
            }
            JsonObject grab = newJoin(user, goods, idSlot[1], String.format("%08d", random.nextInt(100000000)), 3);
            grab.addProperty("type", "STAGE");
            grab.addProperty("requestId", String.valueOf(System.currentTimeMillis()));
            grabs.add(grab);
            return grab;
        });
        routes.put("goods/noauth/api/getStageWinList", r -> {
            JsonArray winners = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : draws.entrySet()) {
                for (JsonObject j : e.getValue()) {
                    if ("STAGE".equals(j.get("type").getAsString())) {
                        JsonObject w = new JsonObject();
                        w.add("phone", j.get("phone"));
                        w.add("goodsName", j.get("goodsName"));
                        winners.add(w);
                    }
                }
            }
            return winners;
        });
    }

    private void initUser(JsonObject user) {
        for (String list : new String[]{"bills", "coupons", "rebateOrders", "accounts", "withdrawals", "joins"}) {
            if (!user.has(list)) {
                user.add(list, new JsonArray());
            }
        }
    }

    /** The data file's past joins take part in their draws, as the app's joins do. */
    private void registerJoins(JsonObject user) {
        for (JsonElement e : user.getAsJsonArray("joins")) {
            JsonObject join = e.getAsJsonObject();
            draws.computeIfAbsent(join.get("drawLotteryId").getAsString() + "/" + join.get("dateNumber").getAsString(),
                    k -> new ArrayList<>()).add(join);
        }
    }

    private JsonObject userBean(JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.add("username", user.get("username"));
        bean.add("phone", user.get("phone"));
        bean.add("level", user.get("level"));
        bean.addProperty("accumulatedIncome", money(sum(user.getAsJsonArray("bills"), "SETTLED")));
        bean.addProperty("estimatedIncome", money(sum(user.getAsJsonArray("bills"), "ESTIMATED")));
        bean.addProperty("withdrawableAmount", money(withdrawable(user)));
        return bean;
    }

    private static double sum(JsonArray bills, String status) {
        double total = 0;
        for (JsonElement e : bills) {
            if (status.equals(e.getAsJsonObject().get("status").getAsString())) {
                total += e.getAsJsonObject().get("amount").getAsDouble();
            }
        }
        return total;
    }

    private static double withdrawable(JsonObject user) {
        double out = 0;
        for (JsonElement e : user.getAsJsonArray("withdrawals")) {
            out += e.getAsJsonObject().get("amount").getAsDouble();
        }
        return sum(user.getAsJsonArray("bills"), "SETTLED") - out;
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    private int videosToday(JsonObject user) {
        return user.has("videoDay") && user.get("videoDay").getAsString().equals(today()) ? user.get("videoCount").getAsInt() : 0;
    }

    /** The coupon as of today: an available one past its end date is overdue. */
    private static JsonObject couponNow(JsonObject coupon) {
        JsonObject c = coupon.deepCopy();
        if ("AVAILABLE".equals(c.get("status").getAsString())
                && c.get("endTime").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
            c.addProperty("status", "OVERDUE");
        }
        return c;
    }

    /** A pay order for the user; the payment itself happens at the pay channel, so it stays unpaid here. */
    private JsonObject order(Request r, String type, String fixedAmount) {
        JsonObject user = r.user();
        String requestId = r.str("requestId");
        if (requestId.isEmpty() || orders.containsKey(requestId)) {
            throw new ApiError(FAILED, "订单号无效");
        }
        String amount = fixedAmount != null ? fixedAmount : r.str("amount");
        if ("PHONE".equals(type) && !r.str("couponsId").isEmpty()) {
            for (JsonElement e : user.getAsJsonArray("coupons")) {
                JsonObject c = couponNow(e.getAsJsonObject());
                if (c.get("id").getAsString().equals(r.str("couponsId")) && "AVAILABLE".equals(c.get("status").getAsString())) {
                    amount = money(Math.max(0, Double.parseDouble(amount) - c.get("couponsAmount").getAsDouble()));
                }
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "SO" + System.currentTimeMillis() + (nextId++));
        order.addProperty("phone", user.get("phone").getAsString());
        order.addProperty("type", type);
        order.addProperty("content", r.str("content"));
        order.addProperty("status", "PROCESSING");
        order.addProperty("gmtCreate", System.currentTimeMillis());
        order.addProperty("tradeAmount", Double.parseDouble(amount));
        orders.put(requestId, order);
        JsonObject pay = new JsonObject();
        pay.addProperty("type", r.str("paymentType"));
        pay.addProperty("source", r.str("paymentType"));
        pay.addProperty("requestId", requestId);
        pay.addProperty("content", "app_id=shop&biz_content={\"out_trade_no\":\"" + order.get("orderId").getAsString()
                + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + r.str("content") + "\"}");
        return viaWeChatMiniProgram(pay, order);
    }

    /** WeChat payments go through the pay provider's WeChat mini program: its page gets the order as a query. */
    private static JsonObject viaWeChatMiniProgram(JsonObject pay, JsonObject order) {
        if ("WEIXIN".equals(pay.get("source").getAsString())) {
            pay.addProperty("type", "EHKING");
            pay.addProperty("content", "orderId=" + order.get("orderId").getAsString() + "&amount=" + order.get("tradeAmount").getAsString());
        }
        return pay;
    }

    /**
     * The pay channel's notice that an order is paid (GET /standin/paid?requestId=...): the order
     * succeeds, and a paid membership order (type RECHARGE) makes its user a member.
     */
    private synchronized String paid(String query) {
        JsonObject order = orders.get(query == null ? "" : query.replace("requestId=", ""));
        if (order == null) {
            return "no such order";
        }
        order.addProperty("status", "SUCCESS");
        if ("RECHARGE".equals(order.get("type").getAsString())) {
            users.get(order.get("phone").getAsString()).addProperty("level", 1);
        }
        return "SUCCESS";
    }

    private JsonObject newJoin(JsonObject user, JsonObject goods, String dateNumber, String code, int winStatus) {
        JsonObject join = new JsonObject();
        join.addProperty("id", String.valueOf(nextId++));
        join.addProperty("type", "DRAW");
        join.add("phone", user.get("phone"));
        join.add("drawLotteryId", goods.get("drawLotteryId"));
        join.addProperty("dateNumber", dateNumber);
        join.add("goodsName", goods.get("goodsName"));
        join.addProperty("goodsUrl", base + goods.get("goodsUrl").getAsString().substring(1));
        join.addProperty("participateTime", System.currentTimeMillis());
        join.addProperty("participateCode", code);
        join.addProperty("winStatus", winStatus);
        join.addProperty("payStatus", "N");
        join.addProperty("addressStatus", "N");
        user.getAsJsonArray("joins").add(join);
        return join;
    }

    /**
     * Draws a one-yuan draw once its day is over: the winning code is the joined code nearest to a
     * number drawn for that draw and day.
     */
    private JsonObject settle(JsonObject join) {
        if (!"DRAW".equals(join.get("type").getAsString()) || join.get("winStatus").getAsInt() != 1
                || join.get("dateNumber").getAsString().compareTo(today()) >= 0) {
            return join;
        }
        List<JsonObject> joins = draws.get(join.get("drawLotteryId").getAsString() + "/" + join.get("dateNumber").getAsString());
        long target = Math.floorMod((join.get("drawLotteryId").getAsString() + join.get("dateNumber").getAsString()).hashCode(), 100000000L);
        JsonObject winner = join;
        for (JsonObject j : joins) {
            if (Math.abs(Long.parseLong(j.get("participateCode").getAsString()) - target)
                    < Math.abs(Long.parseLong(winner.get("participateCode").getAsString()) - target)) {
                winner = j;
            }
        }
        for (JsonObject j : joins) {
            j.add("winCode", winner.get("participateCode"));
            j.addProperty("winStatus", j == winner ? 3 : 2);
        }
        // The winner's prize is paid for under this order number.
        winner.addProperty("requestId", "SK" + winner.get("id").getAsString());
        return join;
    }

    private JsonObject joinById(JsonObject user, String id) {
        for (JsonElement e : user.getAsJsonArray("joins")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(FAILED, "记录不存在");
    }

    private JsonArray goods(String type, java.util.function.Predicate<JsonObject> match) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ((type.isEmpty() || type.equals(g.get("type").getAsString())) && match.test(g)) {
                JsonObject copy = absolute(g);
                copy.remove("materialIds");
                if (copy.has("img")) {
                    copy.addProperty("img", copy.get("img").getAsString().replace("\"/img/", "\"" + base + "img/"));
                }
                list.add(copy);
            }
        }
        return list;
    }

    private JsonObject goodsById(String goodsId) {
        return find(data.getAsJsonArray("goods"), "goodsId", goodsId, "商品不存在");
    }

    private static JsonObject find(JsonArray list, String key, String value, String missing) {
        for (JsonElement e : list) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(FAILED, missing);
    }

    private static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (value.isEmpty() || (v != null && v.getAsString().equals(value))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonArray page(JsonArray list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < list.size() && i < page * size; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** A copy with the data file's "/img/..." and "/apk/..." paths made URLs of this server. */
    @SuppressWarnings("unchecked")
    private <T extends JsonElement> T absolute(T element) {
        JsonElement copy = element.deepCopy();
        if (copy.isJsonObject()) {
            JsonObject o = copy.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("/(img|apk)/.*")) {
                    o.addProperty(e.getKey(), base + v.getAsString().substring(1));
                } else if (!v.isJsonPrimitive()) {
                    o.add(e.getKey(), absolute(v));
                }
            }
        } else if (copy.isJsonArray()) {
            JsonArray a = copy.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i)));
            }
        }
        return (T) copy;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static String hourNow() {
        return new SimpleDateFormat("yyyyMMddHH").format(Calendar.getInstance().getTime());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A small solid picture whose colour follows its name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
