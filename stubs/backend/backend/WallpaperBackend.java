/*
 * Stand-in for the wallpaper backend (WallpaperApiUrls.baseUrl), which cannot be had here.
 * A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver, Gson) serving the endpoints
 * of utils/WallpaperApiUrls.kt from its own data file, backend/wallpapers.json:
 * - recent: newest first; popular: by clicks + downloads, highest first; random: shuffled;
 *   category (getWallpapersByCategory?appId=&id=): filtered by category id; home: an object with
 *   recentWallpapers / popularWallpapers / randomWallpapers, the first HOME_SIZE of each list;
 * - categories, and the app parameters (Param_Id / Param_Value) of that app id, as in the data
 *   file; live wallpapers: always an empty list (there are no videos to serve);
 * - AddClicksCount / AddDownloadsCount?id=: add one to that wallpaper's count, answer the new count;
 * - an unknown appId or category gives an empty list;
 * - each wallpaper's Preview_Url / Large_Url point back at this server, /img/<id>/preview.png
 *   (180x320) and /img/<id>/large.png (360x640), a plain PNG of one colour made from the id.
 * Wallpapers are sent with the keys the app's models read: Id, Preview_Url, Large_Url.
 * Use: WallpaperBackend backend = WallpaperBackend.start(0); backend.url(); backend.stop();
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class WallpaperBackend {
    static final int HOME_SIZE = 9;

    static class Wallpaper { String id, appId, categoryId, date; int clicks, downloads; }
    static class Category { String id, appId, name; }
    static class Data { List<Wallpaper> wallpapers; List<Category> categories; Map<String, List<Map<String, String>>> appParameters; }

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer server;

    private WallpaperBackend(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try (Reader reader = new InputStreamReader(
                WallpaperBackend.class.getResourceAsStream("wallpapers.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 lets the system choose one. */
    public static WallpaperBackend start(int port) throws IOException {
        return new WallpaperBackend(port);
    }

    /** The base URL, ending in a slash, for the "wallpapers.baseUrl" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String appId = query.getOrDefault("appId", "");
        if (path.startsWith("/img/")) {
            String[] parts = path.split("/"); // "", "img", id, "preview.png" | "large.png"
            boolean large = parts.length == 4 && parts[3].equals("large.png");
            if (parts.length != 4 || !(large || parts[3].equals("preview.png"))) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "image/png", image(parts[2], large ? 360 : 180, large ? 640 : 320));
            }
            return;
        }
        Object body;
        switch (path) {
            case "/api/AppWallpaperApi/getHomeWallpapersByApp":
                Map<String, Object> home = new LinkedHashMap<>();
                home.put("recentWallpapers", head(recent(appId)));
                home.put("popularWallpapers", head(popular(appId)));
                home.put("randomWallpapers", head(random(appId)));
                body = home;
                break;
            case "/api/AppWallpaperApi/getRecentWallpapersByApp":
                body = infos(recent(appId));
                break;
            case "/api/AppWallpaperApi/getPopularWallpapersByApp":
                body = infos(popular(appId));
                break;
            case "/api/AppWallpaperApi/getRandomWallpapersByApp":
                body = infos(random(appId));
                break;
            case "/api/AppWallpaperApi/getWallpapersByCategory":
                body = infos(recent(appId).stream()
                        .filter(w -> w.categoryId.equals(query.get("id"))).collect(Collectors.toList()));
                break;
            case "/api/AppCategoryApi/getAppCategories":
                body = data.categories.stream().filter(c -> c.appId.equals(appId)).map(c -> {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("Id", c.id);
                    m.put("Name", c.name);
                    m.put("ImageUrl", url() + "img/category" + c.id + "/preview.png");
                    return m;
                }).collect(Collectors.toList());
                break;
            case "/api/AppLiveWallpaperApi/GetRecentLiveWallpapersByApp2":
                body = new ArrayList<>();
                break;
            case "/api/AppParametersApi/getByApp":
                body = data.appParameters.getOrDefault(appId, new ArrayList<>());
                break;
            case "/api/AppWallpaperApi/AddClicksCount":
            case "/api/AppWallpaperApi/AddDownloadsCount":
                Wallpaper counted = data.wallpapers.stream()
                        .filter(w -> w.id.equals(query.get("id"))).findFirst().orElse(null);
                if (counted == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                body = path.endsWith("AddClicksCount") ? ++counted.clicks : ++counted.downloads;
                break;
            default:
                send(exchange, 404, "text/plain", new byte[0]);
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private List<Wallpaper> ofApp(String appId) {
        return data.wallpapers.stream().filter(w -> w.appId.equals(appId)).collect(Collectors.toList());
    }

    private List<Wallpaper> recent(String appId) {
        List<Wallpaper> list = ofApp(appId);
        list.sort(Comparator.comparing((Wallpaper w) -> w.date).reversed());
        return list;
    }

    private List<Wallpaper> popular(String appId) {
        List<Wallpaper> list = ofApp(appId);
        list.sort(Comparator.comparingInt((Wallpaper w) -> w.clicks + w.downloads).reversed());
        return list;
    }

    private List<Wallpaper> random(String appId) {
        List<Wallpaper> list = ofApp(appId);
        Collections.shuffle(list);
        return list;
    }

    private List<Map<String, String>> head(List<Wallpaper> list) {
        return infos(list.subList(0, Math.min(HOME_SIZE, list.size())));
    }

    /** A wallpaper as the app's WallpaperInfo reads it. */
    private List<Map<String, String>> infos(List<Wallpaper> list) {
        return list.stream().map(w -> {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("Id", w.id);
            m.put("Preview_Url", url() + "img/" + w.id + "/preview.png");
            m.put("Large_Url", url() + "img/" + w.id + "/large.png");
            return m;
        }).collect(Collectors.toList());
    }

    private static byte[] image(String id, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() * 0.618034f) % 1f, 0.55f, 0.85f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
