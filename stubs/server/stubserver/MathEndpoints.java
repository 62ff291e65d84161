package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.CODE_FAIL;

/**
 * The stand-in server's endpoints for this area. Energy data for the formula calculator (锂电池计算器):
 * news/newsenerygylist, news/newsenerygybyspeid, news/newsenerygybyspeguxispeid, news/newsenerygybyspesanyuan.
 * <p>
 * State (data-math.json): {@code energyTypes} holds the calculation types (bean/MathTypeBean: id,
 * spename, speid, type; type "1" = price × coefficient, "2" = 钴酸锂, "3" = 三元), the ones of type
 * 2 and 3 with their {@code detail} (bean/SecondMathBean, bean/ThirdMathBean); {@code energyPrices}
 * holds the dated prices of a specification (bean/FirstMathBean; pvId = the type's speid).
 * The app sends the selected id as speid (bean/RFirstMathBean): the type's speid for type 1, the
 * type's id for types 2 and 3.
 */
final class MathEndpoints {

    private static final String[] TYPE_FIELDS = {"id", "spename", "speid", "type"};
    private static final String[] PRICE_FIELDS = {"id", "pvId", "price", "datetime", "descstring", "uid", "custom", "highprice", "lowprice"};

    private MathEndpoints() {
    }

    static void register(StubServer server) {
        // 计算类型列表: [{id, spename, speid, type}]
        server.on("news/newsenerygylist", request -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : server.list("energyTypes")) {
                types.add(copy(e.getAsJsonObject(), TYPE_FIELDS));
            }
            return StubServer.ok(types);
        });
        // 规格的价格，最新的在前: [{id, pvId, price, datetime, ..., highprice, lowprice}]
        server.on("news/newsenerygybyspeid", request -> {
            String speid = request.param("speid");
            List<JsonObject> prices = new ArrayList<>();
            for (JsonElement e : server.list("energyPrices")) {
                JsonObject price = e.getAsJsonObject();
                if (speid.equals(price.get("pvId").getAsString())) {
                    prices.add(copy(price, PRICE_FIELDS));
                }
            }
            prices.sort((a, b) -> b.get("datetime").getAsString().compareTo(a.get("datetime").getAsString()));
            JsonArray answer = new JsonArray();
            prices.forEach(answer::add);
            return StubServer.ok(answer);
        });
        // 钴酸锂的价格与系数: {detail: {lsh, lslzs, lsl, lshzs, lsgxs, tslxs}}
        server.on("news/newsenerygybyspeguxispeid", request -> detail(server, request.param("speid"), "2"));
        // 三元的价格与系数: {detail: {lsh, lshzs, lsl, lslzs, lsbdj, lsbdjzsj, lsgxs, lslxs, lsxs}}
        server.on("news/newsenerygybyspesanyuan", request -> detail(server, request.param("speid"), "3"));
    }

    /** The detail of the type with this id, when it is of the given calculation type. */
    private static JsonObject detail(StubServer server, String id, String type) {
        for (JsonElement e : server.list("energyTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (id.equals(t.get("id").getAsString()) && type.equals(t.get("type").getAsString()) && t.has("detail")) {
                JsonObject answer = new JsonObject();
                answer.add("detail", t.get("detail").deepCopy());
                return StubServer.ok(answer);
            }
        }
        return StubServer.fail(CODE_FAIL, "暂无该品种的计算数据");
    }

    private static JsonObject copy(JsonObject from, String[] fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            JsonElement value = from.get(field);
            to.addProperty(field, value == null || value.isJsonNull() ? "" : value.getAsString());
        }
        return to;
    }
}
