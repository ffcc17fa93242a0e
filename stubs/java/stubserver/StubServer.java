// Stand-in for the app's API server (cinema-api, mediaservice and media hosts): serves every request of the app from stub-data.json, on 127.0.0.1 only.
package stubserver;

import com.application.zonacinematime.constants.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working API server. Lists are paged by {@link #PAGE_SIZE}; filters, search, sorting and
 * the users (kept in memory, so registrations last as long as the server) are computed on the data.
 */
public class StubServer {

    public static final int PAGE_SIZE = 4;
    static final int VIDEO_BYTES = 20000;
    static final int VIDEO_LQ_BYTES = 10000;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final List<JsonObject> films = new ArrayList<>();
    private final List<JsonObject> serials = new ArrayList<>();
    /** Films and serials by mobi_link_id. */
    private final Map<String, JsonObject> videos = new HashMap<>();
    /** Episode mobi_link_id → {"serial": mobi, "season", "episode", "title"}. */
    private final Map<String, JsonObject> episodes = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private volatile boolean failing;

    private StubServer(int port) throws IOException {
        data = loadData();
        for (JsonElement e : data.getAsJsonArray("films")) {
            films.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("serials")) {
            serials.add(e.getAsJsonObject());
        }
        for (JsonObject v : all()) {
            videos.put(str(v, "mobi_link_id"), v);
        }
        for (JsonObject s : serials) {
            JsonArray seasons = s.getAsJsonArray("seasons");
            for (int i = 0; i < seasons.size(); i++) {
                JsonArray titles = seasons.get(i).getAsJsonArray();
                for (int j = 0; j < titles.size(); j++) {
                    JsonObject ep = new JsonObject();
                    ep.addProperty("serial", str(s, "mobi_link_id"));
                    ep.addProperty("season", i + 1);
                    ep.addProperty("episode", j + 1);
                    ep.addProperty("title", titles.get(j).getAsString());
                    episodes.put(episodeId(s, i + 1, j + 1), ep);
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.add(e.getAsJsonObject().deepCopy());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/admin/" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/admin/";
    }

    /** Points every server address of the app at this server. */
    public void pointApp() {
        Constants.cinemaApiUrl = url();
        Constants.mediaServiceUrl = url();
        Constants.mediaUrl = url();
        Constants.baseUrl = url();
        Constants.urlTwo = url();
    }

    /** While on, every api/ request answers HTTP 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub API server: " + server.url());
        new CountDownLatch(1).await();
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stub-data.json");
        if (in == null) {
            throw new IOException("stub-data.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = path(ex.getRequestURI().getRawPath());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("api/")) {
                if (failing) {
                    sendJson(ex, 500, error("Внутренняя ошибка сервера"));
                } else {
                    api(ex, path.substring(4), q);
                }
            } else if (path.startsWith("video/")) {
                video(ex, path.substring(6));
            } else if (path.startsWith("trailer/") && path.endsWith(".html")
                    && videos.containsKey(path.substring(8, path.length() - 5))) {
                JsonObject v = videos.get(path.substring(8, path.length() - 5));
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Трейлер</title></head>"
                        + "<body><h1>Трейлер: " + str(v, "name_rus") + "</h1><p>" + str(v, "description")
                        + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if ((path.startsWith("img/") || path.startsWith("upload/")) && path.matches(".+\\.(png|jpg)")) {
                send(ex, 200, "image/png", PNG);
            } else {
                sendJson(ex, 404, error("Не найдено"));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name, Map<String, String> q) throws IOException {
        int page = page(q.get("page"));
        switch (name) {
            case "settings":
                sendJson(ex, 200, data.get("settings"));
                break;
            case "films":
            case "serials":
                if (!str(data.getAsJsonObject("settings"), "dynamic_parametr_api").equals(q.get("key"))) {
                    sendJson(ex, 403, error("Неверный ключ"));
                } else {
                    sendJson(ex, 200, videoList(name.equals("films") ? films : serials, page));
                }
                break;
            case "category_films":
            case "category_serials": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject v : name.equals("category_films") ? films : serials) {
                    if (has(v, "genres", q.get("genre"))) {
                        found.add(v);
                    }
                }
                sendJson(ex, 200, videoList(found, page));
                break;
            }
            case "categories": {
                JsonArray cats = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    String slug = e.getAsString();
                    JsonObject c = new JsonObject();
                    c.addProperty("category_name", str(data.getAsJsonObject("genre_names"), slug));
                    c.addProperty("category_image", slug.substring("genre-".length()) + ".png");
                    cats.add(c);
                }
                JsonObject o = new JsonObject();
                o.addProperty("status", "ok");
                o.add("categories", cats);
                sendJson(ex, 200, o);
                break;
            }
            case "film": {
                JsonObject detail = detail(q.get("id"));
                if (detail == null) {
                    sendJson(ex, 404, error("Фильм не найден"));
                } else {
                    sendJson(ex, 200, detail);
                }
                break;
            }
            case "comments": {
                JsonElement list = q.get("id") == null ? null : data.getAsJsonObject("comments").get(q.get("id"));
                sendJson(ex, 200, list == null ? new JsonArray() : list);
                break;
            }
            case "seasons":
                sendJson(ex, 200, seasons(videos.get(q.get("id"))));
                break;
            case "search": {
                String text = lower(q.get("name") == null ? "" : q.get("name").trim());
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject v : all()) {
                    if (lower(str(v, "name_rus")).contains(text) || lower(str(v, "name_original")).contains(text)) {
                        found.add(v);
                    }
                }
                sendJson(ex, 200, videoList(found, page));
                break;
            }
            case "filter":
                sendJson(ex, 200, videoList(filter(q), page));
                break;
            case "get_user_login":
                sendJson(ex, 200, login(q.get("email"), q.get("password")));
                break;
            case "user_register":
                sendJson(ex, 200, register(q));
                break;
            case "forgot_password": {
                JsonObject user = q.get("email") == null ? null : user(q.get("email"));
                sendJson(ex, 200, user == null
                        ? value("0", "Пользователь с таким email не найден")
                        : value("1", "Готово: инструкции по сбросу пароля отправлены на " + str(user, "email")));
                break;
            }
            case "messages":
                sendJson(ex, 200, messages(q.get("user_id")));
                break;
            case "apps": {
                JsonArray apps = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("apps")) {
                    JsonObject app = e.getAsJsonObject().deepCopy();
                    app.addProperty("iconapp", url() + "img/" + str(app, "iconapp"));
                    apps.add(app);
                }
                sendJson(ex, 200, apps);
                break;
            }
            default:
                sendJson(ex, 404, error("Не найдено"));
        }
    }

    // ---------------------------------------------------------------- lists

    private List<JsonObject> all() {
        List<JsonObject> all = new ArrayList<>(films);
        all.addAll(serials);
        return all;
    }

    /** {"items":[page of Film list items], "pages":{"count_pages":N}}; N is 0 for an empty list. */
    private JsonObject videoList(List<JsonObject> list, int page) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            JsonObject v = list.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("cover", url() + "img/" + str(v, "mobi_link_id") + ".png");
            item.add("id", v.get("id"));
            item.add("mobi_link_id", v.get("mobi_link_id"));
            item.add("name_id", v.get("name_id"));
            item.add("name_rus", v.get("name_rus"));
            item.addProperty("serial", v.has("seasons"));
            item.add("year", v.get("year"));
            items.add(item);
        }
        JsonObject pages = new JsonObject();
        pages.addProperty("count_pages", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.add("pages", pages);
        return o;
    }

    /** Films and serials matching genre, year, rating and geo ("0" or missing: any), sorted by sort. */
    private List<JsonObject> filter(Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : all()) {
            if (has(v, "genres", q.get("genre")) && has(v, "countries", q.get("geo"))
                    && yearMatches(Integer.parseInt(str(v, "year")), q.get("year"))
                    && ratingMatches(v.get("rating").getAsDouble(), q.get("rating"))) {
                found.add(v);
            }
        }
        String sort = q.get("sort");
        if ("sort-date".equals(sort)) {
            Collections.sort(found, Comparator.comparingInt((JsonObject v) -> Integer.parseInt(str(v, "year"))).reversed());
        } else if ("sort-rating".equals(sort)) {
            Collections.sort(found, Comparator.comparingDouble((JsonObject v) -> v.get("rating").getAsDouble()).reversed());
        }
        return found;
    }

    private static boolean any(String value) {
        return value == null || value.isEmpty() || value.equals("0");
    }

    /** Whether v's array field holds slug; any slug when slug means no filter. */
    private static boolean has(JsonObject v, String field, String slug) {
        if (any(slug)) {
            return true;
        }
        for (JsonElement e : v.getAsJsonArray(field)) {
            if (e.getAsString().equals(slug)) {
                return true;
            }
        }
        return false;
    }

    /** "year-2019", a decade "year-90s" / "year-2000s", or "year-old" (before 1940). */
    static boolean yearMatches(int year, String value) {
        if (any(value)) {
            return true;
        }
        if (value.equals("year-old")) {
            return year < 1940;
        }
        if (value.matches("year-\\d{4}")) {
            return year == Integer.parseInt(value.substring(5));
        }
        if (value.matches("year-\\d{2}s") || value.matches("year-\\d{4}s")) {
            int from = Integer.parseInt(value.substring(5, value.length() - 1));
            if (from < 100) {
                from += 1900;
            }
            return year >= from && year <= from + 9;
        }
        return false;
    }

    /** "rating-N": rating at least N. */
    static boolean ratingMatches(double rating, String value) {
        if (any(value)) {
            return true;
        }
        try {
            return rating >= Double.parseDouble(value.substring(value.indexOf('-') + 1));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- details

    private static String episodeId(JsonObject serial, int season, int episode) {
        return str(serial, "mobi_link_id") + "-" + season + "-" + episode;
    }

    /** The Serial detail of a film or serial; for an episode id, its serial's detail with the episode's links. */
    private JsonObject detail(String id) {
        if (id == null) {
            return null;
        }
        JsonObject v = videos.get(id);
        if (v == null && episodes.containsKey(id)) {
            v = videos.get(str(episodes.get(id), "serial"));
        }
        if (v == null) {
            return null;
        }
        String mobi = str(v, "mobi_link_id");
        JsonObject d = new JsonObject();
        d.add("name_original", v.get("name_original"));
        d.addProperty("url", url() + "video/" + id + ".mp4");
        d.addProperty("lqUrl", url() + "video/" + id + "_lq.mp4");
        JsonObject backdrops = new JsonObject();
        backdrops.addProperty("image_1280", url() + "img/" + mobi + "_backdrop.png");
        d.add("backdrops", backdrops);
        d.add("countries", named(v.getAsJsonArray("countries"), data.getAsJsonObject("country_names")));
        d.add("description", v.get("description"));
        d.add("genres", named(v.getAsJsonArray("genres"), data.getAsJsonObject("genre_names")));
        JsonArray actors = new JsonArray();
        JsonArray names = v.getAsJsonArray("actors");
        for (int i = 0; i < names.size(); i++) {
            JsonObject a = new JsonObject();
            a.addProperty("cover", url() + "img/" + mobi + "_actor" + (i + 1) + ".png");
            a.add("name", names.get(i));
            actors.add(a);
        }
        JsonObject persons = new JsonObject();
        persons.add("actors", actors);
        d.add("persons", persons);
        JsonObject ratings = new JsonObject();
        ratings.add("rating", v.get("rating"));
        ratings.add("rating_kinopoisk", v.get("kp"));
        ratings.add("rating_imdb", v.get("imdb"));
        d.add("ratings", ratings);
        int minutes = v.get("runtime").getAsInt();
        JsonObject runtime = new JsonObject();
        runtime.addProperty("convert", minutes >= 60 ? minutes / 60 + " ч " + minutes % 60 + " мин" : minutes + " мин");
        d.add("runtime", runtime);
        JsonObject trailer = new JsonObject();
        trailer.addProperty("url", url() + "trailer/" + mobi + ".html");
        d.add("trailer", trailer);
        d.addProperty("seasons_count", v.has("seasons") ? v.getAsJsonArray("seasons").size() : 0);
        return d;
    }

    /** Slugs → [{"name": their name}]. */
    private static JsonArray named(JsonArray slugs, JsonObject names) {
        JsonArray out = new JsonArray();
        for (JsonElement e : slugs) {
            JsonObject o = new JsonObject();
            o.add("name", names.get(e.getAsString()));
            out.add(o);
        }
        return out;
    }

    private static JsonArray seasons(JsonObject serial) {
        JsonArray out = new JsonArray();
        if (serial == null || !serial.has("seasons")) {
            return out;
        }
        JsonArray seasons = serial.getAsJsonArray("seasons");
        for (int i = 0; i < seasons.size(); i++) {
            JsonArray titles = seasons.get(i).getAsJsonArray();
            JsonArray items = new JsonArray();
            for (int j = 0; j < titles.size(); j++) {
                JsonObject ep = new JsonObject();
                ep.addProperty("episode_key", String.format(Locale.ROOT, "s%02de%02d", i + 1, j + 1));
                ep.add("title", titles.get(j));
                ep.addProperty("mobi_link_id", episodeId(serial, i + 1, j + 1));
                ep.addProperty("season", i + 1);
                ep.addProperty("episode", j + 1);
                items.add(ep);
            }
            JsonObject episodesObject = new JsonObject();
            episodesObject.add("items", items);
            JsonObject season = new JsonObject();
            season.addProperty("season_number", i + 1);
            season.add("episodes", episodesObject);
            out.add(season);
        }
        return out;
    }

    // ---------------------------------------------------------------- users

    private synchronized JsonObject user(String email) {
        for (JsonObject u : users) {
            if (str(u, "email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private JsonObject login(String email, String password) {
        JsonObject u = email == null ? null : user(email);
        if (u == null || !str(u, "password").equals(password)) {
            return value("0", "Неверный email или пароль");
        }
        JsonObject o = value("1", "Вход выполнен успешно");
        o.add("user_id", u.get("user_id"));
        o.add("name", u.get("name"));
        o.add("email", u.get("email"));
        return o;
    }

    private synchronized JsonObject register(Map<String, String> q) {
        String name = q.get("name") == null ? "" : q.get("name").trim();
        String email = q.get("email") == null ? "" : q.get("email").trim();
        String password = q.get("password") == null ? "" : q.get("password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return value("0", "Заполните имя, email и пароль");
        }
        if (user(email) != null) {
            return value("0", "Этот email уже зарегистрирован");
        }
        int id = 0;
        for (JsonObject u : users) {
            id = Math.max(id, Integer.parseInt(str(u, "user_id")));
        }
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(id + 1));
        u.addProperty("name", name);
        u.addProperty("email", email);
        u.addProperty("password", password);
        users.add(u);
        return value("1", "Регистрация прошла успешно. Теперь войдите со своим email и паролем.");
    }

    private JsonArray messages(String userId) {
        JsonArray out = new JsonArray();
        JsonObject u = null;
        synchronized (this) {
            for (JsonObject candidate : users) {
                if (str(candidate, "user_id").equals(userId)) {
                    u = candidate;
                }
            }
        }
        if (u == null) {
            return out;
        }
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "user_id").equals(userId)) {
                continue;
            }
            boolean admin = str(m, "role").equals("admin");
            JsonObject o = new JsonObject();
            o.addProperty("name", admin ? "Администрация" : str(u, "name"));
            o.addProperty("image", admin ? "admin.jpg" : str(u, "image"));
            o.add("role", m.get("role"));
            o.add("date_time", m.get("date_time"));
            o.add("message_text", m.get("message_text"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject value(String value, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return o;
    }

    // ---------------------------------------------------------------- video

    /** "<id>.mp4" (HD) or "<id>_lq.mp4" (LQ) of a known film, serial or episode. */
    private void video(HttpExchange ex, String file) throws IOException {
        boolean lq = file.endsWith("_lq.mp4");
        String id = file.endsWith(".mp4") ? file.substring(0, file.length() - (lq ? 7 : 4)) : "";
        if (!videos.containsKey(id) && !episodes.containsKey(id)) {
            sendJson(ex, 404, error("Видео не найдено"));
            return;
        }
        byte[] bytes = new byte[lq ? VIDEO_LQ_BYTES : VIDEO_BYTES];
        byte[] head = ("STUB VIDEO " + id + (lq ? " LQ\n" : " HD\n")).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = i < head.length ? head[i] : (byte) (i * 31 + id.hashCode());
        }
        send(ex, 200, "video/mp4", bytes);
    }

    // ---------------------------------------------------------------- HTTP helpers

    private void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Path without "/admin", repeated slashes and the leading and trailing slash, percent-decoded. */
    static String path(String raw) {
        String p = decode(raw == null ? "" : raw).replaceAll("/+", "/");
        if (p.equals("/admin") || p.startsWith("/admin/")) {
            p = p.substring("/admin".length());
        }
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** The query's parameters, percent-decoded as UTF-8 (a "+" stays a "+"); the first of a repeated name wins. */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!q.containsKey(name)) {
                q.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    /** Percent-decodes s as UTF-8; a "+" stays a "+". */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static int page(String value) {
        try {
            return Math.max(1, Integer.parseInt(value == null ? "1" : value.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }
}
