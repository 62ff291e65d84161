package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.CODE_FAIL;
import static stubserver.StubServer.CODE_NOT_LOGGED_IN;
import static stubserver.StubServer.first;
import static stubserver.StubServer.text;
import static stubserver.StubServer.toInt;

/**
 * The stand-in server's endpoints for this area. Column news: news/banner,
 * news/homesearchbypeivince, news/newssubordinate, sxapp/latestNews (the column's list itself is
 * news/list, in PriceEndpoints; the push subscriptions are in SubscriptionEndpoints).
 * <p>
 * State (this area's seed is data-news-column.json):
 * <ul>
 * <li>{@code banners} tagged "news_column" with the column id (t0id) they belong to and a sort:
 * the column pages' banners.</li>
 * <li>{@code news}: the shared news items; their provinceId (or provinceid) makes the hot
 * provinces.</li>
 * <li>the columns and their kinds are the search area's {@code types} (id, name, child); the
 * kinds a user follows are SubscriptionEndpoints' pushSubscriptions; the province names are the
 * cities area's {@code provinceCities}.</li>
 * </ul>
 */
final class NewsEndpoints {
    static final String BANNER_TAG = "news_column";
    /** How many hot provinces the column pages offer. */
    private static final int HOT_PROVINCES = 8;
    /** A kind the user follows (bean/ReIconListBean state), and one not followed. */
    private static final int FOLLOWED = 2;
    private static final int NOT_FOLLOWED = 1;
    private static final int DEFAULT_PAGE_SIZE = 20;
    /** The app's text colour (color_33), for a row seeded without its own colour. */
    private static final String DEFAULT_COLOR = "#333333";

    private NewsEndpoints() {
    }

    static void register(StubServer server) {
        // 栏目轮播图: RSearchBean {lv0id} -> bean/ReBannerBean {size, banners [{id, url, desc, click_url}]},
        // the column's banners by sort
        server.on("news/banner", request -> {
            String column = request.param("lv0id");
            return StubServer.ok(BannerEndpoints.reBanner(BannerEndpoints.rows(server, banner ->
                    BANNER_TAG.equals(text(banner, "tag")) && !column.isEmpty() && column.equals(text(banner, "t0id")))));
        });

        // 热门省份: the provinces with the most news, most first, as bean/ProviceBean
        // {id, name, code, value (the province id the list filters by), content (how many)}
        server.on("news/homesearchbypeivince", request -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, String> names = new LinkedHashMap<>();
            for (JsonElement e : server.list("news")) {
                JsonObject item = e.getAsJsonObject();
                String province = first(item, "provinceId", "provinceid");
                if (!province.isEmpty()) {
                    counts.merge(province, 1, Integer::sum);
                    names.putIfAbsent(province, text(item, "provinceName"));
                }
            }
            List<String> provinces = new ArrayList<>(counts.keySet());
            provinces.sort(Comparator.comparing((String p) -> counts.get(p)).reversed());
            JsonArray answer = new JsonArray();
            for (String province : provinces.subList(0, Math.min(HOT_PROVINCES, provinces.size()))) {
                String name = provinceName(server, province);
                JsonObject row = new JsonObject();
                row.addProperty("id", province);
                row.addProperty("name", name.isEmpty() ? names.get(province) : name);
                row.addProperty("code", province);
                row.addProperty("value", province);
                row.addProperty("content", String.valueOf(counts.get(province)));
                answer.add(row);
            }
            return StubServer.ok(answer);
        });

        // 关注料型/类别: RTypeBean {token, t0id} -> the column's kinds as bean/ReIconListBean
        // {id, name, state: 2 followed, 1 not}
        server.on("news/newssubordinate", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "登录后可选择关注的类别");
            }
            JsonObject column = null;
            for (JsonElement e : server.list("types")) {
                if (request.param("t0id").equals(text(e.getAsJsonObject(), "id"))) {
                    column = e.getAsJsonObject();
                }
            }
            if (column == null) {
                return StubServer.fail(CODE_FAIL, "该栏目不存在");
            }
            JsonElement kinds = column.get("child");
            if (kinds == null || !kinds.isJsonArray() || kinds.getAsJsonArray().size() == 0) {
                return StubServer.fail(CODE_FAIL, "该栏目暂无可关注的类别");
            }
            List<String> followed = new ArrayList<>();
            for (JsonElement e : server.list("pushSubscriptions")) {
                JsonObject s = e.getAsJsonObject();
                if (text(user, "id").equals(text(s, "uid"))) {
                    followed.add(text(s, "lvid"));
                }
            }
            JsonArray answer = new JsonArray();
            for (JsonElement e : kinds.getAsJsonArray()) {
                JsonObject kind = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", text(kind, "id"));
                row.addProperty("name", text(kind, "name"));
                row.addProperty("state", followed.contains(text(kind, "id")) ? FOLLOWED : NOT_FOLLOWED);
                answer.add(row);
            }
            return StubServer.ok(answer);
        });

        // 最新资讯: RNewsBean {token, page, pageSize} -> every column's news as bean/ReNewsBean,
        // pinned first, then the newest; page from 0. ifsteel is for the user of the token.
        server.on("sxapp/latestNews", request -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : server.list("news")) {
                all.add(e.getAsJsonObject());
            }
            all.sort(Comparator.comparingInt((JsonObject n) -> toInt(text(n, "top"), 0)).reversed()
                    .thenComparing(Comparator.comparing((JsonObject n) -> text(n, "datetime")).reversed()));
            JsonArray rows = new JsonArray();
            for (JsonObject item : StubServer.page(all, request.param("page"), request.param("pageSize"), DEFAULT_PAGE_SIZE)) {
                rows.add(row(item, SubscriptionEndpoints.ifsteel(server, request.param("token"), item)));
            }
            return StubServer.ok(rows);
        });
    }

    /**
     * A news item as a list row of bean/ReNewsBean (the latest news, the search results, the
     * collected list): no text, which only the detail gives; ifsteel as SubscriptionEndpoints makes
     * it for the user who asks.
     */
    static JsonObject row(JsonObject item, String ifsteel) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "title", "datetime", "summary", "steelid", "steelName",
                "address", "coverimage", "cphone", "image", "pzdnum"}) {
            row.addProperty(field, text(item, field));
        }
        String color = text(item, "color");
        row.addProperty("color", color.isEmpty() ? DEFAULT_COLOR : color);
        for (String field : new String[]{"top", "views", "free", "pzd"}) {
            row.addProperty(field, toInt(text(item, field), 0));
        }
        row.addProperty("type", first(item, "t0id", "lv0id"));
        row.addProperty("ifsteel", ifsteel);
        return row;
    }

    /** The name the cities area gives the province, "" when it has none. */
    private static String provinceName(StubServer server, String id) {
        for (JsonElement e : server.list("provinceCities")) {
            if (id.equals(text(e.getAsJsonObject(), "id"))) {
                return text(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }
}
