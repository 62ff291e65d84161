/*
 * Registers the search, hot-word, area, column and recommendation paths, which read and change the
 * shared JSON lists news, hotWords, customerSearches, types and provinceCities. A non-empty search
 * word is counted in hotWords before the news is filtered. With a valid token, the word is also
 * moved to the end of that user's customerSearches, so the next hot-word or recommendation request
 * already sees it. Searches sort pinned items first by their top number, then by newest datetime
 * text. Recommendations sort by how many of the user's searched words an item holds, and
 * StubServer.page cuts both into pages. Words match as case-sensitive substrings of title,
 * summary, content and steelName.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.CODE_NOT_LOGGED_IN;
import static stubserver.StubServer.text;
import static stubserver.StubServer.toInt;

/**
 * The stand-in server's endpoints for this area. Search, hot words and recommendations:
 * news/search, news/hots, news/areas, type/list, sxapp/hotnews, news/searchlikelist,
 * news/addsearchlongbycustomer.
 * <p>
 * State: the news items are the shared "news" (each with t0id, else lv0id = its column, t1id = its
 * sub-column, provinceId / cityId, title, summary, content, datetime, top, ...); the columns are
 * "types" (bean/ReIconListBean: id, name, image, weburl, state, child); the provinces are the
 * cities area's "provinceCities"; the hot words are "hotWords" ({word, count}: every search for
 * a word counts one more); what each user searched for is "customerSearches" ({uid, word,
 * datetime}, newest last), which orders that user's recommendations.
 */
final class SearchEndpoints {
    /** The area id that stands for the whole country: it does not narrow a search. */
    static final String ALL_AREAS = "0";
    private static final int HOT_WORDS = 10;
    private static final int DEFAULT_PAGE_SIZE = 20;

    private SearchEndpoints() {
    }

    static void register(StubServer server) {
        // 搜索: the news of a column (lv0id) and sub-column (lv1id), province (pid) and city (cid)
        // whose title, summary, text or mill name holds the word (search); pinned first, then the
        // newest; page (from 0) of pageSize. Empty ids, and the area id "0", do not narrow it. A
        // word searched for counts towards the hot words and, with a token, the user's searches.
        // ifsteel is for the user of the token (SubscriptionEndpoints).
        server.on("news/search", request -> {
            String lv0id = request.param("lv0id");
            String lv1id = request.param("lv1id");
            String pid = request.param("pid");
            String cid = request.param("cid");
            String word = request.param("search").trim();
            if (!word.isEmpty()) {
                countHotWord(server, word);
                JsonObject user = server.userByToken(request.param("token"));
                if (user != null) {
                    recordSearch(server, user, word);
                }
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.list("news")) {
                JsonObject item = e.getAsJsonObject();
                if (narrows(lv0id) && !lv0id.equals(StubServer.first(item, "t0id", "lv0id"))
                        || narrows(lv1id) && !lv1id.equals(text(item, "t1id"))
                        || narrows(pid) && !pid.equals(text(item, "provinceId"))
                        || narrows(cid) && !cid.equals(text(item, "cityId"))
                        || !word.isEmpty() && !holds(item, word)) {
                    continue;
                }
                found.add(item);
            }
            found.sort(Comparator.<JsonObject>comparingInt(n -> toInt(text(n, "top"), 0)).reversed()
                    .thenComparing(Comparator.<JsonObject, String>comparing(n -> text(n, "datetime")).reversed()));
            JsonArray rows = new JsonArray();
            for (JsonObject item : StubServer.page(found, request.param("page"), request.param("pageSize"), DEFAULT_PAGE_SIZE)) {
                rows.add(NewsEndpoints.row(item, SubscriptionEndpoints.ifsteel(server, request.param("token"), item)));
            }
            return StubServer.ok(rows);
        });

        // 热词: the most searched words, most first
        server.on("news/hots", request -> {
            JsonArray words = new JsonArray();
            topHotWords(server).forEach(words::add);
            return StubServer.ok(words);
        });

        // 热词 as bean/KeyWordsList: [{name}]
        server.on("sxapp/hotnews", request -> {
            JsonArray words = new JsonArray();
            for (String word : topHotWords(server)) {
                JsonObject o = new JsonObject();
                o.addProperty("name", word);
                words.add(o);
            }
            return StubServer.ok(words);
        });

        // 地区: the whole country ("0"), then the provinces in their order (bean/ReSearchBean)
        server.on("news/areas", request -> {
            JsonArray areas = new JsonArray();
            areas.add(area(ALL_AREAS, "全国"));
            List<JsonObject> provinces = new ArrayList<>();
            server.list("provinceCities").forEach(e -> provinces.add(e.getAsJsonObject()));
            provinces.sort(Comparator.comparingInt(p -> toInt(text(p, "sort"), 0)));
            for (JsonObject province : provinces) {
                areas.add(area(text(province, "id"), text(province, "name")));
            }
            return StubServer.ok(areas);
        });

        // 栏目: every column with its sub-columns
        server.on("type/list", request -> StubServer.ok(server.list("types").deepCopy()));

        // 推荐内容 for the user of the token: the news holding most of the words the user searched
        // for first, then the newest; page (from 0) of pagesizes
        server.on("news/searchlikelist", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请登录");
            }
            List<String> words = searchesOf(server, user);
            List<JsonObject> all = new ArrayList<>();
            server.list("news").forEach(e -> all.add(e.getAsJsonObject()));
            all.sort(Comparator.<JsonObject>comparingLong(n -> words.stream().filter(w -> holds(n, w)).count()).reversed()
                    .thenComparing(Comparator.<JsonObject, String>comparing(n -> text(n, "datetime")).reversed()));
            JsonArray rows = new JsonArray();
            for (JsonObject item : StubServer.page(all, request.param("page"), request.param("pagesizes"), DEFAULT_PAGE_SIZE)) {
                rows.add(recommendRow(item));
            }
            return StubServer.ok(rows);
        });

        // 记录搜索词 (search) for the user of the token; answers the user's searches, newest
        // first, as bean/ReCityBean {id, name, sort}
        server.on("news/addsearchlongbycustomer", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请登录");
            }
            String word = request.param("search").trim();
            if (!word.isEmpty()) {
                recordSearch(server, user, word);
            }
            JsonArray history = new JsonArray();
            List<String> words = searchesOf(server, user);
            for (int i = 0; i < words.size(); i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(i + 1));
                o.addProperty("name", words.get(i));
                o.addProperty("sort", i + 1);
                history.add(o);
            }
            return StubServer.ok(history);
        });
    }

    private static boolean narrows(String id) {
        return !id.isEmpty() && !ALL_AREAS.equals(id);
    }

    private static boolean holds(JsonObject item, String word) {
        return text(item, "title").contains(word) || text(item, "summary").contains(word)
                || text(item, "content").contains(word) || text(item, "steelName").contains(word);
    }

    private static void countHotWord(StubServer server, String word) {
        for (JsonElement e : server.list("hotWords")) {
            JsonObject hot = e.getAsJsonObject();
            if (word.equals(text(hot, "word"))) {
                hot.addProperty("count", toInt(text(hot, "count"), 0) + 1);
                return;
            }
        }
        JsonObject hot = new JsonObject();
        hot.addProperty("word", word);
        hot.addProperty("count", 1);
        server.list("hotWords").add(hot);
    }

    private static List<String> topHotWords(StubServer server) {
        List<JsonObject> hot = new ArrayList<>();
        server.list("hotWords").forEach(e -> hot.add(e.getAsJsonObject()));
        hot.sort(Comparator.<JsonObject>comparingInt(h -> toInt(text(h, "count"), 0)).reversed());
        List<String> words = new ArrayList<>();
        for (int i = 0; i < Math.min(HOT_WORDS, hot.size()); i++) {
            words.add(text(hot.get(i), "word"));
        }
        return words;
    }

    /** Adds the word as the user's newest search; an earlier search for it is dropped. */
    private static void recordSearch(StubServer server, JsonObject user, String word) {
        JsonArray searches = server.list("customerSearches");
        String uid = text(user, "id");
        for (int i = searches.size() - 1; i >= 0; i--) {
            JsonObject s = searches.get(i).getAsJsonObject();
            if (uid.equals(text(s, "uid")) && word.equals(text(s, "word"))) {
                searches.remove(i);
            }
        }
        JsonObject search = new JsonObject();
        search.addProperty("uid", uid);
        search.addProperty("word", word);
        search.addProperty("datetime", StubServer.now());
        searches.add(search);
    }

    /** The words the user searched for, newest first. */
    private static List<String> searchesOf(StubServer server, JsonObject user) {
        String uid = text(user, "id");
        List<String> words = new ArrayList<>();
        for (JsonElement e : server.list("customerSearches")) {
            JsonObject s = e.getAsJsonObject();
            if (uid.equals(text(s, "uid"))) {
                words.add(0, text(s, "word"));
            }
        }
        return words;
    }

    /** A recommended row as bean/ReCitySearchBean reads it. */
    private static JsonObject recommendRow(JsonObject item) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "t0id", "t1id", "steelid", "steelName", "title", "summary",
                "provinceId", "provinceName", "cityId", "cityName", "datetime", "coverimage", "views", "free"}) {
            row.addProperty(field, text(item, field));
        }
        row.addProperty("top", toInt(text(item, "top"), 0));
        return row;
    }

    private static JsonObject area(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("areaname", name);
        return o;
    }
}
