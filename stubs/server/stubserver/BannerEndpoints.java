package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in server's endpoints for this area. Banners and their pages: sxapp/getbannerh5.
 * <p>
 * Banners are in {@code banners} of the state (data-banners.json). sxapp/getbannerh5 takes the
 * banner's id as pid (bean/RBannerDetailBean) and answers with the fields of
 * bean/ReBannerDetailBean: id, cmpname, cmpdetail (HTML), click_url, logo.
 */
final class BannerEndpoints {
    /** A failure the app shows to the user. */
    static final int CODE_FAIL = -1;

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
                        JsonElement value = banner.get(field);
                        page.addProperty(field, value == null || value.isJsonNull() ? "" : value.getAsString());
                    }
                    return StubServer.ok(page);
                }
            }
            return StubServer.fail(CODE_FAIL, "该轮播图不存在");
        });
    }
}
