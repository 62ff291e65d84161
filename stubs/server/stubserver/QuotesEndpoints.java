package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.CODE_FAIL;
import static stubserver.StubServer.CODE_NOT_LOGGED_IN;
import static stubserver.StubServer.CODE_NO_PERMISSION;
import static stubserver.StubServer.text;

/**
 * The stand-in server's endpoints for this area. The quotes tab: type/freqs, detail/prices,
 * detail/priceConditions2, sxapp/getpricebanner.
 * <p>
 * State: the price types are the channels one buys, {@code quoteChannels} {id, name} of
 * data-quotes-buy.json, and a user may read a type's prices while a paid order of
 * {@code quoteOrders} (uid, vids, state 1 = paid, paytime, time = the code of a
 * {@code quotePrices} entry with its months) covers it. The prices are the {@code priceSeries} of
 * data-quotes-price.json (pvId, varietyId = the type, varietyName, name, desc, provinceId,
 * provinceName, cityName, steelName, and the dated quotes of {@code series}): a row shows the last
 * quote and its change against the one before. {@code priceSubscriptions} {uid, pvId} are the
 * prices a user subscribed to (detail/subscribeprices switches them); the type id
 * {@value #FOLLOWED} is the page of those (关注). data-quotes-tab.json holds
 * {@code quoteTabBanners} (id, freqName = the name of the type they show on, "" = every type, url,
 * click_url, desc).
 */
final class QuotesEndpoints {
    /** msg of CODE_NO_PERMISSION: the type was never bought. */
    static final String NEVER_BOUGHT = "1007";
    /** msg of CODE_NO_PERMISSION: the type was bought, but that time is over. */
    static final String EXPIRED = "1003";
    /** The type id of the followed (subscribed) prices. */
    static final String FOLLOWED = "-1";
    /** issubscribe of a price: 1 = not subscribed, 2 = subscribed (QuotesDataActivity). */
    static final int NOT_SUBSCRIBED = 1;
    static final int SUBSCRIBED = 2;
    /** Prices per page when the request names a page without its pageSize. */
    static final int PAGE_SIZE = 20;
    /** Colours of a change, without the "#" the app puts in front: red for a rise, green for a fall. */
    static final String COLOR_UP = "E60012";
    static final String COLOR_DOWN = "008000";
    static final String COLOR_FLAT = "808080";

    private QuotesEndpoints() {
    }

    static void register(StubServer server) {
        // 行情类型: [{id, name}], the channels and then the followed prices
        server.on("type/freqs", request -> {
            String token = request.param("token");
            if (!token.isEmpty() && server.userByToken(token) == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "登录已失效，请重新登录");
            }
            JsonArray types = new JsonArray();
            for (JsonElement e : server.list("quoteChannels")) {
                types.add(type(text(e.getAsJsonObject(), "id"), text(e.getAsJsonObject(), "name")));
            }
            types.add(type(FOLLOWED, "关注"));
            return StubServer.ok(types);
        });

        // 报价列表: the prices of type freqId (filtered by steelId = variety and provinceId when
        // given; page from 0 and pageSize when given), each with the user's issubscribe
        server.on("detail/prices", request -> {
            String token = request.param("token");
            JsonObject user = server.userByToken(token);
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, token.isEmpty() ? "请先登录账号" : "登录已失效，请重新登录");
            }
            String uid = text(user, "id");
            String freqId = request.param("freqId");
            long now = System.currentTimeMillis();
            Set<String> readable = OrderEndpoints.paidChannels(server, uid, now, true);
            if (!FOLLOWED.equals(freqId)) {
                if (channelName(server, freqId) == null) {
                    return StubServer.fail(CODE_FAIL, "该行情类型不存在");
                }
                if (!readable.contains(freqId)) {
                    return StubServer.fail(CODE_NO_PERMISSION,
                            OrderEndpoints.paidChannels(server, uid, now, false).contains(freqId) ? EXPIRED : NEVER_BOUGHT);
                }
            }
            Set<String> subscribed = subscribedPrices(server, uid);
            String steelId = request.param("steelId");
            String provinceId = request.param("provinceId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : server.list("priceSeries")) {
                JsonObject series = e.getAsJsonObject();
                String type = text(series, "varietyId");
                boolean ofPage = FOLLOWED.equals(freqId)
                        ? subscribed.contains(text(series, "pvId")) && readable.contains(type)
                        : freqId.equals(type);
                if (ofPage && (steelId.isEmpty() || steelId.equals(type))
                        && (provinceId.isEmpty() || provinceId.equals(text(series, "provinceId")))) {
                    rows.add(row(series, subscribed.contains(text(series, "pvId"))));
                }
            }
            if (!request.param("page").isEmpty() || !request.param("pageSize").isEmpty()) {
                rows = StubServer.page(rows, request.param("page"), request.param("pageSize"), PAGE_SIZE);
            }
            JsonArray answer = new JsonArray();
            rows.forEach(answer::add);
            return StubServer.ok(answer);
        });

        // 筛选条件: {varietys, provinces}, each [{id, name, freqs = the types it has prices in}],
        // those of type freqId when given; the user's subscribed ones are also in type -1
        server.on("detail/priceConditions2", request -> {
            String token = request.param("token");
            JsonObject user = server.userByToken(token);
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, token.isEmpty() ? "请先登录账号" : "登录已失效，请重新登录");
            }
            Set<String> subscribed = subscribedPrices(server, text(user, "id"));
            Map<String, JsonObject> varietys = new LinkedHashMap<>();
            Map<String, JsonObject> provinces = new LinkedHashMap<>();
            for (JsonElement e : server.list("priceSeries")) {
                JsonObject series = e.getAsJsonObject();
                List<String> freqs = new ArrayList<>();
                freqs.add(text(series, "varietyId"));
                if (subscribed.contains(text(series, "pvId"))) {
                    freqs.add(FOLLOWED);
                }
                addCondition(varietys, text(series, "varietyId"), text(series, "varietyName"), freqs);
                addCondition(provinces, text(series, "provinceId"), text(series, "provinceName"), freqs);
            }
            String freqId = request.param("freqId");
            JsonObject answer = new JsonObject();
            answer.add("varietys", conditions(varietys, freqId));
            answer.add("provinces", conditions(provinces, freqId));
            return StubServer.ok(answer);
        });

        // 行情页广告: {resultz: [{id, url, click_url, desc}]}, those of the type named name and
        // those of every type
        server.on("sxapp/getpricebanner", request -> {
            String name = request.param("name");
            JsonArray resultz = new JsonArray();
            for (JsonElement e : server.list("quoteTabBanners")) {
                JsonObject banner = e.getAsJsonObject();
                String freqName = text(banner, "freqName");
                if (freqName.isEmpty() || freqName.equals(name)) {
                    resultz.add(BannerEndpoints.row(banner));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("resultz", resultz);
            return StubServer.ok(answer);
        });
    }

    private static JsonObject type(String id, String name) {
        JsonObject type = new JsonObject();
        type.addProperty("id", id);
        type.addProperty("name", name);
        return type;
    }

    /** A price as bean/ReDetailsBean reads it: the series' last quote, its change against the one before. */
    private static JsonObject row(JsonObject series, boolean subscribed) {
        JsonObject row = new JsonObject();
        row.addProperty("id", text(series, "pvId"));
        for (String field : new String[]{"pvId", "varietyId", "varietyName", "provinceId", "provinceName", "cityName",
                "steelName", "name", "desc"}) {
            row.addProperty(field, text(series, field));
        }
        JsonArray quotes = series.getAsJsonArray("series");
        JsonObject last = quotes == null || quotes.size() == 0 ? null : quotes.get(quotes.size() - 1).getAsJsonObject();
        String change = "";
        String hexColor = COLOR_FLAT;
        if (last != null && quotes.size() > 1) {
            BigDecimal difference = last.get("price").getAsBigDecimal()
                    .subtract(quotes.get(quotes.size() - 2).getAsJsonObject().get("price").getAsBigDecimal());
            change = (difference.signum() > 0 ? "+" : "") + plain(difference);
            // 涨红跌绿
            hexColor = difference.signum() > 0 ? COLOR_UP : difference.signum() < 0 ? COLOR_DOWN : COLOR_FLAT;
        }
        row.addProperty("price", last == null ? "" : plain(last.get("price").getAsBigDecimal()));
        row.addProperty("time", last == null ? "" : text(last, "date"));
        row.addProperty("change", change);
        row.addProperty("color", "#" + hexColor);
        row.addProperty("hexColor", hexColor);
        row.addProperty("issubscribe", subscribed ? SUBSCRIBED : NOT_SUBSCRIBED);
        return row;
    }

    /** 2450.0 as "2450", 12.5 as "12.5". */
    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static void addCondition(Map<String, JsonObject> into, String id, String name, List<String> freqs) {
        if (id.isEmpty()) {
            return;
        }
        JsonObject condition = into.get(id);
        if (condition == null) {
            condition = new JsonObject();
            condition.addProperty("id", id);
            condition.addProperty("name", name);
            condition.add("freqs", new JsonArray());
            into.put(id, condition);
        }
        JsonArray has = condition.getAsJsonArray("freqs");
        for (String freq : freqs) {
            boolean known = false;
            for (JsonElement e : has) {
                known |= freq.equals(e.getAsString());
            }
            if (!known) {
                has.add(freq);
            }
        }
    }

    /** The conditions that have prices in type freqId, or all when freqId is empty. */
    private static JsonArray conditions(Map<String, JsonObject> all, String freqId) {
        JsonArray answer = new JsonArray();
        for (JsonObject condition : all.values()) {
            boolean ofType = freqId.isEmpty();
            for (JsonElement e : condition.getAsJsonArray("freqs")) {
                ofType |= freqId.equals(e.getAsString());
            }
            if (ofType) {
                answer.add(condition);
            }
        }
        return answer;
    }

    private static String channelName(StubServer server, String id) {
        for (JsonElement e : server.list("quoteChannels")) {
            if (id.equals(text(e.getAsJsonObject(), "id"))) {
                return text(e.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    /** The pvIds the user subscribed to. */
    private static Set<String> subscribedPrices(StubServer server, String uid) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : server.list("priceSubscriptions")) {
            if (uid.equals(text(e.getAsJsonObject(), "uid"))) {
                ids.add(text(e.getAsJsonObject(), "pvId"));
            }
        }
        return ids;
    }
}
