package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.CODE_FAIL;
import static stubserver.StubServer.CODE_NOT_LOGGED_IN;
import static stubserver.StubServer.text;

/**
 * The stand-in server's endpoints for this area. Scrap-steel bases: news/getsteelbasesearch,
 * news/getsteelbaselist, detail/getsteelbaseboj, detail/searchsteelnum, news/applysteelbase, and
 * detail/insternum (the call records, also written by the news pages).
 * <p>
 * State (data-scrap.json): {@code steelBases} (id, name, username, phone, phone2, province, city,
 * address, latitude, longitude, content, mcontent, titleurl, detailurl, vids: the ids of the
 * varieties it takes), {@code steelBaseDistances} and {@code steelVarieties} (the filter choices,
 * fields of bean/ReDistanceBean); made on use: {@code steelBaseApplications} (申请加入) and
 * {@code callRecords} (one per recorded call: userId, t0id, newsid, type, time).
 * <p>
 * Seeing a base's telephone (detail/searchsteelnum) is free for members ({@link StubServer#isMember});
 * others may see {@value #FREE_BASES} bases' telephones, counted from their type-"3" call records.
 */
final class ScrapEndpoints {
    static final int PAGE_SIZE = 10;
    /** How many bases' telephones one who is not a member may see. */
    static final int FREE_BASES = 3;
    /** The call-record type the base detail screen sends. */
    static final String TYPE_BASE_CALL = "3";
    static final String SERVICE_PHONE = "4000000000";
    static final String ALL = "全部";

    private ScrapEndpoints() {
    }

    static void register(StubServer server) {
        // 筛选条件: {jl, varietylist, cs}; cs is built from the bases' provinces and cities, "全部" first
        server.on("news/getsteelbasesearch", request -> {
            JsonObject answer = new JsonObject();
            answer.add("jl", server.list("steelBaseDistances").deepCopy());
            answer.add("varietylist", server.list("steelVarieties").deepCopy());
            answer.add("cs", regions(server));
            return StubServer.ok(answer);
        });

        // 基地列表: filtered by region, variety, name and distance (km) from the point, nearest first
        server.on("news/getsteelbaselist", request -> {
            Double lat = toDouble(request.param("latitude"));
            Double lon = toDouble(request.param("longitude"));
            Double within = toDouble(request.param("distance"));
            String province = request.param("province");
            String city = request.param("city");
            String vid = request.param("vid");
            String name = request.param("name").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.list("steelBases")) {
                JsonObject base = e.getAsJsonObject().deepCopy();
                if (!province.isEmpty() && !province.equals(text(base, "province"))
                        || !city.isEmpty() && !city.equals(text(base, "city"))
                        || !vid.isEmpty() && !base.getAsJsonArray("vids").contains(new JsonPrimitive(vid))
                        || !name.isEmpty() && !text(base, "name").contains(name) && !text(base, "address").contains(name)) {
                    continue;
                }
                if (lat != null && lon != null) {
                    double km = kilometres(lat, lon, Double.parseDouble(text(base, "latitude")), Double.parseDouble(text(base, "longitude")));
                    if (within != null && km > within) {
                        continue;
                    }
                    base.addProperty("distance", String.format(Locale.ROOT, "%.1f", km));
                } else {
                    base.addProperty("distance", "");
                }
                base.remove("vids");
                found.add(base);
            }
            if (lat != null && lon != null) {
                found.sort(Comparator.comparingDouble(b -> Double.parseDouble(text(b, "distance"))));
            }
            // PAGE_SIZE a page, whatever size the app asks for
            JsonArray answer = new JsonArray();
            StubServer.page(found, request.param("page"), "", PAGE_SIZE).forEach(answer::add);
            return StubServer.ok(answer);
        });

        // 基地详情: {content, obj: [the base], varietylist: the varieties it takes}; needs a login
        server.on("detail/getsteelbaseboj", request -> {
            if (server.userByToken(request.param("token")) == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            JsonObject base = base(server, request.param("id"));
            if (base == null) {
                return StubServer.fail(CODE_FAIL, "该基地不存在");
            }
            JsonObject item = base.deepCopy();
            item.remove("vids");
            JsonArray obj = new JsonArray();
            obj.add(item);
            JsonArray varieties = new JsonArray();
            for (JsonElement v : server.list("steelVarieties")) {
                if (base.getAsJsonArray("vids").contains(v.getAsJsonObject().get("id"))) {
                    varieties.add(v.deepCopy());
                }
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("content", text(base, "content"));
            detail.add("obj", obj);
            detail.add("varietylist", varieties);
            return StubServer.ok(detail);
        });

        // 查看电话: remind 1 member, 2 seen before, 5 free views left (asks first),
        // 4 membership ended / 3 free views used up (customer service number to call)
        server.on("detail/searchsteelnum", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            String nid = request.param("nid");
            if (base(server, nid) == null) {
                return StubServer.fail(CODE_FAIL, "该基地不存在");
            }
            Set<String> seen = new HashSet<>();
            for (JsonElement e : server.list("callRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (text(user, "id").equals(text(record, "userId")) && TYPE_BASE_CALL.equals(text(record, "type"))) {
                    seen.add(text(record, "newsid"));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("phone", "");
            answer.addProperty("messages", "");
            if (StubServer.isMember(user)) {
                answer.addProperty("remind", "1");
            } else if (seen.contains(nid)) {
                answer.addProperty("remind", "2");
            } else if (seen.size() < FREE_BASES) {
                answer.addProperty("remind", "5");
                answer.addProperty("messages", "非会员可免费查看" + FREE_BASES + "家基地的联系电话，您还可查看"
                        + (FREE_BASES - seen.size()) + "家，是否查看？");
            } else {
                boolean ended = StubServer.membershipEnded(user);
                answer.addProperty("remind", ended ? "4" : "3");
                answer.addProperty("messages", ended ? "您的会员已到期，续费请联系客服：" : "免费查看次数已用完，开通会员请联系客服：");
                answer.addProperty("phone", SERVICE_PHONE);
            }
            return StubServer.ok(answer);
        });

        // 记录拨打 (base and news pages): keeps the record and answers how many calls this id now has
        server.on("detail/insternum", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            String newsid = request.param("newsid");
            if (newsid.isEmpty()) {
                return StubServer.fail(CODE_FAIL, "参数错误");
            }
            String t0id = request.param("t0id");
            JsonObject record = new JsonObject();
            record.addProperty("userId", text(user, "id"));
            record.addProperty("t0id", t0id);
            record.addProperty("newsid", newsid);
            record.addProperty("type", request.param("type"));
            record.addProperty("time", StubServer.now());
            server.list("callRecords").add(record);
            int count = 0;
            for (JsonElement e : server.list("callRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (newsid.equals(text(r, "newsid")) && t0id.equals(text(r, "t0id"))) {
                    count++;
                }
            }
            return StubServer.ok(String.valueOf(count));
        });

        // 申请加入废钢基地: kept for the staff to call back; one open application per phone
        server.on("news/applysteelbase", request -> {
            String phone = request.param("phone");
            String username = request.param("username").trim();
            if (!StubServer.isPhone(phone)) {
                return StubServer.fail(CODE_FAIL, "请输入正确的手机号");
            }
            if (username.isEmpty()) {
                return StubServer.fail(CODE_FAIL, "请输入姓名");
            }
            JsonArray applications = server.list("steelBaseApplications");
            for (JsonElement e : applications) {
                if (phone.equals(text(e.getAsJsonObject(), "phone"))) {
                    return StubServer.fail(CODE_FAIL, "您已提交过申请，我们会尽快与您联系");
                }
            }
            JsonObject user = server.userByToken(request.param("token"));
            JsonObject application = new JsonObject();
            application.addProperty("id", String.valueOf(applications.size() + 1));
            application.addProperty("phone", phone);
            application.addProperty("username", username);
            application.addProperty("content", request.param("content"));
            application.addProperty("userId", user == null ? "" : text(user, "id"));
            application.addProperty("time", StubServer.now());
            applications.add(application);
            server.print("steel base application " + phone + " " + username);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", text(application, "id"));
            answer.addProperty("name", username);
            answer.addProperty("username", username);
            answer.addProperty("phone", phone);
            return StubServer.ok(answer);
        });
    }

    /** 全部 first, then each province of the bases with 全部 and its cities, in the order met. */
    private static JsonArray regions(StubServer server) {
        Map<String, List<String>> provinces = new LinkedHashMap<>();
        for (JsonElement e : server.list("steelBases")) {
            List<String> cities = provinces.computeIfAbsent(text(e.getAsJsonObject(), "province"), k -> new ArrayList<>());
            String city = text(e.getAsJsonObject(), "city");
            if (!cities.contains(city)) {
                cities.add(city);
            }
        }
        JsonArray cs = new JsonArray();
        cs.add(region(0, ALL, new ArrayList<>()));
        int id = 1;
        for (Map.Entry<String, List<String>> p : provinces.entrySet()) {
            cs.add(region(id++, p.getKey(), p.getValue()));
        }
        return cs;
    }

    private static JsonObject region(int id, String name, List<String> cities) {
        JsonObject province = new JsonObject();
        province.addProperty("id", String.valueOf(id));
        province.addProperty("name", name);
        province.addProperty("sort", id);
        JsonArray citylist = new JsonArray();
        List<String> names = new ArrayList<>();
        names.add(ALL);
        names.addAll(cities);
        for (int i = 0; i < names.size(); i++) {
            JsonObject city = new JsonObject();
            city.addProperty("id", id + "-" + i);
            city.addProperty("name", names.get(i));
            city.addProperty("pid", id);
            city.addProperty("sort", i);
            citylist.add(city);
        }
        province.add("citylist", citylist);
        return province;
    }

    private static JsonObject base(StubServer server, String id) {
        for (JsonElement e : server.list("steelBases")) {
            if (id.equals(text(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Great-circle distance in km. */
    static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Double toDouble(String s) {
        try {
            return s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
