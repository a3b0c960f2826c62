// Stand-in endpoints of the parent-center server (index.php/api/...), registered by
// BackendServer.start(): phone accounts kept in memory, SMS codes it issues and logs (in the same
// order on every start), login by password or by a session's token and key (login_auth, as the
// recommended app hands them over), sessions (the token is MD5 of pub_key + dsn +
// preudo_token + "2", as the client derives it), the RSA-encrypted data field read with this
// server's private key, the baby info and the rest settings of each account, the boon list with its ads and ad counts, and the posts with
// their paged replies and likes; the WeChat and agreement pages.
package com.jalnoren.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Routes each request by the path after /index.php/api/: answer handles the calls keyed by plain
 * form fields such as phone, postid or dsn, and any path it does not know falls to sessionAnswer,
 * which first RSA-decrypts the data field and maps its token to a phone through SESSIONS. All
 * state lives in static concurrent maps and lists seeded by the static block, so every request
 * thread shares it and a restart loses it. register must run before any request, because it
 * creates the key pair whose private half reads data and whose PEM goes into each session token's
 * hash. Reply pages are copies of ten entries, with like counts and is_thumpup worked out from
 * LIKES at read time; a like succeeds only once per reply and identity. Answers come from result
 * with status "1" or "0", an exception becomes status "0" carrying its text, and an unknown
 * session path yields null, sent as a 404 with an empty body.
 */
public class ParentCenterEndpoints {

    static final String PATH = "/index.php/api/";
    /** Accounts: phone to password. */
    public static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Sessions: token to phone. */
    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** Rest settings by phone. */
    static final Map<String, Map<String, Object>> REST = new ConcurrentHashMap<>();
    /** The baby (nickname, sex "1"/"2", birthday) by phone. */
    static final Map<String, Map<String, Object>> BABIES = new ConcurrentHashMap<>();

    /** The boon list, its ads (one in the list at position 2, one popup), and the ad counts uploaded. */
    public static final java.util.List<Map<String, Object>> ACTIVITIES = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static final java.util.List<Map<String, Object>> ADS = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static final java.util.List<Map<String, Object>> AD_COUNTS = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Posts by postid, their replies in floor order, and who liked each reply. */
    static final Map<String, Map<String, Object>> POSTS = new ConcurrentHashMap<>();
    public static final Map<String, java.util.List<Map<String, Object>>> REPLIES = new ConcurrentHashMap<>();
    static final Map<String, java.util.Set<String>> LIKES = new ConcurrentHashMap<>();
    static final int PAGE_SIZE = 10;

    static {
        Map<String, Object> post = item("a1", "3", null, "宝宝的第一次旅行", "");
        post.put("postid", "p1");
        ACTIVITIES.add(post);
        ACTIVITIES.add(item("a2", "2", null, "育儿小课堂", "pages/class.html"));
        ADS.add(item("ad1", "2", "1", "亲子乐园", "pages/park.html"));
        Map<String, Object> popup = item("ad2", "2", "2", "夏日活动", "pages/summer.html");
        popup.put("position", "0");
        popup.put("img_width", 600);
        popup.put("img_height", 300);
        ADS.get(0).put("position", "2");
        ADS.add(popup);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", "宝宝的第一次旅行");
        content.put("content", "带宝宝出门要准备什么？欢迎分享你的经验。");
        POSTS.put("p1", content);
        java.util.List<Map<String, Object>> replies = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("id", "r" + i);
            reply.put("uname", "家长" + i);
            reply.put("content", "第" + i + "条回复");
            reply.put("floorno", String.valueOf(i));
            reply.put("create_at", "2024-06-0" + (1 + i % 9));
            replies.add(reply);
        }
        REPLIES.put("p1", replies);
    }

    private static final ThreadLocal<String> exchangeBase = new ThreadLocal<>();
    private static KeyPair keyPair;
    private static String pem;
    /** Codes come in the same order on every start, so a scripted run can type what the log shows. */
    private static final Random random = new Random(2016);

    static void register(HttpServer server) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(keyPair.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----";
        server.createContext(PATH, ParentCenterEndpoints::handle);
        // The WeChat tab's page; its button hands the public account's name to the app's "android" bridge.
        server.createContext(PATH + "Chores/fetch_home", exchange -> page(exchange, "关注公众号", "<p>关注公众号，获取更多育儿知识</p>"
                + "<button onclick=\"android.turnWechat('宝宝成长乐园')\">复制公众号并打开微信</button>"));
        server.createContext(PATH + "Chores/agreement", exchange -> page(exchange, "用户协议", "<h3>用户协议</h3>"
                + "<p>1. 账号用手机号注册，密码请自行保管。</p>"
                + "<p>2. 手机号、宝宝信息和休息设置只用于登录和在设备间同步，不提供给他人。</p>"
                + "<p>3. 退出登录后，本设备不再保存账号信息。</p>"));
    }

    /** A page of the server, answered to a GET. */
    private static void page(HttpExchange exchange, String title, String content) throws IOException {
        byte[] body = ("<html><head><title>" + title + "</title></head><body>" + content + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        System.out.println("[backend] GET " + exchange.getRequestURI().getPath() + " -> page");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> form = BackendServer.parseForm(exchange.getRequestBody());
        exchangeBase.set("http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/");
        Object answer;
        try {
            answer = answer(path, form);
        } catch (Exception e) {
            answer = result("0", String.valueOf(e), null);
        }
        byte[] body = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        System.out.println("[backend] POST " + PATH + path + " " + form.keySet() + " -> "
                + (answer == null ? "404" : new String(body, StandardCharsets.UTF_8)));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object answer(String path, Map<String, String> form) throws Exception {
        String phone = form.get("phone");
        switch (path) {
            case "User/get_apps_info":
                if (!BackendServer.APPS.containsKey(form.get("app_key"))) {
                    return result("0", "应用不存在", null);
                }
                Map<String, String> app = new LinkedHashMap<>();
                app.put("server", exchangeBase.get() + "img/");
                app.put("logo", "logo.png");
                return result("1", "", app);
            case "User/exist_phone":
                // Success means the number is free to register.
                return ACCOUNTS.containsKey(phone) ? result("0", "该手机号已注册", null) : result("1", "该手机号可以注册", null);
            case "User/verification_code":
                String code = String.format("%06d", random.nextInt(1000000));
                CODES.put(phone, code);
                System.out.println("[backend] SMS to " + phone + " (type " + form.get("type") + "): code " + code);
                return result("1", "验证码已发送", null);
            case "User/register":
                if (ACCOUNTS.containsKey(phone)) {
                    return result("0", "该手机号已注册", null);
                }
                if (!codeMatches(phone, form.get("code"))) {
                    return result("0", "验证码错误", null);
                }
                ACCOUNTS.put(phone, form.get("password"));
                return session(phone, form.get("dsn"));
            case "User/login":
                if (!ACCOUNTS.containsKey(phone)) {
                    return result("0", "该手机号尚未注册", null);
                }
                if (!ACCOUNTS.get(phone).equals(form.get("password"))) {
                    return result("0", "密码错误", null);
                }
                return session(phone, form.get("dsn"));
            case "User/forget_password":
                if (!ACCOUNTS.containsKey(phone)) {
                    return result("0", "该手机号尚未注册", null);
                }
                if (!codeMatches(phone, form.get("code"))) {
                    return result("0", "验证码错误", null);
                }
                ACCOUNTS.put(phone, form.get("newpassword"));
                return result("1", "密码已重置", null);
            case "Forum/get_autograph":
                // A fresh image-signing key for each request.
                Map<String, Object> sign = new LinkedHashMap<>();
                sign.put("key", "auth_key=" + System.currentTimeMillis() / 1000 + "-" + java.util.UUID.randomUUID());
                return result("1", "", sign);
            case "Activity/get_list":
                return result("1", "", withBase(ACTIVITIES, exchangeBase.get()));
            case "Activity/get_ad":
                return result("1", "", withBase(ADS, exchangeBase.get()));
            case "Activity/get_ad_count":
                for (Map<String, Object> count : new Gson().<java.util.List<Map<String, Object>>>fromJson(form.get("string"),
                        new com.google.gson.reflect.TypeToken<java.util.List<Map<String, Object>>>() { }.getType())) {
                    AD_COUNTS.add(count);
                }
                return result("1", "", null);
            case "User/post_detail":
                Map<String, Object> post = POSTS.get(form.get("postid"));
                return post == null ? result("0", "帖子不存在", null) : result("1", "", post);
            case "User/post_detail_replylist":
                return replies(form.get("postid"), Integer.parseInt(form.get("pno")), identity(form));
            case "User/thumpup_guest":
                return like(form.get("id"), "dsn:" + form.get("dsn"));
            default:
                return sessionAnswer(path, form);
        }
    }

    /** Requests carrying the encrypted data field {token, appid}. */
    private static Object sessionAnswer(String path, Map<String, String> form) throws Exception {
        Map<String, Object> data;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            data = new Gson().fromJson(new String(cipher.doFinal(Base64.getMimeDecoder().decode(form.get("data"))),
                    StandardCharsets.UTF_8), Map.class);
        } catch (Exception e) {
            return result("0", "解密失败", null);
        }
        String phone = SESSIONS.get(String.valueOf(data.get("token")));
        if (phone == null) {
            return result("0", "登录过期", null);
        }
        switch (path) {
            case "User/my_thumpup":
                return like(String.valueOf(data.get("id")), phone);
            case "User/login_auth":
                // The recommended app's session logs the same account in here.
                return session(phone, form.get("dsn"));
            case "User/islogin":
                return result("1", "", null);
            case "User/logout":
                SESSIONS.remove(String.valueOf(data.get("token")));
                return result("1", "已退出", null);
            case "User/userinfo":
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("phone", phone);
                user.put("nickname", "用户" + phone.substring(phone.length() - 4));
                user.put("headimgurl", "");
                java.util.List<Map<String, Object>> babies = new ArrayList<>();
                if (BABIES.containsKey(phone)) {
                    babies.add(BABIES.get(phone));
                }
                user.put("babylist", babies);
                return result("1", "", user);
            case "User/add_babyinfo":
            case "User/update_babyinfo":
                Map<String, Object> baby = new LinkedHashMap<>();
                Map<?, ?> info = new Gson().fromJson(form.get("info"), Map.class);
                for (String key : new String[]{"nickname", "sex", "birthday"}) {
                    baby.put(key, info.get(key));
                }
                BABIES.put(phone, baby);
                return result("1", "", baby);
            case "Rest/get_info":
                return REST.containsKey(phone) ? result("1", "", REST.get(phone)) : result("0", "未设置", null);
            case "Rest/set_info":
                Map<String, Object> rest = new LinkedHashMap<>();
                for (String key : new String[]{"night_state", "day_time", "night_time", "use_length"}) {
                    rest.put(key, form.get(key));
                }
                rest.put("update_time", System.currentTimeMillis() / 1000);
                REST.put(phone, rest);
                return result("1", "", rest);
            default:
                return null;
        }
    }

    /** The posts' replies, PAGE_SIZE a page (pno from 1), totalcount all of them; is_thumpup for who asks. */
    private static Map<String, Object> replies(String postid, int pno, String who) {
        java.util.List<Map<String, Object>> all = REPLIES.getOrDefault(postid, new ArrayList<>());
        java.util.List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (pno - 1) * PAGE_SIZE; i < Math.min(all.size(), pno * PAGE_SIZE); i++) {
            Map<String, Object> reply = new LinkedHashMap<>(all.get(i));
            java.util.Set<String> likers = LIKES.getOrDefault(String.valueOf(reply.get("id")), java.util.Collections.emptySet());
            reply.put("thumpupcount", String.valueOf(likers.size()));
            reply.put("is_thumpup", likers.contains(who) ? "1" : "0");
            page.add(reply);
        }
        Map<String, Object> answer = result("1", "", page);
        answer.remove("always_time");
        answer.put("totalcount", all.size());
        return answer;
    }

    private static Map<String, Object> like(String replyId, String who) {
        java.util.Set<String> likers = LIKES.computeIfAbsent(replyId, k -> ConcurrentHashMap.newKeySet());
        return likers.add(who) ? result("1", "", null) : result("0", "已经赞过了", null);
    }

    /** Who reads the replies: the logged-in phone (data) or the device (dsn). */
    private static String identity(Map<String, String> form) {
        if (form.containsKey("dsn")) {
            return "dsn:" + form.get("dsn");
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            Map<?, ?> data = new Gson().fromJson(new String(cipher.doFinal(Base64.getMimeDecoder().decode(form.get("data"))),
                    StandardCharsets.UTF_8), Map.class);
            return SESSIONS.get(String.valueOf(data.get("token")));
        } catch (Exception e) {
            return "";
        }
    }

    private static Map<String, Object> item(String id, String type, String adType, String title, String url) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put(adType == null ? "id" : "ad_id", id);
        item.put("type", type);
        item.put("title", title);
        item.put("title_show", "1");
        item.put("img", "");
        item.put("url", url);
        item.put("begin_date", now - 86400);
        item.put("end_date", now + 30 * 86400);
        if (adType != null) {
            item.put("ad_type", adType);
        } else {
            item.put("readcount", "0");
            item.put("user_headimgurl", new ArrayList<>());
        }
        return item;
    }

    /** Items with their page paths made full addresses on this server. */
    private static java.util.List<Map<String, Object>> withBase(java.util.List<Map<String, Object>> items, String base) {
        java.util.List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> full = new LinkedHashMap<>(item);
            if (String.valueOf(item.get("url")).startsWith("pages/")) {
                full.put("url", base + item.get("url"));
            }
            copy.add(full);
        }
        return copy;
    }

    private static boolean codeMatches(String phone, String code) {
        return code != null && code.equals(CODES.get(phone));
    }

    /** A new session: the client derives the same token from what it gets here. */
    private static Object session(String phone, String dsn) throws Exception {
        String preudo = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(md5(pem + dsn + preudo + "2"), phone);
        Map<String, String> key = new LinkedHashMap<>();
        key.put("preudo_token", preudo);
        key.put("pub_key", pem);
        return result("1", "", key);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, Object> result(String status, String info, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("info", info);
        map.put("data", data);
        map.put("always_time", System.currentTimeMillis() / 1000);
        return map;
    }
}
