/*
 * Runs a loopback HTTP server whose one context strips leading slashes from the path and
 * dispatches to the endpoint registered for it with on, answering 404 when there is none. All
 * state is one JsonObject built in the constructor by merging every data*.json file, with arrays
 * under the same key concatenated. The server's own origin replaces {origin} in the seeds, so the
 * HTTP server must exist before they are read. Query, form, JSON and multipart fields are gathered
 * into a Request, whose param prefers the JSON body and gives "" when a name is absent. Each
 * answer is computed under a lock on the server, so endpoints never run at once, and is sent as
 * JSON, text or bytes by its type. Any RuntimeException becomes HTTP 500.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's back end, which cannot be had: a small HTTP server on loopback (JDK's
 * com.sun.net.httpserver). It answers by path whatever the host the app names, reads JSON bodies
 * (OkGo's upJson) and form fields (params), and answers in the envelope MyJsonCallBack reads
 * (code, msg, data; code 0 = success), computed from the request and the state in memory, which
 * is seeded from data.json and data-<area>.json beside this file; the seed's image addresses are
 * sxapp/seedimage of this server, which serves the placeholders in images/. Unknown paths get HTTP 404. Each area adds its
 * endpoints with {@link #on}. Runs: {@code new StubServer(0)}, then point the app at it with the
 * system property sxapp.server = {@link #origin()}.
 */
public class StubServer implements AutoCloseable {

    /**
     * One endpoint: returns a JsonElement (sent as JSON, usually {@link #ok}/{@link #fail}), a
     * String (sent as text) or a byte[] (sent as it is, e.g. an uploaded image).
     */
    public interface Endpoint {
        Object answer(Request request);
    }

    /** What the app sent: the path, the query, form fields and the JSON body. */
    public static final class Request {
        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public JsonObject json = new JsonObject();

        Request(String path) {
            this.path = path;
        }

        /** A value from the JSON body, else from the form fields or the query; "" when absent. */
        public String param(String name) {
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String v = fields.get(name);
            return v == null ? "" : v;
        }
    }

    private static final Gson GSON = new Gson();
    /** The folder of the seed data and its images. */
    private static final Path SEED = Paths.get("stubs/server");

    /** A failure MyJsonCallBack hands to the presenter's _onError, which shows it to the user. */
    public static final int CODE_FAIL = -1;
    /** Not logged in, or the token is no longer valid: MyJsonCallBack logs the app out. */
    public static final int CODE_NOT_LOGGED_IN = -99;
    /** Logged in without the permission (membership, purchase) the answer needs; handed to _onError. */
    public static final int CODE_NO_PERMISSION = -88;
    /** A refusal MyJsonCallBack shows as a toast (a code it does not hand to the presenter). */
    public static final int CODE_NOTICE = 1;

    /** The codes of user state that the app treats as members (NewsDetailActivity, NewDetails2Fragment, MineFragment). */
    public static final Set<String> MEMBER_STATES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("1000", "2000", "1011", "1012", "1013", "1014", "1015")));

    /** The state of an ordinary user (普通游客), as the app's codes know it (MineFragment.setVipStates). */
    public static final String ORDINARY_STATE = "1001";

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** The seed data and all state: areas keep their collections in it. */
    public final JsonObject data;
    /** What the server printed: codes it made, requests it got. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public final Random random = new Random();
    /** SMS codes made per request: phone number to the last code sent. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Graphic captchas made per request: key to the answer. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        data = new JsonObject();
        // data.json holds what areas share (users); each area's own seed is in data-<area>.json
        try (DirectoryStream<Path> files = Files.newDirectoryStream(SEED, "data*.json")) {
            for (Path file : files) {
                // the seed's image addresses start with {origin}: they are served here (sxapp/seedimage)
                String seed = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{origin}", origin());
                // a collection seeded by two areas holds the items of both
                JsonParser.parseString(seed).getAsJsonObject().entrySet().forEach(e -> {
                    if (data.has(e.getKey()) && e.getValue().isJsonArray()) {
                        data.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    } else {
                        data.add(e.getKey(), e.getValue());
                    }
                });
            }
        }
        // 图片: the placeholder images of the seed (images/ beside the data files)
        on("sxapp/seedimage", request -> {
            String name = request.param("name");
            Path image = SEED.resolve("images").resolve(name);
            if (!name.matches("[a-z]+\\.png") || !Files.isRegularFile(image)) {
                return fail(CODE_FAIL, "图片不存在");
            }
            try {
                return Files.readAllBytes(image);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        AccountEndpoints.register(this);
        CodeEndpoints.register(this);
        PasswordEndpoints.register(this);
        BannerEndpoints.register(this);
        OrderEndpoints.register(this);
        PriceEndpoints.register(this);
        MathEndpoints.register(this);
        ScrapEndpoints.register(this);
        NewsEndpoints.register(this);
        DetailEndpoints.register(this);
        SearchEndpoints.register(this);
        CityEndpoints.register(this);
        QuotesEndpoints.register(this);
        SubscriptionEndpoints.register(this);
        PublishEndpoints.register(this);
        HomeEndpoints.register(this);
        http.createContext("/", this::handle);
        http.start();
    }

    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers the endpoint for a path such as "sxapp/login" (no leading slash). */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void print(String line) {
        log.add(line);
        System.out.println("[stub server] " + line);
    }

    /** The array under a key of the state, made on first use. */
    public JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The user whose login token ("req_token", sent by the app as token) this is, or null. */
    public JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement e : list("users")) {
            JsonElement t = e.getAsJsonObject().get("req_token");
            if (t != null && token.equals(t.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user with this phone number, or null. */
    public JsonObject userByPhone(String phone) {
        for (JsonElement e : list("users")) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The one membership rule of every area: a member is a user whose state is one of the
     * {@link #MEMBER_STATES} and whose membership has not ended (priceEndDate, yyyy-MM-dd, the
     * membership's last day, is empty or today or later). No user (null) is no member.
     */
    public static boolean isMember(JsonObject user) {
        return user != null && MEMBER_STATES.contains(text(user, "state")) && !membershipEnded(user);
    }

    /** Whether the user's priceEndDate (yyyy-MM-dd) is a day before today; one that cannot be read counts as ended. */
    public static boolean membershipEnded(JsonObject user) {
        String end = user == null ? "" : text(user, "priceEndDate").trim();
        if (end.isEmpty()) {
            return false;
        }
        try {
            return end.length() < 10 || LocalDate.parse(end.substring(0, 10)).isBefore(LocalDate.now());
        } catch (DateTimeParseException e) {
            return true;
        }
    }

    /** The one rule for a mobile number every area checks: 11 digits, 1 and then 3 to 9. */
    public static boolean isPhone(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    /** The time now as the state keeps times: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A field of an item as text: "" when absent or null, a nested array or object as its JSON. */
    public static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first of the fields that is not empty (e.g. t0id, else lv0id), "" when all are. */
    public static String first(JsonObject o, String... fields) {
        for (String field : fields) {
            String value = text(o, field);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /**
     * The items of one page of a list: page counts from 0 (a negative or unreadable one is the
     * first), size items a page, defaultSize when size is not a positive number.
     */
    public static <T> List<T> page(List<T> items, String page, String size, int defaultSize) {
        int first = Math.max(0, toInt(page, 0));
        int perPage = toInt(size, defaultSize);
        if (perPage <= 0) {
            perPage = defaultSize;
        }
        int from = (int) Math.min(items.size(), (long) first * perPage);
        return items.subList(from, Math.min(items.size(), from + perPage));
    }

    /** A whole number sent or kept as text (blanks around it allowed), or the fallback. */
    public static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static JsonObject ok(Object payload) {
        return envelope(0, "成功", payload);
    }

    public static JsonObject fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    public static JsonObject envelope(int code, String msg, Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                print("404 " + path);
                send(ex, 404, "text/plain", "no such path: " + path);
                return;
            }
            Request request = new Request(path);
            readQuery(ex.getRequestURI().getRawQuery(), request.fields);
            readBody(ex, request);
            Object answer;
            synchronized (this) {
                answer = endpoint.answer(request);
            }
            if (answer instanceof String) {
                send(ex, 200, "text/plain; charset=utf-8", (String) answer);
            } else if (answer instanceof byte[]) {
                send(ex, 200, "application/octet-stream", (byte[]) answer);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void readQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void readBody(HttpExchange ex, Request request) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("application/json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                request.json = e.getAsJsonObject();
            }
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            readQuery(new String(body, StandardCharsets.UTF_8), request.fields);
        }
    }

    private static void readMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = between(head, "name=\"", "\"");
            String fileName = between(head, "filename=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                request.files.put(name + "/" + fileName, bytes);
            } else if (name != null) {
                request.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String from, String to) {
        int a = s.indexOf(from);
        if (a < 0) {
            return null;
        }
        int b = s.indexOf(to, a + from.length());
        return b < 0 ? null : s.substring(a + from.length(), b);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
