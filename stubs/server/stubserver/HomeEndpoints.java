package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.CODE_FAIL;
import static stubserver.StubServer.text;
import static stubserver.StubServer.toInt;

/**
 * The stand-in server's endpoints for this area. The home tab: sxapp/banner_g, sxapp/columnbanner,
 * sxapp/notice, detail/hotnewslist (the column grid is SearchEndpoints' type/list, the latest news
 * NewsEndpoints' sxapp/latestNews, the news rows' push subscription SubscriptionEndpoints'
 * sxapp/setpushsteelsubs).
 * <p>
 * State (this area's seed is data-home.json):
 * <ul>
 * <li>{@code banners}: the carousel is the banners whose tag is the one the app asks for
 * (RBannerBean's tag, "banner_index"); the adverts between the hot news and the latest news are
 * the banners tagged "home". Both are shown by sort until their endDate; sxapp/getbannerh5 opens
 * them by id.</li>
 * <li>{@code notices} (id, value: "1" shown / "0" withdrawn, message, time): the newest first,
 * so the newest notice decides what the marquee shows.</li>
 * <li>hot news: the shared {@code news} by reads, their seeded views plus the records
 * detail/insternum keeps for them in {@code callRecords}; for logged-in users only.</li>
 * </ul>
 */
final class HomeEndpoints {
    /** The tag of the adverts of the home tab. */
    static final String ADVERT_TAG = "home";
    /** How many hot news the home tab scrolls through. */
    static final int HOT_NEWS = 10;

    private HomeEndpoints() {
    }

    static void register(StubServer server) {
        // 首页轮播图: RBannerBean {tag} -> bean/ReBannerBean {size, banners [{id, url, desc, click_url}]}
        server.on("sxapp/banner_g", request -> {
            String tag = request.param("tag");
            if (tag.isEmpty()) {
                return StubServer.fail(CODE_FAIL, "参数错误");
            }
            return StubServer.ok(BannerEndpoints.reBanner(current(server, tag)));
        });

        // 首页广告: [{id, url, desc, click_url}] of the banners tagged home; no data when there are none
        server.on("sxapp/columnbanner", request -> {
            JsonArray adverts = current(server, ADVERT_TAG);
            return StubServer.ok(adverts.size() == 0 ? JsonNull.INSTANCE : adverts);
        });

        // 公告: bean/GongGaoBean {id, value, message}, the newest first
        server.on("sxapp/notice", request -> {
            List<JsonObject> notices = new ArrayList<>();
            server.list("notices").forEach(e -> notices.add(e.getAsJsonObject()));
            notices.sort(Comparator.comparing((JsonObject n) -> text(n, "time")).reversed());
            JsonArray answer = new JsonArray();
            for (JsonObject notice : notices) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "value", "message"}) {
                    row.addProperty(field, text(notice, field));
                }
                answer.add(row);
            }
            return StubServer.ok(answer);
        });

        // 热门资讯: RHotNewsBean {token} -> bean/HotNewsBean {id, content, steelid, newsid}, the most
        // read first; none for one who is not logged in
        server.on("detail/hotnewslist", request -> {
            JsonArray answer = new JsonArray();
            if (server.userByToken(request.param("token")) == null) {
                return StubServer.ok(answer);
            }
            Map<String, Integer> records = new HashMap<>();
            for (JsonElement e : server.list("callRecords")) {
                records.merge(text(e.getAsJsonObject(), "newsid"), 1, Integer::sum);
            }
            Map<JsonObject, Integer> reads = new HashMap<>();
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement e : server.list("news")) {
                JsonObject item = e.getAsJsonObject();
                int count = toInt(text(item, "views"), 0) + records.getOrDefault(text(item, "id"), 0);
                if (count > 0) {
                    reads.put(item, count);
                    news.add(item);
                }
            }
            news.sort(Comparator.comparing((JsonObject n) -> reads.get(n)).reversed()
                    .thenComparing(Comparator.comparing((JsonObject n) -> text(n, "datetime")).reversed()));
            for (int i = 0; i < Math.min(HOT_NEWS, news.size()); i++) {
                JsonObject item = news.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(i + 1));
                row.addProperty("content", text(item, "title"));
                row.addProperty("steelid", text(item, "steelid"));
                row.addProperty("newsid", text(item, "id"));
                answer.add(row);
            }
            return StubServer.ok(answer);
        });
    }

    /** The banners of the tag whose endDate has not passed, by sort, as bean/ReBannerBean.Banners. */
    private static JsonArray current(StubServer server, String tag) {
        String today = LocalDate.now().toString();
        return BannerEndpoints.rows(server, banner -> {
            String endDate = text(banner, "endDate");
            return tag.equals(text(banner, "tag")) && (endDate.isEmpty() || endDate.compareTo(today) >= 0);
        });
    }
}
