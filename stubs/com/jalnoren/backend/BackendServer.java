// Stand-in for the program's backend (token exchange, switches, resource domains, share keys,
// recommended apps and their APK addresses): one
// small HTTP server on 127.0.0.1, written from the ApiService callers. It does the real RSA work of
// the token exchange and answers from the data it holds below. start() points the host setting
// (system property jalnoren.api.host, read by UrlHelper and RetrofitFactory) at it.
package com.jalnoren.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;

public class BackendServer {

    public static final String HOST_PROPERTY = "jalnoren.api.host";

    /** Registered apps: app key (package name) and the secret the app sends as dsn. */
    static final Map<String, String> APPS = Collections.singletonMap("com.ralbetec.jalnoren", "jalnoren-dsn-2016");

    /** Switches as get_all_switch returns them: banner type and the media states. */
    static final Map<String, Object> SWITCHES = new LinkedHashMap<>();
    /** Share and Baidu ad keys handed to registered apps. */
    static final Map<String, String> SHARE_KEYS = new LinkedHashMap<>();

    static {
        Map<String, String> media = new LinkedHashMap<>();
        String[][] states = {{"startUp", "1"}, {"shutDown", "1"}, {"infix", "0"}, {"welcomeRe", "1"},
                {"gameRe", "0"}, {"push", "1"}, {"box", "1"}, {"introduction", "0"}, {"natural", "1"},
                {"mvRe", "0"}, {"donwloadType", "2"}};
        for (String[] s : states) {
            media.put(s[0], s[1]);
        }
        SWITCHES.put("banner", "2");
        SWITCHES.put("media", media);
        SHARE_KEYS.put("wxAppId", "wx5e1d3c2b4a697801");
        SHARE_KEYS.put("wxAppSecret", "9b2c4e6a8d0f1e3c5a7b9d1f3e5c7a9b");
        SHARE_KEYS.put("sinaAppId", "3281947650");
        SHARE_KEYS.put("sinaAppSecret", "c4a1e8f27d3b6905e1a4c7f2d8b3e6a0");
        SHARE_KEYS.put("baiduAppId", "b7e35a91");
        SHARE_KEYS.put("baiduAdAppId", "6194827");
    }

    /** Apps recommended after the ads are removed: package name -> app name; each APK is served under /files/. */
    public static final Map<String, String> RECOMMENDED = new LinkedHashMap<>();

    static {
        RECOMMENDED.put("com.ralbetec.jalnoren.game001", "宝宝学汉字");
        RECOMMENDED.put("com.ralbetec.jalnoren.game002", "宝宝数字乐园");
        RECOMMENDED.put("com.ralbetec.jalnoren.game003", "宝宝拼图");
        for (String pkg : RECOMMENDED.keySet()) {
            AdsEndpoints.FILES.put(pkg + ".apk", AdsEndpoints.zip("AndroidManifest.xml", pkg));
        }
    }

    /** Tokens issued by token(); requests carry them encrypted with this server's public key. */
    static final Set<String> TOKENS = Collections.synchronizedSet(new HashSet<String>());

    private static HttpServer server;
    private static KeyPair keyPair;
    private static String baseUrl;

    /** Starts the server on a free port, points the host setting at it and returns its base URL. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendServer::handle);
            BoxEndpoints.register(server);
            AdsEndpoints.register(server);
            ParentCenterEndpoints.register(server);
            SelfAdEndpoints.register(server);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty(HOST_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Stops the server; the host setting keeps its address, so calls are refused. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(exchange.getRequestBody());
        Object answer;
        try {
            answer = answer(path, form);
        } catch (Exception e) {
            answer = result("0", String.valueOf(e));
        }
        byte[] body = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + " -> "
                + (answer == null ? "404" : new String(body, StandardCharsets.UTF_8)));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object answer(String path, Map<String, String> form) throws Exception {
        switch (path) {
            case "/api.php/v2/get_pubkey":
                String pem = "-----BEGIN PUBLIC KEY-----\n"
                        + Base64.getMimeEncoder().encodeToString(keyPair.getPublic().getEncoded())
                        + "\n-----END PUBLIC KEY-----";
                return result("1", Collections.singletonMap("pubkey", pem));
            case "/api.php/v2/get_token":
                return token(form);
            case "/api.php/v3/resource_url":
                Map<String, String> domains = new LinkedHashMap<>();
                domains.put("domain", baseUrl + "res/");
                domains.put("domainZip", baseUrl + "zip/");
                return result("1", domains);
            case "/api.php/v2/get_all_switch":
                return APPS.containsKey(form.get("app_key")) ? result("1", SWITCHES) : result("0", null);
            case "/api.php/v2/get_share_key":
                return APPS.containsKey(form.get("app_key"))
                        ? result("1", Collections.singletonList(SHARE_KEYS)) : result("0", null);
            case "/api.php/v2/get_recommend_app":
                return APPS.containsKey(form.get("app_key")) ? result("1", recommendedApps()) : result("0", null);
            case "/api.php/v2/get_apk_url":
                return RECOMMENDED.containsKey(form.get("app_key")) ? result("1", Collections.singletonList(
                        Collections.singletonMap("openUrl", baseUrl + "files/" + form.get("app_key") + ".apk")))
                        : result("0", null);
            default:
                return null;
        }
    }

    private static List<Map<String, String>> recommendedApps() {
        List<Map<String, String>> apps = new ArrayList<>();
        for (Map.Entry<String, String> e : RECOMMENDED.entrySet()) {
            Map<String, String> app = new LinkedHashMap<>();
            app.put("packageName", e.getKey());
            app.put("appName", e.getValue());
            app.put("logo", baseUrl + "box/logo/" + e.getKey() + ".png");
            apps.add(app);
        }
        return apps;
    }

    /**
     * aeskey is the app key encrypted with this server's public key; dsn must be that app's secret.
     * The new token goes back encrypted with the client's public key from the request.
     */
    private static Object token(Map<String, String> form) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        String appKey = new String(cipher.doFinal(Base64.getMimeDecoder().decode(form.get("aeskey"))),
                StandardCharsets.UTF_8);
        if (!APPS.containsKey(appKey) || !APPS.get(appKey).equals(form.get("dsn"))) {
            return result("1007", null);
        }
        PublicKey client = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getMimeDecoder().decode(form.get("pubkey"))));
        cipher.init(Cipher.ENCRYPT_MODE, client);
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.add(token);
        byte[] encrypted = cipher.doFinal(token.getBytes(StandardCharsets.UTF_8));
        return result("1", Collections.singletonMap("token", Base64.getEncoder().encodeToString(encrypted)));
    }

    /** Whether entoken is a token this server issued, encrypted with its public key. */
    static boolean isIssuedToken(String entoken) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return TOKENS.contains(new String(cipher.doFinal(Base64.getMimeDecoder().decode(entoken)),
                    StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    private static Map<String, Object> result(String status, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("data", data);
        return map;
    }

    static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
