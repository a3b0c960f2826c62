// Stand-in for the box's part of the backend (registered by BackendServer): the icon library list
// (api.php/v4/get_and_logo_list), the logo zip of all icons and the single icons, from the small data
// set below. Icons are plain one-colour PNGs made from each entry's colour; the zip is built from them.
package com.jalnoren.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers requests on the two registered contexts from in-memory data: a JSON list of every key in
 * ICONS, a zip holding each icon, or one icon chosen from its /box/logo/<key>.png path. Icons are
 * drawn on each request and never stored: png turns the key's hash into an RGB colour and wraps a
 * 16x16 image in signature, IHDR, IDAT and IEND chunks, each closed by a CRC32 over its type and
 * data. Any other path, or an unknown key, gets a 404 with no body.
 */
public class BoxEndpoints {

    /** Icon library: app key -> update time. 110 apps, more than the 100 icons the box wants. */
    public static final Map<String, String> ICONS = new LinkedHashMap<>();

    static {
        for (int i = 1; i <= 110; i++) {
            ICONS.put(String.format("com.ralbetec.jalnoren.game%03d", i), "20170101");
        }
    }

    static void register(HttpServer server) {
        server.createContext("/api.php/v4/get_and_logo_list", BoxEndpoints::handle);
        server.createContext("/box/", BoxEndpoints::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "image/png";
        if (path.equals("/api.php/v4/get_and_logo_list")) {
            body = new Gson().toJson(iconList()).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (path.equals("/box/logozip.zip")) {
            body = logoZip();
            type = "application/zip";
        } else if (path.startsWith("/box/logo/") && ICONS.containsKey(key(path))) {
            body = png(key(path));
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

    private static String key(String path) {
        return path.substring("/box/logo/".length(), path.length() - ".png".length());
    }

    private static Map<String, Object> iconList() {
        List<Map<String, String>> icons = new ArrayList<>();
        for (Map.Entry<String, String> e : ICONS.entrySet()) {
            Map<String, String> icon = new LinkedHashMap<>();
            icon.put("appKey", e.getKey());
            icon.put("logo", "box/logo/" + e.getKey() + ".png");
            icon.put("updatetime", e.getValue());
            icons.add(icon);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("logozip", "box/logozip.zip");
        data.put("iconBeen", icons);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", "1");
        result.put("data", Collections.singletonList(data));
        return result;
    }

    private static byte[] logoZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String key : ICONS.keySet()) {
                zip.putNextEntry(new ZipEntry(key + ".png"));
                zip.write(png(key));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A 16x16 PNG in one colour taken from the key's hash. */
    static byte[] png(String key) throws IOException {
        int rgb = key.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        int n = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
