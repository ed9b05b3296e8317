// Replacement for the app's video API server and the AMap weather web service, which can't be had
// here: a small HTTP server on a free localhost port that answers every endpoint the app calls
// (paths in net/ApiService.java; AMap's v3/ip and v3/weather/weatherInfo) from its own data file,
// data.json beside this class, computing each reply from the request. start() points the app's
// settings at it; used by the tests and the start command.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.milavia.mango.video.net.AppSettings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class ReplacementServer {

    private static final int DEFAULT_PAGE_SIZE = 10;

    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final AtomicInteger heartbeats = new AtomicInteger();

    private ReplacementServer(JsonObject data) throws IOException {
        this.data = data;
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "replacement-server");
            thread.setDaemon(true);
            return thread;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the server on a free localhost port and points the API and weather base URLs at it. */
    public static ReplacementServer start() {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("data.json")) {
            ReplacementServer s = new ReplacementServer(
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            AppSettings.setApiBaseUrl(s.baseUrl);
            AppSettings.setWeatherBaseUrl(s.baseUrl);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            byte[] body = readAll(exchange.getRequestBody());
            q.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        }
        String path = exchange.getRequestURI().getPath();
        try {
            switch (path) {
                case "/api/config":
                    ok(exchange, data.get("config"));
                    break;
                case "/api/tiny/videos":
                case "/api/videos/reward":
                    ok(exchange, page(videos(v -> true), q));
                    break;
                case "/api/videos/category":
                    String category = q.getOrDefault("categoryId", "");
                    ok(exchange, page(videos(v -> hasToken(v.get("categoryIds").getAsString(), category)), q));
                    break;
                case "/api/search":
                    String keyword = q.getOrDefault("keyword", "").trim().toLowerCase();
                    ok(exchange, page(videos(v -> !keyword.isEmpty()
                            && v.get("title").getAsString().toLowerCase().contains(keyword)), q));
                    break;
                case "/api/search/hotwords":
                    JsonObject words = new JsonObject();
                    for (String list : new String[]{"defaultList", "trendingList"}) {
                        words.add(list, sortedBy(data.getAsJsonObject("hotWords").getAsJsonArray(list), "sort"));
                    }
                    ok(exchange, words);
                    break;
                case "/api/ip/location":
                    ok(exchange, ipLocation(exchange));
                    break;
                case "/api/video/playurl":
                    JsonObject video = findVideo(q.get("videoId"));
                    if (video == null) {
                        error(exchange, 200, 404, "no such video");
                    } else {
                        ok(exchange, new JsonPrimitive(baseUrl + video.get("file").getAsString()));
                    }
                    break;
                case "/api/report/heartbeat":
                    JsonObject beat = new JsonObject();
                    beat.addProperty("count", heartbeats.incrementAndGet());
                    beat.addProperty("clientTime", Long.parseLong(q.getOrDefault("ts", "0")));
                    ok(exchange, beat);
                    break;
                case "/v3/ip":
                    amapIp(exchange, q);
                    break;
                case "/v3/weather/weatherInfo":
                    amapWeather(exchange, q);
                    break;
                default:
                    if (path.startsWith("/media/")) {
                        media(exchange, path);
                    } else {
                        error(exchange, 404, 404, "not found: " + path);
                    }
            }
        } catch (NumberFormatException e) {
            error(exchange, 400, 400, "bad number: " + e.getMessage());
        }
    }

    // ---- video API ----

    private interface VideoFilter {
        boolean accept(JsonObject video);
    }

    private List<JsonObject> videos(VideoFilter filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("videos")) {
            if (filter.accept(element.getAsJsonObject())) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject findVideo(String id) {
        List<JsonObject> found = videos(v -> v.get("id").getAsString().equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Page pageIndex (or page), 1-based, of pageSize videos; nextPageIndex is the next page, or 0
     * after the last one. An index below 1 asks for the first page.
     */
    private JsonObject page(List<JsonObject> videos, Map<String, String> q) {
        int index = Math.max(1, Integer.parseInt(q.getOrDefault("pageIndex", q.getOrDefault("page", "1"))));
        int size = Integer.parseInt(q.getOrDefault("pageSize", String.valueOf(DEFAULT_PAGE_SIZE)));
        size = size > 0 ? size : DEFAULT_PAGE_SIZE;
        JsonArray list = new JsonArray();
        int from = (index - 1) * size;
        for (int i = from; i < Math.min(videos.size(), from + size); i++) {
            list.add(videoJson(videos.get(i)));
        }
        JsonObject page = new JsonObject();
        page.add("materialList", list);
        page.addProperty("nextPageIndex", from + size < videos.size() ? index + 1 : 0);
        return page;
    }

    /** A video as the app reads it; fileUrl stays empty, the play URL is looked up by id. */
    private JsonObject videoJson(JsonObject v) {
        JsonObject json = new JsonObject();
        json.addProperty("id", v.get("id").getAsString());
        json.addProperty("videoId", v.get("id").getAsString());
        for (String key : new String[]{"title", "author", "categoryIds", "createTime"}) {
            json.addProperty(key, v.get(key).getAsString());
        }
        for (String key : new String[]{"duration", "views", "praiseNum", "size"}) {
            json.addProperty(key, v.get(key).getAsLong());
        }
        json.addProperty("coverUrl", baseUrl + v.get("cover").getAsString());
        json.addProperty("authorHeadUrl", baseUrl + v.get("avatar").getAsString());
        json.addProperty("fileUrl", "");
        return json;
    }

    private static boolean hasToken(String csv, String token) {
        for (String part : csv.split(",")) {
            if (part.trim().equals(token)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray sortedBy(JsonArray array, String key) {
        List<JsonElement> list = new ArrayList<>();
        array.forEach(list::add);
        list.sort(Comparator.comparingInt(e -> e.getAsJsonObject().get(key).getAsInt()));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    private JsonObject ipLocation(HttpExchange exchange) {
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        JsonObject city = cityOfIp(exchange, ip);
        JsonObject json = new JsonObject();
        json.addProperty("ip", ip);
        json.addProperty("isChina", city != null);
        if (city != null) {
            json.addProperty("country", "中国");
            json.addProperty("province", city.get("province").getAsString());
            json.addProperty("city", city.get("city").getAsString());
            json.addProperty("county", "");
            json.addProperty("isp", "本地网络");
            json.addProperty("area", "");
        }
        return json;
    }

    // ---- AMap ----

    /** The city of an IP address; this machine and local networks are in the data's localCity. */
    private JsonObject cityOfIp(HttpExchange exchange, String ip) {
        InetAddress caller = exchange.getRemoteAddress().getAddress();
        boolean local = ip.equals(caller.getHostAddress())
                && (caller.isLoopbackAddress() || caller.isSiteLocalAddress());
        for (JsonElement element : data.getAsJsonArray("cities")) {
            JsonObject city = element.getAsJsonObject();
            if (local ? city.get("adcode").getAsString().equals(data.get("localCity").getAsString())
                    : city.get("ip").getAsString().equals(ip)) {
                return city;
            }
        }
        return null;
    }

    private JsonObject amapStatus(Map<String, String> q) {
        JsonObject json = new JsonObject();
        boolean keyOk = data.getAsJsonObject("config").get("amap_api_key").getAsString().equals(q.get("key"));
        json.addProperty("status", keyOk ? "1" : "0");
        json.addProperty("info", keyOk ? "OK" : "INVALID_USER_KEY");
        json.addProperty("infocode", keyOk ? "10000" : "10001");
        return json;
    }

    /** v3/ip?key=&ip=: the city of the given IP, or of the caller; unknown fields are []. */
    private void amapIp(HttpExchange exchange, Map<String, String> q) throws IOException {
        JsonObject json = amapStatus(q);
        if ("1".equals(json.get("status").getAsString())) {
            String ip = q.getOrDefault("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            JsonObject city = cityOfIp(exchange, ip);
            for (String key : new String[]{"province", "city", "adcode"}) {
                if (city == null) {
                    json.add(key, new JsonArray());
                } else {
                    json.addProperty(key, city.get(key).getAsString());
                }
            }
        }
        send(exchange, 200, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** v3/weather/weatherInfo?city=<adcode>&key=: the live weather of that city in lives[0]. */
    private void amapWeather(HttpExchange exchange, Map<String, String> q) throws IOException {
        JsonObject json = amapStatus(q);
        if ("1".equals(json.get("status").getAsString())) {
            JsonArray lives = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("cities")) {
                JsonObject city = element.getAsJsonObject();
                if (city.get("adcode").getAsString().equals(q.get("city"))) {
                    JsonObject live = new JsonObject();
                    for (String key : new String[]{"province", "city", "adcode", "weather", "temperature",
                            "winddirection", "windpower", "humidity"}) {
                        live.add(key, city.get(key));
                    }
                    live.addProperty("reporttime", new SimpleDateFormat("yyyy-MM-dd HH:00:00").format(new Date()));
                    lives.add(live);
                }
            }
            json.addProperty("count", String.valueOf(lives.size()));
            json.add("lives", lives);
        }
        send(exchange, 200, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- media ----

    /** Covers and avatars are solid PNGs in a colour taken from the path; a video is placeholder bytes. */
    private void media(HttpExchange exchange, String path) throws IOException {
        if (path.endsWith(".png")) {
            boolean cover = path.startsWith("/media/cover/");
            BufferedImage image = new BufferedImage(cover ? 160 : 48, cover ? 90 : 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(exchange, 200, "image/png", out.toByteArray());
        } else if (path.endsWith(".mp4")) {
            send(exchange, 200, "video/mp4", ("placeholder video " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            error(exchange, 404, 404, "not found: " + path);
        }
    }

    // ---- plumbing ----

    private void ok(HttpExchange exchange, JsonElement result) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("msg", "ok");
        json.add("result", result);
        send(exchange, 200, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange exchange, int status, int code, String msg) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        send(exchange, status, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
