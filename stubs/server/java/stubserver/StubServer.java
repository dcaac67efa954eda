/*
 * Stand-in for the app's web API (Constants.BASE_URL), which cannot be had here: a small working
 * server on 127.0.0.1 built on the JDK's HTTP server. It answers the POST paths the app calls with
 * JSON {"flag", "msg", "data"}, leaving "data" out when there is nothing to send, and serves
 * /media/ thumbnails (solid-colour PNGs) and placeholder video files. The catalogue comes from
 * stubserver/catalogue.json; users, views, likes, history and downloads live in memory.
 *
 * Start alone: java -cp ... stubserver.StubServer [port]; tests call start(0) for a free port.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Every request goes through one handler, which sends /media/ paths to serveMedia and all others
 * to serveApi, then closes the exchange. serveApi reads the URL-encoded form body and computes the
 * reply while holding a lock on the server object, so the shared maps and the catalogue objects
 * change one request at a time; those objects have their view and like counts rewritten in place.
 * A path that answer() does not know gets a 404. add_device gives each new device the next u_id
 * (registered devices plus one), and later calls find their User by that u_id; like, download and
 * delete answer flag false for an unknown u_id. Video lists are filtered, sorted by highest
 * video_id or, for popular, highest view_count, then cut into pages by pagecount (default 9) and
 * pageindex.
 */
public class StubServer {
    private static final int VIDEO_BYTES = 96 * 1024;

    private final HttpServer server;
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final Map<String, String> userByDevice = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private String appStopMessage;

    /** One user's lists; each keeps the most recent first. */
    private static class User {
        final List<String> history = new ArrayList<>();
        final List<String> liked = new ArrayList<>();
        final List<String> downloaded = new ArrayList<>();
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/catalogue.json")) {
            JsonObject catalogue = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            for (JsonElement e : catalogue.getAsJsonArray("categories"))
                categories.add(e.getAsJsonObject());
            for (JsonElement e : catalogue.getAsJsonArray("videos"))
                videos.add(e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    if (exchange.getRequestURI().getPath().startsWith("/media/"))
                        serveMedia(exchange);
                    else
                        serveApi(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub API listening at " + stub.baseUrl());
    }

    /** The address to put in Constants.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on add_device answers app_stop_flag true with this message (null: false again). */
    public synchronized void setAppStopMessage(String message) {
        appStopMessage = message;
    }

    private void serveApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = parseForm(exchange.getRequestBody());
        JsonObject reply;
        synchronized (this) {
            reply = answer(path, form);
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, Map<String, String> form) {
        String uId = value(form, "u_id");
        User user = users.get(uId);
        switch (path) {
            case "add_device":
                return addDevice(value(form, "device_id"));
            case "get_category_list":
                return reply(true, "Category list", toArray(categories));
            case "get_video_list":
                return videoList(user, form);
            case "get_video_detail_by_id":
                return videoDetail(user, value(form, "video_id"));
            case "like_dislike_video":
                return likeDislike(user, value(form, "video_id"));
            case "download_video":
                return addDownload(user, value(form, "video_id"));
            case "delete_from_list":
                return deleteFromList(user, value(form, "video_id"), value(form, "list_name"));
            default:
                return null;
        }
    }

    private JsonObject addDevice(String deviceId) {
        if (deviceId.isEmpty())
            return reply(false, "device_id is required", null);
        String uId = userByDevice.get(deviceId);
        if (uId == null) {
            uId = String.valueOf(userByDevice.size() + 1);
            userByDevice.put(deviceId, uId);
            users.put(uId, new User());
        }
        JsonObject ad = new JsonObject();
        for (String key : new String[]{"vdoad", "banner", "interstitial", "interstitial_video", "rewarded_video",
                "fb_reward", "fb_native", "fb_native_banner", "btn_is_hide"})
            ad.addProperty(key, "");
        ad.addProperty("fb_banner", "stub-banner-placement");
        ad.addProperty("fb_interstitial", "stub-interstitial-placement");
        JsonObject data = new JsonObject();
        data.addProperty("u_id", uId);
        data.addProperty("device_id", deviceId);
        data.add("ad", ad);
        JsonObject reply = reply(true, appStopMessage != null ? appStopMessage : "Device registered", data);
        reply.addProperty("app_stop_flag", appStopMessage != null);
        return reply;
    }

    private JsonObject videoList(User user, Map<String, String> form) {
        String filter = value(form, "filter_by");
        List<JsonObject> list = new ArrayList<>();
        switch (filter) {
            case "all":
            case "popular":
                list.addAll(videos);
                break;
            case "category":
                for (JsonObject video : videos)
                    if (video.get("category_id").getAsString().equals(value(form, "category_id")))
                        list.add(video);
                break;
            case "search":
                String text = value(form, "search_text").toLowerCase();
                for (JsonObject video : videos)
                    if (video.get("title").getAsString().toLowerCase().contains(text))
                        list.add(video);
                break;
            case "history":
            case "liked":
            case "downloaded":
                if (user != null) {
                    List<String> ids = filter.equals("history") ? user.history
                            : filter.equals("liked") ? user.liked : user.downloaded;
                    for (String id : ids)
                        list.add(find(id));
                }
                break;
            default:
                return reply(false, "Unknown filter_by " + filter, null);
        }
        if (filter.equals("all") || filter.equals("category") || filter.equals("search"))
            Collections.sort(list, Collections.reverseOrder(byNumber("video_id")));
        if (filter.equals("popular"))
            Collections.sort(list, Collections.reverseOrder(byNumber("view_count")));

        int pageSize = Math.max(1, number(form, "pagecount", 9));
        int pageIndex = Math.max(1, number(form, "pageindex", 1));
        int from = (pageIndex - 1) * pageSize;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + pageSize); i++) {
            JsonObject row = listRow(list.get(i));
            page.add(row);
        }
        if (page.size() == 0)
            return reply(false, "No video found", null);
        return reply(true, "Video list", page);
    }

    private JsonObject videoDetail(User user, String videoId) {
        JsonObject video = find(videoId);
        if (video == null)
            return reply(false, "Video not found", null);
        video.addProperty("view_count", String.valueOf(video.get("view_count").getAsInt() + 1));
        if (user != null) {
            user.history.remove(videoId);
            user.history.add(0, videoId);
        }
        JsonObject data = listRow(video);
        data.remove("like");
        data.addProperty("likes", video.get("like").getAsString());
        data.addProperty("is_liked", user != null && user.liked.contains(videoId));
        return reply(true, "Video detail", data);
    }

    private JsonObject likeDislike(User user, String videoId) {
        JsonObject video = find(videoId);
        if (user == null || video == null)
            return reply(false, "Video not found", null);
        boolean liked = user.liked.remove(videoId);
        if (!liked)
            user.liked.add(0, videoId);
        video.addProperty("like", String.valueOf(video.get("like").getAsInt() + (liked ? -1 : 1)));
        return reply(true, liked ? "Video unliked" : "Video liked", null);
    }

    private JsonObject addDownload(User user, String videoId) {
        if (user == null || find(videoId) == null)
            return reply(false, "Video not found", null);
        user.downloaded.remove(videoId);
        user.downloaded.add(0, videoId);
        return reply(true, "Video added to downloads", null);
    }

    private JsonObject deleteFromList(User user, String videoId, String listName) {
        if (user == null)
            return reply(false, "Unknown user", null);
        List<String> list = listName.equals("history") ? user.history
                : listName.equals("liked") ? user.liked : listName.equals("downloaded") ? user.downloaded : null;
        if (list == null)
            return reply(false, "Unknown list " + listName, null);
        if (!list.remove(videoId))
            return reply(false, "Video is not in " + listName, null);
        if (listName.equals("liked")) {
            JsonObject video = find(videoId);
            video.addProperty("like", String.valueOf(video.get("like").getAsInt() - 1));
        }
        return reply(true, "Video removed from " + listName, null);
    }

    /** A catalogue video as list rows send it, with its media URLs on this server. */
    private JsonObject listRow(JsonObject video) {
        String id = video.get("video_id").getAsString();
        String categoryId = video.get("category_id").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("video_id", id);
        row.addProperty("title", video.get("title").getAsString());
        row.addProperty("image", baseUrl() + "media/thumb_" + id + ".png");
        row.addProperty("video", baseUrl() + "media/video_" + id + ".mp4");
        row.addProperty("view_count", video.get("view_count").getAsString());
        row.addProperty("like", video.get("like").getAsString());
        row.addProperty("category_id", categoryId);
        for (JsonObject category : categories)
            if (category.get("category_id").getAsString().equals(categoryId))
                row.addProperty("category_name", category.get("category_name").getAsString());
        return row;
    }

    private void serveMedia(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        JsonObject video = null;
        if (name.matches("(thumb_\\d+\\.png)|(video_\\d+\\.mp4)"))
            video = find(name.substring(name.indexOf('_') + 1, name.indexOf('.')));
        if (video == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(video.get("color").getAsString()).getRGB();
            for (int y = 0; y < image.getHeight(); y++)
                for (int x = 0; x < image.getWidth(); x++)
                    image.setRGB(x, y, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            byte[] label = ("placeholder video " + video.get("video_id").getAsString() + "\n").getBytes(StandardCharsets.UTF_8);
            byte[] body = new byte[VIDEO_BYTES];
            for (int i = 0; i < body.length; i++)
                body[i] = label[i % label.length];
            send(exchange, 200, "video/mp4", body);
        }
    }

    private JsonObject find(String videoId) {
        for (JsonObject video : videos)
            if (video.get("video_id").getAsString().equals(videoId))
                return video;
        return null;
    }

    private static JsonObject reply(boolean flag, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", flag);
        reply.addProperty("msg", msg);
        if (data != null)
            reply.add("data", data);
        return reply;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows)
            array.add(row);
        return array;
    }

    private static Comparator<JsonObject> byNumber(final String key) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(a.get(key).getAsInt(), b.get(key).getAsInt());
            }
        };
    }

    private static String value(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? "" : value;
    }

    private static int number(Map<String, String> form, String key, int fallback) {
        try {
            return Integer.parseInt(value(form, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseForm(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = body.read(buffer)) != -1)
            bytes.write(buffer, 0, read);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
