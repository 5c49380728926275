// Local stand-in for the app's remote content and user services: reached through the JVM proxy setting, it answers
// every call from the JSON data store in stubs/localserver/data (system property localserver.data overrides the path)
// and keeps what the app writes (comments, likes, favourites, subscriptions, users, follows, red dots) in memory.
package localserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class LocalServer {
    private static final Charset UTF8 = StandardCharsets.UTF_8, LATIN1 = StandardCharsets.ISO_8859_1;
    private static final int PAGE = 5;
    private static final String[] DOTS = {"subscription", "comment", "help", "ask"};
    private static final String[] PROFILE_INT = {"gender", "homeRegionUpId", "homeRegionChildId", "jobUpId", "jobChildId",
            "educationLevelId", "incomeLevelId"};
    private static final String[] PROFILE_STR = {"nickName", "avatar", "birthday", "regionName", "jobName",
            "educationLevelName", "incomeLevelName", "email"};

    private final HttpServer http;
    private final List<JsonObject> channels, news, orgs, users, asks, comments;
    private final JsonObject misc;
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>(), codes = new HashMap<>();
    private final Map<String, LinkedHashMap<String, JsonObject>> bags = new HashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private int nextComment;

    private LocalServer(Path dir) throws IOException {
        channels = list(read(dir, "channels.json"));
        news = list(read(dir, "news.json"));
        orgs = list(read(dir, "institutions.json"));
        users = list(read(dir, "users.json"));
        asks = list(read(dir, "asks.json"));
        comments = list(read(dir, "comments.json"));
        misc = read(dir, "misc.json").getAsJsonObject();
        for (JsonObject c : comments) c.addProperty("comment_id", "" + (++nextComment));
        news.sort(Comparator.comparingLong((JsonObject n) -> -n.get("news_timestamp").getAsLong()));
        // Port 0 lets the system pick a free port, so the port differs on every start. start()
        // hands the port to the JVM through http.proxyPort.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
    }

    /** Starts on a free loopback port and routes the JVM's HTTP traffic to it. */
    public static LocalServer start() {
        try {
            LocalServer s = new LocalServer(Paths.get(System.getProperty("localserver.data", "stubs/localserver/data")));
            s.http.start();
            // Only plain http URLs are redirected. Java reads https.proxyHost for https requests,
            // which stays unset, so those still go to their real hosts.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + s.port());
            // The empty list replaces Java's default bypass for localhost and 127.*, so even
            // loopback URLs the app builds come back through this server.
            System.setProperty("http.nonProxyHosts", "");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("localserver port " + start().port());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- transport

    static class Req {
        String path, host, body = "", session;
        final Map<String, String> p = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int d) {
            return s(k).matches("\\d+") ? Integer.parseInt(s(k)) : d;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host"), ct = "" + ex.getRequestHeaders().getFirst("Content-Type");
            // Behind the proxy setting, the Host header still names the host the app asked for.
            // abs() therefore turns store paths into URLs on that host, and fetching them is
            // routed back here through the proxy.
            r.host = host != null ? host : "127.0.0.1:" + port();
            form(r.p, ex.getRequestURI().getRawQuery());
            byte[] b = ex.getRequestBody().readAllBytes();
            // The regex keeps only the boundary value from the header, with or without quotes. For
            // example, "multipart/form-data; boundary=\"xyz\"" gives xyz.
            if (ct.startsWith("multipart/")) multipart(r, b, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else {
                r.body = new String(b, UTF8).trim();
                if (!r.body.startsWith("[") && !r.body.startsWith("{")) form(r.p, r.body);
            }
            Matcher m = Pattern.compile("sessionId=([^;\\s]+)").matcher("" + ex.getRequestHeaders().getFirst("Cookie"));
            String h = ex.getRequestHeaders().getFirst("sessionId");
            // Precedence is a sessionId form or query field, then a sessionId header, then the
            // cookie. With none of them the caller is served as "anon" by route.
            r.session = !r.s("sessionId").isEmpty() ? r.s("sessionId") : h != null ? h : m.find() ? m.group(1) : null;
            if (fileRoute(ex, r)) return;
            JsonElement out;
            // route and the maps and lists it changes are plain collections. Routing is serialized
            // here because the cached pool runs exchanges on several threads at once. fileRoute is
            // called before this lock.
            synchronized (this) {
                out = route(r);
            }
            if (out == null) send(ex, 404, "application/json", "{\"result\":{\"errorCode\":1,\"errorMsg\":\"unknown path\"}}".getBytes(UTF8));
            else send(ex, 200, "application/json;charset=utf-8", abs(out, "http://" + r.host).toString().getBytes(UTF8));
        } catch (SecurityException e) { // a user-centre call that needs a signed-in user
            send(ex, 401, "application/json", res(1, false).toString().getBytes(UTF8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", res(1, false).toString().getBytes(UTF8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static void form(Map<String, String> p, String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF8), URLDecoder.decode(kv.substring(i + 1), UTF8));
        }
    }

    private static void multipart(Req r, byte[] b, String boundary) {
        // ISO-8859-1 maps every byte to one char and back, so splitting the body as text keeps
        // uploaded file bytes unchanged. Text fields are then decoded again as UTF-8.
        for (String part : new String(b, LATIN1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String v = part.substring(h + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            if (part.substring(0, h).contains("filename=")) r.files.add(v.getBytes(LATIN1));
            else r.p.put(m.group(1), new String(v.getBytes(LATIN1), UTF8));
        }
    }

    /** Non-JSON fetches: placeholder images, uploaded pictures, a silent audio clip and small web pages. */
    private boolean fileRoute(HttpExchange ex, Req r) throws IOException {
        String p = r.path, name = p.substring(p.lastIndexOf('/') + 1);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        if (p.startsWith("/img/")) {
            BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            // The hue comes from the low 8 bits of the file name's hashCode, so the same name
            // always gives the same solid colour.
            int c = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
            for (int y = 0; y < 180; y++) for (int x = 0; x < 320; x++) img.setRGB(x, y, c);
            ImageIO.write(img, "png", o);
            send(ex, 200, "image/png", o.toByteArray());
        } else if (p.startsWith("/upload/")) {
            int i = (int) num(name.replaceAll("\\D", ""));
            if (i < uploads.size()) send(ex, 200, "image/jpeg", uploads.get(i));
            else send(ex, 404, "text/plain", new byte[0]);
        } else if (p.startsWith("/media/")) { // any media file (audio, video, app): one second of silence, 8 kHz 8-bit mono
            o.write("RIFF".getBytes(LATIN1));
            // 8036 is the 36 header bytes after this field plus the 8000 data bytes. The next ints
            // give a 16-byte fmt block, PCM format 1 with one channel, 8000 Hz, 8000 bytes per
            // second, and a block align of 1 with 8 bits per sample.
            le(o, 8036);
            o.write("WAVEfmt ".getBytes(LATIN1));
            for (int v : new int[]{16, 1 | 1 << 16, 8000, 8000, 1 | 8 << 16}) le(o, v);
            o.write("data".getBytes(LATIN1));
            le(o, 8000);
            // 8-bit WAV samples are unsigned, so 128 is the zero level, and 8000 of them last one
            // second at 8000 Hz.
            for (int i = 0; i < 8000; i++) o.write(128);
            send(ex, 200, "audio/wav", o.toByteArray());
        } else if (p.startsWith("/page/")) {
            JsonObject n = byId(news, name), org = byId(orgs, name);
            String title = n != null ? str(n, "short_title") : org != null ? str(org, "name") : name;
            String text = n != null ? str(n.getAsJsonObject("detail"), "content") : str(org, "about");
            send(ex, 200, "text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1>" + text + "</body></html>").getBytes(UTF8));
        } else return false;
        return true;
    }

    private static void le(ByteArrayOutputStream o, int v) {
        for (int i = 0; i < 4; i++) o.write(v >> (8 * i));
    }

    /** Relative store paths (/img/, /media/, /page/, /upload/) become URLs on the host the request named. */
    private static JsonElement abs(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), abs(en.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(abs(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString())
            return new JsonPrimitive(e.getAsString().replaceFirst("^(\\d+\\|)?/(img|media|page|upload)/", "$1" + base + "/$2/"));
        return e;
    }

    // ---------------------------------------------------------------- envelopes and helpers

    /** A JSON object from key, value pairs (JsonElement, Number, Boolean or anything else as a string). */
    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive("" + v));
        }
        return o;
    }

    private static String now() {
        return "" + System.currentTimeMillis() / 1000;
    }

    /** The content envelope's result block: errorCode 0 ok, 1 failed, 2 not changed. */
    private static JsonObject res(int code, boolean more) {
        return o("result", o("errorCode", code, "errorMsg", code == 0 ? "" : "failed", "responseTimestamp", now(), "hasMoreData", more));
    }

    private static JsonObject ok(JsonElement data, boolean more) {
        JsonObject o = res(0, more);
        o.add("data", data);
        return o;
    }

    private static List<JsonObject> list(JsonElement e) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsJsonObject());
        return l;
    }

    private static JsonArray arr(Collection<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonArray one(JsonObject x) {
        JsonArray a = new JsonArray();
        if (x != null) a.add(x);
        return a;
    }

    private static JsonElement read(Path dir, String f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(f)), UTF8));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject byId(List<JsonObject> l, String id) {
        return find(l, "id", id);
    }

    private static JsonObject find(List<JsonObject> l, String k, String v) {
        for (JsonObject o : l) if (!v.isEmpty() && v.equals(str(o, k))) return o;
        return null;
    }

    private static String date(String pattern, long seconds) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(seconds * 1000));
    }

    private static long num(String s) {
        return s.matches("\\d{1,18}") ? Long.parseLong(s) : 0;
    }

    private int count(String key) {
        return counts.getOrDefault(key, 0);
    }

    private int add(String key, int d) {
        counts.put(key, count(key) + d);
        return count(key);
    }

    private LinkedHashMap<String, JsonObject> bag(String kind, String user) {
        return bags.computeIfAbsent(kind + "/" + user, k -> new LinkedHashMap<>());
    }

    /** One page of a newest-first list: older than maxid, or newer than sinceid; more[0] says whether more remain. */
    private static List<JsonObject> page(List<JsonObject> l, String idKey, String sinceid, String maxid, int count, boolean[] more) {
        int from = 0, to = l.size();
        if (!maxid.isEmpty()) {
            JsonObject m = find(l, idKey, maxid);
            from = m == null ? to : l.indexOf(m) + 1;
        } else if (find(l, idKey, sinceid) != null) to = l.indexOf(find(l, idKey, sinceid));
        more[0] = from + count < to;
        return new ArrayList<>(l.subList(from, Math.min(to, from + count)));
    }

    /** Page pageId (from 1) of ten. */
    private static List<JsonObject> pageNo(List<JsonObject> l, int pageId, boolean[] more) {
        int from = Math.max(0, pageId - 1) * 10;
        more[0] = from + 10 < l.size();
        return from >= l.size() ? Collections.emptyList() : l.subList(from, Math.min(l.size(), from + 10));
    }

    private List<JsonObject> items(Predicate<JsonObject> f) {
        return news.stream().filter(f).collect(Collectors.toList());
    }

    private JsonArray rows(List<JsonObject> l) {
        return arr(l.stream().map(this::item).collect(Collectors.toList()));
    }

    private static String day(JsonObject n) {
        long start = num(str(n, "start_date"));
        return date("yyyy-MM-dd", start > 0 ? start : n.get("news_timestamp").getAsLong());
    }

    private static boolean isLive(JsonObject n) {
        return n.has("status_live");
    }

    /** A list row: the stored item with its computed date, counts and link; detail-only keys left out. */
    private JsonObject item(JsonObject n) {
        JsonObject o = n.deepCopy();
        String id = str(n, "id");
        for (String k : new String[]{"detail", "topic", "focus", "likes", "join_count"}) o.remove(k);
        long start = num(str(n, "start_date"));
        o.addProperty("news_datetime", date("yyyy-MM-dd HH:mm", n.get("news_timestamp").getAsLong()));
        o.addProperty("calenderDate", day(n));
        if (start > 0) o.addProperty("short_time", date("HH:mm", start));
        o.addProperty("comment_count", "" + articleComments(id, false).size());
        o.addProperty("likes_count", "" + likes(n));
        o.addProperty("img_count", "" + n.getAsJsonArray("image").size());
        if (!n.has("news_link")) o.addProperty("news_link", "1|/page/" + id);
        return o;
    }

    private int likes(JsonObject n) {
        return n.get("likes").getAsInt() + count("like:" + str(n, "id"));
    }

    private JsonObject group(String style, List<JsonObject> l, String code) {
        JsonArray a = new JsonArray();
        for (JsonObject n : l) a.add(n.has("news_timestamp") ? item(n) : n);
        return o("group_style", style, "group_code", code, "group_card_code", code, "group_data_type", style,
                "has_more_data", false, "group_data", a);
    }

    /** The style "6" block that leads to a category's live notices, when it has lives on or coming. */
    private JsonObject liveNotice(String cat) {
        int n = items(x -> cat.equals(str(x, "category_id")) && isLive(x) && x.get("status_live").getAsInt() < 3).size();
        return n == 0 ? null : group("6", Collections.singletonList(o("id", cat, "category_id", cat, "type", "live",
                "view_type", "live_1", "short_title", "直播预告", "sumlive", n)), "notice" + cat);
    }

    private static JsonObject layout(String type, String key, String title) {
        JsonObject l = o("key", key, "title", title);
        if (!type.isEmpty()) l.addProperty("type", type);
        return l;
    }

    // ---------------------------------------------------------------- comments

    /** An article's comments (or its live-room messages), newest first. */
    private List<JsonObject> articleComments(String articleId, boolean live) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : comments)
            if (articleId.equals(str(c, "articleid")) && live == "live".equals(str(c, "stream"))) l.add(0, c);
        return l;
    }

    private static JsonObject block(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("owner");
        o.remove("stream");
        if (!o.has("reply_comment")) o.add("reply_comment", new JsonArray());
        JsonElement im = o.get("image"); // one picture URL per entry
        o.addProperty("image", im == null ? "" : !im.isJsonArray() ? im.getAsString() : im.getAsJsonArray().size() > 0 ? im.getAsJsonArray().get(0).getAsString() : "");
        return o;
    }

    private JsonObject commentData(List<JsonObject> l, int total) {
        return o("comments", arr(l.stream().map(LocalServer::block).collect(Collectors.toList())), "comment_count", total);
    }

    private JsonObject postComment(Req r, String uid) {
        String article = r.s("articleid"), content = r.s("content");
        if (content.isEmpty() || byId(news, article) == null) return res(1, false);
        JsonObject me = find(users, "userId", uid);
        JsonObject c = o("articleid", article, "stream", "comment", "content", content, "like_num", "0", "owner", uid,
                "user", o("name", me == null ? "网友" : str(me, "nickName"), "avatar", str(me, "avatar"), "user_type", me == null ? "游客" : "网友"));
        JsonArray img = new JsonArray();
        if (!r.files.isEmpty()) {
            byte[] f = r.files.get(0);
            String url = "/upload/" + uploads.size() + ".jpg", ratio = "1";
            uploads.add(f);
            img.add(url);
            try {
                BufferedImage bi = ImageIO.read(new ByteArrayInputStream(f));
                if (bi != null) ratio = String.format(Locale.ROOT, "%.2f", bi.getWidth() / (double) bi.getHeight());
            } catch (IOException ignored) {
            }
            c.addProperty("original_image", url);
            c.addProperty("imageRatio", ratio);
        }
        c.add("image", img);
        JsonObject parent = find(comments, "comment_id", r.s("commentid"));
        if (parent != null) { // a reply quotes its parent and lights the parent owner's red dot
            JsonObject q = block(parent);
            q.remove("reply_comment");
            c.add("reply_comment", one(q));
            String owner = str(parent, "owner");
            if (!owner.isEmpty() && !owner.equals(uid)) add("dot:comment:" + owner, 1);
        }
        c.addProperty("comment_id", "" + (++nextComment));
        comments.add(c);
        return res(0, false);
    }

    // ---------------------------------------------------------------- routing

    private JsonElement route(Req r) {
        // Every request without a known session is kept under the one user id "anon". Bags, red
        // dots and comment ownership for unsigned callers are therefore shared.
        String uid = r.session == null ? "anon" : sessions.getOrDefault(r.session, "anon"), p = r.path, cat = r.s("categoryid");
        boolean[] more = {false};
        if (p.startsWith("/userinfo/api/v2/user/")) return userCenter(p.substring(22), r, uid);
        if (p.startsWith("/ask/") || p.startsWith("/userinfo/api/v3/ask/")) return ask(p.substring(p.indexOf("/ask/") + 5), r, uid);
        if (p.startsWith("/government/")) return government(p.substring(12), r);
        switch (p) {
            case "/menu/gettaglist":
                return ok(arr(channels), false);
            case "/content/getlist": // a channel's (or an institution's) news, newest first; local news of the city asked for
            case "/content/getaudiolist": { // the audio channel as a layout page
                List<JsonObject> all = items(n -> (cat.equals(str(n, "category_id")) || cat.equals(str(n, "org_id")))
                        && (!n.has("city") || r.s("city").isEmpty() || r.s("city").equals(str(n, "city"))));
                List<JsonObject> focus = items(n -> all.contains(n) && n.has("focus"));
                boolean audio = p.equals("/content/getaudiolist");
                Predicate<JsonObject> row = n -> all.contains(n) && !n.has("focus");
                Predicate<JsonObject> quick = row.and(n -> !"audio_2".equals(str(n, "view_type")));
                List<JsonObject> pg = page(items(audio ? row.and(quick.negate()) : row),
                        "id", r.s("sinceid"), r.s("maxid"), r.i("count", PAGE), more);
                boolean first = r.s("maxid").isEmpty();
                if (audio) { // the 加速器 (style 3) with the channel's short audio, then a page of audio_2 rows
                    JsonObject d = o("list", one(group("3", items(quick), "audio" + cat)), "rows", one(group("1", pg, "rows" + cat)));
                    List<JsonObject> lay = new ArrayList<>();
                    if (first && !focus.isEmpty()) {
                        lay.add(layout("group", "focus", ""));
                        d.add("focus", one(group("2", focus, "focus" + cat)));
                    }
                    lay.add(layout("group", "list", ""));
                    lay.add(layout("group", "rows", ""));
                    d.add("layouts", arr(lay));
                    return ok(d, more[0]);
                }
                JsonArray groups = new JsonArray();
                if (first && !focus.isEmpty()) groups.add(group("2", focus, "focus" + cat));
                if (first && liveNotice(cat) != null) groups.add(liveNotice(cat));
                if (!pg.isEmpty()) groups.add(group("1", pg, "list" + cat));
                return ok(groups, more[0]);
            }
            case "/content/getcalenderlist": { // the news of one day
                String day = r.s("calenderdate");
                List<JsonObject> pg = page(items(n -> day.equals(day(n))), "id", r.s("sinceid"), r.s("maxid"), r.i("count", PAGE), more);
                return ok(pg.isEmpty() ? new JsonArray() : one(group("1", pg, "day" + day)), more[0]);
            }
            case "/content/detail": {
                JsonObject n = byId(news, r.s("articleid"));
                return n == null ? res(1, false) : ok(detail(n), false);
            }
            case "/content/support": {
                JsonObject n = byId(news, r.s("articleid"));
                if (n == null) return res(1, false);
                add("like:" + str(n, "id"), 1);
                if ("help".equals(str(n, "type"))) bag("help", uid).put(str(n, "id"), n);
                return res(0, false);
            }
            case "/content/getlistbytopicid":
                return topic(byId(news, r.s("articleid")));
            case "/views/counts": { // articleid = "<id>_<type>,..."; one count per article and kind (live: status_live)
                JsonArray a = new JsonArray();
                for (String id : r.s("articleid").split(",")) {
                    JsonObject n = byId(news, id.split("_")[0]);
                    if (n == null) continue;
                    int st = isLive(n) ? n.get("status_live").getAsInt() : 0;
                    List<JsonObject> cs = articleComments(str(n, "id"), false);
                    long joins = (n.has("join_count") ? n.get("join_count").getAsInt() : 0)
                            + cs.stream().map(x -> str(x, "owner")).filter(x -> !x.isEmpty()).distinct().count();
                    for (Object[] c : new Object[][]{{"like", likes(n)}, {"comment", cs.size()}, {"join", joins}, {"live", st}})
                        a.add(o("articleid", str(n, "id"), "type", c[0], "count", c[1]));
                }
                return ok(a, false);
            }
            case "/comments/commentlist":
            case "/comments/hotcomments":
            case "/comments/getdetailcomments": {
                List<JsonObject> all = articleComments(r.s("articleid"), false), l = new ArrayList<>(all);
                if (p.equals("/comments/hotcomments")) l.sort(Comparator.comparingLong(c -> -num(str(c, "like_num"))));
                List<JsonObject> pg = page(l, "comment_id", "", r.s("maxid"), r.i("count", 20), more);
                return ok(commentData(pg, all.size()), more[0]);
            }
            case "/comments/comment":
                return postComment(r, uid);
            case "/comments/support": {
                JsonObject c = find(comments, "comment_id", r.s("commentid"));
                if (c == null) return res(1, false);
                c.addProperty("like_num", "" + (num(str(c, "like_num")) + 1));
                return res(0, false);
            }
            case "/live/live": { // live room (live_type 1, 2, 3), chat (4, 7) or ranking (6, 5); sort 1 = oldest first
                String t = r.s("live_type");
                List<JsonObject> l = articleComments(r.s("articleid"), "123".contains(t) && !t.isEmpty());
                if (t.equals("6") || t.equals("5")) l.sort(Comparator.comparingLong(c -> -num(str(c, "like_num"))));
                else if (r.s("sort").equals("1")) Collections.reverse(l);
                List<JsonObject> pg = page(l, "comment_id", r.s("sinceid"), r.s("maxid"), r.i("count", 20), more);
                return ok(commentData(pg, l.size()), more[0]);
            }
            case "/live/alllives": { // the category's lives in sections by status
                JsonObject d = new JsonObject();
                JsonArray lay = new JsonArray();
                for (String[] s : new String[][]{{"2", "living", "正在直播"}, {"1", "notice", "直播预告"}, {"3", "review", "精彩回顾"}}) {
                    List<JsonObject> l = items(n -> cat.equals(str(n, "category_id")) && isLive(n) && s[0].equals(str(n, "status_live")));
                    if (l.isEmpty()) continue;
                    lay.add(layout("", s[1], s[2]));
                    d.add(s[1], rows(l));
                }
                d.add("layouts", lay);
                return ok(d, false);
            }
            case "/live/livenotices": { // per day of the date's month: whether the category has lives
                String month = r.s("date").matches("\\d{4}-\\d{2}.*") ? r.s("date").substring(0, 7) : date("yyyy-MM", num(now()));
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
                c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5, 7)) - 1, 1);
                JsonArray a = new JsonArray();
                for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                    String day = month + String.format("-%02d", d);
                    a.add(o("date", day, "haslive", lives(cat, day).isEmpty() ? 0 : 1));
                }
                return ok(a, false);
            }
            case "/live/somedaynotices": { // lives of one day (date = yyyyMMdd)
                String d = r.s("date");
                return ok(rows(lives(cat, d.length() == 8 ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d)), false);
            }
            case "/live/prenotice":
                return ok(one(liveNotice(cat)), false);
            case "/search/search": { // titles and keywords, newest first; listen=1 keeps audio only
                String k = r.s("keyword");
                if (k.isEmpty()) return ok(new JsonArray(), false);
                add("search:" + k, 1);
                List<JsonObject> l = items(n -> (str(n, "short_title").contains(k) || str(n, "keywords").contains(k))
                        && (!"1".equals(r.s("listen")) || n.has("audio_link")));
                return ok(rows(page(l, "id", "", r.s("maxid"), r.i("count", 20), more)), more[0]);
            }
            case "/search/info": { // most searched words, most liked news, most followed institution
                JsonArray kw = new JsonArray();
                counts.entrySet().stream().filter(e -> e.getKey().startsWith("search:"))
                        .sorted((x, y) -> y.getValue() - x.getValue()).limit(5).forEach(e -> kw.add(e.getKey().substring(7)));
                for (JsonElement w : misc.getAsJsonArray("hotwords")) if (kw.size() < 8 && !kw.contains(w)) kw.add(w);
                List<JsonObject> hot = new ArrayList<>(news);
                hot.sort(Comparator.comparingInt(n -> -likes(n) - articleComments(str(n, "id"), false).size()));
                return ok(o("keyword", kw, "hotnews", rows(hot.subList(0, Math.min(5, hot.size()))),
                        "subscribe", org(Collections.max(orgs, Comparator.comparingInt(this::subscribers)))), false);
            }
            case "/views/overall":
                return ok(misc.get("overall"), false);
            case "/views/coverpages":
                return ok(misc.get("cover"), false);
            case "/views/recommendhelp":
                return ok(rows(items(n -> "help".equals(str(n, "type")))), false);
            case "/views/apprecommend":
            case "/views/hotapp": {
                List<JsonObject> l = list(misc.get("apps"));
                if (p.endsWith("hotapp")) l.sort(Comparator.comparingInt(a -> -a.get("downloads").getAsInt()));
                else l.removeIf(a -> !a.get("recommend").getAsBoolean());
                return ok(o("list", arr(l)), false);
            }
            case "/views/feedback":
                return res(r.s("content").isEmpty() ? 1 : 0, false);
            case "/views/version": // the app compares the code with its own
                return ok(misc.get("version"), false);
            case "/views/activity": { // status 1 while the campaign runs
                JsonObject a = misc.getAsJsonObject("activity").deepCopy();
                long t = num(now());
                a.addProperty("status", t >= a.get("start").getAsLong() && t < a.get("end").getAsLong() ? 1 : 0);
                return ok(a, false);
            }
            case "/views/statistics":
                return res(0, false);
            case "/menu/getcitylist": {
                List<JsonObject> all = list(misc.get("cities"));
                return ok(o("hot_city", arr(all.stream().filter(c -> "1".equals(str(c, "is_hot"))).collect(Collectors.toList())),
                        "children", arr(all)), false);
            }
            case "/paper/getlist": { // the pages of one day's edition: today's has all their news, a past one that day's
                String day = r.s("date").isEmpty() ? date("yyyy-MM-dd", num(now())) : r.s("date");
                JsonArray a = new JsonArray();
                for (JsonObject pg : list(misc.get("paper"))) {
                    List<JsonObject> its = new ArrayList<>();
                    for (JsonElement id : pg.getAsJsonArray("ids")) its.add(byId(news, id.getAsString()));
                    its.removeIf(n -> !r.s("date").isEmpty() && !day.equals(day(n)));
                    if (!its.isEmpty()) a.add(o("period_num", day + " 第" + period(day) + "期", "page_name", str(pg, "page_name"),
                            "packageItems", one(o("list", rows(its)))));
                }
                return ok(a, false);
            }
            case "/paper/prepaper": { // the past editions: the days of the paper's news, newest first
                TreeSet<String> days = new TreeSet<>(Comparator.reverseOrder());
                for (JsonObject pg : list(misc.get("paper")))
                    for (JsonElement id : pg.getAsJsonArray("ids")) days.add(day(byId(news, id.getAsString())));
                JsonArray a = new JsonArray();
                days.forEach(a::add);
                return ok(a, false);
            }
            case "/userinfo/api/v2/favor/sync":
            case "/userinfo/api/v2/sub/sync": { // a JSON array of changes (is_del "1" removes); answers the user's whole list
                boolean fav = p.contains("favor");
                if (fav && "anon".equals(uid)) throw new SecurityException("favourites are kept for a signed-in user");
                LinkedHashMap<String, JsonObject> b = bag(fav ? "favor" : "sub", uid);
                for (JsonObject it : r.body.startsWith("[") ? list(JsonParser.parseString(r.body)) : Collections.<JsonObject>emptyList()) {
                    String id = str(it, fav ? "news_id" : "org_id");
                    if ("1".equals(str(it, "is_del"))) b.remove(id);
                    else if (fav || byId(orgs, id) != null) {
                        JsonObject o = it.deepCopy();
                        o.addProperty("time", str(it, "time").isEmpty() ? now() : str(it, "time"));
                        o.addProperty("is_del", "0");
                        b.put(id, o);
                    }
                }
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : b.values()) { // a subscription gets its institution's name
                    JsonObject x = fav ? new JsonObject() : org(byId(orgs, str(o, "org_id")));
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) x.add(e.getKey(), e.getValue());
                    l.add(x);
                }
                l.sort(Comparator.comparingLong(o -> -num(str(o, "time"))));
                return ok(arr(l), false);
            }
            case "/userinfo/api/v2/comment/list": { // the session user's comments, newest first; read, their red dot goes out
                counts.remove("dot:comment:" + uid);
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject c : comments)
                    if (uid.equals(str(c, "owner"))) {
                        JsonObject m = block(c), n = byId(news, str(c, "articleid"));
                        m.addProperty("news_title", str(n, "short_title"));
                        mine.add(0, m);
                    }
                return ok(arr(pageNo(mine, r.i("pageId", 1), more)), more[0]);
            }
            case "/userinfo/api/v2/comment/delete": {
                List<String> ids = Arrays.asList(r.s("commentIds").split(","));
                return res(comments.removeIf(c -> ids.contains(str(c, "comment_id")) && uid.equals(str(c, "owner"))) ? 0 : 1, false);
            }
            case "/userinfo/api/v2/help": { // the help items the user supported
                List<JsonObject> l = new ArrayList<>(bag("help", uid).values());
                Collections.reverse(l);
                return ok(o("list", rows(pageNo(l, r.i("pageId", 1), more))), more[0]);
            }
            case "/userinfo/api/v2/help/delete": // ids: the help items the user no longer lists, comma separated
                return res(bag("help", uid).keySet().removeAll(Arrays.asList(r.s("ids").split(","))) ? 0 : 1, false);
            case "/userinfo/api/v2/reddot": {
                JsonObject d = new JsonObject();
                int all = 0;
                for (String k : DOTS) {
                    d.addProperty(k, count("dot:" + k + ":" + uid));
                    all += count("dot:" + k + ":" + uid);
                }
                d.addProperty("allCount", all);
                return ok(d, false);
            }
            default:
                return null;
        }
    }

    /** The edition number: days since 2000-01-01, counting from 1. */
    private static long period(String day) {
        try {
            return java.time.LocalDate.parse(day).toEpochDay() - java.time.LocalDate.of(2000, 1, 1).toEpochDay() + 1;
        } catch (java.time.DateTimeException e) {
            return 0;
        }
    }

    private List<JsonObject> lives(String cat, String day) {
        return items(n -> isLive(n) && (cat.isEmpty() || cat.equals(str(n, "category_id"))) && day.equals(day(n)));
    }

    /** The detail payload: the list row, its stored detail keys, and the medias, share and live keys the screens read. */
    private JsonObject detail(JsonObject n) {
        JsonObject d = item(n);
        if (n.has("detail")) for (Map.Entry<String, JsonElement> e : n.getAsJsonObject("detail").entrySet()) d.add(e.getKey(), e.getValue());
        JsonArray images = new JsonArray(), medias = new JsonArray();
        for (JsonElement i : n.getAsJsonArray("image")) images.add(i.getAsString().replaceFirst("^\\d+\\|", "")); // a set's "k|url" is picture k
        String id = str(n, "id"), title = str(n, "short_title"), img = images.size() > 0 ? images.get(0).getAsString() : "/img/" + id + ".png";
        for (String k : new String[]{"video_link_1", "audio_link"})
            if (n.has(k)) medias.add(o("id", id, "type", k.startsWith("video") ? "video" : "audio", "name", title, "img_url", img,
                    "url", str(n, k), "replay_url", str(n, "video_link_replay")));
        for (JsonElement i : images) medias.add(o("type", "image", "img_url", i));
        for (Map.Entry<String, JsonElement> e : o("title", title, "status", "" + (isLive(n) ? n.get("status_live").getAsInt() : 0),
                "showtitle", "1", "cover", img, "share_url", "/page/" + id, "share_logo", img, "share_slogan", title, "medias", medias).entrySet())
            d.add(e.getKey(), e.getValue());
        if (!d.has("live_type")) d.addProperty("live_type", n.has("video_link_1") ? 2 : 1);
        if (!d.has("show_part")) d.add("show_part", new JsonArray());
        if (!d.has("guestlist")) d.add("guestlist", new JsonArray());
        return d;
    }

    /** A topic page: its focus, then one group layout per stored section. */
    private JsonObject topic(JsonObject t) {
        if (t == null || !t.has("topic")) return res(1, false);
        JsonObject tp = t.getAsJsonObject("topic");
        String id = str(t, "id"), cover = "/img/" + id + ".png";
        JsonArray lay = one(layout("focus", "focus", ""));
        JsonObject d = o("share_url", "/page/" + id, "share_logo", cover, "show_title", "1",
                "focus", o("title", str(t, "short_title"), "cover", cover, "description", str(tp, "description")), "layouts", lay);
        int i = 0;
        for (JsonObject s : list(tp.get("sections"))) {
            String key = "g" + (++i);
            JsonObject l = layout("group", key, str(s, "title"));
            l.addProperty("topicid", id);
            l.addProperty("areaid", id + "_" + i);
            l.addProperty("has_more_data", false);
            lay.add(l);
            List<JsonObject> its = new ArrayList<>();
            for (JsonElement x : s.getAsJsonArray("ids")) if (byId(news, x.getAsString()) != null) its.add(byId(news, x.getAsString()));
            d.add(key, one(group("1", its, key)));
        }
        return ok(d, false);
    }

    // ---------------------------------------------------------------- institutions

    private int subscribers(JsonObject o) {
        int n = (int) num(str(o, "likes"));
        for (Map.Entry<String, LinkedHashMap<String, JsonObject>> e : bags.entrySet())
            if (e.getKey().startsWith("sub/") && e.getValue().containsKey(str(o, "id"))) n++;
        return n;
    }

    private JsonObject org(JsonObject g) {
        return o("id", str(g, "id"), "name", str(g, "name"), "logo", str(g, "logo"), "likes", "" + subscribers(g),
                "wap_url", "/page/" + str(g, "id"));
    }

    private JsonObject government(String op, Req r) {
        if (!op.equals("get")) return null;
        String k = "area".equals(r.s("type")) || r.s("id").startsWith("area") ? "area" : "group", id = r.s("id");
        List<String> names = orgs.stream().map(o -> str(o, k)).distinct().collect(Collectors.toList());
        switch (r.s("apiname")) {
            case "gov_menu": { // groups of institutions by type, or with type=area by area; ids "group<n>" / "area<n>"
                JsonArray a = new JsonArray();
                for (String n : names) a.add(o("id", k + a.size(), "name", n));
                return ok(a, false);
            }
            case "gov_list": { // the institutions of one group
                int i = id.startsWith(k) ? (int) num(id.substring(k.length())) : -1;
                return ok(arr(orgs.stream().filter(o -> i >= 0 && i < names.size() && names.get(i).equals(str(o, k)))
                        .map(this::org).collect(Collectors.toList())), false);
            }
            default:
                return res(1, false);
        }
    }

    // ---------------------------------------------------------------- ask (问政)

    private JsonElement ask(String op, Req r, String uid) {
        JsonObject q = byId(asks, r.s(r.p.containsKey("askid") ? "askid" : "questionId"));
        switch (op) {
            case "concern/list": // followed questions
            case "list": { // own questions
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : asks)
                    if (op.equals("list") ? uid.equals(str(a, "owner")) : a.getAsJsonArray("followers").contains(new JsonPrimitive(uid))) {
                        JsonObject c = o("id", str(a, "id"), "title", str(a, "title"), "status", str(a, "status"),
                                "government", str(byId(orgs, str(a, "gid")), "name"));
                        if (a.has("answer")) c.add("answer", a.get("answer"));
                        l.add(c);
                    }
                return o("data", arr(l));
            }
            case "concern/delete":
                for (String id : r.s("questionIds").split(",")) {
                    if (byId(asks, id) == null) return res(1, false);
                    byId(asks, id).getAsJsonArray("followers").remove(new JsonPrimitive(uid));
                }
                return res(0, false);
            case "urge":
            case "pump": // a follow-up or an evaluation of an answer
                return res(q == null ? 1 : 0, false);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- user centre

    private static JsonObject uc(String result, JsonObject resp) {
        return o("result", result, "responseObj", resp);
    }

    private static JsonObject fail(String code, String msg) {
        return uc("1204".equals(code) ? "to_check" : "fail", o("errorCode", code, "errorMsg", msg));
    }

    private static JsonObject profile(JsonObject u) {
        JsonObject o = u.deepCopy();
        for (String k : new String[]{"password", "activated"}) o.remove(k);
        int g = u.has("gender") ? u.get("gender").getAsInt() : 0;
        o.addProperty("genderName", g == 1 ? "男" : g == 2 ? "女" : "保密");
        o.addProperty("errorCode", "0");
        o.addProperty("errorMsg", "");
        return o;
    }

    /** A new session; a reporter login (regType 8) also gets the reporter tokens. */
    private JsonObject signIn(JsonObject u, boolean reporter) {
        String sid = UUID.randomUUID().toString(), token = UUID.randomUUID().toString();
        sessions.put(sid, str(u, "userId"));
        JsonObject o = profile(u);
        o.addProperty("sessionId", sid);
        if (reporter) {
            sessions.put("token:" + token, str(u, "userId"));
            for (Map.Entry<String, JsonElement> e : o("userType", 4, "openid", str(u, "userId"), "access_token", token,
                    "refresh_token", UUID.randomUUID().toString()).entrySet()) o.add(e.getKey(), e.getValue());
        }
        return uc("success", o);
    }

    /** userType 1 email (needs activation), 2 phone, 3 guest, 4..6 third-party platforms. */
    private JsonObject newUser(String name, String pwd, int type) {
        JsonObject u = o("userId", "u" + (users.size() + 1), "userName", name, "password", pwd, "nickName", name,
                "email", name.contains("@") ? name : "", "authEmail", "", "authPhone", type == 2 ? name : "",
                "avatar", "/img/avatar.png", "userType", type, "gender", 0, "activated", type != 1);
        users.add(u);
        return u;
    }

    private JsonObject userCenter(String op, Req r, String uid) {
        JsonObject me = find(users, "userId", uid), u = find(users, "userName", r.s("userName"));
        String pwd = r.s("password"), type = r.s("regType"), name = r.s("userName");
        switch (op) {
            case "login": // regType 1 email, 2 phone, 8 reporter
                if (u == null) return fail("1005", "用户不存在");
                if (!pwd.equals(str(u, "password"))) return fail("1202", "密码错误");
                if (!u.get("activated").getAsBoolean()) return fail("1204", "账号未激活");
                return signIn(u, "8".equals(type));
            case "register": // regType 1 email (then an activation mail), 2 phone (with the code from verifycode)
                if (u != null) return fail("1006", "用户名已存在");
                if (name.isEmpty() || pwd.length() < 6) return fail("1001", "用户名或密码不合法");
                if ("2".equals(type) && !r.s("verifyCode").equals(codes.get(name))) return fail("1301", "验证码错误");
                u = newUser(name, pwd, "2".equals(type) ? 2 : 1);
                return "2".equals(type) ? signIn(u, false) : fail("1204", "请查收激活邮件");
            case "sendactemail": // no mail is sent
                return u == null ? fail("1005", "用户不存在") : uc("success", profile(u));
            case "verifycode": { // the SMS code is printed and returned, in place of a message gateway
                String code = String.format("%06d", new Random().nextInt(1000000));
                codes.put(name, code);
                System.out.println("sms code for " + name + ": " + code);
                return uc("success", o("verifyCode", code));
            }
            case "resetpwd": // by phone, with a verify code
                if (u == null) return fail("1005", "用户不存在");
                if (!r.s("verifyCode").equals(codes.get(name))) return fail("1301", "验证码错误");
                u.addProperty("password", pwd);
                return uc("success", profile(u));
            case "reporter": // whether a reporter's access token is valid: code "0" valid, "1" not
                return o("status", o("code", sessions.containsKey("token:" + r.s("access_token")) ? "0" : "1"));
            default:
                break;
        }
        if (me == null) return fail("1100", "未登录");
        switch (op) {
            case "edit":
                for (String k : PROFILE_INT) if (r.p.containsKey(k)) me.addProperty(k, r.i(k, 0));
                for (String k : PROFILE_STR) if (r.p.containsKey(k)) me.addProperty(k, r.s(k));
                return uc("success", profile(me));
            case "payinfo": // the signed-in user's identity
                return uc("success", profile(me));
            default:
                return null;
        }
    }
}
