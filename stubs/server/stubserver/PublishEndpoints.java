package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.CODE_FAIL;
import static stubserver.StubServer.CODE_NOT_LOGGED_IN;
import static stubserver.StubServer.text;
import static stubserver.StubServer.toInt;

/**
 * The stand-in server's endpoints for this area. Publications with their images:
 * nut/dsp/item/wxappuploadimage.do, sxapp/pubimage, sxapp/addpub, sxapp/mypub.
 * <p>
 * Publishing (SellAndBuyPresenter) takes two requests: the picked images go up first as multipart
 * parts named "image" (with the token as a form field) and are kept in {@code publishImages} (id,
 * uid, name, pubId: the publication they went into, "" until then, data: the bytes in Base64);
 * the answer is their addresses, comma-separated, each {@code <origin>/sxapp/pubimage?id=N},
 * which serves the bytes back. Then sxapp/addpub (bean/RPublishBean: token, mobile, content,
 * type "1" 出售 / "2" 求购, title, image: those addresses) keeps the publication in
 * {@code publications} (id, uid, type, title, desc, mobile, image, datetime, state "0" 审核中 /
 * "1" 审核通过; seeded in data-publish.json), taking up its images. sxapp/mypub (bean/
 * RTokenRequestBean: token, page from 0, pagesizes) answers the user's publications newest first,
 * with the fields of bean/ReCitySearchBean the list reads.
 */
final class PublishEndpoints {
    static final String TYPE_SELL = "1";
    static final String TYPE_BUY = "2";
    /** A new publication waits for review. */
    static final String STATE_UNDER_REVIEW = "0";
    static final int PAGE_SIZE = 20;
    static final String IMAGE_PATH = "sxapp/pubimage";

    private PublishEndpoints() {
    }

    static void register(StubServer server) {
        // 上传图片: every "image" part kept for the user; the answer is their addresses
        server.on("nut/dsp/item/wxappuploadimage.do", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            List<String> urls = new ArrayList<>();
            JsonArray images = server.list("publishImages");
            for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                if (!file.getKey().startsWith("image/") || file.getValue().length == 0) {
                    continue;
                }
                JsonObject image = new JsonObject();
                image.addProperty("id", String.valueOf(nextId(images)));
                image.addProperty("uid", text(user, "id"));
                image.addProperty("name", file.getKey().substring("image/".length()));
                image.addProperty("pubId", "");
                image.addProperty("data", Base64.getEncoder().encodeToString(file.getValue()));
                images.add(image);
                urls.add(server.origin() + "/" + IMAGE_PATH + "?id=" + text(image, "id"));
            }
            if (urls.isEmpty()) {
                return StubServer.fail(CODE_FAIL, "请选择图片");
            }
            server.print("user " + text(user, "id") + " uploaded " + urls);
            return StubServer.ok(String.join(",", urls));
        });

        // 图片: the bytes of an uploaded image
        server.on(IMAGE_PATH, request -> {
            JsonObject image = byId(server.list("publishImages"), request.param("id"));
            if (image == null) {
                return StubServer.fail(CODE_FAIL, "图片不存在");
            }
            return Base64.getDecoder().decode(text(image, "data"));
        });

        // 发布信息: kept under review, with the user's uploaded images it names
        server.on("sxapp/addpub", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            String type = request.param("type");
            String title = request.param("title").trim();
            String content = request.param("content").trim();
            String mobile = request.param("mobile").trim();
            if (!TYPE_SELL.equals(type) && !TYPE_BUY.equals(type)) {
                return StubServer.fail(CODE_FAIL, "请选择出售或求购");
            }
            if (title.isEmpty()) {
                return StubServer.fail(CODE_FAIL, "请输入标题");
            }
            if (content.isEmpty()) {
                return StubServer.fail(CODE_FAIL, "请输入内容");
            }
            if (!StubServer.isPhone(mobile)) {
                return StubServer.fail(CODE_FAIL, "请输入正确的手机号");
            }
            List<JsonObject> taken = new ArrayList<>();
            String image = request.param("image").trim();
            if (!image.isEmpty()) {
                for (String url : image.split(",")) {
                    int at = url.indexOf(IMAGE_PATH + "?id=");
                    JsonObject upload = at < 0 ? null
                            : byId(server.list("publishImages"), url.substring(at + IMAGE_PATH.length() + 4));
                    if (upload == null || !text(upload, "uid").equals(text(user, "id"))
                            || !text(upload, "pubId").isEmpty() || taken.contains(upload)) {
                        return StubServer.fail(CODE_FAIL, "图片不存在，请重新上传");
                    }
                    taken.add(upload);
                }
            }
            JsonArray publications = server.list("publications");
            JsonObject publication = new JsonObject();
            publication.addProperty("id", String.valueOf(nextId(publications)));
            publication.addProperty("uid", text(user, "id"));
            publication.addProperty("type", type);
            publication.addProperty("title", title);
            publication.addProperty("desc", content);
            publication.addProperty("mobile", mobile);
            publication.addProperty("image", image);
            publication.addProperty("datetime", StubServer.now());
            publication.addProperty("state", STATE_UNDER_REVIEW);
            publications.add(publication);
            for (JsonObject upload : taken) {
                upload.addProperty("pubId", text(publication, "id"));
            }
            server.print("user " + text(user, "id") + " published " + text(publication, "id") + ": " + title);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", text(publication, "id"));
            return StubServer.ok(answer);
        });

        // 我的发布: the user's publications, newest first, a page at a time (pages count from 0)
        server.on("sxapp/mypub", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "请先登录");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : server.list("publications")) {
                if (text(e.getAsJsonObject(), "uid").equals(text(user, "id"))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            mine.sort((a, b) -> {
                int byTime = text(b, "datetime").compareTo(text(a, "datetime"));
                return byTime != 0 ? byTime : Integer.compare(toInt(text(b, "id"), 0), toInt(text(a, "id"), 0));
            });
            JsonArray answer = new JsonArray();
            for (JsonObject publication : StubServer.page(mine, request.param("page"), request.param("pagesizes"), PAGE_SIZE)) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "uid", "title", "desc", "image", "datetime", "state"}) {
                    item.addProperty(field, text(publication, field));
                }
                answer.add(item);
            }
            return StubServer.ok(answer);
        });
    }

    /** One more than the largest numeric id of the collection. */
    private static int nextId(JsonArray items) {
        int max = 0;
        for (JsonElement e : items) {
            max = Math.max(max, toInt(text(e.getAsJsonObject(), "id"), 0));
        }
        return max + 1;
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
