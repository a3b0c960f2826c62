// Stand-in for the self-run ad part of the backend (registered by BackendServer): the promote list
// (api.php/v4/get_promote, AES-encrypted with the app key as the app does), the per-position JSON
// zips, the ad material (images, videos, zips), ad web pages and the welfare list, answering from
// the data set in selfad-ads.json next to this file.
package com.jalnoren.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SelfAdEndpoints {

    static final String DATA = "stubs/com/jalnoren/backend/selfad-ads.json";

    static void register(HttpServer server) {
        server.createContext("/api.php/v4/get_promote", SelfAdEndpoints::handle);
        server.createContext("/index.php/api/Activity/get_last_time", SelfAdEndpoints::handle);
        server.createContext("/selfad/", SelfAdEndpoints::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String type = "application/octet-stream";
        byte[] body = null;
        try {
            JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8), JsonObject.class);
            if (path.equals("/api.php/v4/get_promote")) {
                body = promote(data, BackendServer.parseForm(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else if (path.startsWith("/index.php/api/Activity/get_last_time/platform/")) {
                Map<String, Object> list = Collections.singletonMap("list", data.get("welfare"));
                body = json("1", list).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else if (path.startsWith("/selfad/json/") && name.endsWith(".zip")) {
                String posKey = name.substring(0, name.length() - 4);
                JsonObject module = data.getAsJsonObject("modules").getAsJsonObject(posKey.split("_")[2]);
                body = module == null ? null : zip(posKey + ".json", module.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/selfad/img/") && name.endsWith(".png")) {
                body = BoxEndpoints.png(name);
                type = "image/png";
            } else if (path.startsWith("/selfad/video/") && name.endsWith(".mp4")) {
                body = ("\0\0\0\030ftypisom" + name).getBytes(StandardCharsets.UTF_8);
                type = "video/mp4";
            } else if (path.startsWith("/selfad/zip/") && name.endsWith(".zip")) {
                body = zip(name.replace(".zip", ".png"), BoxEndpoints.png(name));
                type = "application/zip";
            } else if (path.startsWith("/selfad/page/") && name.endsWith(".html")) {
                body = ("<html><head><title>" + name.replace(".html", "") + " 广告页</title></head><body><h1>"
                        + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + " -> "
                + (body == null ? "404" : body.length + " bytes"));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /**
     * data is {"list":"package|platform|channel|version|position|age"} encrypted with the app key;
     * the answer goes back encrypted the same way. A request without a token is refused (1008).
     */
    private static String promote(JsonObject data, Map<String, String> form) throws Exception {
        for (String appKey : BackendServer.APPS.keySet()) {
            String list;
            try {
                list = new Gson().fromJson(aes(Cipher.DECRYPT_MODE, appKey, form.get("data")), JsonObject.class).get("list").getAsString();
            } catch (Exception e) {
                continue;
            }
            String[] p = list.split("\\|");
            String answer;
            if (!BackendServer.isIssuedToken(form.get("entoken"))) {
                answer = json("1008", null);
            } else if (!appKey.equals(p[0]) || !data.getAsJsonObject("modules").has(p[4])) {
                answer = json("0", null);
            } else {
                int position = Integer.parseInt(p[4]);
                String posKey = p[1] + "_" + p[3] + "_" + p[4] + (position == 13 ? "_0" : position >= 9 && position <= 11 ? "" : "_" + p[5]);
                Map<String, String> info = new LinkedHashMap<>();
                info.put("province", data.get("province").getAsString());
                info.put("city", data.get("city").getAsString());
                info.put("file", "selfad/json/" + posKey + ".zip");
                info.put("updatetime", data.get("updatetime").getAsString());
                answer = json("1", Collections.singletonList(info));
            }
            System.out.println("[backend] promote " + list + " -> " + answer);
            return aes(Cipher.ENCRYPT_MODE, appKey, answer);
        }
        return json("1009", null);
    }

    /** AES/ECB/PKCS5Padding with the MD5 of the app key, Base64 text (as the app's CryptoUtil). */
    private static String aes(int mode, String appKey, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(appKey.getBytes(StandardCharsets.UTF_8)), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String json(String status, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        map.put("data", data);
        return new Gson().toJson(map);
    }

    private static byte[] zip(String entry, byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
