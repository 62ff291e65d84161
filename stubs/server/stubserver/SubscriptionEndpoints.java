/*
 * Keeps each user's push choices in two shared lists: pushSubscriptions holds column or kind ids
 * and steelSubscriptions holds mill ids. Every path except steellist needs a valid token.
 * Comma-joined id lists become ordered sets without duplicates and are checked against types or
 * mills before anything changes, so one unknown id fails the whole request. Setting columns
 * replaces only the groups the sent ids belong to (the columns themselves, or one column's kinds),
 * and an empty list clears everything. Mills are replaced wholesale, or added or removed one at a
 * time, and adding one also drops the push of the column of the news item whose id comes as t0id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.CODE_FAIL;
import static stubserver.StubServer.CODE_NOT_LOGGED_IN;
import static stubserver.StubServer.text;

/**
 * The stand-in server's endpoints for this area. Push subscriptions per user, by column and by
 * steel mill: sxapp/pushsubs, sxapp/setpushsubs, sxapp/steellist, sxapp/pushsteelsubs,
 * sxapp/setpushsteelsubs.
 * <p>
 * State:
 * <ul>
 * <li>{@code pushSubscriptions}: {uid, lvid}, the columns (ids of the search area's "types") and
 * the kinds under a column (ids of a column's "child", chosen in 关注料型/类别选择) a user gets
 * pushes of.</li>
 * <li>{@code steelSubscriptions}: {uid, steelid}, the steel mills (the cities area's "mills")
 * whose news a user gets pushed (个性推送). A news row's ifsteel says whether its mill is one of
 * them ("1") or not ("0").</li>
 * </ul>
 * The requests are bean/RCityBean {token} for the lists, bean/RSubscribtionBean {token, lvids}
 * for the columns and {token, t0id, steelids, type} for the mills, bean/RSteelBean {steelname}
 * for the mill list; lists of ids are sent joined with commas ("3,7,").
 */
final class SubscriptionEndpoints {
    /** setpushsteelsubs: the whole list of mills replaces the user's (个性推送 screen). */
    static final String TYPE_SET_ALL = "1";
    /** setpushsteelsubs: the row's mill is taken off (取消订阅). */
    static final String TYPE_REMOVE = "2";
    /** setpushsteelsubs: the row's mill is added (推送订阅); the row's column push switches off. */
    static final String TYPE_ADD = "3";
    /** The group the columns themselves are in (the kinds are grouped by their column's id). */
    private static final String COLUMNS = "";

    private SubscriptionEndpoints() {
    }

    static void register(StubServer server) {
        // 我的栏目推送: the ids of the columns and kinds the user gets pushes of
        server.on("sxapp/pushsubs", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            return StubServer.ok(ids(columnSubscriptions(server, text(user, "id"))));
        });

        // 设置栏目推送: lvids replaces what the user chose in the groups it names (the columns,
        // or the kinds of one column); an empty list switches every column and kind off
        server.on("sxapp/setpushsubs", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            String uid = text(user, "id");
            Set<String> wanted = split(request.param("lvids"));
            Set<String> groups = new LinkedHashSet<>();
            for (String lvid : wanted) {
                String group = group(server, lvid);
                if (group == null) {
                    return StubServer.fail(CODE_FAIL, "所选栏目不存在");
                }
                groups.add(group);
            }
            JsonArray subscriptions = server.list("pushSubscriptions");
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                JsonObject s = subscriptions.get(i).getAsJsonObject();
                if (uid.equals(text(s, "uid")) && (wanted.isEmpty() || groups.contains(group(server, text(s, "lvid"))))) {
                    subscriptions.remove(i);
                }
            }
            for (String lvid : wanted) {
                JsonObject s = new JsonObject();
                s.addProperty("uid", uid);
                s.addProperty("lvid", lvid);
                subscriptions.add(s);
            }
            server.print("user " + uid + " push columns " + wanted);
            return StubServer.ok(ids(columnSubscriptions(server, uid)));
        });

        // 钢厂列表: the mills whose name holds the word (steelname; empty: all), as
        // bean/ReIconListBean {id, name, image}
        server.on("sxapp/steellist", request -> {
            String word = request.param("steelname").trim();
            JsonArray mills = new JsonArray();
            for (JsonElement e : server.list("mills")) {
                JsonObject mill = e.getAsJsonObject();
                if (word.isEmpty() || text(mill, "steelName").contains(word) || text(mill, "title").contains(word)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", millId(mill));
                    row.addProperty("name", text(mill, "steelName").isEmpty() ? text(mill, "title") : text(mill, "steelName"));
                    row.addProperty("image", text(mill, "image"));
                    mills.add(row);
                }
            }
            return StubServer.ok(mills);
        });

        // 我的钢厂推送: the ids of the mills the user gets pushes of
        server.on("sxapp/pushsteelsubs", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            return StubServer.ok(ids(steelSubscriptions(server, text(user, "id"))));
        });

        // 设置钢厂推送: type 1 replaces the list with steelids; 3 adds the row's mill (and, as the
        // app tells the user, switches off the push of the row's column: t0id is the row's news
        // id); 2 takes the row's mill off
        server.on("sxapp/setpushsteelsubs", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            String uid = text(user, "id");
            String type = request.param("type");
            Set<String> steelids = split(request.param("steelids"));
            for (String steelid : steelids) {
                if (mill(server, steelid) == null) {
                    return StubServer.fail(CODE_FAIL, "所选钢厂不存在");
                }
            }
            JsonArray subscriptions = server.list("steelSubscriptions");
            if (TYPE_SET_ALL.equals(type)) {
                for (int i = subscriptions.size() - 1; i >= 0; i--) {
                    if (uid.equals(text(subscriptions.get(i).getAsJsonObject(), "uid"))) {
                        subscriptions.remove(i);
                    }
                }
                steelids.forEach(steelid -> subscriptions.add(steelSubscription(uid, steelid)));
            } else if (TYPE_ADD.equals(type) || TYPE_REMOVE.equals(type)) {
                if (steelids.size() != 1) {
                    return StubServer.fail(CODE_FAIL, "该信息未关联钢厂");
                }
                String steelid = steelids.iterator().next();
                JsonObject subscription = null;
                for (JsonObject s : steelSubscriptions(server, uid)) {
                    if (steelid.equals(text(s, "steelid"))) {
                        subscription = s;
                    }
                }
                if (TYPE_REMOVE.equals(type)) {
                    if (subscription == null) {
                        return StubServer.fail(CODE_FAIL, "您未订阅该钢厂");
                    }
                    subscriptions.remove(subscription);
                } else {
                    if (subscription == null) {
                        subscriptions.add(steelSubscription(uid, steelid));
                    }
                    String column = column(server, request.param("t0id"));
                    JsonArray columns = server.list("pushSubscriptions");
                    for (int i = columns.size() - 1; i >= 0; i--) {
                        JsonObject s = columns.get(i).getAsJsonObject();
                        if (uid.equals(text(s, "uid")) && !column.isEmpty() && column.equals(text(s, "lvid"))) {
                            columns.remove(i);
                        }
                    }
                }
            } else {
                return StubServer.fail(CODE_FAIL, "订阅类型错误");
            }
            server.print("user " + uid + " push mills " + ids(steelSubscriptions(server, uid)));
            return StubServer.ok(ids(steelSubscriptions(server, uid)));
        });
    }

    /**
     * A news row's ifsteel for the user of this token: "1" when its mill is one the user gets
     * pushes of, else "0" (also for a row without a mill, or nobody logged in).
     */
    static String ifsteel(StubServer server, String token, JsonObject item) {
        JsonObject user = server.userByToken(token);
        String steelid = text(item, "steelid");
        if (user == null || steelid.isEmpty()) {
            return "0";
        }
        for (JsonObject s : steelSubscriptions(server, text(user, "id"))) {
            if (steelid.equals(text(s, "steelid"))) {
                return "1";
            }
        }
        return "0";
    }

    /** The group a column or kind id is chosen in: COLUMNS for a column, its column's id for a kind; null when unknown. */
    private static String group(StubServer server, String lvid) {
        for (JsonElement e : server.list("types")) {
            JsonObject type = e.getAsJsonObject();
            if (lvid.equals(text(type, "id"))) {
                return COLUMNS;
            }
            JsonElement child = type.get("child");
            if (child != null && child.isJsonArray()) {
                for (JsonElement c : child.getAsJsonArray()) {
                    if (lvid.equals(text(c.getAsJsonObject(), "id"))) {
                        return text(type, "id");
                    }
                }
            }
        }
        return null;
    }

    /** The column of the news item with this id ("" when there is none). */
    private static String column(StubServer server, String nid) {
        for (JsonElement e : server.list("news")) {
            JsonObject item = e.getAsJsonObject();
            if (!nid.isEmpty() && nid.equals(text(item, "id"))) {
                return text(item, "t0id").isEmpty() ? text(item, "lv0id") : text(item, "t0id");
            }
        }
        return "";
    }

    private static JsonObject mill(StubServer server, String steelid) {
        for (JsonElement e : server.list("mills")) {
            if (steelid.equals(millId(e.getAsJsonObject()))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String millId(JsonObject mill) {
        return text(mill, "steelid").isEmpty() ? text(mill, "id") : text(mill, "steelid");
    }

    private static List<JsonObject> columnSubscriptions(StubServer server, String uid) {
        return of(server.list("pushSubscriptions"), uid);
    }

    private static List<JsonObject> steelSubscriptions(StubServer server, String uid) {
        return of(server.list("steelSubscriptions"), uid);
    }

    private static List<JsonObject> of(JsonArray subscriptions, String uid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : subscriptions) {
            if (uid.equals(text(e.getAsJsonObject(), "uid"))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject steelSubscription(String uid, String steelid) {
        JsonObject s = new JsonObject();
        s.addProperty("uid", uid);
        s.addProperty("steelid", steelid);
        return s;
    }

    /** The subscribed ids (lvid or steelid) as a list of strings, in the order chosen. */
    private static JsonArray ids(List<JsonObject> subscriptions) {
        JsonArray ids = new JsonArray();
        for (JsonObject s : subscriptions) {
            ids.add(s.has("lvid") ? text(s, "lvid") : text(s, "steelid"));
        }
        return ids;
    }

    /** "3,7," as {3, 7}: blanks dropped, each id once. */
    private static Set<String> split(String joined) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
