package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static stubserver.StubServer.CODE_FAIL;
import static stubserver.StubServer.CODE_NOT_LOGGED_IN;
import static stubserver.StubServer.text;
import static stubserver.StubServer.toInt;

/**
 * The stand-in server's endpoints for this area. Price data, history, push lists and counts:
 * detail/subscribeprices, detail/piv_price_history, detail/getPricebylist, detail/getchart,
 * news/list.
 * <p>
 * State (data-quotes-price.json):
 * <ul>
 * <li>{@code priceSeries}: one object per variety in a region (pvId, varietyId, varietyName, name,
 * desc, provinceId, provinceName, cityId, cityName, steelName, unit) with its {@code series} of
 * quotes in date order (date yyyy-MM-dd, price, lowprice, highprice, optional descstring).</li>
 * <li>{@code priceSubscriptions}: {uid, pvId}, the prices a user has switched on. The push list
 * (detail/getPricebylist) is made from those of the channels the user's paid orders still cover
 * (OrderEndpoints.paidChannels); detail/subscribeprices switches them.</li>
 * <li>{@code news}: news items with their column id (t0id, else lv0id) and the fields of bean/NewsBean and
 * bean/ReNewsBean (id, title, summary, datetime, coverimage, top, views, free, color, ...).</li>
 * </ul>
 * Quotes are taken as made at 10:00 China time; the app gets their datetime as epoch seconds in a
 * plain number, since the chart parses it with Float.parseFloat.
 */
final class PriceEndpoints {
    /** The user has switched on no price yet (QuotesPushActivity explains where to do it). */
    static final int CODE_NO_PUSH = 11;

    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");
    private static final LocalTime QUOTE_TIME = LocalTime.of(10, 0);
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** Days the history looks back from the last quote, by the app's type (0 is a chosen range). */
    private static final Map<Integer, Integer> HISTORY_DAYS = new LinkedHashMap<>();
    /** How many closing days the trend (detail/getchart total) covers. */
    private static final int TREND_DAYS = 20;
    private static final int DEFAULT_PAGE_SIZE = 20;
    /** Colours of a pushed price: red for a rise, green for a fall; a flat one gets the app's grey. */
    private static final String COLOR_UP = "#E60012";
    private static final String COLOR_DOWN = "#008000";

    static {
        HISTORY_DAYS.put(1, 7);     // 近一周
        HISTORY_DAYS.put(2, 30);    // 近一月
        HISTORY_DAYS.put(4, 90);    // 近三月
        HISTORY_DAYS.put(5, 180);   // 近半年
        HISTORY_DAYS.put(3, 365);   // 近一年
    }

    private PriceEndpoints() {
    }

    static void register(StubServer server) {
        // 设置/取消行情订阅: RQuotesSettingBean {vid, type "1" subscribe / "2" cancel, token}
        server.on("detail/subscribeprices", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "登录已失效，请重新登录");
            }
            String pvId = request.param("vid");
            if (series(server, pvId) == null) {
                return StubServer.fail(CODE_FAIL, "该行情不存在");
            }
            String type = request.param("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                return StubServer.fail(CODE_FAIL, "订阅类型错误");
            }
            String uid = user.get("id").getAsString();
            JsonObject subscription = subscription(server, uid, pvId);
            if ("1".equals(type) && subscription == null) {
                subscription = new JsonObject();
                subscription.addProperty("uid", uid);
                subscription.addProperty("pvId", pvId);
                server.list("priceSubscriptions").add(subscription);
            } else if ("2".equals(type) && subscription != null) {
                server.list("priceSubscriptions").remove(subscription);
            }
            server.print("user " + uid + ("1".equals(type) ? " subscribed to " : " unsubscribed from ") + pvId);
            JsonObject state = new JsonObject();
            state.addProperty("pvId", pvId);
            state.addProperty("issubscribe", "1".equals(type) ? 2 : 1);
            return StubServer.ok(state);
        });

        // 历史价格: RDataBean {pvid, type, enjoystart, enjoyend (epoch ms, type 0)} -> ReDataBean
        server.on("detail/piv_price_history", request -> {
            JsonObject series = series(server, request.param("pvid"));
            if (series == null) {
                return StubServer.fail(CODE_FAIL, "该行情不存在");
            }
            JsonArray quotes = series.getAsJsonArray("series");
            if (quotes.size() == 0) {
                return StubServer.fail(CODE_FAIL, "该行情暂无报价");
            }
            int type = toInt(request.param("type"), 1);
            LocalDate from;
            LocalDate to;
            if (type == 0) {
                long start = longParam(request.param("enjoystart"));
                long end = longParam(request.param("enjoyend"));
                if (start <= 0 || end <= 0) {
                    return StubServer.fail(CODE_FAIL, "请选择开始和结束时间");
                }
                from = Instant.ofEpochMilli(start).atZone(CHINA).toLocalDate();
                to = Instant.ofEpochMilli(end).atZone(CHINA).toLocalDate();
            } else if (HISTORY_DAYS.containsKey(type)) {
                to = date(quotes.get(quotes.size() - 1).getAsJsonObject());
                from = to.minusDays(HISTORY_DAYS.get(type) - 1);
            } else {
                return StubServer.fail(CODE_FAIL, "不支持的时间范围");
            }
            return history(series, quotes, from, to);
        });

        // 数据推送: RNewsBean {token, page, pageSize} -> RePushBean {content, data [{id, content, color, date, uid}]}
        server.on("detail/getPricebylist", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                JsonObject why = new JsonObject();
                why.addProperty("content", request.param("token").isEmpty() ? "您还未登录" : "登录已失效");
                return StubServer.envelope(CODE_NOT_LOGGED_IN, "登录已失效，请重新登录", why);
            }
            String uid = user.get("id").getAsString();
            // only the prices of channels bought and still running, as the 关注 page
            Set<String> readable = OrderEndpoints.paidChannels(server, uid, System.currentTimeMillis(), true);
            boolean switchedOn = false;
            List<JsonObject> pushes = new ArrayList<>();
            for (JsonElement e : server.list("priceSubscriptions")) {
                JsonObject subscription = e.getAsJsonObject();
                JsonObject series = uid.equals(subscription.get("uid").getAsString())
                        ? series(server, subscription.get("pvId").getAsString()) : null;
                if (series != null) {
                    switchedOn = true;
                    if (readable.contains(text(series, "varietyId"))) {
                        pushes.addAll(pushes(series, uid));
                    }
                }
            }
            if (!switchedOn) {
                JsonObject why = new JsonObject();
                why.addProperty("content", "您还没有设置推送的价格数据");
                return StubServer.envelope(CODE_NO_PUSH, "未设置推送数据", why);
            }
            // newest first; the same day by price id
            pushes.sort(Comparator.comparing((JsonObject p) -> p.get("date").getAsString()).reversed()
                    .thenComparing(p -> p.get("id").getAsString()));
            JsonObject answer = new JsonObject();
            answer.addProperty("content", "");
            answer.add("data", page(pushes, request));
            return StubServer.ok(answer);
        });

        // 涨跌统计: -> QuotesCountBean {today, yesterday, total (oldest first), upmax, upmin}
        server.on("detail/getchart", request -> chart(server));

        // 资讯列表: lv0id (the column, t0id or lv0id of an item), lv1id, provinceid, cityid, search/searchnamex, page, pageSize;
        // the areas seed the sub-column, province and city as lv1id/t1id, provinceid/provinceId,
        // cityid/cityId. An empty id or word (the "全部" of news/provinceAndcity) does not narrow
        // the list. ifsteel is for the user of the token (SubscriptionEndpoints).
        server.on("news/list", request -> {
            String search = request.param("search").isEmpty() ? request.param("searchnamex") : request.param("search");
            String column = request.param("lv0id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.list("news")) {
                JsonObject news = e.getAsJsonObject();
                // the item's column as the other areas read it: t0id, else lv0id
                if ((column.isEmpty() || column.equals(StubServer.first(news, "t0id", "lv0id")))
                        && (matches(news, "lv1id", request.param("lv1id")) || matches(news, "t1id", request.param("lv1id")))
                        && (matches(news, "provinceid", request.param("provinceid")) || matches(news, "provinceId", request.param("provinceid")))
                        && (matches(news, "cityid", request.param("cityid")) || matches(news, "cityId", request.param("cityid")))
                        && (search.isEmpty() || text(news, "title").contains(search) || text(news, "summary").contains(search))) {
                    JsonObject row = news.deepCopy();
                    row.addProperty("ifsteel", SubscriptionEndpoints.ifsteel(server, request.param("token"), news));
                    if (text(row, "color").isEmpty()) {
                        // the rows' adapter parses the colour: the app's text colour (color_33)
                        row.addProperty("color", "#333333");
                    }
                    found.add(row);
                }
            }
            // top first, then the newest
            found.sort(Comparator.comparing((JsonObject n) -> toInt(text(n, "top"), 0)).reversed()
                    .thenComparing(Comparator.comparing((JsonObject n) -> text(n, "datetime")).reversed()));
            return StubServer.ok(page(found, request));
        });
    }

    /** The prices between from and to (both days included), in weekly groups, with their bounds and averages. */
    private static JsonObject history(JsonObject series, JsonArray quotes, LocalDate from, LocalDate to) {
        String pvId = series.get("pvId").getAsString();
        // weeks in order, keyed by week-based year and week number
        Map<Integer, List<JsonObject>> weeks = new TreeMap<>();
        List<Double> all = new ArrayList<>();
        for (int i = 0; i < quotes.size(); i++) {
            JsonObject quote = quotes.get(i).getAsJsonObject();
            LocalDate day = date(quote);
            if (day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", pvId + "-" + COMPACT.format(day));
            item.addProperty("pvId", pvId);
            item.addProperty("price", quote.get("price").getAsDouble());
            item.addProperty("datetime", String.valueOf(day.atTime(QUOTE_TIME).atZone(CHINA).toEpochSecond()));
            item.addProperty("descstring", text(quote, "descstring"));
            item.addProperty("lowprice", text(quote, "lowprice"));
            item.addProperty("highprice", text(quote, "highprice"));
            // against the quote before it, even when that one lies before the range
            item.addProperty("zdstate", i == 0 ? "0" : change(quotes.get(i - 1).getAsJsonObject(), quote));
            int week = day.get(IsoFields.WEEK_BASED_YEAR) * 100 + day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            weeks.computeIfAbsent(week, k -> new ArrayList<>()).add(item);
            all.add(quote.get("price").getAsDouble());
        }
        if (all.isEmpty()) {
            return StubServer.fail(CODE_FAIL, "所选时间内暂无报价");
        }
        JsonArray groups = new JsonArray();
        for (List<JsonObject> week : weeks.values()) {
            List<Double> prices = new ArrayList<>();
            JsonArray list = new JsonArray();
            for (JsonObject item : week) {
                prices.add(item.get("price").getAsDouble());
                list.add(item);
            }
            JsonObject group = bounds(prices);
            group.add("list", list);
            groups.add(group);
        }
        JsonObject data = bounds(all);
        data.add("group", groups);
        return StubServer.ok(data);
    }

    /** {avg, min, max} of the prices, the average to two decimals. */
    private static JsonObject bounds(List<Double> prices) {
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        double sum = 0;
        for (double p : prices) {
            min = Math.min(min, p);
            max = Math.max(max, p);
            sum += p;
        }
        JsonObject o = new JsonObject();
        o.addProperty("avg", round(sum / prices.size()));
        o.addProperty("min", min);
        o.addProperty("max", max);
        return o;
    }

    /** One pushed message per quote of a subscribed price, its change against the quote before. */
    private static List<JsonObject> pushes(JsonObject series, String uid) {
        List<JsonObject> pushes = new ArrayList<>();
        JsonArray quotes = series.getAsJsonArray("series");
        String place = text(series, "steelName").isEmpty() ? text(series, "cityName") : text(series, "steelName");
        for (int i = 0; i < quotes.size(); i++) {
            JsonObject quote = quotes.get(i).getAsJsonObject();
            double price = quote.get("price").getAsDouble();
            String change = "";
            String color = "";
            if (i > 0) {
                double diff = price - quotes.get(i - 1).getAsJsonObject().get("price").getAsDouble();
                change = diff > 0 ? "，较上期上涨" + plain(diff) : diff < 0 ? "，较上期下跌" + plain(-diff) : "，与上期持平";
                color = diff > 0 ? COLOR_UP : diff < 0 ? COLOR_DOWN : "";
            }
            JsonObject push = new JsonObject();
            push.addProperty("id", series.get("pvId").getAsString() + "-" + COMPACT.format(date(quote)));
            push.addProperty("content", place + text(series, "varietyName") + text(series, "name") + text(series, "desc")
                    + " " + quote.get("date").getAsString() + " 报价" + plain(price) + text(series, "unit") + change);
            push.addProperty("color", color);
            push.addProperty("date", quote.get("date").getAsString());
            push.addProperty("uid", uid);
            pushes.add(push);
        }
        return pushes;
    }

    /**
     * Share of the prices that rose, stayed and fell on each closing day against each one's quote
     * before; today is the last closing day of the data, yesterday the one before.
     */
    private static JsonObject chart(StubServer server) {
        // closing day -> prices that rose, stayed, fell; in date order
        Map<String, int[]> counts = new TreeMap<>();
        for (JsonElement e : server.list("priceSeries")) {
            JsonArray quotes = e.getAsJsonObject().getAsJsonArray("series");
            for (int i = 1; i < quotes.size(); i++) {
                String day = quotes.get(i).getAsJsonObject().get("date").getAsString();
                String change = change(quotes.get(i - 1).getAsJsonObject(), quotes.get(i).getAsJsonObject());
                int[] c = counts.computeIfAbsent(day, k -> new int[3]);
                c["1".equals(change) ? 0 : "2".equals(change) ? 2 : 1]++;
            }
        }
        List<JsonObject> total = new ArrayList<>();
        for (Map.Entry<String, int[]> entry : counts.entrySet()) {
            String day = entry.getKey();
            int[] c = entry.getValue();
            int sum = c[0] + c[1] + c[2];
            JsonObject o = new JsonObject();
            o.addProperty("id", day.replace("-", ""));
            o.addProperty("bfup", round(100.0 * c[0] / sum));
            o.addProperty("bfping", round(100.0 * c[1] / sum));
            o.addProperty("bfdown", round(100.0 * c[2] / sum));
            o.addProperty("total", String.valueOf(sum));
            o.addProperty("createtime", day);
            total.add(o);
        }
        JsonObject data = new JsonObject();
        if (total.isEmpty()) {
            return StubServer.ok(data);
        }
        List<JsonObject> trend = total.subList(Math.max(0, total.size() - TREND_DAYS), total.size());
        double upmax = -1;
        double upmin = Double.MAX_VALUE;
        JsonArray list = new JsonArray();
        for (JsonObject o : trend) {
            upmax = Math.max(upmax, o.get("bfup").getAsDouble());
            upmin = Math.min(upmin, o.get("bfup").getAsDouble());
            list.add(o);
        }
        data.add("today", total.get(total.size() - 1));
        if (total.size() > 1) {
            data.add("yesterday", total.get(total.size() - 2));
        }
        data.add("total", list);
        data.addProperty("upmax", upmax);
        data.addProperty("upmin", upmin);
        return StubServer.ok(data);
    }

    /** The items of the requested page (page from 0, pageSize 20 when not given). */
    private static JsonArray page(List<JsonObject> items, StubServer.Request request) {
        JsonArray out = new JsonArray();
        StubServer.page(items, request.param("page"), request.param("pageSize"), DEFAULT_PAGE_SIZE).forEach(out::add);
        return out;
    }

    /** "1" when the price rose from before to after, "2" when it fell, "0" when it stayed. */
    private static String change(JsonObject before, JsonObject after) {
        int c = Double.compare(after.get("price").getAsDouble(), before.get("price").getAsDouble());
        return c > 0 ? "1" : c < 0 ? "2" : "0";
    }

    private static JsonObject series(StubServer server, String pvId) {
        for (JsonElement e : server.list("priceSeries")) {
            if (e.getAsJsonObject().get("pvId").getAsString().equals(pvId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject subscription(StubServer server, String uid, String pvId) {
        for (JsonElement e : server.list("priceSubscriptions")) {
            JsonObject s = e.getAsJsonObject();
            if (uid.equals(s.get("uid").getAsString()) && pvId.equals(s.get("pvId").getAsString())) {
                return s;
            }
        }
        return null;
    }

    /** A filter given in the request must equal the item's field; an empty one lets everything through. */
    private static boolean matches(JsonObject item, String field, String wanted) {
        return wanted.isEmpty() || wanted.equals(text(item, field));
    }

    private static LocalDate date(JsonObject quote) {
        return LocalDate.parse(quote.get("date").getAsString());
    }

    private static long longParam(String value) {
        try {
            return new BigDecimal(value.trim()).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** 2450.0 as "2450", 12.5 as "12.5". */
    private static String plain(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }
}
