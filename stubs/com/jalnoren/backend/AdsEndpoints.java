// Stand-in endpoints of the backend for downloads and push, registered by BackendServer.start():
// files it holds under /files/<name> (Content-Length, and Range answered with 206 so a download
// can resume; a range past the end gives 416) and the welcome push list for Android.
package com.jalnoren.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AdsEndpoints {

    /** Files served under /files/, by name. */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** The Range header of each file request ("" without one), in order. */
    public static final List<String> RANGES = Collections.synchronizedList(new ArrayList<String>());
    /** Apps pushed to Android: app key, name, title, intro, type, link. */
    static final List<Map<String, String>> PUSHES = new ArrayList<>();

    static {
        byte[] sample = new byte[100 * 1024];
        for (int i = 0; i < sample.length; i++) {
            sample[i] = (byte) (i * 31 + i / 256);
        }
        FILES.put("sample.bin", sample);
        FILES.put("resource.zip", zip("config.json", "{\"version\":1}", "readme.txt", "resource pack"));
        push("com.ralbetec.jalnoren", "Jalnoren", "Welcome back", "Your games are waiting", "1", "");
        push("com.ralbetec.jalnoren.wonderland", "Wonderland", "New: Wonderland", "A new world to play in", "1", "");
    }

    static void register(HttpServer server) {
        server.createContext("/files/", AdsEndpoints::file);
        server.createContext("/api.php/v2/get_push_welcome", AdsEndpoints::pushWelcome);
    }

    private static void file(HttpExchange exchange) throws IOException {
        byte[] data = FILES.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        String range = exchange.getRequestHeaders().getFirst("Range");
        RANGES.add(range == null ? "" : range);
        int code = 200;
        int from = 0;
        if (data == null) {
            code = 404;
        } else if (range != null && range.startsWith("bytes=")) {
            // Only the start offset of the Range header is read. An end offset such as bytes=0-99
            // is ignored, and the reply runs from that start to the end of the file.
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            code = from >= data.length ? 416 : 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        int length = code == 200 || code == 206 ? data.length - from : -1;
        System.out.println("[backend] GET " + exchange.getRequestURI().getPath() + " Range " + range + " -> " + code
                + (length >= 0 ? " (" + length + " bytes)" : ""));
        exchange.sendResponseHeaders(code, length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (length > 0) {
                out.write(data, from, length);
            }
        }
    }

    private static void pushWelcome(HttpExchange exchange) throws IOException {
        Map<String, String> form = BackendServer.parseForm(exchange.getRequestBody());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "2".equals(form.get("platform")) ? "1" : "0");
        answer.put("data", "2".equals(form.get("platform")) ? PUSHES : null);
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        System.out.println("[backend] POST /api.php/v2/get_push_welcome " + form + " -> " + new String(body, StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void push(String... values) {
        Map<String, String> entry = new LinkedHashMap<>();
        List<String> keys = Arrays.asList("appKey", "appName", "title", "intro", "type", "link");
        for (int i = 0; i < keys.size(); i++) {
            entry.put(keys.get(i), values[i]);
        }
        PUSHES.add(entry);
    }

    static byte[] zip(String... namesAndTexts) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
