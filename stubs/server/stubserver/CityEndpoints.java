package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.CODE_NOTICE;
import static stubserver.StubServer.CODE_NOT_LOGGED_IN;
import static stubserver.StubServer.CODE_NO_PERMISSION;
import static stubserver.StubServer.text;
import static stubserver.StubServer.toInt;

/**
 * The stand-in server's endpoints for this area. Provinces, cities and steel mills:
 * news/provinceAndcity, news/searchNewsList, detail/searchNewsDetail. The province tree is the
 * state's "provinceCities" (each province with its "citylist"), the mills are "mills" (each with
 * the provinceId and cityId it lies in). news/provinceAndcity puts a "全部" entry with empty ids
 * before the provinces; empty ids do not narrow the lists that take them back. A mill's detail
 * needs a logged-in user; one that is not free also needs a membership
 * ({@link StubServer#isMember}).
 */
final class CityEndpoints {
    private static final int DEFAULT_PAGE_SIZE = 20;
    /** The id of the "全部" province and city: sent back, it narrows nothing. */
    private static final String ALL = "";
    private static final String ALL_NAME = "全部";

    private CityEndpoints() {
    }

    static void register(StubServer server) {
        // 省市列表: first "全部" (empty ids: no province, no city), then every province with its
        // cities, both in their sort order. The screens take entry 0 for 全部·全部 (their default,
        // and what a hot-province chip or a keyword search resets to) and send its ids back.
        server.on("news/provinceAndcity", request -> {
            JsonArray provinces = new JsonArray();
            provinces.add(allPlaces());
            for (JsonObject province : sorted(server.list("provinceCities"))) {
                JsonObject copy = province.deepCopy();
                JsonElement cities = province.get("citylist");
                JsonArray citylist = new JsonArray();
                if (cities != null && cities.isJsonArray()) {
                    sorted(cities.getAsJsonArray()).forEach(citylist::add);
                }
                copy.add("citylist", citylist);
                provinces.add(copy);
            }
            return StubServer.ok(provinces);
        });

        // 钢厂搜索: the mills of a province (pid) and city (cid) whose name or summary holds the
        // word (searchname), pinned ones first, then the newest; page pagecounts (from 0) of
        // pagesizes. An empty pid, cid or word does not narrow the search.
        server.on("news/searchNewsList", request -> {
            String pid = request.param("pid");
            String cid = request.param("cid");
            String word = request.param("searchname").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.list("mills")) {
                JsonObject mill = e.getAsJsonObject();
                if (!pid.isEmpty() && !pid.equals(text(mill, "provinceId"))) {
                    continue;
                }
                if (!cid.isEmpty() && !cid.equals(text(mill, "cityId"))) {
                    continue;
                }
                if (!word.isEmpty() && !text(mill, "title").contains(word)
                        && !text(mill, "steelName").contains(word) && !text(mill, "summary").contains(word)) {
                    continue;
                }
                found.add(mill);
            }
            found.sort(Comparator.<JsonObject>comparingInt(m -> toInt(text(m, "top"), 0)).reversed()
                    .thenComparing(Comparator.<JsonObject, String>comparing(m -> text(m, "datetime")).reversed()));
            JsonArray result = new JsonArray();
            for (JsonObject mill : StubServer.page(found, request.param("pagecounts"), request.param("pagesizes"), DEFAULT_PAGE_SIZE)) {
                result.add(withPlaceNames(server, mill));
            }
            return StubServer.ok(result);
        });

        // 钢厂详情: the mill (newsid) for the user of the token; message is the question asked
        // before dialling the mill
        server.on("detail/searchNewsDetail", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "您还未登录");
            }
            JsonObject mill = null;
            String id = request.param("newsid");
            for (JsonElement e : server.list("mills")) {
                if (id.equals(text(e.getAsJsonObject(), "id"))) {
                    mill = e.getAsJsonObject();
                }
            }
            if (mill == null) {
                return StubServer.fail(CODE_NOTICE, "该钢厂不存在");
            }
            if (toInt(text(mill, "free"), 0) != 1 && !StubServer.isMember(user)) {
                return StubServer.fail(CODE_NO_PERMISSION, "您未开通权限");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("errmsg", "");
            detail.addProperty("type", "steel");
            detail.addProperty("message", "确定拨打" + text(mill, "title") + "的电话 " + text(mill, "cphone") + " 吗？");
            JsonArray items = new JsonArray();
            items.add(withPlaceNames(server, mill));
            detail.add("detail", items);
            return StubServer.ok(detail);
        });
    }

    /** The leading "全部" entry of news/provinceAndcity, in the shape of bean/ReCityBean. */
    private static JsonObject allPlaces() {
        JsonObject allCities = new JsonObject();
        allCities.addProperty("id", ALL);
        allCities.addProperty("name", ALL_NAME);
        JsonArray citylist = new JsonArray();
        citylist.add(allCities);
        JsonObject all = new JsonObject();
        all.addProperty("id", ALL);
        all.addProperty("name", ALL_NAME);
        all.add("citylist", citylist);
        return all;
    }

    /** A copy of the mill with the names of its province and city from the province tree. */
    private static JsonObject withPlaceNames(StubServer server, JsonObject mill) {
        JsonObject copy = mill.deepCopy();
        for (JsonElement p : server.list("provinceCities")) {
            JsonObject province = p.getAsJsonObject();
            if (!text(province, "id").equals(text(mill, "provinceId"))) {
                continue;
            }
            copy.addProperty("provinceName", text(province, "name"));
            JsonElement cities = province.get("citylist");
            if (cities != null && cities.isJsonArray()) {
                for (JsonElement c : cities.getAsJsonArray()) {
                    if (text(c.getAsJsonObject(), "id").equals(text(mill, "cityId"))) {
                        copy.addProperty("cityName", text(c.getAsJsonObject(), "name"));
                    }
                }
            }
        }
        return copy;
    }

    private static List<JsonObject> sorted(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparingInt(o -> toInt(text(o, "sort"), 0)));
        return list;
    }
}
