/*
 * Stand-in for the app's servers: the API (dev.api.portal.example), the mall (dev.mall.portal.example), the share and
 * activity web pages (dev.share / dev.py), the Qiniu upload host (upload.qiniup.example) and the image host
 * (img.portal.example). It runs as the JVM's HTTP proxy, so requests arrive with absolute URIs and are routed by host
 * and path onto an in-memory store seeded from seed.json beside this file. Replies use the app's HttpResult form
 * {"status":200,"message":..,"data":..}; a failed check answers HTTP 200 with another status and a message.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.toList;

public class StubServer {
    /** App secret: util.SignUtil signs md5("k1=v1&k2=v2...&key=" + SECRET), keys sorted. */
    static final String SECRET = "freeport";
    static final int SIZE = 10;
    static final String IMG = "http://img.portal.example/", SHARE = "http://dev.share.portal.example/app.php/share/";
    static final Comparator<JSONObject> NEWEST = Comparator.comparingInt(x -> -x.getIntValue("id"));

    interface Route { Object run(Req r) throws Exception; }

    static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JSONObject body, me;
        String shopToken;

        String value(String k) { return p.get(k); }

        boolean has(String k) { return p.get(k) != null && !p.get(k).trim().isEmpty(); }

        String need(String k) {
            if (!has(k)) throw new Fail(400, "缺少参数" + k);
            return p.get(k).trim();
        }

        int intValue(String k, int d) {
            try { return Integer.parseInt(p.get(k).trim()); } catch (Exception e) { return d; }
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Set<String> upTokens = ConcurrentHashMap.newKeySet();
    private JSONObject db;

    /** Starts on port (0: a free one) and makes it the JVM's HTTP proxy. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.port()));
            System.clearProperty("http.nonProxyHosts");
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
        try {
            Thread.sleep(Long.MAX_VALUE); // serve until the process is stopped
        } catch (InterruptedException ignored) {
        }
    }

    private StubServer(int port) throws IOException {
        reset();
        apiRoutes();
        mallRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** Puts the store back to the seed and forgets uploads. */
    public synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.clear();
        upTokens.clear();
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            URI u = ex.getRequestURI();
            String host = (u.getHost() != null ? u.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"))).replaceAll(":\\d+$", "");
            String path = u.getPath().replaceAll("^/+", ""), ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] raw = ex.getRequestBody().readAllBytes();
            Req r = new Req();
            r.shopToken = ex.getRequestHeaders().getFirst("SHOP-TOKEN");
            form(u.getRawQuery(), r.p);
            if (ct.contains("x-www-form-urlencoded")) form(new String(raw, UTF_8), r.p);
            else if (ct.contains("json") && raw.length > 0) {
                r.body = JSON.parseObject(new String(raw, UTF_8));
                r.body.forEach((k, v) -> { if (!(v instanceof Map || v instanceof List)) r.p.put(k, String.valueOf(v)); });
            } else if (ct.contains("multipart/")) multipart(raw, ct, r);
            if (host.startsWith("img.") || path.matches("(?i).*\\.(png|jpe?g|gif|webp|mp4|m3u8)$")) {
                byte[] f = path.startsWith("uploads/") ? files.get(path.substring(8)) : null;
                // Unlike a real file host, this stub answers any path that was not uploaded here
                // with a generated PNG placeholder, even a path ending in .mp4 or .m3u8.
                out = f != null ? f : png(path);
                type = f != null ? "application/octet-stream" : "image/png";
            } else if (host.startsWith("upload.")) {
                JSONObject res = upload(r);
                // Both failures answer 401 here, whereas Qiniu answers 401 only for a bad upload
                // token and 400 for a malformed request such as one without a file part.
                code = res.containsKey("error") ? 401 : 200;
                out = res.toJSONString().getBytes(UTF_8);
            } else if (host.matches(".*\\.(share|py)\\..*") || path.matches("api\\.php/(Web/|Index/configure).*")) {
                out = html(path, r).getBytes(UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                boolean mall = host.contains("mall");
                Route route = routes.get((mall ? "mall:" : "") + path.replaceFirst("^api\\.php/", ""));
                Object res;
                if (route == null) {
                    code = 404;
                    res = json("status", 404, "message", "接口不存在: " + path);
                } else try {
                    synchronized (this) {
                        r.me = mall ? firstUser(r.shopToken, r.value("user_id")) : firstUser(r.value("token"), r.value("uid"), r.value("user_id"), r.value("key"), r.shopToken);
                        res = route.run(r);
                    }
                } catch (Fail f) {
                    res = json("status", f.status, "message", f.getMessage());
                }
                if (!(res instanceof JSONObject && ((JSONObject) res).containsKey("status"))) res = ok(res);
                out = JSON.toJSONString(res).getBytes(UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = json("status", 500, "message", String.valueOf(e)).toJSONString().getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static void form(String s, Map<String, String> into) {
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
    }

    /** Splits a multipart body into fields (r.p) and file parts (r.files). */
    private static void multipart(byte[] raw, String ct, Req r) {
        String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(raw, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            byte[] bytes = part.substring(h + 4).replaceAll("\r\n$", "").getBytes(ISO_8859_1);
            if (head.contains("filename=")) r.files.put(name, bytes);
            else r.p.put(name, new String(bytes, UTF_8));
        }
    }

    /** A small checkered placeholder, its colour taken from the path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage im = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        int c = path.hashCode() & 0x7f7f7f | 0x606060;
        for (int y = 0; y < 80; y++) for (int x = 0; x < 120; x++) im.setRGB(x, y, (x / 20 + y / 20) % 2 == 0 ? c : c - 0x101010);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(im, "png", b);
        return b.toByteArray();
    }

    /** Qiniu-style form upload: token (from getToken / qn_info), optional key, file. */
    private JSONObject upload(Req r) throws Exception {
        byte[] f = r.files.get("file");
        // Any token this server handed out is accepted, for any key and with no expiry until
        // reset; real Qiniu upload tokens are signed with an access key and carry a deadline that
        // the upload host checks.
        if (!upTokens.contains(String.valueOf(r.value("token")))) return json("error", "bad token");
        if (f == null) return json("error", "file missing");
        // Without a key the stub names the file "u" plus a nanosecond clock, whereas Qiniu's form
        // upload, when neither the request nor the token's policy names a key, stores the file
        // under its hash.
        String key = r.has("key") ? r.value("key") : "u" + System.nanoTime();
        files.put(key, f);
        return json("key", key, "fkey", key, "hash", md5(f), "url", IMG + "uploads/" + key);
    }

    private String html(String path, Req r) {
        JSONObject n = r.has("id") ? find(path.endsWith("special") ? "topics" : path.endsWith("adv") ? "ads" : "news", r.value("id")) : null;
        String title = n == null ? path : n.getString("title");
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + (n == null ? "" : n.getOrDefault("content", "")) + "</p></body></html>";
    }

    static String md5(Object s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s instanceof byte[] ? (byte[]) s : String.valueOf(s).getBytes(UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    // ---- store helpers

    @SuppressWarnings({"unchecked", "rawtypes"})
    List<JSONObject> rows(String table) { return (List) db.getJSONArray(table); }

    JSONObject find(String table, Object id) {
        return rows(table).stream().filter(eq("id", id)).findFirst().orElse(null);
    }

    /** The row named by param, or a failed check. */
    JSONObject get(String table, Req r, String param) {
        JSONObject x = find(table, r.need(param));
        if (x == null) throw new Fail(400, "内容不存在");
        return x;
    }

    JSONObject add(String table, JSONObject rec) {
        rec.put("id", rows(table).stream().mapToInt(x -> x.getIntValue("id")).max().orElse(0) + 1);
        rec.putIfAbsent("createtime", now());
        rows(table).add(rec);
        return rec;
    }

    /** Rows of table matching f, newest first. */
    List<JSONObject> where(String table, Predicate<JSONObject> f) {
        return rows(table).stream().filter(f).sorted(NEWEST).collect(toList());
    }

    /** Rows of table by ids, newest first. */
    List<JSONObject> byIds(String table, Collection<?> ids) {
        return ids.stream().map(i -> find(table, i)).filter(Objects::nonNull).sorted(NEWEST).collect(toList());
    }

    static Predicate<JSONObject> eq(String k, Object v) { return x -> String.valueOf(v).equals(x.getString(k)); }

    /** Filter on field by param when the request has it. */
    static Predicate<JSONObject> opt(Req r, String param, String field) { return x -> !r.has(param) || r.value(param).equals(x.getString(field)); }

    /** As opt, but 0 or less (an id the caller leaves unset) also means all. */
    static Predicate<JSONObject> optId(Req r, String param, String field) { return x -> r.intValue(param, 0) <= 0 || r.value(param).trim().equals(x.getString(field)); }

    static List<Object> map(Collection<?> l, Function<JSONObject, Object> f) { return l.stream().map(x -> f.apply((JSONObject) x)).collect(toList()); }

    static long now() { return System.currentTimeMillis() / 1000; }

    static JSONObject inc(JSONObject x, String k, int d) { return x.fluentPut(k, x.getIntValue(k) + d); }

    JSONObject del(String table, JSONObject x) {
        rows(table).remove(x);
        return ok("删除成功", null);
    }

    JSONArray marks() { return db.getJSONArray("marks"); }

    boolean has(String mark) { return marks().contains(mark); }

    /** Flips a mark like "follow:<target>:<user>"; returns whether it is set now. */
    boolean toggle(String mark) {
        if (marks().remove(mark)) return false;
        marks().add(mark);
        return true;
    }

    /** The last segment of every mark starting with prefix (prefix "follow:3:" gives the users following 3). */
    List<String> marked(String prefix) {
        return marks().stream().map(String::valueOf).filter(m -> m.startsWith(prefix)).map(m -> m.substring(prefix.length())).collect(toList());
    }

    /** The targets user uid marked with kind (kind "follow" gives the users uid follows). */
    List<String> markedBy(String kind, Object uid) {
        String end = ":" + uid;
        return marks().stream().map(String::valueOf).filter(m -> m.startsWith(kind + ":") && m.endsWith(end))
                .map(m -> m.substring(kind.length() + 1, m.length() - end.length())).collect(toList());
    }

    static JSONObject json(Object... kv) { return with(new JSONObject(true), kv); }

    /** A copy of x with the pairs kv put in. */
    static JSONObject with(JSONObject x, Object... kv) {
        JSONObject j = (JSONObject) x.clone();
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static JSONObject ok(Object data) { return ok("ok", data); }

    static JSONObject ok(String message, Object data) { return json("status", 200, "message", message, "data", data); }

    static String uid(JSONObject me) { return me == null ? "" : me.getString("id"); }

    /** The first value that names a user by id, token or shop token. */
    JSONObject firstUser(String... keys) {
        for (String k : keys)
            if (k != null && !k.isEmpty())
                for (JSONObject u : rows("users"))
                    if (k.equals(u.getString("id")) || k.equals(u.getString("token")) || k.equals(u.getString("shop_token"))) return u;
        return null;
    }

    static JSONObject me(Req r) {
        if (r.me == null) throw new Fail(401, "请先登录");
        return r.me;
    }

    /**
     * One page of list (newest first), counted from base (0 for the app, 1 for the mall). With a pid only rows with
     * id <= pid count, and the reply's pid is that cursor (on a first load: the newest id), so later pages stay stable.
     */
    JSONObject page(Req r, List<JSONObject> list, Function<JSONObject, Object> view, int base) {
        int pid = r.intValue("pid", 0), size = Math.max(1, Math.min(50, r.intValue("count", SIZE))), pg = Math.max(r.intValue("page", base) - base, 0);
        List<Object> data = list.stream().filter(x -> pid <= 0 || x.getIntValue("id") <= pid).skip((long) pg * size).limit(size).map(view).collect(toList());
        return ok(data).fluentPut("pid", pid > 0 ? pid : list.stream().mapToInt(x -> x.getIntValue("id")).max().orElse(0)).fluentPut("page", r.intValue("page", base));
    }

    JSONObject page(Req r, List<JSONObject> list, Function<JSONObject, Object> view) { return page(r, list, view, 0); }

    /** Checks sign over those of keys the request carries. */
    void verifySign(Req r, String... keys) throws Exception {
        String s = Arrays.stream(keys).filter(r.p::containsKey).sorted().map(k -> k + "=" + r.value(k)).reduce((a, b) -> a + "&" + b).orElse("");
        if (!md5(s + "&key=" + SECRET).equalsIgnoreCase(r.need("sign"))) throw new Fail(403, "签名错误");
    }

    String uploadToken() {
        String tk = "up-" + UUID.randomUUID();
        upTokens.add(tk);
        return tk;
    }

    static String date(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(seconds * 1000));
    }

    static String money(Object v) { return new BigDecimal(String.valueOf(v)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(); }

    void on(String key, Route r) { routes.put(key, r); }

    void mall(String key, Route r) { routes.put("mall:" + key, r); }

    // ---- views (keys = the app's bean fields)

    JSONObject user(Object id, JSONObject me) {
        JSONObject u = find("users", id);
        return u == null ? null : json("id", u.get("id"), "name", u.get("name"), "icon", u.get("icon"), "type", u.get("type"), "authentication", u.get("authentication"),
                "authentication_name", u.get("authentication_name"), "introduction", u.get("introduction"), "follow", has("follow:" + u.get("id") + ":" + uid(me)) ? 1 : 0);
    }

    /** A user with counts, as "mine" and profile pages show it. */
    JSONObject profile(JSONObject u, JSONObject me) {
        String id = u.getString("id");
        return with(user(id, me), "balance", u.get("balance"), "pearl", u.get("pearl"), "count_publish", where("news", eq("user_id", id)).size(),
                "count_follow", markedBy("follow", id).size(), "count_fans", marked("follow:" + id + ":").size());
    }

    static JSONObject share(String type, Object id, Object title, Object describe, Object img) {
        return json("title", title, "describe", describe == null ? "" : describe, "url", SHARE + type + "?id=" + id, "img", img == null ? "" : img);
    }

    /** A content item (news, video or post) as the feed lists it, flags for the signed-in user. */
    JSONObject item(JSONObject n, JSONObject me) {
        String id = n.getString("id");
        JSONArray images = n.getJSONArray("images");
        JSONObject v = with(n, "user", user(n.get("user_id"), me), "zan", has("zan:" + id + ":" + uid(me)) ? 1 : 0, "collect", has("collect_news:" + id + ":" + uid(me)) ? 1 : 0,
                "share", share("news", id, n.get("title"), n.get("content"), n.containsKey("img") || images == null || images.isEmpty() ? n.get("img") : images.get(0)));
        if (n.getString("type").startsWith("report")) {
            List<String> f = marked("circle:" + id + ":");
            v.put("pid", id);
            v.put("follow_users", f.stream().map(x -> user(x, me)).collect(toList()));
            v.put("is_follow_auth", me != null && me.getIntValue("authentication") == 1 && !f.contains(uid(me)) ? 1 : 0);
        }
        return v;
    }

    JSONObject comment(JSONObject c, JSONObject me) {
        JSONObject u = user(c.get("user_id"), me);
        return with(c, "user", u, "name", u == null ? "" : u.get("name"), "icon", u == null ? "" : u.get("icon"));
    }

    JSONObject live(JSONObject l, JSONObject me) {
        return with(l, "type", "live", "user", user(l.get("user_id"), me), "collect", has("collect_live:" + l.get("id") + ":" + uid(me)) ? 1 : 0,
                "share", share("live", l.get("id"), l.get("title"), "", l.get("img")));
    }

    JSONObject question(JSONObject q, JSONObject me) {
        int n = where("answers", eq("question_id", q.get("id"))).size();
        return with(q, "type", "question", "count_answer", n, "status", n == 0 ? "0" : "1", "user", user(q.get("user_id"), me),
                "collect", has("collect_question:" + q.get("id") + ":" + uid(me)) ? 1 : 0);
    }

    JSONObject answer(JSONObject a, JSONObject me) {
        JSONObject q = find("questions", a.get("question_id"));
        return with(a, "type", "answer", "title", q == null ? "" : q.get("name"), "user", user(a.get("user_id"), me));
    }

    JSONObject topic(JSONObject s, JSONObject me) {
        return json("id", s.get("id"), "type", "special", "title", s.get("title"), "img", s.get("img"), "createtime", s.get("createtime"),
                "list", map(byIds("news", s.getJSONArray("items")).stream().limit(3).collect(toList()), n -> item(n, me)));
    }

    Function<JSONObject, Object> item(Req r) { return x -> item(x, r.me); }

    Function<JSONObject, Object> live(Req r) { return x -> live(x, r.me); }

    Function<JSONObject, Object> comment(Req r) { return x -> comment(x, r.me); }

    Function<JSONObject, Object> goods(Req r) { return x -> goods(x, r.me); }

    JSONObject adv(JSONObject a) { return with(a, "type", "adv"); }

    /** Status 0 not started, 1 open, 2 ended; questionnaire_status (this user): 0 to fill in, 1 filled in, 2 expired. */
    JSONObject questionnaire(JSONObject q, JSONObject me, boolean withQuestions) {
        int status = now() < q.getLongValue("start_time") ? 0 : now() > q.getLongValue("end_time") ? 2 : 1;
        boolean done = rows("questionnaire_answers").stream().anyMatch(eq("questionnaire_id", q.get("id")).and(eq("user_id", uid(me))));
        JSONObject v = json("id", q.get("id"), "name", q.get("name"), "img_url", q.get("img_url"), "start_time", q.get("start_time"), "end_time", q.get("end_time"),
                "if_delete", "0", "status", status, "status_txt", new String[]{"未开始", "进行中", "已结束"}[status], "questionnaire_status", done ? 1 : status == 2 ? 2 : 0);
        if (withQuestions) // each option travels as a JSON string (AnswerData)
            v.put("data", map(q.getJSONArray("data"), d -> json("id", d.get("id"), "name", d.get("name"), "type", d.get("type"), "questionnaire_id", q.get("id"), "if_delete", "0",
                    "answers", map(d.getJSONArray("answers"), a -> JSON.toJSONString(with(a, "question_id", d.get("id"), "if_delete", "0"))))));
        return v;
    }

    /** One card of each other kind the feed shows, woven into the first page of the home feed. */
    List<Object> cards(JSONObject me) {
        List<JSONObject> users = rows("users"), news = where("news", x -> !x.getString("type").contains("video"));
        List<Object> c = new ArrayList<>(Arrays.asList(topic(rows("topics").get(0), me), json("type", "special_group", "list", map(rows("topics"), s -> topic(s, me)))));
        c.addAll(map(where("ads", eq("place", "feed")), this::adv));
        c.addAll(map(rows("lives"), l -> live(l, me)));
        c.add(question(rows("questions").get(0), me));
        c.add(answer(rows("answers").get(0), me));
        c.add(json("type", "user_recommend", "data", map(users, u -> user(u.get("id"), me))));
        c.add(json("type", "label_user_recommend", "label_id", "1", "label_name", "推荐媒体", "user_list",
                map(where("users", x -> x.getIntValue("type") == 1), u -> user(u.get("id"), me))));
        c.add(json("type", "label_big", "label_id", "2", "label_name", "热门作者", "pages", 1, "show_num", 2, "user_list", map(users.subList(0, 4), u -> user(u.get("id"), me))));
        c.add(json("type", "hot", "hot_data", map(news.stream().filter(x -> x.getIntValue("if_hot") > 0).collect(toList()), x -> item(x, me))));
        c.add(json("type", "rank_list", "id", "0", "rank_data", map(news.stream().sorted(Comparator.comparingInt(x -> -x.getIntValue("count_zan"))).limit(5).collect(toList()), x -> item(x, me))));
        return c;
    }

    private JSONObject zan(Req r, String table, String param, String kind) {
        JSONObject me = me(r), x = get(table, r, param);
        String m = kind + ":" + x.get("id") + ":" + me.get("id");
        if (has(m)) throw new Fail(400, "您已经赞过了");
        marks().add(m);
        return ok("点赞成功", json("zan", 1, "count_zan", inc(x, "count_zan", 1).get("count_zan")));
    }

    private void view(JSONObject me, String kind, Object target) {
        rows("views").removeIf(eq("user_id", me.get("id")).and(eq("kind", kind)).and(eq("target", target)));
        add("views", json("user_id", me.get("id"), "kind", kind, "target", target, "time", now()));
    }

    private void notify(Object to, String type, JSONObject from, String title, String content, Object target) {
        if (!String.valueOf(to).equals(uid(from)))
            add("messages", json("user_id", to, "type", type, "from_id", from.get("id"), "title", title, "content", content, "target", String.valueOf(target)));
    }

    private JSONObject users(Req r, Collection<?> ids) {
        return page(r, byIds("users", ids).stream().filter(u -> !r.has("search") || u.getString("name").contains(r.value("search"))).collect(toList()), u -> user(u.get("id"), r.me));
    }

    private JSONObject giftRecord(JSONObject g) {
        JSONObject gift = find("gifts", g.get("gift_id"));
        return with(g, "gift_name", gift.get("name"), "gift_img", gift.get("img"), "user", user(g.get("user_id"), null), "to_user", user(g.get("to_user_id"), null));
    }

    /** A post (type "1") or a report (type "2") by the signed-in user; shown with "审核中". */
    private JSONObject post(Req r, String type, Object... kv) {
        JSONObject n = json("type", "2".equals(r.value("type")) ? "report" + type : "liaoba" + type, "title", r.value("title"), "content", r.value("content"), "user_id", me(r).get("id"),
                "cate_id", 0, "tag_id", 0, "count_zan", 0, "count_comment", 0, "sham_view", 0, "if_top", 0, "if_hot", 0, "status_text", "审核中");
        return ok("发布成功", item(add("news", with(n, kv)), r.me));
    }

    // ---- app API (dev.api.portal.example/api.php/...)

    private void apiRoutes() {
        on("User/login", r -> {
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
            JSONObject u = rows("users").stream().filter(eq("phone", phone)).findFirst().orElse(null);
            boolean isNew = u == null;
            if (isNew) {
                u = add("users", json("phone", phone, "name", "用户" + phone.substring(7), "type", 0, "authentication", 0, "authentication_name", "", "introduction", "",
                        "pearl", 0, "balance", "0.00"));
                u.putAll(json("icon", IMG + "avatar/" + u.get("id") + ".png", "token", "tk-" + u.get("id"), "shop_token", "st-" + u.get("id")));
            }
            return ok("登录成功", with(profile(u, u), "token", u.get("token"), "shop_token", u.get("shop_token"), "phone", phone, "is_new", isNew ? 1 : 0));
        });
        on("Index/getToken", r -> json("status", 200, "message", "ok", "upload_token", uploadToken()));

        // home: tabs, banners, feed, category lists
        on("Index/get_index_info_type", r -> ok(rows(r.intValue("type", 0) == 1 ? "video_tabs" : "tabs")));
        on("Index/getAdv", r -> ok(map(where("ads", eq("place", "banner")), this::adv)));
        on("Index/get_recommend_0612", r -> {
            List<JSONObject> all = where("news", x -> true);
            JSONObject res = page(r, all.stream().filter(x -> x.getIntValue("if_top") != 1).collect(toList()), item(r));
            if (r.intValue("page", 0) == 0) { // first page: the pinned items, then the page with the cards woven in
                List<Object> d = res.getJSONArray("data"), c = cards(r.me), out = map(all.stream().filter(x -> x.getIntValue("if_top") == 1).collect(toList()), item(r));
                for (int i = 0; i < Math.max(d.size(), c.size()); i++) {
                    if (i < d.size()) out.add(d.get(i));
                    if (i < c.size()) out.add(c.get(i));
                }
                res.put("data", out);
            }
            return res;
        });
        on("Index/getlistCategorydata", r -> page(r, where("news", eq("cate_id", r.need("category_id")).and(optId(r, "tag_id", "tag_id"))
                .and(x -> x.getString("type").contains("video") == (r.intValue("flag", 0) == 1))), item(r)));
        on("Index/getRecommendData", r -> page(r, where("news", opt(r, "type", "type").and(optId(r, "type_id", "cate_id"))), item(r)));
        on("Index/getHomeNews", r -> page(r, where("news", optId(r, "type_id", "cate_id").and(x -> !x.getString("type").contains("video"))), item(r)));
        on("Index/getHomeVideo", r -> page(r, where("news", optId(r, "type_id", "cate_id").and(x -> x.getString("type").contains("video"))), item(r)));
        on("Index/get_important_event", r -> ok(rows("dashiji").stream().sorted(Comparator.comparingLong(x -> -x.getLongValue("time"))).collect(toList())));
        on("Live/getHomeLive", r -> page(r, where("lives", x -> true), live(r)));
        on("Live/getRecommendLiveList", r -> page(r, where("lives", x -> !"2".equals(x.getString("status"))), live(r)));
        on("Live/liveDetail", r -> {
            JSONObject l = inc(get("lives", r, "id"), "sham_view", 1);
            if (r.me != null) view(r.me, "live", l.get("id"));
            return ok(with(live(l, r.me), "goods", byIds("goods", l.getJSONArray("goods"))));
        });

        // topics (special) and activities (the ads)
        on("Special/getSpecial", r -> {
            JSONObject s = get("topics", r, "id"), res = page(r, byIds("news", s.getJSONArray("items")), item(r));
            Object id = s.get("id");
            return res.fluentPut("data", json("id", id, "title", s.get("title"), "content", s.get("content"), "img", s.get("img"), "images", s.get("images"), "count_zan", s.get("count_zan"),
                    "zan", has("zan_special:" + id + ":" + uid(r.me)) ? 1 : 0, "collect", has("collect_special:" + id + ":" + uid(r.me)) ? 1 : 0,
                    "share", share("special", id, s.get("title"), s.get("content"), s.get("img")), "list", res.get("data")));
        });
        on("Special/doZanSpecial", r -> zan(r, "topics", "special_id", "zan_special"));
        on("Activity/activityList", r -> page(r, where("ads", x -> true), this::adv));
        on("Activity/activityDetail", r -> ok(adv(get("ads", r, "id"))));

        // news, videos and posts (one table; videos are the types containing "video")
        on("News/getNewsDetail", r -> {
            JSONObject n = get("news", r, "news_id"), v = item(n, r.me);
            return ok(with(v, "web_url", SHARE + "news?id=" + n.get("id"), "if_original", n.getIntValue("user_id") == 1 ? "原创" : "", "createtime", date(n.getLongValue("createtime")),
                    "can_comment", 0, "follow", v.getJSONObject("user").get("follow"), "adv", map(where("ads", eq("place", "feed")).subList(0, 1), this::adv)));
        });
        for (String k : new String[]{"News/newsDetail", "Video/getVideoDetail"}) on(k, r -> ok(item(get("news", r, "id"), r.me)));
        on("Video/getVideoPlay", r -> ok(item(inc(get("news", r, "id"), "sham_view", 1), r.me)));
        on("News/newsLook", r -> {
            JSONObject n = inc(get("news", r, "news_id"), "sham_view", 1);
            if (r.me != null) view(r.me, "news", n.get("id"));
            return ok(json("sham_view", n.get("sham_view")));
        });
        on("News/doZanNews", r -> zan(r, "news", "news_id", "zan"));
        on("Video/doZanVideo", r -> zan(r, "news", "video_id", "zan"));
        on("News/zanList", r -> users(r, marked("zan:" + get("news", r, "id").get("id") + ":")));
        on("News/newsCommentList", r -> page(r, where("comments", eq("target", get("news", r, "news_id").get("id"))), comment(r)));
        on("Video/getVideoCommentList", r -> page(r, where("comments", eq("target", get("news", r, "id").get("id"))), comment(r)));
        on("News/doNewsComment", r -> {
            JSONObject me = me(r), n = get("news", r, "news_id");
            JSONObject c = add("comments", json("target", n.get("id"), "pid", r.intValue("pid", 0), "user_id", me.get("id"), "content", r.need("comment"), "count_zan", 0));
            inc(n, "count_comment", 1);
            notify(n.get("user_id"), "1", me, "评论了你的内容", c.getString("content"), n.get("id"));
            return ok("评论成功", comment(c, me)).fluentPut("count_comment", n.get("count_comment"));
        });
        on("News/getMoreAssociateNews", r -> {
            JSONObject n = get("news", r, "news_id");
            return page(r, where("news", eq("cate_id", n.get("cate_id")).and(x -> x != n && !x.getString("type").contains("video"))), item(r));
        });
        on("News/addNews", r -> {
            String media = r.has("media_urls") ? r.need("media_urls") : "";
            if (media.isEmpty() && !r.has("content") && !r.has("title")) throw new Fail(400, "请输入内容或添加图片");
            return post(r, "", "images", media.isEmpty() ? new ArrayList<>() : Arrays.asList(media.split(",")), "img", media.split(",")[0]);
        });
        on("Video/addVideo", r -> post(r, "_video", "url", r.need("video_url"), "img", r.has("media_urls") ? r.value("media_urls").split(",")[0] : "",
                "video_mode", r.value("video_mode"), "video_key", r.value("video_key")));
        on("News/liaobaList", r -> { // posts and reports; id = author, type "1" posts / "2" reports, flag "1" videos only (blank = all)
            String re = (r.has("type") ? "2".equals(r.value("type")) ? "report" : "liaoba" : "(liaoba|report)") + (r.intValue("flag", 0) == 1 ? "_video" : "(_video)?");
            return page(r, where("news", optId(r, "id", "user_id").and(x -> x.getString("type").matches(re))), item(r));
        });
        on("News/circle_follow", r -> { // an authenticated medium follows up a report (pid = the report's id)
            JSONObject me = me(r), n = get("news", r, "pid");
            String m = "circle:" + n.get("id") + ":" + me.get("id");
            if (me.getIntValue("authentication") != 1) throw new Fail(400, "仅认证媒体可以跟进");
            if (has(m)) throw new Fail(400, "已经跟进过了");
            marks().add(m);
            return ok("跟进成功", item(n, me));
        });
        on("User/doFollow", r -> {
            JSONObject me = me(r), u = get("users", r, "follow_id");
            if (u == me) throw new Fail(400, "不能关注自己");
            boolean on = toggle("follow:" + u.get("id") + ":" + me.get("id"));
            if (on) notify(u.get("id"), "2", me, "关注了你", "", me.get("id"));
            return ok(on ? "关注成功" : "已取消关注", json("follow", on ? 1 : 0, "count_fans", marked("follow:" + u.get("id") + ":").size()));
        });
        on("User/doCollect", r -> { // toggles the user's collect of a news item (videos too) or a special
            boolean special = "special".equals(r.need("type"));
            JSONObject x = get(special ? "topics" : "news", r, "id");
            boolean on = toggle("collect_" + (special ? "special:" : "news:") + x.get("id") + ":" + uid(me(r)));
            return ok(on ? "收藏成功" : "已取消收藏", json("collect", on ? 1 : 0));
        });
        on("User/followInfo", r -> {
            List<String> f = markedBy("follow", uid(me(r)));
            return page(r, where("news", x -> f.contains(x.getString("user_id"))), item(r));
        });

        // questions and answers
        on("Question/getAskList", r -> page(r, where("questions", optId(r, "cate_id", "cate_id").and(x -> !"1".equals(r.value("sended")) || x.getString("user_id").equals(uid(me(r)))))
                .stream().map(x -> question(x, r.me)).filter(opt(r, "status", "status")).collect(toList()), x -> x));
        on("Question/getAskDetail", r -> {
            JSONObject q = get("questions", r, "id");
            if (r.me != null) view(r.me, "question", q.get("id"));
            return ok(with(question(q, r.me), "answers", map(where("answers", eq("question_id", q.get("id"))), a -> answer(a, r.me))));
        });
        on("Question/answer", r -> {
            JSONObject me = me(r), q = get("questions", r, "question_id");
            String text = r.need("answer");
            try { text = JSON.parseObject(text).getString("text"); } catch (Exception notJson) { /* plain text */ }
            if (text == null || text.trim().isEmpty()) throw new Fail(400, "请输入内容");
            add("answers", json("question_id", q.get("id"), "user_id", me.get("id"), "content", text, "img", "", "count_zan", 0));
            notify(q.get("user_id"), "1", me, "回答了你的问题", text, q.get("id"));
            return json("status", 200, "message", "回答成功");
        });

        // questionnaires
        on("Questionnaire/get_questionnaire_list", r -> ok(map(where("questionnaires", x -> true), q -> questionnaire(q, r.me, false))));
        on("Questionnaire/get_questionnaire_question_list", r -> ok(questionnaire(get("questionnaires", r, "id"), r.me, true)));
        on("Questionnaire/submit_questionnaire", r -> { // JSON body {id, user_id, data: the questionnaire with each question's answers}
            JSONObject me = me(r), q = get("questionnaires", r, "id"), state = questionnaire(q, me, false), answers = new JSONObject(true);
            if (state.getIntValue("status") != 1) throw new Fail(400, state.getIntValue("status") == 0 ? "问卷尚未开始" : "问卷已结束");
            if (state.getIntValue("questionnaire_status") == 1) throw new Fail(400, "您已填写过该问卷");
            JSONObject sent = r.body == null ? null : r.body.getJSONObject("data");
            if (sent == null || sent.getJSONArray("data") == null) throw new Fail(400, "缺少参数data");
            for (Object x : q.getJSONArray("data")) {
                JSONObject d = (JSONObject) x, a = sent.getJSONArray("data").stream().map(s -> (JSONObject) s).filter(eq("id", d.get("id"))).findFirst().orElse(new JSONObject());
                List<String> got = a.containsKey("answers") ? a.getJSONArray("answers").toJavaList(String.class) : new ArrayList<>();
                List<Object> opts = map(d.getJSONArray("answers"), o -> o.getString("id"));
                if (d.getIntValue("type") != 2 && (got.isEmpty() || !opts.containsAll(got) || d.getIntValue("type") == 0 && got.size() > 1))
                    throw new Fail(400, "请完整填写问卷：" + d.get("name"));
                answers.put(d.getString("id"), got);
            }
            add("questionnaire_answers", json("questionnaire_id", q.get("id"), "user_id", me.get("id"), "answers", answers));
            return ok("提交成功", null);
        });

        // history and collections (MyAllFragment tabs user_view_* / user_collect_*, given as type or search)
        on("User/emptyView", r -> {
            rows("views").removeIf(eq("user_id", uid(me(r))).and(opt(r, "type", "kind")));
            return ok("清空成功", null);
        });
        on("User/getmyAll", r -> {
            JSONObject me = me(r);
            String tab = Stream.of(r.value("type"), r.value("search")).filter(s -> s != null && s.startsWith("user_")).findFirst().orElse("user_view_all");
            String kind = tab.endsWith("_live") ? "live" : tab.endsWith("_question") ? "question" : "news", table = kind.equals("news") ? "news" : kind + "s";
            r.p.put("page", String.valueOf(r.intValue("condition", 0)));
            List<JSONObject> list = tab.startsWith("user_view") ? where("views", eq("user_id", me.get("id")).and(eq("kind", kind))).stream().map(v -> find(table, v.get("target")))
                    .filter(Objects::nonNull).distinct().collect(toList()) : byIds(table, markedBy("collect_" + kind, me.get("id")));
            return page(r, list, x -> kind.equals("live") ? live(x, me) : kind.equals("question") ? question(x, me) : item(x, me));
        });

        // users, profile, messages, authentication
        on("User/myIndex", r -> ok(profile(me(r), r.me)));
        on("User/getInfo", r -> ok(profile(get("users", r, "other_id"), r.me)));
        on("User/getFans", r -> users(r, marked("follow:" + (r.has("uid") ? get("users", r, "uid") : me(r)).get("id") + ":")));
        on("User/getFollow", r -> users(r, markedBy("follow", (r.has("uid") ? get("users", r, "uid") : me(r)).get("id"))));
        on("User/searchUsers", r -> users(r, map(where("users", x -> !eq("id", uid(r.me)).test(x)), u -> u.get("id"))));
        on("User/getMyMessage", r -> page(r, where("messages", eq("user_id", uid(me(r))).and(opt(r, "type", "type"))), m -> with(m, "user", user(m.get("from_id"), r.me))));
        on("User/editUserItem", r -> {
            JSONObject me = me(r);
            List<String> keys = Stream.of("name", "icon", "sex", "birthday", "introduction", "address").filter(r.p::containsKey).collect(toList());
            if (keys.isEmpty()) throw new Fail(400, "没有可修改的内容");
            keys.forEach(k -> me.put(k, r.value(k)));
            return ok("修改成功", profile(me, me));
        });
        on("User/feedBack", r -> ok("提交成功，感谢您的反馈", add("feedback", json("user_id", uid(r.me), "title", r.value("title"), "content", r.need("content"), "contact", r.value("contact")))));
        on("User/setConfig", r -> {
            me(r).put("config", json("user_notice", r.value("user_notice"), "about_notice", r.value("about_notice"), "other", r.value("other")));
            return json("status", 200, "message", "设置成功", "data", r.me.get("config"));
        });
        on("User/updateUserBook", r -> ok("上传成功", me(r).fluentPut("real", r.need("real")).get("real")));
        // authentication: 0 none, 1 passed, 2 under review, 3 rejected
        on("User/authentication", r -> {
            JSONObject me = me(r);
            if (me.getIntValue("authentication") % 3 != 0) throw new Fail(400, "认证已提交，请勿重复申请");
            me.put("auth_info", with(new JSONObject(new HashMap<>(r.p)), "type", r.need("type"), "name", r.need("name")));
            me.put("authentication", 2);
            return json("status", 200, "message", "提交成功，请等待审核");
        });
        on("User/getAuthenticationStatus", r -> {
            int a = me(r).getIntValue("authentication");
            return json("status", 200, "message", new String[]{"未认证", "已认证", "审核中", "未通过"}[a], "data", json("authentication", a));
        });
        on("User/getAuthenticationReject", r -> ok(json("authentication", me(r).get("authentication"), "reason", r.me.getOrDefault("reject_reason", ""))));
        on("User/reapply", r -> {
            if (me(r).getIntValue("authentication") != 3) throw new Fail(400, "当前状态不能重新申请");
            r.me.put("authentication", 0);
            return ok("可以重新申请认证", null);
        });
        on("User/userDel", r -> {
            verifySign(r, "user_id", "tb_name", "id", "type", "t");
            String tb = r.need("tb_name"), table = tb.equals("news") || tb.equals("video") ? "news" : tb.endsWith("s") ? tb : tb + "s";
            if (!Arrays.asList("news", "comments", "answers", "questions").contains(table)) throw new Fail(400, "不支持的类型");
            JSONObject x = get(table, r, "id");
            if (!uid(me(r)).equals(x.getString("user_id"))) throw new Fail(403, "无权删除");
            return del(table, x);
        });

        // wallet and gifts (pearl = the in-app coin)
        on("User/getCharge", r -> page(r, where("wallet", eq("user_id", uid(me(r))).and(eq("type", "charge"))), x -> x));
        on("User/getPayInfo", r -> ok(rows("pay_items")));
        on("User/userBalancePearl", r -> ok(json("pearl", me(r).get("pearl"), "balance", r.me.get("balance"))));
        on("Gift/getGiftList", r -> ok(rows("gifts")));
        on("Gift/giftRecordGet", r -> page(r, where("gift_records", eq("to_user_id", uid(me(r)))), this::giftRecord));
        on("Gift/giftRecordSend", r -> page(r, where("gift_records", eq("user_id", uid(me(r)))), this::giftRecord));
        on("Gift/sendGift", r -> {
            verifySign(r, "to_user_id", "user_id", "gift_id", "chat_roomid", "t", "content", "iid", "type");
            JSONObject me = me(r), to = get("users", r, "to_user_id"), g = get("gifts", r, "gift_id"), n = r.has("iid") ? find("news", r.value("iid")) : null;
            int price = g.getIntValue("pearl");
            if (me.getIntValue("pearl") < price) throw new Fail(400, "余额不足，请先充值");
            inc(me, "pearl", -price);
            inc(to, "income", price);
            if (n != null) inc(n, "pearl_num", price);
            add("gift_records", json("user_id", me.get("id"), "to_user_id", to.get("id"), "gift_id", g.get("id"), "pearl", price, "iid", r.value("iid"), "type", r.value("type"), "content", r.value("content")));
            return ok("赠送成功", json("pearl", me.get("pearl")));
        });
    }

    // ---- mall (dev.mall.portal.example/api.php/..., user from the SHOP-TOKEN header)

    JSONObject goods(JSONObject g, JSONObject me) {
        JSONObject s = find("shops", g.get("shop_id"));
        return with(g, "like", has("good_like:" + g.get("id") + ":" + uid(me)) ? 1 : 0, "count_like", marked("good_like:" + g.get("id") + ":").size(),
                "stock", g.getJSONArray("attrs").stream().mapToInt(a -> ((JSONObject) a).getIntValue("stock")).sum(), "count_comment", where("good_comments", eq("goods_id", g.get("id"))).size(),
                "shop", s == null ? null : json("id", s.get("id"), "name", s.get("name"), "logo", s.get("logo")));
    }

    /** Goods on sale matching f, by order_by/sort: 1 price up, 2 price down, 3 sales, else newest. */
    List<JSONObject> onsale(Req r, Predicate<JSONObject> f) {
        int by = r.intValue("order_by", r.intValue("sort", 0));
        Comparator<JSONObject> price = Comparator.comparing(x -> x.getBigDecimal("price"));
        return where("goods", f.and(eq("onsale", 1))).stream().sorted(by == 1 ? price : by == 2 ? price.reversed() : by == 3 ? Comparator.comparingInt(x -> -x.getIntValue("sales")) : NEWEST)
                .collect(toList());
    }

    JSONObject myShop(Req r) {
        return rows("shops").stream().filter(eq("user_id", uid(me(r)))).findFirst().orElseThrow(() -> new Fail(400, "您还没有开通店铺"));
    }

    JSONObject ownGoods(Req r) {
        JSONObject g = get("goods", r, "goods_id");
        if (!eq("shop_id", myShop(r).get("id")).test(g)) throw new Fail(403, "不是您店铺的商品");
        return g;
    }

    JSONObject ownLive(Req r) {
        JSONObject l = get("lives", r, "live_id");
        if (!eq("user_id", uid(me(r))).test(l)) throw new Fail(403, "不是您的直播");
        return l;
    }

    /** An order the signed-in user bought, or (also, or with shoper only) one of the user's shop. */
    JSONObject order(Req r, boolean shoper) {
        JSONObject o = get("orders", r, "order_id"), shop = rows("shops").stream().filter(eq("user_id", uid(me(r)))).findFirst().orElse(null);
        boolean sells = shop != null && eq("shop_id", shop.get("id")).test(o);
        if (shoper ? !sells : !sells && !eq("user_id", uid(r.me)).test(o)) throw new Fail(403, "无权操作该订单");
        return o;
    }

    /** Order status 0 unpaid, 1 paid, 2 shipped, 3 done, 4 refunded, -1 cancelled; refund_status 0 none, 1 asked, 2 passed, 3 rejected. */
    JSONObject orderView(JSONObject o) {
        JSONObject g = find("goods", o.get("goods_id")), s = find("shops", o.get("shop_id"));
        int st = o.getIntValue("status");
        return with(o, "status_txt", st < 0 ? "已取消" : new String[]{"待付款", "待发货", "待收货", "已完成", "已退款"}[st], "address", find("addresses", o.get("address_id")),
                "goods", g == null ? null : json("id", g.get("id"), "name", g.get("name"), "img", g.get("img"), "price", g.get("price")),
                "shop", s == null ? null : json("id", s.get("id"), "name", s.get("name")));
    }

    JSONObject orders(Req r, boolean shoper) {
        return page(r, where("orders", eq(shoper ? "shop_id" : "user_id", shoper ? myShop(r).get("id") : uid(me(r))).and(opt(r, "type", "status"))
                .and(x -> r.intValue("is_refund", 0) == 0 || x.getIntValue("refund_status") > 0)), this::orderView, 1);
    }

    /** Moves field of o to value when it is one of from. */
    static JSONObject move(JSONObject o, String field, Object value, String... from) {
        if (!Arrays.asList(from).contains(o.getString(field))) throw new Fail(400, "当前订单状态不能进行该操作");
        return o.fluentPut(field, value);
    }

    JSONObject done(JSONObject o) { return ok("操作成功", orderView(o)); }

    JSONObject express(JSONObject e) {
        String code = e == null ? "" : e.getString("express_code"), no = e == null ? "" : e.getString("express_no");
        JSONObject company = rows("express").stream().filter(eq("code", code)).findFirst().orElse(new JSONObject());
        return json("express_code", code, "express_name", company.get("name"), "express_no", no, "state", no == null || no.isEmpty() ? "未发货" : "运输中");
    }

    JSONObject counts(String field, Object id) {
        JSONObject c = new JSONObject(true);
        for (int st = 0; st <= 4; st++) c.put(String.valueOf(st), where("orders", eq(field, id).and(eq("status", st))).size());
        return c;
    }

    JSONObject address(Req r, String param) {
        JSONObject a = get("addresses", r, param);
        if (!eq("user_id", uid(me(r))).test(a)) throw new Fail(400, "地址不存在");
        return a;
    }

    void setDefault(JSONObject a) {
        if (a.getIntValue("is_default") == 1) rows("addresses").forEach(x -> { if (x != a && eq("user_id", a.get("user_id")).test(x)) x.put("is_default", 0); });
    }

    private void mallRoutes() {
        mall("Index/home", r -> ok(json("banners", map(where("ads", eq("place", "banner")), this::adv), "cates", rows("mall_cates"), "shops", rows("shops"),
                "goods", map(onsale(r, x -> true).stream().sorted(Comparator.comparingInt(x -> -x.getIntValue("sales"))).limit(6).collect(toList()), goods(r)),
                "lives", map(where("lives", eq("status", "1")), live(r)))));
        mall("Index/city_list", r -> {
            double lng = Double.parseDouble(r.need("longitude")), lat = Double.parseDouble(r.need("latitude"));
            return ok(rows("regions").stream().map(x -> with(x, "distance", Math.round(Math.hypot(x.getDoubleValue("longitude") - lng, x.getDoubleValue("latitude") - lat) * 111)))
                    .sorted(Comparator.comparingLong(x -> x.getLongValue("distance"))).collect(toList()));
        });
        mall("Index/goods_by_cate", r -> page(r, onsale(r, optId(r, "cate_id", "cate_id").and(optId(r, "region_id", "region_id"))), goods(r), 1));
        mall("Index/international", r -> page(r, onsale(r, optId(r, "cate_id", "cate_id").and(eq("international", 1))), goods(r), 1));
        mall("Index/international_search", r -> ok(map(onsale(r, g -> g.getIntValue("international") == 1 && g.getString("name").contains(r.need("keywords"))), goods(r))));
        mall("Index/tags", r -> page(r, where("mall_tags", x -> true), x -> with(x, "goods", map(byIds("goods", x.getJSONArray("goods")), goods(r))), 1));
        mall("Index/search_good", r -> page(r, onsale(r, g -> g.getString("name").contains(r.need("keyword"))), goods(r), 1));
        mall("Index/search_live", r -> page(r, where("lives", l -> l.getString("title").contains(r.need("keyword"))), live(r), 1));
        mall("Index/qn_info", r -> json("status", 200, "message", "ok", "upload_token", uploadToken(), "domain", IMG + "uploads/", "upload_url", "http://upload.qiniup.example/"));

        // goods
        mall("Goods/good_index", r -> {
            JSONObject g = get("goods", r, "goods_id");
            return ok(with(goods(g, r.me), "comments", map(where("good_comments", eq("goods_id", g.get("id"))).stream().limit(2).collect(toList()), comment(r))));
        });
        mall("Goods/good_info", r -> ok(goods(ownGoods(r), r.me)));
        mall("Goods/goods_shoper_info", r -> {
            JSONObject g = get("goods", r, "goods_id");
            return ok(with(goods(g, r.me), "shoper", user(find("shops", g.get("shop_id")).get("user_id"), r.me)));
        });
        mall("Goods/comment_history", r -> page(r, where("good_comments", eq("goods_id", get("goods", r, "goods_id").get("id"))), comment(r), 1));
        mall("Goods/good_like", r -> {
            boolean on = toggle("good_like:" + get("goods", r, "goods_id").get("id") + ":" + uid(me(r)));
            return ok(on ? "收藏成功" : "已取消收藏", json("like", on ? 1 : 0));
        });
        mall("Goods/goods_cates_regions", r -> ok(json("cates", rows("mall_cates"), "regions", rows("regions"))));
        mall("Goods/goods_add", r -> { // new goods wait off sale until goods_onsale
            String images = r.has("images") ? r.value("images") : "";
            JSONObject g = add("goods", json("shop_id", myShop(r).get("id"), "name", r.need("name"), "price", money(r.need("price")), "img", r.has("img") ? r.value("img") : images.split(",")[0],
                    "images", images.isEmpty() ? new ArrayList<>() : Arrays.asList(images.split(",")), "cate_id", r.intValue("cate_id", 0), "region_id", r.intValue("region_id", 0), "international", r.intValue("international", 0),
                    "onsale", 0, "sales", 0, "content", r.value("content")));
            g.put("attrs", Arrays.asList(json("id", g.getIntValue("id") * 10 + 1, "name", r.has("attr_name") ? r.value("attr_name") : "默认", "stock", r.intValue("stock", 0), "price", g.get("price"))));
            return ok("添加成功", goods(g, r.me));
        });
        mall("Goods/goods_edit", r -> {
            JSONObject g = ownGoods(r);
            Stream.of("name", "img", "content", "cate_id", "region_id", "international").filter(r::has).forEach(k -> g.put(k, r.value(k)));
            if (r.has("price")) g.put("price", money(r.value("price")));
            return ok("修改成功", goods(g, r.me));
        });
        mall("Goods/goods_onsale", r -> ok("已上架", goods(ownGoods(r).fluentPut("onsale", 1), r.me)));
        mall("Goods/goods_unsale", r -> ok("已下架", goods(ownGoods(r).fluentPut("onsale", 0), r.me)));
        mall("Goods/shoper_del", r -> del("goods", ownGoods(r)));
        mall("Goods/update_attr_stock", r -> {
            JSONObject g = ownGoods(r), a = (JSONObject) g.getJSONArray("attrs").stream().filter(x -> eq("id", r.need("attr_id")).test((JSONObject) x)).findFirst()
                    .orElseThrow(() -> new Fail(400, "规格不存在"));
            if (r.intValue("stock", -1) < 0) throw new Fail(400, "库存不正确");
            a.put("stock", r.intValue("stock", 0));
            return ok("修改成功", goods(g, r.me));
        });

        // shops
        mall("Shop/shop_list", r -> r.has("shop_id") // with shop_id: that shop's goods matching keywords
                ? ok(map(onsale(r, eq("shop_id", get("shops", r, "shop_id").get("id")).and(g -> !r.has("keywords") || g.getString("name").contains(r.value("keywords")))), goods(r)))
                : page(r, where("shops", x -> true), s -> with(s, "goods_count", onsale(r, eq("shop_id", s.get("id"))).size()), 1));
        mall("Shop/shop_detail", r -> {
            JSONObject s = get("shops", r, "shop_id");
            return ok(with(s, "user", user(s.get("user_id"), r.me), "goods_count", onsale(r, eq("shop_id", s.get("id"))).size(), "coupons", where("coupons", eq("shop_id", s.get("id")))));
        });
        mall("Shop/shop_good_list", r -> page(r, onsale(r, eq("shop_id", get("shops", r, "shop_id").get("id")).and(optId(r, "category_id", "cate_id"))), goods(r), 1));
        mall("Shop/shop_goods_list", r -> page(r, where("goods", eq("shop_id", get("shops", r, "shop_id").get("id"))), goods(r), 1));
        mall("Shop/admin_info", r -> {
            JSONObject s = myShop(r);
            return ok(with(s, "goods_count", where("goods", eq("shop_id", s.get("id"))).size(), "order_count", counts("shop_id", s.get("id")),
                    "refund_count", where("orders", eq("shop_id", s.get("id")).and(eq("refund_status", 1))).size()));
        });
        mall("Shop/shop_info_edit", r -> {
            JSONObject s = myShop(r);
            Stream.of("name", "logo", "description", "region_id").filter(r::has).forEach(k -> s.put(k, r.value(k)));
            return ok("修改成功", s);
        });
        mall("Shop/shop_req", r -> {
            if (rows("shops").stream().anyMatch(eq("user_id", uid(me(r))))) throw new Fail(400, "您已开通店铺");
            return ok("申请已提交", add("shop_reqs", with(new JSONObject(new HashMap<>(r.p)), "user_id", r.me.get("id"), "name", r.need("name"), "phone", r.need("phone"), "status", 0, "status_txt", "审核中")));
        });
        mall("Shop/shop_req_query", r -> ok(rows("shops").stream().anyMatch(eq("user_id", uid(me(r)))) ? json("status", 1, "status_txt", "已开通")
                : where("shop_reqs", eq("user_id", uid(r.me))).stream().findFirst().orElse(json("status", -1, "status_txt", "未申请"))));

        // lives (status 0 preview, 1 live, 2 ended, 3 replay)
        mall("Live/live_list", r -> page(r, where("lives", x -> true), live(r), 1));
        mall("Live/live_self_list", r -> page(r, where("lives", eq("user_id", uid(me(r)))), live(r), 1));
        mall("Live/start_live", r -> {
            myShop(r);
            JSONObject l = add("lives", json("user_id", r.me.get("id"), "title", r.need("title"), "img", r.value("avator"), "status", "1", "start_time", now(), "sham_view", 0,
                    "chat_room_id", 10001 + rows("lives").size(), "goods", new JSONArray(), "explain_goods_id", 0, "viewers", 0));
            // The stream address is on the image host, which this stub answers with a PNG rather
            // than an HLS playlist, so no live stream plays from it.
            return ok("开播成功", live(l.fluentPut("url", IMG + "live/" + l.get("id") + ".m3u8"), r.me));
        });
        mall("Live/live_into", r -> {
            JSONObject l = inc(inc(get("lives", r, "live_id"), "viewers", 1), "sham_view", 1);
            if (r.me != null) view(r.me, "live", l.get("id"));
            return ok(live(l, r.me));
        });
        mall("Live/live_leave", r -> {
            JSONObject l = get("lives", r, "live_id");
            return ok(json("viewers", l.fluentPut("viewers", Math.max(0, l.getIntValue("viewers") - 1)).get("viewers")));
        });
        mall("Live/live_continue", r -> ok("直播继续", live(ownLive(r).fluentPut("status", "1"), r.me)));
        mall("Live/live_end", r -> ok("直播已结束", live(ownLive(r).fluentPut("status", "2"), r.me)));
        mall("Live/live_goods_list", r -> ok(map(byIds("goods", get("lives", r, "live_id").getJSONArray("goods")), goods(r))));
        mall("Live/live_un_goods_list", r -> { // the shop's goods not yet in the user's latest live
            JSONObject shop = myShop(r);
            List<JSONObject> mine = where("lives", eq("user_id", uid(r.me)));
            List<Object> in = mine.isEmpty() ? new ArrayList<>() : map(byIds("goods", mine.get(0).getJSONArray("goods")), g -> g.get("id"));
            return page(r, onsale(r, eq("shop_id", shop.get("id")).and(g -> !in.contains(g.get("id")))), goods(r), 1);
        });
        mall("Live/live_add_goods", r -> { // JSON body {"goods_id": [ids]}
            JSONObject l = ownLive(r), shop = myShop(r);
            JSONArray ids = r.body == null ? null : r.body.getJSONArray("goods_id");
            if (ids == null || ids.isEmpty()) throw new Fail(400, "缺少参数goods_id");
            for (Object id : ids) {
                JSONObject g = find("goods", id);
                if (g == null || !eq("shop_id", shop.get("id")).test(g)) throw new Fail(400, "商品不存在");
                if (!l.getJSONArray("goods").contains(g.get("id"))) l.getJSONArray("goods").add(g.get("id"));
            }
            return ok("添加成功", l.get("goods"));
        });
        mall("Live/live_del_goods", r -> {
            JSONObject l = ownLive(r);
            if (!l.getJSONArray("goods").remove(get("goods", r, "goods_id").get("id"))) throw new Fail(400, "该商品不在直播间");
            return ok("已移除", l.get("goods"));
        });
        mall("Live/live_explain_goods", r -> {
            JSONObject l = ownLive(r), g = get("goods", r, "goods_id");
            if (!l.getJSONArray("goods").contains(g.get("id"))) throw new Fail(400, "该商品不在直播间");
            l.putAll(json("explain_goods_id", g.get("id"), "explain_goods_type", r.intValue("goods_type", 0)));
            return ok("讲解中", goods(g, r.me));
        });
        mall("Live/live_comment", r -> ok("发送成功", comment(add("live_comments", json("live_id", get("lives", r, "live_id").get("id"), "chat_room_id", r.value("chat_room_id"),
                "user_id", me(r).get("id"), "content", r.need("content"))), r.me)));

        // coupons (user coupon status 0 unused, 1 used)
        mall("Coupon/coupon_activity", r -> {
            JSONObject c = get("coupons", r, "coupon_id");
            return ok(with(c, "received", rows("user_coupons").stream().anyMatch(eq("coupon_id", c.get("id")).and(eq("user_id", uid(r.me)))) ? 1 : 0,
                    "goods", map(onsale(r, eq("shop_id", c.get("shop_id"))), goods(r))));
        });
        mall("Coupon/get_coupon", r -> {
            JSONObject c = get("coupons", r, "coupon_id");
            if (rows("user_coupons").stream().anyMatch(eq("coupon_id", c.get("id")).and(eq("user_id", uid(me(r)))))) throw new Fail(400, "您已领取过该优惠券");
            add("user_coupons", json("user_id", r.me.get("id"), "coupon_id", c.get("id"), "status", 0));
            return ok("领取成功", c);
        });
        mall("Coupon/my_coupons", r -> page(r, where("user_coupons", eq("user_id", uid(me(r))).and(opt(r, "type", "status"))), x -> with(x, "coupon", find("coupons", x.get("coupon_id"))), 1));

        // orders; order_pay only hands out a pay request: nothing here marks an order paid
        mall("Order/good_confirm", r -> {
            JSONObject g = get("goods", r, "goods_id");
            int num = Math.max(1, r.intValue("num", 1));
            BigDecimal total = g.getBigDecimal("price").multiply(BigDecimal.valueOf(num));
            return ok(json("goods", goods(g, me(r)), "num", num, "money", money(total), "address", where("addresses", eq("user_id", uid(r.me)).and(eq("is_default", 1))).stream().findFirst().orElse(null),
                    "coupons", byIds("coupons", map(where("user_coupons", eq("user_id", uid(r.me)).and(eq("status", 0))), x -> x.get("coupon_id"))).stream()
                            .filter(c -> eq("shop_id", g.get("shop_id")).test(c) && c.getBigDecimal("min").compareTo(total) <= 0).collect(toList())));
        });
        mall("Order/order_create", r -> {
            JSONObject g = get("goods", r, "goods_id"), a = address(r, "address_id");
            int num = Math.max(1, r.intValue("num", 1));
            JSONObject attr = (JSONObject) g.getJSONArray("attrs").stream().filter(x -> opt(r, "attr_id", "id").test((JSONObject) x)).findFirst().orElseThrow(() -> new Fail(400, "规格不存在"));
            if (g.getIntValue("onsale") != 1) throw new Fail(400, "商品已下架");
            if (attr.getIntValue("stock") < num) throw new Fail(400, "库存不足");
            BigDecimal total = g.getBigDecimal("price").multiply(BigDecimal.valueOf(num));
            if (r.has("coupon_id")) {
                JSONObject uc = rows("user_coupons").stream().filter(eq("coupon_id", r.value("coupon_id")).and(eq("user_id", uid(r.me))).and(eq("status", 0))).findFirst()
                        .orElseThrow(() -> new Fail(400, "优惠券不可用"));
                uc.put("status", 1);
                total = total.subtract(find("coupons", uc.get("coupon_id")).getBigDecimal("money")).max(BigDecimal.ZERO);
            }
            attr.put("stock", attr.getIntValue("stock") - num);
            return ok("下单成功", orderView(add("orders", json("user_id", r.me.get("id"), "shop_id", g.get("shop_id"), "goods_id", g.get("id"), "attr_id", attr.get("id"), "num", num,
                    "price", g.get("price"), "money", money(total), "address_id", a.get("id"), "status", 0, "refund_status", 0, "express_code", "", "express_no", "", "remark", r.value("remark")))));
        });
        mall("Order/order_info", r -> ok(orderView(order(r, false))));
        mall("Order/order_pay", r -> {
            JSONObject o = order(r, false);
            if (o.getIntValue("status") != 0) throw new Fail(400, "订单无需支付");
            // appid, partnerid and sign stay empty and the prepayid is made up, so unlike a real
            // WeChat Pay prepay reply this cannot open a payment in the WeChat SDK.
            return ok(json("appid", "", "partnerid", "", "prepayid", "prepay-" + o.get("id"), "noncestr", md5(o.get("id") + "-" + now()).substring(0, 16),
                    "timestamp", String.valueOf(now()), "package", "Sign=WXPay", "sign", "", "out_trade_no", "NO" + o.get("id")));
        });
        mall("Order/order_cancel", r -> done(move(order(r, false), "status", -1, "0")));
        mall("Order/order_confirm", r -> done(move(order(r, false), "status", 3, "2")));
        mall("Order/order_deliver", r -> {
            String code = r.need("express_code"), no = r.need("express_no");
            return done(move(order(r, true), "status", 2, "1").fluentPut("express_code", code).fluentPut("express_no", no));
        });
        mall("Order/order_delete", r -> {
            JSONObject o = order(r, false);
            if (!Arrays.asList("-1", "3", "4").contains(o.getString("status"))) throw new Fail(400, "当前订单状态不能删除");
            return del("orders", o);
        });
        mall("Order/order_express", r -> {
            JSONObject o = order(r, false);
            return ok(express(o));
        });
        mall("Order/order_express_list", r -> ok(rows("express")));
        mall("Order/order_express_refund", r -> {
            JSONObject o = order(r, false);
            return ok(express(o.getJSONObject("refund")));
        });
        mall("Order/order_refund_apply", r -> {
            JSONObject o = order(r, false);
            JSONObject refund = json("reason", r.need("reason"), "express_code", r.value("express_code"), "express_no", r.value("express_no"), "createtime", now());
            if (o.getIntValue("status") < 1 || o.getIntValue("status") > 3) throw new Fail(400, "当前订单不能申请退款");
            return done(move(o, "refund_status", 1, "0", "3").fluentPut("refund", refund));
        });
        mall("Order/order_refund_info", r -> {
            JSONObject o = order(r, false);
            return ok(json("refund_status", o.get("refund_status"), "refund", o.get("refund"), "reject_reason", o.get("reject_reason"), "money", o.get("money")));
        });
        mall("Order/order_refund_pass", r -> done(move(order(r, true), "refund_status", 2, "1").fluentPut("status", 4)));
        mall("Order/order_refund_reject", r -> {
            String why = r.need("reject_reason");
            return done(move(order(r, true), "refund_status", 3, "1").fluentPut("reject_reason", why));
        });
        mall("Order/user_orders", r -> orders(r, false));
        mall("Order/shoper_orders", r -> orders(r, true));

        // user: sms, addresses, center, likes, withdrawals
        mall("User/sms_code", r -> {
            if (!r.need("phone").matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
            return ok("验证码已发送", null);
        });
        mall("User/user_address", r -> {
            JSONObject o = r.has("order_id") ? find("orders", r.value("order_id")) : null;
            return ok(map(where("addresses", eq("user_id", uid(me(r)))), a -> with(a, "selected", o != null && eq("address_id", a.get("id")).test(o) ? 1 : 0)));
        });
        mall("User/user_address_info", r -> ok(address(r, "id")));
        mall("User/user_address_create", r -> {
            JSONObject a = json("user_id", me(r).get("id"), "name", r.need("name"), "phone", r.need("phone"), "address", r.need("address"),
                    "is_default", where("addresses", eq("user_id", uid(r.me))).isEmpty() ? 1 : r.intValue("is_default", 0));
            setDefault(a);
            return ok("添加成功", add("addresses", a));
        });
        mall("User/user_address_edit", r -> {
            JSONObject a = address(r, "id");
            Stream.of("name", "phone", "address", "is_default").filter(r::has).forEach(k -> a.put(k, r.value(k)));
            setDefault(a);
            return ok("修改成功", a);
        });
        mall("User/user_address_delete", r -> del("addresses", address(r, "id")));
        mall("User/user_center", r -> ok(with(user(me(r).get("id"), r.me), "order_count", counts("user_id", r.me.get("id")), "like_count", markedBy("good_like", r.me.get("id")).size(),
                "coupon_count", where("user_coupons", eq("user_id", r.me.get("id")).and(eq("status", 0))).size(), "has_shop", rows("shops").stream().anyMatch(eq("user_id", r.me.get("id"))) ? 1 : 0)));
        mall("User/user_likes", r -> page(r, byIds("goods", markedBy("good_like", uid(me(r)))), goods(r), 1));
        mall("Withdrawal/info", r -> {
            JSONObject s = myShop(r);
            List<JSONObject> w = where("withdrawals", eq("user_id", uid(r.me)));
            return ok(json("balance", s.get("balance"), "total", money(w.stream().map(x -> x.getBigDecimal("money")).reduce(BigDecimal.ZERO, BigDecimal::add)),
                    "pending", money(w.stream().filter(eq("status", 0)).map(x -> x.getBigDecimal("money")).reduce(BigDecimal.ZERO, BigDecimal::add))));
        });
        mall("Withdrawal/withdrawals", r -> {
            JSONObject s = myShop(r);
            BigDecimal m;
            try { m = new BigDecimal(r.need("money")); } catch (NumberFormatException e) { throw new Fail(400, "金额不正确"); }
            if (m.signum() <= 0 || m.compareTo(s.getBigDecimal("balance")) > 0) throw new Fail(400, "提现金额超出可提现余额");
            s.put("balance", money(s.getBigDecimal("balance").subtract(m)));
            return ok("提现申请已提交", add("withdrawals", json("user_id", r.me.get("id"), "money", money(m), "status", 0)));
        });
        mall("Withdrawal/get_list", r -> page(r, where("withdrawals", eq("user_id", uid(me(r)))), x -> x, 1));
    }
}
