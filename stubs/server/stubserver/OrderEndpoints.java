package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.CODE_NOTICE;
import static stubserver.StubServer.CODE_NOT_LOGGED_IN;
import static stubserver.StubServer.text;
import static stubserver.StubServer.toInt;

/**
 * The stand-in server's endpoints for this area. Channels, subscription prices and orders:
 * type/getfrequencys, news/paypricelist, nut/wxpay/createorder.do, detail/getwxapyorderlist.
 * <p>
 * State (data-quotes-buy.json): {@code quoteChannels} {id, name}; {@code quotePrices} {id, type,
 * name, code, months, price, oldPrice, message = what each channel beyond the first three adds};
 * {@code quoteOrders} {ordernumber, uid, vids, vname, time = the price's code, price, oldprice,
 * createtime, state 0 unpaid / 1 paid, paytype, paytime, prepay_id}; {@code quoteBuyConfig}
 * {messages, payMinutes, appid, mch_id, phone}. A paid order subscribes its user to its channels
 * for its months from paytime. Nothing here marks an order paid: that is WeChat Pay's notice to
 * the real server after a real payment, which this stand-in has no part in, so orders made here
 * stay unpaid.
 */
final class OrderEndpoints {
    static final int UNPAID = 0;
    static final int PAID = 1;
    /** Orders per page when the request gives no pageSize. */
    static final int PAGE_SIZE = 20;
    /** Channels the base price covers; each further one adds the price's "message". */
    static final int CHANNELS_IN_PRICE = 3;
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private OrderEndpoints() {
    }

    static void register(StubServer server) {
        // 全部频道: {messages, sublist (subscribed now), nsublist (the others)}, each {id, name}
        server.on("type/getfrequencys", request -> {
            String token = request.param("token");
            JsonObject user = server.userByToken(token);
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, token.isEmpty() ? "您还未登录" : "登录已失效，请重新登录");
            }
            Set<String> subscribed = paidChannels(server, text(user, "id"), System.currentTimeMillis(), true);
            JsonArray sublist = new JsonArray();
            JsonArray nsublist = new JsonArray();
            for (JsonElement e : server.list("quoteChannels")) {
                JsonObject channel = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", text(channel, "id"));
                item.addProperty("name", text(channel, "name"));
                (subscribed.contains(text(channel, "id")) ? sublist : nsublist).add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("messages", text(config(server), "messages"));
            answer.add("sublist", sublist);
            answer.add("nsublist", nsublist);
            return StubServer.ok(answer);
        });

        // 价格列表: [{id, type, name, code, price, oldPrice, message}]
        server.on("news/paypricelist", request -> {
            JsonArray answer = new JsonArray();
            for (JsonElement e : server.list("quotePrices")) {
                JsonObject price = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "type", "name", "code", "price", "oldPrice", "message"}) {
                    item.addProperty(field, text(price, field));
                }
                answer.add(item);
            }
            return StubServer.ok(answer);
        });

        // 下单: a new unpaid order for the user cid (channels vids, price code time), or, with
        // ordernumber, that unpaid order again; answers what the app hands to WeChat Pay (code "3")
        server.on("nut/wxpay/createorder.do", request -> {
            long now = System.currentTimeMillis();
            JsonObject order;
            String ordernumber = request.param("ordernumber");
            if (!ordernumber.isEmpty()) {
                order = orderByNumber(server, ordernumber);
                if (order == null) {
                    return StubServer.fail(CODE_NOTICE, "订单不存在");
                }
                if (order.get("state").getAsInt() != UNPAID) {
                    return StubServer.fail(CODE_NOTICE, "该订单已支付");
                }
                if (now >= payDeadline(server, order)) {
                    return StubServer.fail(CODE_NOTICE, "该订单已超时，无法支付");
                }
            } else {
                JsonObject user = userById(server, request.param("cid"));
                if (user == null) {
                    return StubServer.fail(CODE_NOT_LOGGED_IN, "您还未登录");
                }
                List<JsonObject> channels = channels(server, request.param("vids"));
                if (channels == null || channels.isEmpty()) {
                    return StubServer.fail(CODE_NOTICE, "请选择您要购买的频道");
                }
                JsonObject price = priceByCode(server, request.param("time"));
                if (price == null) {
                    return StubServer.fail(CODE_NOTICE, "请选择您要购买的年限");
                }
                String uid = text(user, "id");
                String vids = join(channels, "id");
                JsonObject pending = pendingOrder(server, uid, vids, text(price, "code"), now);
                if (pending != null) {
                    // code "5": the app shows the message only
                    JsonObject answer = new JsonObject();
                    answer.addProperty("code", "5");
                    answer.addProperty("message", "您有相同的订单尚未支付，请到“我的订单”中支付");
                    return StubServer.ok(answer);
                }
                order = newOrder(server, uid, channels, price, now);
                server.list("quoteOrders").add(order);
                server.print("order " + text(order, "ordernumber") + " for user " + uid + ": " + text(order, "vname")
                        + " " + text(price, "name") + " ¥" + text(order, "price") + " (unpaid)");
            }
            return StubServer.ok(payRequest(server, order, now));
        });

        // 我的订单: the user's orders of the given state, newest first, page (from 0) of pageSize
        server.on("detail/getwxapyorderlist", request -> {
            String token = request.param("token");
            JsonObject user = server.userByToken(token);
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, token.isEmpty() ? "您还未登录" : "登录已失效，请重新登录");
            }
            int state = toInt(request.param("state"), UNPAID);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : server.list("quoteOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (text(user, "id").equals(text(order, "uid")) && order.get("state").getAsInt() == state) {
                    mine.add(order);
                }
            }
            mine.sort((a, b) -> Long.compare(millis(text(b, "createtime")), millis(text(a, "createtime"))));
            long now = System.currentTimeMillis();
            JsonArray answer = new JsonArray();
            for (JsonObject order : StubServer.page(mine, request.param("page"), request.param("pageSize"), PAGE_SIZE)) {
                answer.add(listed(server, order, now));
            }
            return StubServer.ok(answer);
        });
    }

    private static JsonObject config(StubServer server) {
        JsonElement config = server.data.get("quoteBuyConfig");
        return config != null && config.isJsonObject() ? config.getAsJsonObject() : new JsonObject();
    }

    /**
     * Channel ids (the quotes tab's types) of the user's paid orders: only those whose months from
     * paytime have not yet run out when running is true, else all that were ever paid for.
     */
    static Set<String> paidChannels(StubServer server, String uid, long now, boolean running) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : server.list("quoteOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (!uid.equals(text(order, "uid")) || order.get("state").getAsInt() != PAID) {
                continue;
            }
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(millis(text(order, "paytime")));
            end.add(Calendar.MONTH, months(server, text(order, "time")));
            if (!running || now < end.getTimeInMillis()) {
                for (String id : text(order, "vids").split(",")) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** The months an order's time code buys: those of its quotePrices entry, else the code itself. */
    private static int months(StubServer server, String code) {
        JsonObject price = priceByCode(server, code);
        return price != null ? toInt(text(price, "months"), 0) : toInt(code, 0);
    }

    /** The channels named by comma-separated ids, each once; null when one of them is unknown. */
    private static List<JsonObject> channels(StubServer server, String vids) {
        List<JsonObject> chosen = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String id : vids.split(",")) {
            id = id.trim();
            if (id.isEmpty() || !seen.add(id)) {
                continue;
            }
            JsonObject found = null;
            for (JsonElement e : server.list("quoteChannels")) {
                if (id.equals(text(e.getAsJsonObject(), "id"))) {
                    found = e.getAsJsonObject();
                }
            }
            if (found == null) {
                return null;
            }
            chosen.add(found);
        }
        return chosen;
    }

    private static JsonObject priceByCode(StubServer server, String code) {
        for (JsonElement e : server.list("quotePrices")) {
            if (!code.isEmpty() && code.equals(text(e.getAsJsonObject(), "code"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject userById(StubServer server, String id) {
        for (JsonElement e : server.list("users")) {
            if (!id.isEmpty() && id.equals(text(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject orderByNumber(StubServer server, String ordernumber) {
        for (JsonElement e : server.list("quoteOrders")) {
            if (ordernumber.equals(text(e.getAsJsonObject(), "ordernumber"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An unpaid order of this user for the same channels and price that can still be paid. */
    private static JsonObject pendingOrder(StubServer server, String uid, String vids, String code, long now) {
        for (JsonElement e : server.list("quoteOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (uid.equals(text(order, "uid")) && vids.equals(text(order, "vids")) && code.equals(text(order, "time"))
                    && order.get("state").getAsInt() == UNPAID && now < payDeadline(server, order)) {
                return order;
            }
        }
        return null;
    }

    /** An unpaid order may be paid until payMinutes after it was made. */
    private static long payDeadline(StubServer server, JsonObject order) {
        return millis(text(order, "createtime")) + toInt(text(config(server), "payMinutes"), 120) * 60_000L;
    }

    /**
     * The amount as the app shows it: the price covers three channels and each further one adds
     * the price's message (its rise); the original price grows the same way.
     */
    private static JsonObject newOrder(StubServer server, String uid, List<JsonObject> channels, JsonObject price, long now) {
        BigDecimal extra = new BigDecimal(Math.max(0, channels.size() - CHANNELS_IN_PRICE)).multiply(new BigDecimal(rise(price)));
        JsonObject order = new JsonObject();
        order.addProperty("ordernumber", newOrderNumber(server, now));
        order.addProperty("uid", uid);
        order.addProperty("vids", join(channels, "id"));
        order.addProperty("vname", join(channels, "name"));
        order.addProperty("time", text(price, "code"));
        order.addProperty("price", new BigDecimal(text(price, "price")).add(extra).toPlainString());
        order.addProperty("oldprice", new BigDecimal(text(price, "oldPrice")).add(extra).toPlainString());
        order.addProperty("createtime", new SimpleDateFormat(TIME_FORMAT).format(new Date(now)));
        order.addProperty("state", UNPAID);
        order.addProperty("paytype", "微信支付");
        order.addProperty("paytime", "");
        order.addProperty("prepay_id", "");
        return order;
    }

    /** The price's message when it is a whole number, else 50 (as bean/QuotesBuyBean reads it). */
    private static String rise(JsonObject price) {
        String message = text(price, "message");
        return message.matches("^\\d+$") ? message : "50";
    }

    private static String newOrderNumber(StubServer server, long now) {
        String stamp = "SX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now));
        String number;
        do {
            number = stamp + String.format("%06d", server.random.nextInt(1_000_000));
        } while (orderByNumber(server, number) != null);
        return number;
    }

    /**
     * The fields bean/QuotesPaySuccessBean reads to build WeChat's PayReq, code "3". The prepay id
     * is this stand-in's own (it has no merchant account at WeChat Pay). sign is the MD5 of the
     * PayReq fields in WeChat's order; WeChat's rule appends the merchant's API key before
     * hashing, which this stand-in does not hold, so WeChat would refuse the request.
     */
    private static JsonObject payRequest(StubServer server, JsonObject order, long now) {
        JsonObject config = config(server);
        String prepayId = "wx" + hex(server, 30);
        order.addProperty("prepay_id", prepayId);
        String nonce = hex(server, 32);
        String timestamp = String.valueOf(now / 1000);
        JsonObject pay = new JsonObject();
        pay.addProperty("code", "3");
        pay.addProperty("message", "下单成功");
        pay.addProperty("appid", text(config, "appid"));
        pay.addProperty("mch_id", text(config, "mch_id"));
        pay.addProperty("prepay_id", prepayId);
        pay.addProperty("nonce_str", nonce);
        pay.addProperty("timestamp", timestamp);
        pay.addProperty("trade_type", "APP");
        pay.addProperty("return_code", "SUCCESS");
        pay.addProperty("return_msg", "OK");
        pay.addProperty("result_code", "SUCCESS");
        pay.addProperty("sign", md5("appid=" + text(config, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay"
                + "&partnerid=" + text(config, "mch_id") + "&prepayid=" + prepayId + "&timestamp=" + timestamp));
        server.print("pay request for order " + text(order, "ordernumber") + ": prepay_id " + prepayId);
        return pay;
    }

    /** One order as bean/ReOrderBean reads it; endtime and nowtime in epoch milliseconds. */
    private static JsonObject listed(StubServer server, JsonObject order, long now) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"ordernumber", "time", "price", "oldprice", "vname", "vids", "createtime", "paytype", "paytime"}) {
            item.addProperty(field, text(order, field));
        }
        item.addProperty("state", order.get("state").getAsInt());
        item.addProperty("endtime", String.valueOf(payDeadline(server, order)));
        item.addProperty("nowtime", String.valueOf(now));
        return item;
    }

    private static String join(List<JsonObject> items, String field) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject item : items) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(text(item, field));
        }
        return sb.toString();
    }

    /** Epoch milliseconds of a number or a "yyyy-MM-dd HH:mm:ss" time; 0 when neither. */
    private static long millis(String time) {
        if (time.matches("^\\d+$")) {
            return Long.parseLong(time);
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String hex(StubServer server, int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(server.random.nextInt(16)));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
