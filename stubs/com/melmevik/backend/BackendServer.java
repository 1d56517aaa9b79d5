package com.melmevik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melmevik.utils.Base64Util;
import com.melmevik.utils.Constant;
import com.melmevik.utils.EncryptUtils;
import com.melmevik.utils.Utils;
import com.melmevik.utils.XXTEA;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend API server. A small HTTP server (JDK com.sun.net.httpserver) on a
 * free loopback port, run in-process by tests and by the start: {@link #start()} returns its base URL
 * and sets the system property {@code melmevik.api} to it, which NetUtils and CacheBean read.
 * <p>
 * POST "mapi/..." / "papi/...": form fields signed as HttpRequest.dillSign signs them (fields before
 * "sign" in posted order, keys and values lower-cased, Utils.urlEncode over the keys HttpRequest signs
 * that way, + Constant.SALT, MD5); answers {"code","message","data"} with data =
 * Base64(XXTEA(json, Constant.PRIVATEKEY)) on "100100". It keeps accounts, verification codes (printed
 * to stdout in place of SMS/e-mail), passwords, tokens, free/VIP time, orders (unpaid unless a test
 * calls {@link #pay(String)}), coupons, card codes (issued only by a test's
 * {@link #card(String, String, long)}) and reward-video counts in memory; VIP time comes only from a paid
 * order, a reward video, a conversion or an issued card. Games, lines, notices, ads, products, versions
 * and coupons come from data.json beside this file (a class-path resource "data.json" in this package,
 * else stubs/com/melmevik/backend/data.json relative to the working directory); "{base}" in it is replaced by the server's base URL.
 * <p>
 * GET: "/" answers "ok"; files/update.apk and other *.apk (an empty zip), files/default_in.acl,
 * files/acl/*, files/route.json, files/img/*.png (a solid colour), files/qr/{order}.png (the order's payment QR
 * code, order/pay's "qrcode"), h5/*.html (a plain page).
 */
public class BackendServer {

    private static final long DAY = 86400;
    private static final long TOKEN_SECONDS = 7 * DAY;
    private static final byte[] EMPTY_ZIP = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /** Paths that need a valid token. */
    private static final Set<String> TOKEN_PATHS = new HashSet<>(Arrays.asList(
            "mapi/member/updateVideo", "mapi/ad/report", "mapi/report/errorLogUpload", "mapi/member/extendToken",
            "mapi/member/setPassword", "mapi/member/logout", "mapi/member/getUserInfo", "mapi/server/getNewLines",
            "mapi/member/pingLink", "mapi/product/checkProductCoupon", "mapi/order/pay", "mapi/order/queryOrder",
            "mapi/order/checkOrder", "mapi/order/card", "mapi/member/transform", "mapi/member/orderList",
            "mapi/games/gameDownload", "mapi/member/addGame", "mapi/product/trigger", "mapi/member/getServerTime",
            "mapi/member/playGames", "mapi/server/checkPosition", "mapi/member/coupons", "mapi/game/game_agentlist",
            "mapi/server/start", "mapi/server/endUp", "mapi/member/feedBack", "mapi/report/addGameReport",
            "mapi/Report/gameSignMd5ErrorLog", "mapi/member/checkAuth", "mapi/member/realNameAuth"));

    /** Keys HttpRequest signs over Utils.urlEncode(value) (besides "token", which always is). */
    private static final Map<String, List<String>> U_KEYS = new HashMap<>();

    static {
        String[] u = {
                "mapi/games/searchGameList", "keywords", "mapi/game/GameDetail", "game_names",
                "mapi/games/moreGameList", "game_tag", "mapi/games/ownerGameList", "game_names",
                "mapi/report/click", "click_mark", "mapi/games/gameDownload", "game_name,server_name",
                "mapi/report/errorlog", "error_msg", "mapi/member/getPhone", "mob_md5,mob_operator,mob_optoken,mob_token",
                "mapi/member/login", "objects,password,phone_key", "mapi/member/sendCode", "objects",
                "mapi/order/pay", "member_id,money", "mapi/member/setPassword", "password",
                "mapi/member/feedBack", "contact,content,info", "mapi/Report/GameSignMd5Log", "game_sign",
                "mapi/Report/gameSignMd5ErrorLog", "game_sign", "mapi/order/card", "account,activation_code",
                "mapi/member/realNameAuth", "really_name", "mapi/report/addGameReport", "game_name,server_name",
                "mapi/server/getNewLines", "ping_info"};
        for (int i = 0; i < u.length; i += 2) {
            U_KEYS.put(u[i], Arrays.asList(u[i + 1].split(",")));
        }
    }

    static class Account {
        String memberId;
        String phone;
        String email;
        String password;
        String realName;
        String idCard;
        long freeEnd;
        long vipEnd;
        /** VIP seconds left while paused (product/trigger "stop"), else -1. */
        long vipPausedLeft = -1;
        boolean hadVip;
        long lastBeat;
        String playing;
        final Map<String, Integer> videos = new HashMap<>();
        final Set<String> usedCoupons = new HashSet<>();
        final Set<String> games = new HashSet<>();
        final Map<String, Long> played = new LinkedHashMap<>();
    }

    static class Session {
        Account account;
        long expire;
        boolean revoked;
    }

    static class Order {
        String no;
        String payType;
        String money;
        String couponId;
        String created;
        Account account;
        JsonObject product;
        boolean paid;
    }

    /**
     * Set only by a test: list replies ("100100" with an array) carry empty data, as a server with
     * nothing to list answers; HttpManager hands that on as OnSuccess(null).
     */
    public static volatile boolean noDataForLists;

    private static HttpServer server;
    private static int port;
    private static String base;
    private static JsonObject data;
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Session> sessions = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String> phoneKeys = new HashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<String, String[]> cards = new HashMap<>();
    private static final Set<String> usedCards = new HashSet<>();
    private static final List<String> records = new ArrayList<>();
    private static final Random random = new Random();
    private static int nextMemberId;
    private static int nextOrder;

    /**
     * Starts the server (once; a running server keeps its URL) with fresh state from the data file,
     * and sets the system property melmevik.api (on every call: a test in another Robolectric
     * sandbox runs its own server and sets it too). After stop() it binds the same port again when it
     * can, since the app keeps the URL it read in static fields.
     */
    public static synchronized String start() {
        if (server != null) {
            try {
                load();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("melmevik.api", base);
            return base;
        }
        try {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (BindException e) {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            }
            port = server.getAddress().getPort();
            base = "http://127.0.0.1:" + port + "/";
            load();
        } catch (IOException e) {
            server = null;
            throw new UncheckedIOException(e);
        }
        server.createContext("/", BackendServer::handle);
        server.start();
        System.setProperty("melmevik.api", base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Pays an order (as the payment provider's notice would): adds the product's days of VIP time. */
    public static synchronized boolean pay(String tradeOrderNo) {
        Order o = orders.get(tradeOrderNo);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        addVip(o.account, Long.parseLong(str(o.product, "times")) * DAY);
        if (o.couponId != null) {
            o.account.usedCoupons.add(o.couponId);
        }
        return true;
    }

    /** Issues a card code (as the seller of cards would): number and code together add days of VIP time, once. */
    public static synchronized void card(String number, String code, long days) {
        cards.put(number, new String[]{code, String.valueOf(days)});
    }

    /** The last verification code sent to a phone number or e-mail address, or null. */
    public static synchronized String code(String object) {
        return codes.containsKey("11:" + object) ? codes.get("11:" + object) : codes.get("12:" + object);
    }

    /** Reports, feedback and logs received so far, one line each ("path {fields}"). */
    public static synchronized List<String> records() {
        return new ArrayList<>(records);
    }

    private static void load() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("data.json");
        if (in == null) {
            in = new FileInputStream("stubs/com/melmevik/backend/data.json");
        }
        try (InputStream i = in) {
            data = JsonParser.parseString(new String(i.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        }
        accounts.clear();
        sessions.clear();
        codes.clear();
        phoneKeys.clear();
        orders.clear();
        cards.clear();
        usedCards.clear();
        records.clear();
        nextMemberId = 10001;
        nextOrder = 1;
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = newAccount(o.has("phone") ? str(o, "phone") : null, o.has("email") ? str(o, "email") : null, o.get("free_seconds").getAsLong());
            a.password = str(o, "password");
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        // "//mapi/..." (NetUtils.GAME_DOWNLOAD after a base URL) would parse as an authority
        String path = ex.getRequestURI().toString().replaceAll("\\?.*", "").replaceAll("^/+", "");
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                String reply;
                synchronized (BackendServer.class) {
                    reply = api(path, fields(ex));
                }
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else {
                get(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void get(HttpExchange ex, String path) throws IOException {
        String text = "text/plain; charset=utf-8";
        if (path.isEmpty()) {
            send(ex, 200, text, "ok".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("files/") && path.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", EMPTY_ZIP);
        } else if (path.equals("files/default_in.acl")) {
            send(ex, 200, text, str(data, "default_in_acl").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("files/acl/")) {
            send(ex, 200, text, str(data, "acl").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("files/route.json")) {
            send(ex, 200, "application/json; charset=utf-8", data.get("route").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("files/img/") && path.endsWith(".png")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = path.hashCode() & 0xffffff | 0x303030;
            for (int i = 0; i < 64 * 64; i++) {
                img.setRGB(i % 64, i / 64, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (path.startsWith("files/qr/") && path.endsWith(".png")) {
            // 订单的支付二维码图片：内容是该订单的支付页
            BitMatrix m;
            try {
                m = new QRCodeWriter().encode(base + "h5/pay.html?trade_order_no=" + path.substring(9, path.length() - 4), BarcodeFormat.QR_CODE, 200, 200);
            } catch (WriterException e) {
                throw new IOException(e);
            }
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 200 * 200; i++) {
                img.setRGB(i % 200, i / 200, m.get(i % 200, i / 200) ? 0 : 0xffffff);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (path.startsWith("h5/") && path.endsWith(".html")) {
            String name = path.substring(3, path.length() - 5);
            send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, text, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    /** The posted fields in posted order; a multipart file part is recorded, not returned. */
    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> f = new LinkedHashMap<>();
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) {
                    continue;
                }
                String head = part.substring(0, h);
                String value = part.substring(h + 4, part.length() - 2);
                int n = head.indexOf("; name=\"") + 8;
                String name = head.substring(n, head.indexOf('"', n));
                if (head.contains("filename=")) {
                    records.add("file " + name + " (" + value.length() + " bytes)");
                } else {
                    f.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    f.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return f;
    }

    /** HttpRequest.dillSign over the fields posted before "sign" (checkCaptcha's "debug" is put unsigned). */
    private static String sign(String path, Map<String, String> f) {
        List<String> u = U_KEYS.getOrDefault(path, new ArrayList<>());
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            String k = e.getKey();
            if (k.equals("sign")) {
                break;
            }
            if (k.equals("debug") && path.equals("mapi/member/checkCaptcha")) {
                continue;
            }
            String v = k.equals("token") || u.contains(k) ? Utils.urlEncode(e.getValue()) : e.getValue();
            s.append(s.length() == 0 ? "" : "&").append(k).append("=[").append(v).append("]");
        }
        return EncryptUtils.encryptData2MD5(s.toString().toLowerCase().replaceAll("\\[", "").replaceAll("\\]", "") + Constant.SALT);
    }

    private static String api(String path, Map<String, String> f) {
        if (!sign(path, f).equals(f.get("sign"))) {
            return fail("100302", "签名错误");
        }
        long now = now();
        Session session = f.get("token") == null ? null : sessions.get(f.get("token"));
        Account a = session == null || session.revoked || session.expire < now ? null : session.account;
        if (TOKEN_PATHS.contains(path) && a == null) {
            if (session == null) {
                return fail("100139", "登录已失效，请重新登录");
            }
            return session.revoked ? fail("100141", "账号已退出，请重新登录") : fail("100140", "登录已过期，请重新登录");
        }
        JsonObject o = new JsonObject();
        JsonArray r = new JsonArray();
        switch (path) {
            case "mapi/config/getTimestamp":
                o.addProperty("timestamp", now);
                return ok(o);
            case "mapi/config/getConfig":
                return ok(data.get("config"));
            case "mapi/member/sendCode": {
                if (empty(f.get("objects")) || !("11".equals(f.get("type")) || "12".equals(f.get("type")))) {
                    return fail("100301", "参数错误");
                }
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                codes.put(f.get("type") + ":" + f.get("objects"), code);
                System.out.println("BackendServer: verification code for " + f.get("objects") + ": " + code);
                return ok(o);
            }
            case "mapi/member/checkCaptcha":
                return empty(f.get("ticket")) || empty(f.get("randstr")) ? fail("100311", "人机验证失败") : ok(o);
            case "mapi/member/getPhone": {
                String token = f.get("mob_token");
                if (token == null || !token.startsWith("FLY") || token.length() == 3
                        || !EncryptUtils.encryptData2MD5(token).equals(f.get("mob_optoken")) || empty(f.get("mob_operator"))) {
                    return fail("100305", "一键登录验证失败");
                }
                String key = UUID.randomUUID().toString().replace("-", "");
                phoneKeys.put(key, token.substring(3));
                o.addProperty("phone", token.substring(3));
                o.addProperty("phone_key", key);
                return ok(o);
            }
            case "mapi/member/login":
                return login(f);
            case "mapi/member/extendToken":
                session.expire = now + TOKEN_SECONDS;
                o.addProperty("token", f.get("token"));
                return ok(o);
            case "mapi/member/setPassword":
                if (empty(f.get("password"))) {
                    return fail("100301", "参数错误");
                }
                a.password = f.get("password");
                return ok(o);
            case "mapi/member/logout":
                // 注销账号：账号删除，它的全部 token 失效
                accounts.values().removeIf(x -> x == a);
                for (Session s : sessions.values()) {
                    s.revoked |= s.account == a;
                }
                return ok(o);
            case "mapi/member/getUserInfo":
            case "mapi/member/getServerTime":
                return ok(userInfo(a));
            case "mapi/version/check": {
                JsonObject newest = null;
                for (JsonElement e : data.getAsJsonArray("versions")) {
                    if (newest == null || e.getAsJsonObject().get("version_code").getAsInt() > newest.get("version_code").getAsInt()) {
                        newest = e.getAsJsonObject();
                    }
                }
                return ok(newest);
            }
            case "mapi/member/realNameAuth":
                if (empty(f.get("really_name")) || !String.valueOf(f.get("id_card")).matches("\\d{17}[\\dXx]")) {
                    return fail("100314", "姓名或身份证号码有误");
                }
                a.realName = f.get("really_name");
                a.idCard = f.get("id_card");
                record(path, f);
                return ok(o);
            case "mapi/channel/install":
            case "mapi/report/click":
            case "mapi/report/errorlog":
            case "mapi/report/errorLogUpload":
            case "mapi/Report/GameSignMd5Log":
            case "mapi/Report/gameSignMd5ErrorLog":
            case "mapi/report/addGameReport":
            case "mapi/member/feedBack":
            case "mapi/member/checkAuth":
            case "mapi/games/gameDownload":
            case "mapi/ad/report":
            case "mapi/ad/ignore":
                record(path, f);
                return ok(o);
            case "mapi/games/IndexGameInfo": {
                JsonObject home = data.getAsJsonObject("home");
                for (String k : home.keySet()) {
                    o.add(k, k.equals("background_imgs") ? home.get(k) : zones(home.getAsJsonArray(k)));
                }
                return ok(o);
            }
            case "mapi/games/searchGameList": {
                String word = f.containsKey("keywords") ? f.get("keywords").toLowerCase() : "";
                for (JsonElement z : data.getAsJsonArray("zones")) {
                    JsonObject g = z.getAsJsonObject();
                    if ((str(g, "name") + " " + str(g, "alias_name") + " " + str(g, "en_name") + " " + str(g, "alias_en_name")).toLowerCase().contains(word)) {
                        r.add(g);
                    }
                }
                return ok(r);
            }
            case "mapi/games/ownerGameList":
                return ok(ownerGames(f.get("game_names")));
            case "mapi/games/getGameInfo": {
                JsonObject z = zone(f.get("game_zone_id"));
                return ok(z == null ? o : z);
            }
            case "mapi/game/GameDetail": {
                JsonObject z = zone(f.get("game_zone_id"));
                for (JsonElement e : data.getAsJsonArray("zones")) {
                    if (z == null && str(e.getAsJsonObject(), "name").equals(f.get("game_names"))) {
                        z = e.getAsJsonObject();
                    }
                }
                return ok(z == null ? o : z);
            }
            case "mapi/games/moreGameList":
                for (JsonElement z : data.getAsJsonArray("zones")) {
                    if (Arrays.asList(str(z.getAsJsonObject(), "tags").split(",")).contains(f.get("game_tag"))) {
                        r.add(z);
                    }
                }
                return ok(page(r, f));
            case "mapi/Game/GetGameFiles":
                for (JsonElement z : data.getAsJsonArray("zones")) {
                    if (!str(z.getAsJsonObject(), "download_url").isEmpty()) {
                        r.add(z);
                    }
                }
                return ok(r);
            case "mapi/game/game_agentlist": {
                Set<String> packs = new HashSet<>();
                for (JsonElement z : data.getAsJsonArray("zones")) {
                    for (String p : str(z.getAsJsonObject(), "process").split("\\|")) {
                        if (packs.add(p)) {
                            r.add(p);
                        }
                    }
                }
                return ok(r);
            }
            case "mapi/member/addGame":
                a.games.add(f.get("game_id"));
                return ok(o);
            case "mapi/member/playGames":
                for (Map.Entry<String, Long> e : a.played.entrySet()) {
                    if (e.getValue() > now - 7 * DAY && zone(e.getKey()) != null) {
                        r.add(zone(e.getKey()));
                    }
                }
                return ok(r);
            case "mapi/server/checkPosition":
                return ok(o);
            case "mapi/server/getNewLines":
            case "mapi/server/start": {
                JsonObject z = zone(f.get("game_zone_id"));
                if (z == null) {
                    return fail("100204", "当前线路不可用，请重新获取线路列表");
                }
                String refused = noTime(a);
                if (refused != null) {
                    return refused;
                }
                if (path.equals("mapi/server/start")) {
                    a.playing = f.get("game_zone_id");
                    a.played.remove(a.playing);
                    a.played.put(a.playing, now);
                    return ok(o);
                }
                JsonArray lines = data.getAsJsonArray("lines").deepCopy();
                for (JsonElement l : lines) {
                    // 入口即本服务器：加速引擎替身探测 entrance_ip:port 的可达性
                    l.getAsJsonObject().addProperty("port", port);
                }
                o.addProperty("limit_speed", str(z, "limit_speed"));
                o.addProperty("limit_speed_times", str(z, "limit_speed_times"));
                o.addProperty("route_md5", EncryptUtils.encryptData2MD5(data.get("route").toString()));
                o.addProperty("route_url", str(z, "route_url"));
                o.add("line_list", lines);
                return ok(o);
            }
            case "mapi/server/endUp":
                a.playing = null;
                return ok(o);
            case "mapi/member/pingLink": {
                String refused = noTime(a);
                if (refused != null) {
                    return refused;
                }
                a.lastBeat = now;
                return ok(o);
            }
            case "mapi/ad/adList":
                for (JsonElement e : data.getAsJsonArray("ads")) {
                    if (str(e.getAsJsonObject(), "type").equals(f.get("type"))) {
                        r.add(e);
                    }
                }
                return ok(r);
            case "mapi/ad/getPopad":
                return ok(data.get("popads"));
            case "mapi/gonggao/outNews":
                return ok(page(data.getAsJsonArray("notices"), f));
            case "mapi/gonggao/newNotice":
            case "papi/gonggao/noticeList":
                return ok(data.get("messages"));
            case "mapi/gonggao/helpList":
                return ok(data.get("help"));
            case "mapi/gonggao/introduceList":
                for (JsonElement e : data.getAsJsonArray("introduce")) {
                    if (str(e.getAsJsonObject(), "game_id").equals(f.get("game_id"))) {
                        r.add(e);
                    }
                }
                return ok(page(r, f));
            case "mapi/product/getList":
                return ok(data.get("products"));
            case "mapi/product/checkProductCoupon":
            case "mapi/member/coupons":
                for (JsonElement e : data.getAsJsonArray("coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    String product = str(c, "product_id");
                    if (!a.usedCoupons.contains(str(c, "id")) && (path.equals("mapi/member/coupons") || product.equals("0") || product.equals(f.get("product_id")))) {
                        r.add(c);
                    }
                }
                return ok(r);
            case "mapi/product/trigger":
                if ("stop".equals(f.get("action")) && a.vipPausedLeft < 0 && a.vipEnd > now) {
                    a.vipPausedLeft = a.vipEnd - now;
                } else if ("open".equals(f.get("action")) && a.vipPausedLeft >= 0) {
                    a.vipEnd = now + a.vipPausedLeft;
                    a.vipPausedLeft = -1;
                } else if ("stop".equals(f.get("action"))) {
                    return fail("100313", a.vipPausedLeft >= 0 ? "会员已暂停" : "没有可暂停的会员时长");
                } else {
                    return fail("100313", "open".equals(f.get("action")) ? "会员未暂停" : "参数错误");
                }
                return ok(o);
            case "mapi/order/pay":
                return order(a, f);
            case "mapi/order/queryOrder":
            case "mapi/order/checkOrder": {
                Order order = orders.get(f.get("trade_order_no"));
                if (order == null || order.account != a) {
                    return fail("100307", "订单不存在");
                }
                o.addProperty("trade_order_no", order.no);
                o.addProperty("trade_state", order.paid ? "SUCCESS" : "NOTPAY");
                o.addProperty("video_time", "");
                return ok(o);
            }
            case "mapi/member/orderList": {
                List<Order> list = new ArrayList<>(orders.values());
                for (int i = list.size() - 1; i >= 0; i--) {
                    Order order = list.get(i);
                    if (order.account == a && order.paid) {
                        JsonObject item = new JsonObject();
                        item.addProperty("trade_order_no", order.no);
                        item.addProperty("create_time", order.created);
                        item.addProperty("coin_type", order.payType.equals("7") || order.payType.equals("10") ? 1 : 0);
                        item.addProperty("pay_amount", order.money);
                        item.addProperty("pay_type", order.payType);
                        item.addProperty("product_name", str(order.product, "name"));
                        r.add(item);
                    }
                }
                return ok(r);
            }
            case "mapi/order/card": {
                String[] card = cards.get(f.get("account"));
                if (card != null && card[0].equals(f.get("activation_code")) && usedCards.add(f.get("account"))) {
                    addVip(a, Long.parseLong(card[1]) * DAY);
                    return ok(o);
                }
                return fail("100306", "卡号或卡密错误");
            }
            case "mapi/member/transform": {
                long free = Math.max(0, a.freeEnd - now);
                if (free == 0) {
                    return fail("100308", "没有可转换的时长");
                }
                a.freeEnd = now;
                addVip(a, free);
                return ok(o);
            }
            case "mapi/member/updateVideo": {
                // 每天：任务 1 看满 3 个得 1 天，任务 2 看满 6 个得 2 天
                String task = f.get("task_type");
                int max = "1".equals(task) ? 3 : "2".equals(task) ? 6 : 0;
                if (max == 0) {
                    return fail("100301", "参数错误");
                }
                String key = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ":" + task;
                int nums = a.videos.getOrDefault(key, 0);
                if (nums >= max) {
                    return fail("100309", "今日任务已完成");
                }
                a.videos.put(key, ++nums);
                if (nums == max) {
                    addVip(a, max / 3 * DAY);
                }
                o.addProperty("nums", nums);
                return ok(o);
            }
            default:
                return fail("100404", "接口不存在");
        }
    }

    private static String login(Map<String, String> f) {
        String type = String.valueOf(f.get("type"));
        String object = f.get("objects");
        if (empty(object)) {
            return fail("100301", "参数错误");
        }
        Account a = accounts.get(object);
        switch (type) {
            case "11":
            case "12":
                if (!codes.containsKey(type + ":" + object) || !codes.get(type + ":" + object).equals(f.get("code"))) {
                    return fail("100303", "验证码错误");
                }
                codes.remove(type + ":" + object);
                break;
            case "16":
                if (!object.equals(phoneKeys.remove(String.valueOf(f.get("phone_key"))))) {
                    return fail("100305", "一键登录验证失败");
                }
                break;
            case "2":
            case "4":
                if (a == null || a.password == null || !a.password.equals(f.get("password"))) {
                    return fail("100304", "账号或密码错误");
                }
                break;
            default:
                return fail("100301", "参数错误");
        }
        boolean first = a == null;
        if (first) {
            a = type.equals("12") ? newAccount(null, object, data.get("new_account_seconds").getAsLong())
                    : newAccount(object, null, data.get("new_account_seconds").getAsLong());
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session();
        s.account = a;
        s.expire = now() + TOKEN_SECONDS;
        sessions.put(token, s);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("is_password", a.password == null ? "0" : "1");
        o.addProperty("is_first_time", first ? "1" : "0");
        o.addProperty("member_id", a.memberId);
        return ok(o);
    }

    private static String order(Account a, Map<String, String> f) {
        JsonObject product = null;
        for (JsonElement group : data.getAsJsonObject("products").getAsJsonArray("list")) {
            for (JsonElement e : group.getAsJsonArray()) {
                if (str(e.getAsJsonObject(), "id").equals(f.get("product_id"))) {
                    product = e.getAsJsonObject();
                }
            }
        }
        String payType = f.get("pay_type");
        if (product == null || !Arrays.asList("1", "2", "5", "6", "7", "10").contains(payType)) {
            return fail("100310", "商品或支付方式不存在");
        }
        String couponId = empty(f.get("coupon_id")) || "0".equals(f.get("coupon_id")) ? null : f.get("coupon_id");
        JsonObject coupon = null;
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id").equals(couponId) && !a.usedCoupons.contains(couponId)
                    && (str(c, "product_id").equals("0") || str(c, "product_id").equals(str(product, "id")))) {
                coupon = c;
            }
        }
        if (couponId != null && coupon == null) {
            return fail("100312", "优惠券不可用");
        }
        if ("1".equals(f.get("is_check"))) {
            for (Order o : orders.values()) {
                if (o.account == a && !o.paid && o.product == product) {
                    return fail("100208", "您有一笔相同套餐的订单尚未支付，确定继续充值吗？");
                }
            }
        }
        boolean dollar = payType.equals("7") || payType.equals("10");
        float price = product.get("a_price").getAsFloat();
        double money = dollar ? price / data.getAsJsonObject("products").get("exchange_rate").getAsFloat()
                - (coupon == null ? 0 : coupon.get("en_value").getAsFloat())
                : price - (coupon == null ? 0 : coupon.get("value").getAsFloat());
        Order order = new Order();
        order.no = "FN" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + String.format(Locale.US, "%04d", nextOrder++);
        order.payType = payType;
        order.money = String.format(Locale.US, "%.2f", Math.max(0, money));
        order.couponId = couponId;
        order.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        order.account = a;
        order.product = product;
        orders.put(order.no, order);
        String page = base + "h5/pay.html?trade_order_no=" + order.no;
        boolean renew = Arrays.asList("41", "42", "48").contains(str(product, "type"));
        JsonObject o = new JsonObject();
        o.addProperty("trade_order_no", order.no);
        o.addProperty("money", order.money);
        o.addProperty("pay_type", payType);
        o.addProperty("qrcode", base + "files/qr/" + order.no + ".png");
        o.addProperty("payurl", payType.equals("5") ? "out_trade_no=" + order.no + "&total_amount=" + order.money + "&subject=" + str(product, "name") : page);
        o.addProperty("pay_url", payType.equals("5") && renew ? Base64.getEncoder().encodeToString(("personal_product_code=CYCLE_PAY_AUTH_P&external_agreement_no="
                + order.no).getBytes(StandardCharsets.UTF_8)) : "");
        return ok(o);
    }

    private static JsonArray ownerGames(String gameNames) {
        Set<String> packs = new HashSet<>();
        for (JsonElement e : JsonParser.parseString(new String(Base64Util.decode(gameNames), StandardCharsets.UTF_8)).getAsJsonArray()) {
            packs.add(str(e.getAsJsonObject(), "packName"));
        }
        Map<String, JsonObject> games = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("zones")) {
            JsonObject z = e.getAsJsonObject();
            if (!Arrays.asList(str(z, "process").split("\\|")).stream().anyMatch(packs::contains)) {
                continue;
            }
            JsonObject game = games.get(str(z, "game_id"));
            if (game == null) {
                game = new JsonObject();
                for (String k : new String[]{"game_id", "name", "en_name", "alias_name", "alias_en_name", "short_img", "custom_url", "game_hint", "game_hint_url"}) {
                    game.add(k, z.get(k));
                }
                game.addProperty("is_del", "1");
                game.add("game_zones", new JsonArray());
                games.put(str(z, "game_id"), game);
            }
            JsonObject zone = new JsonObject();
            for (String k : new String[]{"game_zone_id", "server_id", "server_name", "en_server_name", "version", "process"}) {
                zone.add(k, z.get(k));
            }
            game.getAsJsonArray("game_zones").add(zone);
        }
        JsonArray r = new JsonArray();
        games.values().forEach(r::add);
        return r;
    }

    private static JsonObject userInfo(Account a) {
        long now = now();
        long free = Math.max(0, a.freeEnd - now);
        long vip = a.vipPausedLeft >= 0 ? a.vipPausedLeft : Math.max(0, a.vipEnd - now);
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        JsonObject o = new JsonObject();
        o.addProperty("member_id", a.memberId);
        o.addProperty("phone", a.phone == null ? "" : a.phone);
        o.addProperty("email", a.email == null ? "" : a.email);
        o.addProperty("avatar", "");
        o.addProperty("register_platform", "1");
        o.addProperty("tag_time", str(data, "tag_time"));
        o.addProperty("is_mobile_time", "0");
        o.addProperty("is_overseas", "0");
        o.addProperty("lefttime_stamp", free);
        o.addProperty("vip_lefttime_stamp", vip);
        o.addProperty("end_time", now + Math.max(free, vip));
        o.addProperty("remained_seconds", String.valueOf(free + vip));
        o.addProperty("vip_end_time", date.format(new Date((now + vip) * 1000)));
        o.addProperty("server_expire_time", date.format(new Date((now + free) * 1000)));
        o.addProperty("is_stopped", "0");
        o.addProperty("vip_is_stopped", a.vipPausedLeft >= 0 ? "1" : "0");
        return o;
    }

    /** Refusal when the account has no usable time (paused VIP time does not count), else null. */
    private static String noTime(Account a) {
        if (a.freeEnd > now() || a.vipPausedLeft < 0 && a.vipEnd > now()) {
            return null;
        }
        return a.hadVip ? fail("100208", "会员时长已用完，请充值后再加速") : fail("100205", "免费时长已用完，请充值或领取时长后再加速");
    }

    private static Account newAccount(String phone, String email, long freeSeconds) {
        Account a = new Account();
        a.memberId = String.valueOf(nextMemberId++);
        a.phone = phone;
        a.email = email;
        a.freeEnd = now() + freeSeconds;
        accounts.put(phone != null ? phone : email, a);
        return a;
    }

    private static void addVip(Account a, long seconds) {
        if (a.vipPausedLeft >= 0) {
            a.vipPausedLeft += seconds;
        } else {
            a.vipEnd = Math.max(a.vipEnd, now()) + seconds;
        }
        a.hadVip = true;
    }

    private static JsonObject zone(String id) {
        for (JsonElement e : data.getAsJsonArray("zones")) {
            if (str(e.getAsJsonObject(), "game_zone_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray zones(JsonArray ids) {
        JsonArray r = new JsonArray();
        for (JsonElement id : ids) {
            r.add(zone(id.getAsString()));
        }
        return r;
    }

    private static JsonArray page(JsonArray all, Map<String, String> f) {
        int size = Integer.parseInt(f.getOrDefault("page_size", "20"));
        int from = (Integer.parseInt(f.getOrDefault("page_index", "1")) - 1) * size;
        JsonArray r = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            r.add(all.get(i));
        }
        return r;
    }

    private static void record(String path, Map<String, String> f) {
        Map<String, String> copy = new LinkedHashMap<>(f);
        copy.remove("sign");
        copy.remove("token");
        records.add(path + " " + copy);
    }

    private static String ok(JsonElement json) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "100100");
        o.addProperty("message", "success");
        o.addProperty("data", noDataForLists && json.isJsonArray() ? "" : XXTEA.encryptToBase64String(json.toString(), Constant.PRIVATEKEY));
        return o.toString();
    }

    private static String fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("data", "");
        return o.toString();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
