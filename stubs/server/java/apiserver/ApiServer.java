/*
 * ApiServer: a stand-in for the app's own HTTP API (the "app/..." server the app was built against),
 * which can't be had. It is a small replacement written from the app's callers: it serves every
 * "app/..." endpoint the app calls, doing real work on in-memory state seeded from seed.json,
 * plus an OSS-style upload store (for the Aliyun OSS SDK), the cut-out call of the matting screen
 * (/api/v1/mattingByUrl) and generated media files under /static/.
 *
 * Services that are not rebuilt: the SMS gateway (codes are printed on the console and readable
 * with lastCode), WeChat/Alipay billing (orders are stored and stay unpaid), AI models (answers are
 * built from the question and the seed texts).
 *
 * Wire format (mirrored by the app's AESCipher / StringUtils):
 *   AES/CBC/PKCS5Padding, key = UTF-8 bytes of the 16-char key, IV = the same 16 bytes, Base64.
 *   Request:  POST JSON {"data": Base64(AES(json of string params))}; plain JSON, form bodies,
 *             the form field content=<json> (XUpdate) and query strings are read too.
 *             Headers "token" and "device_id" (a "token" param works as well).
 *   Response: HTTP 200 {"state":200,"message":"...","content": Base64(AES(json payload)) or ""}.
 *
 * Listens on 127.0.0.1 only. Run: java -cp <classes>:<gson.jar> apiserver.ApiServer [port] [config.xml]
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_KEY = "ttwa0local0key16";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Log every request on the console (main() turns it on; tests stay quiet). SMS codes always print. */
    static volatile boolean verbose;

    private final HttpServer http;
    private final ExecutorService pool;
    private final byte[] key;
    final Api api;
    private final String base;

    private ApiServer(int port, String aesKey) throws IOException {
        key = aesKey.getBytes(StandardCharsets.UTF_8);
        if (key.length != 16) throw new IllegalArgumentException("AES key must be 16 bytes: " + aesKey);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        Model model;
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not on the classpath next to apiserver.ApiServer");
            model = new Model(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        Media.frameWindows(model.array("puzzles"));
        api = new Api(model, base);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    // ---------------------------------------------------------------- public API (main and tests)

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port, String aesKey) {
        try {
            ApiServer s = new ApiServer(port, aesKey == null || aesKey.isBlank() ? DEFAULT_KEY : aesKey);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("ApiServer failed to start: " + e.getMessage(), e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** http://127.0.0.1:port (no trailing slash). */
    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for a phone by app/aly/code, or null. */
    public String lastCode(String phone) { synchronized (api) { return api.lastCode(phone); } }

    /** Back-office switch: the home popup (app/activity_popup/index_popup) on or off. Off in the seed. */
    public void setPopupActive(boolean on) { synchronized (api) { api.model.popupActive = on; } }

    /** Back-office release: the version app/version/android_update announces. */
    public void setLatestVersion(int versionNum, boolean force) {
        synchronized (api) { api.model.versionNum = versionNum; api.model.versionForce = force ? 1 : 0; }
    }

    /** Back-office reply to a user's feedback: becomes a notice and raises feedback/isReply. */
    public boolean replyFeedback(String phone, String text) { synchronized (api) { return api.replyFeedback(phone, text); } }

    /** Back-office view of a user's feedback (app/suggest/feedback), oldest first: {text, image url or ""}. */
    public java.util.List<String[]> feedback(String phone) {
        synchronized (api) { return api.model.userByPhone(phone).feedbacks.stream().map(f -> new String[] { f.propose, f.img }).toList(); }
    }

    /** Back-office statistics: a usage counter (e.g. "ai_assistant_copy"), 0 when never counted. */
    public int counter(String name) { synchronized (api) { return api.model.counters.getOrDefault(name, 0); } }

    /** Back-office setting: the level app/matting/config sends (1: the cut-out is for members). 0 in the seed. */
    public void setMattingLevel(int level) { synchronized (api) { api.model.config.getAsJsonObject("matting").addProperty("level", level); } }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path config = Path.of(args.length > 1 ? args[1] : "src/main/res/values/config.xml");
        String key = readAesKey(config);
        verbose = true;
        ApiServer s = start(port, key);
        System.out.println("ApiServer (stand-in for the app's API) on " + s.baseUrl() + "/  key from "
                + (Files.exists(config) ? config : "default") + "; Ctrl-C stops it");
    }

    /** The string resource aes_key of the app's config.xml, or the default key. */
    static String readAesKey(Path config) {
        try {
            String xml = Files.readString(config);
            Matcher m = Pattern.compile("<string\\s+name=\"aes_key\"[^>]*>([^<]*)</string>").matcher(xml);
            if (m.find() && !m.group(1).isBlank()) return m.group(1).trim();
        } catch (IOException ignored) {
            // absent file: default key
        }
        return DEFAULT_KEY;
    }

    // ---------------------------------------------------------------- wire format

    String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String decrypt(String b64) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(b64.trim())), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- routing

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/wenan/")) path = path.substring(6);      // old prefix of the same API
            while (path.startsWith("//")) path = path.substring(1);
            String method = ex.getRequestMethod().toUpperCase();
            if (path.equals("/app/oss/sign")) {
                Map<String, String> p = new LinkedHashMap<>();
                readQuery(ex.getRequestURI().getRawQuery(), p, false);
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                readForm(body, p, false);
                String auth;
                synchronized (api) { auth = api.ossSign(p.get("content")); }
                JsonObject inner = new JsonObject();
                inner.addProperty("auth", auth);
                JsonObject out = new JsonObject();
                out.add("content", inner);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app/")) {
                serveApi(ex, path.substring(5));
            } else if (path.equals("/api/v1/mattingByUrl")) {
                serveMatting(ex);
            } else if (path.startsWith("/" + api.model.bucket + "/")) {
                serveOss(ex, path.substring(api.model.bucket.length() + 2));
            } else if (path.startsWith("/static/") && (method.equals("GET") || method.equals("HEAD"))) {
                byte[] bytes = Media.staticFile(path.substring(8));
                if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, Media.contentType(path), bytes);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("no route: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            try { send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (IOException ignored) { }
        }
    }

    private void serveApi(HttpExchange ex, String route) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        Reply reply;
        try {
            readQuery(ex.getRequestURI().getRawQuery(), p, true);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) mergeJson(JsonParser.parseString(body).getAsJsonObject(), p, true);
            else readForm(body, p, true);
            String token = ex.getRequestHeaders().getFirst("token");
            String bearer = ex.getRequestHeaders().getFirst("Authorization");
            if (blank(token) && bearer != null && bearer.startsWith("Bearer ")) token = bearer.substring(7).trim();
            if (blank(token)) token = p.get("token");
            String device = ex.getRequestHeaders().getFirst("device_id");
            if (blank(device)) device = p.get("device_id");
            Req req = new Req(route, p, blank(token) ? null : token.trim(), blank(device) ? null : device.trim());
            synchronized (api) { reply = api.handle(req); }
        } catch (BadRequest e) {
            reply = Reply.fail(1, e.getMessage());
        }
        JsonObject env = new JsonObject();
        env.addProperty("state", reply.state());
        env.addProperty("message", reply.message());
        env.addProperty("content", reply.json() == null ? "" : encrypt(reply.json()));
        log(route + " " + p + " -> " + reply.state() + " " + reply.message());
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /** OSS-style object store: PUT /bucket/key (signed through app/oss/sign), GET /bucket/key. */
    private void serveOss(HttpExchange ex, String rawKey) throws IOException {
        String key = URLDecoder.decode(rawKey, StandardCharsets.UTF_8);
        String requestId = Long.toHexString(System.nanoTime()).toUpperCase();
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        switch (ex.getRequestMethod().toUpperCase()) {
            case "PUT" -> {
                byte[] body = ex.getRequestBody().readAllBytes();
                boolean ok;
                synchronized (api) { ok = api.ossPut(ex.getRequestHeaders().getFirst("Authorization"), key, body); }
                if (!ok) {
                    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>SignatureDoesNotMatch</Code>"
                            + "<Message>The request signature is not one this server issued.</Message><RequestId>" + requestId
                            + "</RequestId><HostId>127.0.0.1</HostId></Error>";
                    send(ex, 403, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                ex.getResponseHeaders().set("ETag", "\"" + Media.md5Hex(body) + "\"");
                ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(Media.crc64(body)));
                send(ex, 200, null, new byte[0]);
            }
            case "GET", "HEAD" -> {
                byte[] data;
                synchronized (api) { data = api.model.files.get(key); }
                if (data == null) send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes());
                else send(ex, 200, Media.contentType(key), data);
            }
            default -> send(ex, 405, "text/plain", new byte[0]);
        }
    }

    /** The cut-out call of MattingImportActivity: GET ?url=..., header APIKEY; answers PicupBean. */
    private void serveMatting(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        readQuery(ex.getRequestURI().getRawQuery(), p, false);
        readForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p, false);
        String apiKey = ex.getRequestHeaders().getFirst("APIKEY");
        Map<String, Object> out = new LinkedHashMap<>();
        int code = 0;
        String msg = "成功";
        String image = null;
        if (!api.model.mattingKey.equals(apiKey)) {
            code = 1001; msg = "APIKEY无效";
        } else if (blank(p.get("url"))) {
            code = 1002; msg = "缺少图片地址url";
        } else {
            byte[] src = fetchLocal(p.get("url"));
            if (src == null) {
                code = 1003; msg = "图片获取失败（只支持本机地址）";
            } else {
                byte[] png = Media.cutOut(src);
                if (png == null) { code = 1004; msg = "无法识别的图片格式"; }
                else image = Base64.getEncoder().encodeToString(png);
            }
        }
        out.put("code", code);
        out.put("msg", msg);
        out.put("time", System.currentTimeMillis());
        out.put("data", image == null ? null : Map.of("imageBase64", image));
        log("mattingByUrl " + p + " -> " + code + " " + msg);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** Bytes of an image URL: this server's own store or generated media, or another 127.0.0.1 URL. */
    private byte[] fetchLocal(String url) {
        try {
            URI u = URI.create(url.trim());
            String host = u.getHost();
            if (!"127.0.0.1".equals(host) && !"localhost".equals(host)) return null;
            String path = u.getPath() == null ? "" : u.getPath();
            if (u.getPort() == port()) {
                String ossPrefix = "/" + api.model.bucket + "/";
                if (path.startsWith(ossPrefix)) {
                    synchronized (api) { return api.model.files.get(path.substring(ossPrefix.length())); }
                }
                return path.startsWith("/static/") ? Media.staticFile(path.substring(8)) : null;
            }
            HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
            HttpResponse<byte[]> r = client.send(HttpRequest.newBuilder(u).timeout(Duration.ofSeconds(20)).build(),
                    HttpResponse.BodyHandlers.ofByteArray());
            return r.statusCode() == 200 ? r.body() : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- request parsing

    /** Thrown for a body that can't be read; answered as state 1 with its message. */
    static class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;
        BadRequest(String m) { super(m); }
    }

    private void readQuery(String raw, Map<String, String> p, boolean decodeData) {
        readForm(raw == null ? "" : raw, p, decodeData);
    }

    private void readForm(String body, Map<String, String> p, boolean decodeData) {
        if (body == null || body.isBlank()) return;
        for (String pair : body.trim().split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (decodeData && k.equals("data") && !v.isBlank()) mergeEncrypted(v, p);
            else if (decodeData && k.equals("content") && v.trim().startsWith("{")) {
                try { mergeJson(JsonParser.parseString(v).getAsJsonObject(), p, true); } catch (RuntimeException e) { put(p, k, v); }
            } else put(p, k, v);
        }
    }

    private void mergeJson(JsonObject o, Map<String, String> p, boolean decodeData) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v == null || v.isJsonNull()) continue;
            if (decodeData && e.getKey().equals("data") && v.isJsonPrimitive()) mergeEncrypted(v.getAsString(), p);
            else put(p, e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private void mergeEncrypted(String b64, Map<String, String> p) {
        String plain;
        try {
            plain = decrypt(b64);
        } catch (Exception e) {
            throw new BadRequest("请求数据解密失败");
        }
        try {
            mergeJson(JsonParser.parseString(plain).getAsJsonObject(), p, false);
        } catch (RuntimeException e) {
            throw new BadRequest("请求数据格式错误");
        }
    }

    /** Null, missing and "" are the same: blank values are not stored. */
    private static void put(Map<String, String> p, String k, String v) {
        if (v != null && !v.isBlank()) p.put(k, v);
    }

    static boolean blank(String s) { return s == null || s.isBlank(); }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        }
    }

    static void log(String line) {
        if (verbose) System.out.println("[api] " + line);
    }

    // ---------------------------------------------------------------- request and reply values

    /** One API call: the route after "app/", its params, and the caller's token and device id. */
    record Req(String route, Map<String, String> params, String token, String deviceId) {
        String s(String k) { return params.get(k); }
        String s(String k, String def) { return params.getOrDefault(k, def); }
        int i(String k, int def) {
            try { return Integer.parseInt(params.getOrDefault(k, "").trim()); } catch (NumberFormatException e) { return def; }
        }
    }

    /** state, message, and the JSON to encrypt into content (null = content ""). */
    record Reply(int state, String message, String json) {
        static Reply ok(Object payload) { return new Reply(200, "success", GSON.toJson(payload)); }
        static Reply done(String message) { return new Reply(200, message, null); }
        static Reply text(String value) { return new Reply(200, "success", GSON.toJson(value)); }
        static Reply fail(int state, String message) { return new Reply(state, message, null); }
    }
}
