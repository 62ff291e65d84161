package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.CODE_FAIL;
import static stubserver.StubServer.CODE_NOT_LOGGED_IN;
import static stubserver.StubServer.CODE_NO_PERMISSION;
import static stubserver.StubServer.first;
import static stubserver.StubServer.text;
import static stubserver.StubServer.toInt;

/**
 * The stand-in server's endpoints for this area. News texts, locks, collections, VIP state and
 * adverts: detail/api2, detail/searchMum, detail/lockNews, detail/collect, detail/delCollect,
 * detail/collects, detail/getVipstate, sxapp/newsadvertisement, news/applyconsignee.
 * <p>
 * State: the news items of {@code news} (every area seeds its own; this one's are in
 * data-news-detail.json): id, title, summary, datetime, the column id (t0id, also read as t0ids
 * or lv0id), the text (content, else contents or mcontent, else the summary), address, phone
 * (else cphone), steelid, steelName, free (1: anyone may read it; otherwise a login is needed),
 * vip (true: members only), ifallvips ("1": seeing the contact counts as a view) and, once
 * locked, lockedBy (the user's id). The detail adverts are the {@code banners} with tag
 * "news_detail" (so that sxapp/getbannerh5 opens them), shown by sort until their endDate. Made
 * on use: {@code newsCollects} (uid, nid, time), {@code newsLocks} (uid, nid, month) and
 * {@code consigneeApplies} (id, consignee, steelname, steelid, uid, time). The contact views are
 * the type-"2" {@code callRecords} that detail/insternum keeps.
 * <p>
 * Who is a member is {@link StubServer#isMember}. Members lock at most one goods source a month.
 */
final class DetailEndpoints {
    static final String SERVICE_PHONE = "4000000000";
    /** The columns whose goods sources may be locked (物资处理, 锂电池). */
    static final Set<String> LOCKABLE_COLUMNS = new HashSet<>(Arrays.asList("1000000", "999976548320159874"));
    /** How many contacts one who is not a member may see. */
    static final int FREE_CONTACTS = 3;
    /** The call-record type the news pages send. */
    static final String TYPE_NEWS_CALL = "2";
    static final String ADVERT_TAG = "news_detail";
    static final int PAGE_SIZE = 20;

    private DetailEndpoints() {
    }

    static void register(StubServer server) {
        // 资讯详情: the text with the permission check (-1 no such item, -99 login, -88 members only);
        // on failure data.content carries the message, as the detail screens read it there
        server.on("detail/api2", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            JsonObject item = news(server, request.param("nid"));
            JsonObject refused = refuse(item, user);
            if (refused != null) {
                return refused;
            }
            return StubServer.ok(detail(server, item, user));
        });

        // 查看联系方式前的检查: the detail plus remind/messages/phone. remind 1: go on (record the
        // view); 11: seen before; 2: free views left, asks first; 4: none left, the service number
        server.on("detail/searchMum", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            String nid = request.param("nid");
            JsonObject item = news(server, nid);
            JsonObject refused = refuse(item, user);
            if (refused != null) {
                return refused;
            }
            JsonObject answer = detail(server, item, user);
            answer.addProperty("messages", "");
            if (!"1".equals(answer.get("ifallvips").getAsString()) || StubServer.isMember(user)) {
                answer.addProperty("remind", "1");
                return StubServer.ok(answer);
            }
            if (user == null) {
                return failWithContent(CODE_NOT_LOGGED_IN, "请先登录", "您还未登录");
            }
            Set<String> seen = new HashSet<>();
            for (JsonElement e : server.list("callRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (text(user, "id").equals(text(record, "userId")) && TYPE_NEWS_CALL.equals(text(record, "type"))) {
                    seen.add(text(record, "newsid"));
                }
            }
            if (seen.contains(nid)) {
                answer.addProperty("remind", "11");
            } else if (seen.size() < FREE_CONTACTS) {
                answer.addProperty("remind", "2");
                answer.addProperty("phone", "");
                answer.addProperty("messages", "非会员可免费查看" + FREE_CONTACTS + "条联系方式，您还可查看"
                        + (FREE_CONTACTS - seen.size()) + "条，是否继续查看？");
            } else {
                answer.addProperty("remind", "4");
                answer.addProperty("phone", SERVICE_PHONE);
                answer.addProperty("messages", "免费查看次数已用完，开通会员请联系客服：");
            }
            return StubServer.ok(answer);
        });

        // 锁定货源: newslock 0 locked now, 1 this month's lock is used, 2 locked by another,
        // 3 not allowed (message), 4 already locked by this user (message)
        server.on("detail/lockNews", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            String nid = request.param("nid");
            JsonObject item = news(server, nid);
            if (item == null) {
                return StubServer.fail(CODE_FAIL, "该信息不存在或已删除");
            }
            String uid = text(user, "id");
            String lockedBy = text(item, "lockedBy");
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "");
            if (!LOCKABLE_COLUMNS.contains(column(item))) {
                answer.addProperty("newslock", "3");
                answer.addProperty("message", "该信息不支持锁定");
            } else if (!StubServer.isMember(user)) {
                answer.addProperty("newslock", "3");
                answer.addProperty("message", "您尚未开通会员，暂不能锁定货源");
            } else if (uid.equals(lockedBy)) {
                answer.addProperty("newslock", "4");
                answer.addProperty("message", "您已锁定该货源");
            } else if (!lockedBy.isEmpty()) {
                answer.addProperty("newslock", "2");
            } else if (lockedThisMonth(server, uid, month)) {
                answer.addProperty("newslock", "1");
            } else {
                item.addProperty("lockedBy", uid);
                JsonObject lock = new JsonObject();
                lock.addProperty("uid", uid);
                lock.addProperty("nid", nid);
                lock.addProperty("month", month);
                server.list("newsLocks").add(lock);
                answer.addProperty("newslock", "0");
            }
            return StubServer.ok(answer);
        });

        // 收藏: kept once per user and item
        server.on("detail/collect", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            String nid = request.param("nid");
            if (news(server, nid) == null) {
                return StubServer.fail(CODE_FAIL, "该信息不存在或已删除");
            }
            if (collectIndex(server, text(user, "id"), nid) < 0) {
                JsonObject collect = new JsonObject();
                collect.addProperty("uid", text(user, "id"));
                collect.addProperty("nid", nid);
                collect.addProperty("time", StubServer.now());
                server.list("newsCollects").add(collect);
            }
            return StubServer.ok(null);
        });

        // 取消收藏
        server.on("detail/delCollect", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            int index = collectIndex(server, text(user, "id"), request.param("nid"));
            if (index < 0) {
                return StubServer.fail(CODE_FAIL, "您未收藏该信息");
            }
            server.list("newsCollects").remove(index);
            return StubServer.ok(null);
        });

        // 我的收藏: the user's collected items (fields of bean/ReNewsBean), last collected first, by
        // zero-based page of pageSize
        server.on("detail/collects", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            String uid = text(user, "id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.list("newsCollects")) {
                JsonObject collect = e.getAsJsonObject();
                JsonObject item = uid.equals(text(collect, "uid")) ? news(server, text(collect, "nid")) : null;
                if (item != null) {
                    found.add(0, NewsEndpoints.row(item, SubscriptionEndpoints.ifsteel(server, request.param("token"), item)));
                }
            }
            JsonArray answer = new JsonArray();
            StubServer.page(found, request.param("page"), request.param("pageSize"), PAGE_SIZE).forEach(answer::add);
            return StubServer.ok(answer);
        });

        // 会员状态: the logged-in user (fields of bean/UserBean) without the password
        server.on("detail/getVipstate", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            JsonObject answer = user.deepCopy();
            answer.remove("password");
            return StubServer.ok(answer);
        });

        // 详情页广告: the banners tagged news_detail whose endDate has not passed, by sort
        // (fields of bean/NewsGgBean.NewsDetailGgBean, as {resultss: [...]})
        server.on("sxapp/newsadvertisement", request -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.list("banners")) {
                JsonObject banner = e.getAsJsonObject();
                String endDate = text(banner, "endDate");
                if (ADVERT_TAG.equals(text(banner, "tag")) && (endDate.isEmpty() || endDate.compareTo(today) >= 0)) {
                    JsonObject advert = new JsonObject();
                    for (String field : new String[]{"id", "desc", "url", "click_type", "click_url", "sort"}) {
                        advert.addProperty(field, text(banner, field));
                    }
                    found.add(advert);
                }
            }
            found.sort(Comparator.comparingInt(a -> toInt(text(a, "sort"), Integer.MAX_VALUE)));
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.add("resultss", list);
            return StubServer.ok(answer);
        });

        // 申请钢厂接货人: kept for the staff to call back; one open application per phone and mill
        server.on("news/applyconsignee", request -> {
            String consignee = request.param("consignee").trim();
            String steelid = request.param("steelid");
            String steelname = request.param("steelname").trim();
            if (!StubServer.isPhone(consignee)) {
                return StubServer.fail(CODE_FAIL, "请输入正确的手机号");
            }
            if (steelid.isEmpty()) {
                return StubServer.fail(CODE_FAIL, "该栏目暂未开通此功能");
            }
            for (JsonElement e : server.list("consigneeApplies")) {
                JsonObject apply = e.getAsJsonObject();
                if (consignee.equals(text(apply, "consignee")) && steelid.equals(text(apply, "steelid"))) {
                    return StubServer.fail(CODE_FAIL, "您已提交过申请，请耐心等待客服联系");
                }
            }
            if (steelname.isEmpty()) {
                for (JsonElement e : server.list("news")) {
                    if (steelid.equals(text(e.getAsJsonObject(), "steelid"))) {
                        steelname = text(e.getAsJsonObject(), "steelName");
                        break;
                    }
                }
            }
            JsonObject user = server.userByToken(request.param("token"));
            JsonObject apply = new JsonObject();
            apply.addProperty("id", String.valueOf(server.list("consigneeApplies").size() + 1));
            apply.addProperty("consignee", consignee);
            apply.addProperty("steelname", steelname);
            apply.addProperty("steelid", steelid);
            apply.addProperty("uid", user == null ? "" : text(user, "id"));
            apply.addProperty("time", StubServer.now());
            server.list("consigneeApplies").add(apply);
            server.print("接货人申请 " + consignee + " → " + steelname + "(" + steelid + ")");
            JsonObject answer = new JsonObject();
            answer.addProperty("phone", consignee);
            answer.addProperty("name", user == null ? "" : text(user, "name"));
            return StubServer.ok(answer);
        });
    }

    /** Why this user may not read the item, as the answer to send; null when they may. */
    private static JsonObject refuse(JsonObject item, JsonObject user) {
        if (item == null) {
            return failWithContent(CODE_FAIL, "该信息不存在或已删除", "该信息不存在或已删除");
        }
        if (!"1".equals(text(item, "free")) && user == null) {
            return failWithContent(CODE_NOT_LOGGED_IN, "请先登录", "您还未登录");
        }
        if ("true".equals(text(item, "vip")) && !StubServer.isMember(user)) {
            return failWithContent(CODE_NO_PERMISSION, "您未开通权限", "您未开通权限");
        }
        return null;
    }

    private static JsonObject failWithContent(int code, String msg, String content) {
        JsonObject data = new JsonObject();
        data.addProperty("content", content);
        return StubServer.envelope(code, msg, data);
    }

    /** The fields of bean/ReNewsDetailBean for this user. */
    private static JsonObject detail(StubServer server, JsonObject item, JsonObject user) {
        String uid = user == null ? "" : text(user, "id");
        String lockedBy = text(item, "lockedBy");
        JsonObject answer = new JsonObject();
        answer.addProperty("t0ids", column(item));
        answer.addProperty("content", content(item));
        answer.addProperty("address", text(item, "address"));
        answer.addProperty("phone", first(item, "phone", "cphone"));
        answer.addProperty("ifallvips", "1".equals(text(item, "ifallvips")) ? "1" : "0");
        answer.addProperty("islocked", lockedBy.isEmpty() ? "0" : lockedBy.equals(uid) ? "2" : "1");
        answer.addProperty("collect", user != null && collectIndex(server, uid, text(item, "id")) >= 0);
        answer.addProperty("vipState", user == null ? 0 : toInt(text(user, "state"), 0));
        return answer;
    }

    private static boolean lockedThisMonth(StubServer server, String uid, String month) {
        for (JsonElement e : server.list("newsLocks")) {
            JsonObject lock = e.getAsJsonObject();
            if (uid.equals(text(lock, "uid")) && month.equals(text(lock, "month"))) {
                return true;
            }
        }
        return false;
    }

    private static int collectIndex(StubServer server, String uid, String nid) {
        JsonArray collects = server.list("newsCollects");
        for (int i = 0; i < collects.size(); i++) {
            JsonObject collect = collects.get(i).getAsJsonObject();
            if (uid.equals(text(collect, "uid")) && nid.equals(text(collect, "nid"))) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject news(StubServer server, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonElement e : server.list("news")) {
            if (id.equals(text(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The item's column id; the areas' seeds name it t0id, t0ids or lv0id. */
    private static String column(JsonObject item) {
        return first(item, "t0ids", "t0id", "lv0id");
    }

    /** The item's text; an item seeded for lists only shows its summary. */
    private static String content(JsonObject item) {
        String content = first(item, "content", "contents", "mcontent");
        return content.isEmpty() ? "<p>" + text(item, "summary") + "</p>" : content;
    }
}
