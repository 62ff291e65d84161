package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static stubserver.StubServer.CODE_FAIL;
import static stubserver.StubServer.CODE_NOT_LOGGED_IN;

/**
 * The stand-in server's endpoints for this area. Passwords, dynamic codes and account
 * cancellation: sxapp/setpwd, sxapp/repwd, shx158/getDCode, detail/cancellation. SMS codes are the
 * ones sxapp/getSmsCode left in {@link StubServer#smsCodes}; a code is used up by the request it
 * lets through. A request that needs the logged-in user and carries no known token is answered
 * with code -99, which the app takes as "log in again".
 */
final class PasswordEndpoints {

    private PasswordEndpoints() {
    }

    static void register(StubServer server) {
        // 设置/找回密码: by phone and SMS code
        server.on("sxapp/setpwd", request -> {
            String mobile = request.param("mobile");
            if (mobile.isEmpty()) {
                return StubServer.fail(CODE_FAIL, "请输入您的手机号");
            }
            JsonObject user = server.userByPhone(mobile);
            if (user == null) {
                return StubServer.fail(CODE_FAIL, "该手机号未注册");
            }
            String password = request.param("password");
            if (password.isEmpty()) {
                return StubServer.fail(CODE_FAIL, "请输入密码");
            }
            if (!CodeEndpoints.useSmsCode(server, mobile, request.param("smsCode"))) {
                return StubServer.fail(CODE_FAIL, "验证码错误");
            }
            user.addProperty("password", password);
            server.print("password set for " + mobile);
            return StubServer.ok(null);
        });

        // 修改密码: the logged-in user, checked with the old password
        server.on("sxapp/repwd", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "登录已失效，请重新登录");
            }
            String newPwd = request.param("newPwd");
            if (newPwd.isEmpty()) {
                return StubServer.fail(CODE_FAIL, "请输入新密码");
            }
            String oldPwd = request.param("oldPwd");
            JsonElement stored = user.get("password");
            if (oldPwd.isEmpty() || stored == null || stored.isJsonNull() || !oldPwd.equals(stored.getAsString())) {
                return StubServer.fail(CODE_FAIL, "原始密码错误");
            }
            user.addProperty("password", newPwd);
            server.print("password changed for " + user.get("phone").getAsString());
            return StubServer.ok(null);
        });

        // 动态码 (PDP): one code per user, device and day, made on the first request of the day
        server.on("shx158/getDCode", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "您还未登录");
            }
            String deviceId = request.param("deviceId");
            if (deviceId.isEmpty()) {
                return StubServer.fail(CODE_FAIL, "未能识别设备");
            }
            String userId = user.get("id").getAsString();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonObject entry = dynamicCode(server, userId, deviceId, today);
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("userId", userId);
                entry.addProperty("deviceId", deviceId);
                entry.addProperty("date", today);
                entry.addProperty("code", String.format("%06d", server.random.nextInt(1000000)));
                server.list("dynamicCodes").add(entry);
                server.print("dynamic code " + entry.get("code").getAsString() + " for user " + userId
                        + " on device " + deviceId);
            }
            return StubServer.ok(entry.get("code").getAsString());
        });

        // 注销账号: the logged-in user, checked with the SMS code sent to their phone
        server.on("detail/cancellation", request -> {
            JsonObject user = server.userByToken(request.param("token"));
            if (user == null) {
                return StubServer.fail(CODE_NOT_LOGGED_IN, "登录已失效，请重新登录");
            }
            String phone = user.get("phone").getAsString();
            if (!CodeEndpoints.useSmsCode(server, phone, request.param("smsCode"))) {
                return StubServer.fail(CODE_FAIL, "验证码错误");
            }
            server.list("users").remove(user);
            JsonObject record = new JsonObject();
            record.addProperty("userId", user.get("id").getAsString());
            record.addProperty("phone", phone);
            record.addProperty("reason", request.param("reason"));
            record.addProperty("time", StubServer.now());
            server.list("cancellations").add(record);
            server.print("cancelled user " + user.get("id").getAsString() + " (" + phone + "): "
                    + request.param("reason"));
            return StubServer.ok(null);
        });
    }

    /** The code already made for this user, device and day, or null. */
    private static JsonObject dynamicCode(StubServer server, String userId, String deviceId, String date) {
        for (JsonElement e : server.list("dynamicCodes")) {
            JsonObject entry = e.getAsJsonObject();
            if (userId.equals(entry.get("userId").getAsString())
                    && deviceId.equals(entry.get("deviceId").getAsString())
                    && date.equals(entry.get("date").getAsString())) {
                return entry;
            }
        }
        return null;
    }
}
