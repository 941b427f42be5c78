/*
 * Replacement for the app's own servers (no published server exists to talk to): a small HTTP
 * server on loopback that answers every path the app's client uses (app.http.ApiPaths and the news
 * module's ApiService) from its data files under stubs/server/data, computed from each request
 * (paging by page and rows, welfare entries by location, device ids from the device's parameters,
 * the update offer from the request's verCode), serves the frame templates' images, the icons and
 * the feed's article pages itself, and records every request so that tests can read the reports back.
 * Links in the data are written "{server}/path": each answer gives them this server's address, and
 * the pages they name (the Mine list's rows, the welfare entries) are served as plain pages.
 * Member, trial and pay paths are a billing stand-in: member/info answers the data folder's
 * member_info.json (unpaid), no trial; only a test's own data folder can hold another member state.
 *
 * Start: java stubs/server/ReplacementServer.java [port] [dataDir]   (defaults 8090, stubs/server/data)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ReplacementServer {

    public static final int DEFAULT_PORT = 8090;

    /** One request as the server saw it: its path and its query and form parameters. */
    public static final class Record {
        public final String path;
        public final Map<String, String> params;

        Record(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private final File dataDir;
    private final HttpServer http;
    private final List<Record> records = Collections.synchronizedList(new ArrayList<Record>());
    private final Map<String, Long> firstSeen = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private int orderCount;

    public ReplacementServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.http.setExecutor(Executors.newCachedThreadPool());
        this.http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ReplacementServer server = new ReplacementServer(port, data);
        server.start();
        System.out.println("replacement server on http://127.0.0.1:" + server.port() + "/ with data " + data.getAbsolutePath());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Every request received so far on this path (e.g. "Report/CustomBehavior"). */
    public List<Record> records(String path) {
        List<Record> list = new ArrayList<>();
        synchronized (records) {
            for (Record r : records) {
                if (r.path.equals(path)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        records.add(new Record(path, params));
        if (path.startsWith(ARTICLES)) {
            sendArticle(exchange, path.substring(ARTICLES.length()));
            return;
        }
        if (path.startsWith(TEMPLATE_FILES)) {
            sendFile(exchange, "gallery_template", path.substring(TEMPLATE_FILES.length()));
            return;
        }
        if (path.startsWith("icons/")) {
            sendFile(exchange, "icons", path.substring("icons/".length()));
            return;
        }
        if (path.endsWith(".html")) {
            sendPage(exchange, path);
            return;
        }
        Object reply;
        int code = 200;
        try {
            reply = answer(path, params);
        } catch (Exception e) {
            reply = status(500, String.valueOf(e));
            code = 500;
        }
        if (reply == null) {
            reply = status(404, "no such path: " + path);
            code = 404;
        }
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private Object answer(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "Device/Report":
                return ok(map("deviceUnionId", deviceId(p)));
            case "Device/FirstLinkTime": {
                Long first = firstSeen.putIfAbsent(deviceId(p), System.currentTimeMillis());
                return ok(map("firstLinkTime", String.valueOf(first != null ? first : firstSeen.get(deviceId(p)))));
            }
            case "member/info":
                return ok(data("member_info"));
            case "member/packages":
                return ok(data("member_packages"));
            case "member/buy":
                return ok(order(p));
            case "member/order":
                return ok(map("orderNo", p.get("orderNo"), "status", 0, "packageType", -1));
            case "vip/trial":
                return status(402, "no trial");
            case "user/wxLogin":
                return ok(map("openid", "o" + hash(p.get("code")), "unionid", "u" + hash(p.get("code")), "nickname", "微信用户"));
            case "user/info": {
                Map<String, Object> detail = map("soleID", p.get("soleID"), "nickName", "用户" + hash(p.get("soleID")).substring(0, 4));
                detail.putAll(users.getOrDefault(String.valueOf(p.get("soleID")), Collections.<String, Object>emptyMap()));
                return map("status", 200, "detail", detail);
            }
            case "user/update":
                users.computeIfAbsent(String.valueOf(p.get("soleID")), k -> new ConcurrentHashMap<String, Object>())
                        .put(p.getOrDefault("field", ""), p.getOrDefault("value", ""));
                return status(200, "ok");
            case "Config/GetADDynamicConfig":
                return byKey("Config/GetADDynamicConfig", p.get("name"));
            case "Config/IdentifyAd":
                return byKey("Config/IdentifyAd", p.get("pageKey"));
            case "Welfare/GetList":
                return welfare(p);
            case "News/SearchRumor":
            case "News/SpecialSubject":
            case "AppStore/Search":
                return page(filter(file(path), p.get("keyword")), p);
            case "news/get":
            case "video/index":
                return feed(path, p);
            case "gallery/template/list":
                return templates(p);
            case "gallery/template/download":
                return map("code", 0, "message", "ok");
            case "AppStore/Detail":
                return appDetail(p.get("packName"));
            case "Report/GetVerUp":
                return update(p.get("verCode"));
            default:
                break;
        }
        Object fixed = file(path);
        if (fixed != null) {
            return page(fixed, p);
        }
        if (path.startsWith("Report/") || path.startsWith("Stat/") || path.startsWith("Flow/") || path.startsWith("Feedback/")
                || path.startsWith("stat/") || path.startsWith("report/") || path.startsWith("news/report") || path.startsWith("user/")) {
            System.out.println("report " + path + " " + p);
            return status(200, "ok");
        }
        return null;
    }

    // ------------------------------------------------------------------ computed answers

    /** A stable id of the device, from the ids it sends. */
    private static String deviceId(Map<String, String> p) throws Exception {
        String known = p.get("deviceUnionId");
        if (known != null && !known.isEmpty()) {
            return known;
        }
        return "d" + hash(p.getOrDefault("androidId", "") + "|" + p.getOrDefault("imei", "") + "|" + p.getOrDefault("oaid", ""));
    }

    private synchronized Map<String, Object> order(Map<String, String> p) throws Exception {
        String orderNo = "order" + System.currentTimeMillis() + (++orderCount);
        return map("orderNo", orderNo, "appId", "", "partnerId", "", "prepayId", "prepay" + hash(orderNo).substring(0, 12),
                "packageValue", "Sign=WXPay", "nonceStr", hash(orderNo + "n").substring(0, 16),
                "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", hash(orderNo + "s"),
                "packageType", p.get("packageType"));
    }

    /** Entries of the requested location, action URLs encrypted as the client decrypts them. */
    @SuppressWarnings("unchecked")
    private Object welfare(Map<String, String> p) throws Exception {
        Map<String, Object> all = (Map<String, Object>) file("Welfare/GetList");
        String key = (String) all.get("_cryptKey");
        String location = p.getOrDefault("location", "1");
        List<Object> detail = new ArrayList<>();
        for (Object o : (List<Object>) all.get("detail")) {
            Map<String, Object> entry = new LinkedHashMap<>((Map<String, Object>) o);
            if (String.valueOf(((Number) entry.get("location")).longValue()).equals(location)) {
                entry.put("actionUrl", encrypt(key, (String) entry.get("actionUrl")));
                detail.add(entry);
            }
        }
        return map("status", 200, "detail", detail);
    }

    /** Where the feed's articles are served: news/page/<feed path>/<row>, e.g. news/page/news/get/3. */
    private static final String ARTICLES = "news/page/";

    private String selfUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + port() + "/";
    }

    /** The news or video feed: at most maxrow rows of the category, each with its article's URL. */
    @SuppressWarnings("unchecked")
    private Object feed(String path, Map<String, String> p) throws IOException {
        List<Object> all = (List<Object>) ((Map<String, Object>) file(path)).get("data");
        String category = p.get("category");
        int max = Math.max(1, intOf(p.get("maxrow"), 20));
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < all.size() && rows.size() < max; i++) {
            Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) all.get(i));
            if (category == null || category.isEmpty() || category.equals(row.get("category"))) {
                row.put("url", selfUrl() + ARTICLES + path + "/" + i);
                rows.add(row);
            }
        }
        return map("data", rows);
    }

    @SuppressWarnings("unchecked")
    private void sendArticle(HttpExchange exchange, String rest) throws IOException {
        int cut = rest.lastIndexOf('/');
        Object data = cut < 0 ? null : file(rest.substring(0, cut));
        List<Object> all = data instanceof Map ? (List<Object>) ((Map<String, Object>) data).get("data") : null;
        int i = cut < 0 ? -1 : intOf(rest.substring(cut + 1), -1);
        Map<String, Object> row = all != null && i >= 0 && i < all.size() ? (Map<String, Object>) all.get(i) : null;
        sendHtml(exchange, row == null ? null : row.get("title"), row == null ? null : row.get("source"));
    }

    /** Data files whose entries link to pages of this server: the Mine list's rows, the welfare entries. */
    private static final String[] PAGES = {"Config/MineUrls", "Welfare/GetList"};

    /** The page that an entry of PAGES links to, named by its entry. */
    @SuppressWarnings("unchecked")
    private void sendPage(HttpExchange exchange, String path) throws IOException {
        Map<String, Object> entry = null;
        for (int i = 0; i < PAGES.length && entry == null; i++) {
            entry = (Map<String, Object>) find(file(PAGES[i]), null, selfUrl() + path);
        }
        sendHtml(exchange, entry == null ? null : entry.getOrDefault("siteName", entry.get("name")),
                entry == null ? null : entry.getOrDefault("description", ""));
    }

    /** A plain page with its title, or 404 when there is no title. */
    private static void sendHtml(HttpExchange exchange, Object title, Object text) throws IOException {
        String html = title == null ? "<html><body>404</body></html>" : "<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2><p>" + text + "</p></body></html>";
        byte[] out = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(title == null ? 404 : 200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /** Where the frame templates' images are served: data/gallery_template/<file name>. */
    private static final String TEMPLATE_FILES = "gallery/template/file/";

    /**
     * The frame editor's templates: pageSize rows after the template lastId, their image URLs on
     * this server.
     */
    @SuppressWarnings("unchecked")
    private Object templates(Map<String, String> p) throws IOException {
        Map<String, Object> all = (Map<String, Object>) file("gallery/template/list");
        int lastId = intOf(p.get("lastId"), 0);
        int pageSize = Math.max(1, intOf(p.get("pageSize"), 7));
        String base = selfUrl() + TEMPLATE_FILES;
        List<Object> rows = new ArrayList<>();
        for (Object o : (List<Object>) all.get("data")) {
            Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) o);
            if (((Number) row.get("id")).intValue() > lastId && rows.size() < pageSize) {
                row.put("coverPic", base + row.get("templateFileName"));
                row.put("templateFile", base + row.get("templateFileName"));
                rows.add(row);
            }
        }
        return map("code", 0, "message", "ok", "data", rows);
    }

    /** An image of a data folder: the templates' frames (gallery_template) or the icons (icons). */
    private void sendFile(HttpExchange exchange, String folder, String name) throws IOException {
        File f = new File(new File(dataDir, folder), name);
        byte[] out = f.isFile() && !name.contains("..") ? Files.readAllBytes(f.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(out.length > 0 ? 200 : 404, out.length > 0 ? out.length : -1);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /** The details of one app: its entry in the market's lists, the hot list first. */
    private Object appDetail(String packName) throws IOException {
        for (String list : new String[]{"AppStore/HotApps", "AppStore/GetBoutique", "AppStore/Recommend", "AppStore/Search"}) {
            Object entry = find(file(list), "packName", packName);
            if (entry != null) {
                return map("status", 200, "data", entry);
            }
        }
        return status(404, "no app " + packName);
    }

    /** The first object under node whose field key (any field when key is null) is value. */
    @SuppressWarnings("unchecked")
    private static Object find(Object node, String key, String value) {
        if (node instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) node;
            if (value != null && (key == null ? m.containsValue(value) : value.equals(m.get(key)))) {
                return m;
            }
            node = new ArrayList<>(m.values());
        }
        if (node instanceof List) {
            for (Object o : (List<Object>) node) {
                Object found = find(o, key, value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The newest version of the data when its verCode is above the request's (the app's own), else
     * no update: status 200 without a list.
     */
    @SuppressWarnings("unchecked")
    private Object update(String verCode) throws IOException {
        Object newest = null;
        int above = intOf(verCode, 0);
        for (Object o : (List<Object>) ((Map<String, Object>) file("Report/GetVerUp")).get("apkList")) {
            int code = ((Number) ((Map<String, Object>) o).get("verCode")).intValue();
            if (code > above) {
                newest = o;
                above = code;
            }
        }
        return newest != null ? map("status", 200, "apkList", Collections.singletonList(newest)) : map("status", 200);
    }

    /** The entry of a keyed data file (ad configs by code, icons by page key). */
    @SuppressWarnings("unchecked")
    private Object byKey(String path, String key) throws IOException {
        Map<String, Object> all = (Map<String, Object>) file(path);
        Object entry = all == null || key == null ? null : all.get(key);
        return entry != null ? entry : status(404, "nothing for " + key);
    }

    /** Keeps the rows of the list whose text has the keyword. */
    @SuppressWarnings("unchecked")
    private static Object filter(Object reply, String keyword) {
        if (!(reply instanceof Map) || keyword == null || keyword.isEmpty()) {
            return reply;
        }
        Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) reply);
        String listKey = (String) copy.get("_list");
        List<Object> kept = new ArrayList<>();
        for (Object row : (List<Object>) copy.get(listKey)) {
            if (Json.write(row).contains(keyword)) {
                kept.add(row);
            }
        }
        copy.put(listKey, kept);
        return copy;
    }

    /**
     * A data file whose "_list" names its list is answered one page at a time: page (from 1) and
     * rows of the request, with currPage, countPage, recordCount and hasMore set.
     */
    @SuppressWarnings("unchecked")
    private static Object page(Object reply, Map<String, String> p) {
        if (!(reply instanceof Map) || !((Map<String, Object>) reply).containsKey("_list")) {
            return reply;
        }
        Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) reply);
        String listKey = (String) copy.remove("_list");
        List<Object> all = (List<Object>) copy.get(listKey);
        int rows = Math.max(1, intOf(p.get("rows"), intOf(p.get("pageSize"), all.size() == 0 ? 1 : all.size())));
        int page = Math.max(1, intOf(p.get("page"), intOf(p.get("currPage"), 1)));
        int from = Math.min(all.size(), (page - 1) * rows);
        int to = Math.min(all.size(), from + rows);
        copy.put(listKey, new ArrayList<>(all.subList(from, to)));
        copy.put("currPage", page);
        copy.put("countPage", (all.size() + rows - 1) / rows);
        copy.put("recordCount", all.size());
        copy.put("hasMore", to < all.size());
        return copy;
    }

    // ------------------------------------------------------------------ data files

    /**
     * data/<path with / as _>.json, e.g. data/Config_StaticSwitch.json, its links ("{server}/...")
     * on this server's address; null when missing.
     */
    private Object file(String path) throws IOException {
        File f = new File(dataDir, path.replace('/', '_') + ".json");
        return f.isFile() ? Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{server}/", selfUrl())) : null;
    }

    private Object data(String name) throws IOException {
        return file(name);
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> ok(Object data) {
        return map("status", 200, "statusText", "ok", "data", data);
    }

    private static Map<String, Object> status(int status, String text) {
        return map("status", status, "statusText", text);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static int intOf(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String hash(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b));
        }
        return sb.substring(0, 20);
    }

    /** The client's SimpleCryp encoding: AES/ECB/PKCS5Padding under a 32-hex-digit key, in Base64. */
    static String encrypt(String hexKey, String text) throws Exception {
        byte[] key = new byte[hexKey.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Just enough JSON: objects, arrays, strings, numbers, true, false, null. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.space();
            if (j.i != text.length()) {
                throw new IllegalArgumentException("trailing text at " + j.i);
            }
            return v;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    space();
                    String k = string();
                    space();
                    i++; // ':'
                    m.put(k, value());
                    space();
                    if (s.charAt(i++) == '}') {
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    space();
                    if (s.charAt(i++) == ']') {
                        return l;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String num = s.substring(start, i);
            if (num.contains(".") || num.contains("e") || num.contains("E")) {
                return Double.parseDouble(num);
            }
            return Long.parseLong(num);
        }

        private String string() {
            StringBuilder sb = new StringBuilder();
            i++; // opening quote
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
        }

        @SuppressWarnings("unchecked")
        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(v, sb);
            return sb.toString();
        }

        @SuppressWarnings("unchecked")
        private static void write(Object v, StringBuilder sb) {
            if (v == null) {
                sb.append("null");
            } else if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    quote(e.getKey(), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<Object>) v) {
                    if (!first) sb.append(',');
                    first = false;
                    write(o, sb);
                }
                sb.append(']');
            } else if (v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else {
                quote(String.valueOf(v), sb);
            }
        }

        private static void quote(String s, StringBuilder sb) {
            sb.append('"');
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
