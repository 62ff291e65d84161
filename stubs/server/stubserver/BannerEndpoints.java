package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.StubServer.CODE_FAIL;
import static stubserver.StubServer.text;
import static stubserver.StubServer.toInt;

/**
 * The stand-in server's endpoints for this area. Banners and their pages: sxapp/getbannerh5; and
 * the banner lists the other areas answer with ({@link #rows}, {@link #reBanner}).
 * <p>
 * Banners are in {@code banners} of the state (data-banners.json). sxapp/getbannerh5 takes the
 * banner's id as pid (bean/RBannerDetailBean) and answers with the fields of
 * bean/ReBannerDetailBean: id, cmpname, cmpdetail (HTML), click_url, logo.
 */
final class BannerEndpoints {

    private BannerEndpoints() {
    }

    static void register(StubServer server) {
        // 轮播图页面: {id, cmpname, cmpdetail, click_url, logo}
        server.on("sxapp/getbannerh5", request -> {
            String pid = request.param("pid");
            for (JsonElement e : server.list("banners")) {
                JsonObject banner = e.getAsJsonObject();
                if (pid.equals(banner.get("id").getAsString())) {
                    JsonObject page = new JsonObject();
                    page.addProperty("id", banner.get("id").getAsString());
                    for (String field : new String[]{"cmpname", "cmpdetail", "click_url", "logo"}) {
                        page.addProperty(field, text(banner, field));
                    }
                    return StubServer.ok(page);
                }
            }
            return StubServer.fail(CODE_FAIL, "该轮播图不存在");
        });
    }

    /** The {@code banners} the filter lets through, by sort, each as {@link #row}. */
    static JsonArray rows(StubServer server, Predicate<JsonObject> shown) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("banners")) {
            JsonObject banner = e.getAsJsonObject();
            if (shown.test(banner)) {
                found.add(banner);
            }
        }
        found.sort(Comparator.comparingInt(b -> toInt(text(b, "sort"), Integer.MAX_VALUE)));
        JsonArray rows = new JsonArray();
        for (JsonObject banner : found) {
            rows.add(row(banner));
        }
        return rows;
    }

    /**
     * One banner as a row {id (a number), url, desc, click_url}, as bean/ReBannerBean.Banners and
     * bean/ReBannerGGBean.BannersGG read it.
     */
    static JsonObject row(JsonObject banner) {
        JsonObject row = new JsonObject();
        row.addProperty("id", toInt(text(banner, "id"), 0));
        for (String field : new String[]{"url", "desc", "click_url"}) {
            row.addProperty(field, text(banner, field));
        }
        return row;
    }

    /** The rows as bean/ReBannerBean: {size, banners}. */
    static JsonObject reBanner(JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.addProperty("size", String.valueOf(rows.size()));
        answer.add("banners", rows);
        return answer;
    }
}
