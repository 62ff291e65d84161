package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import static stubserver.StubServer.CODE_FAIL;

/**
 * The stand-in server's endpoints for this area. Login and registration: sxapp/mobileExists,
 * sxapp/auto_login, sxapp/login. SMS codes are the ones sxapp/getSmsCode left in
 * {@link StubServer#smsCodes}; a code is used up by the login it lets in. Every login gives the
 * user a new "req_token" and answers with the user's fields (those of bean/UserBean).
 */
final class AccountEndpoints {
    /** loginType of sxapp/login that checks the password; any other checks the SMS code. */
    static final String LOGIN_BY_PASSWORD = "2";

    private AccountEndpoints() {
    }

    static void register(StubServer server) {
        // 手机号是否已注册: {exists}
        server.on("sxapp/mobileExists", request -> {
            String mobile = request.param("mobile");
            JsonObject answer = new JsonObject();
            answer.addProperty("exists", !mobile.isEmpty() && server.userByPhone(mobile) != null);
            return StubServer.ok(answer);
        });

        // 验证码登录: an unknown phone is registered on the spot (with the invite code, if any)
        server.on("sxapp/auto_login", request -> {
            String mobile = request.param("mobile");
            if (!StubServer.isPhone(mobile)) {
                return StubServer.fail(CODE_FAIL, "请输入正确的手机号");
            }
            if (!CodeEndpoints.useSmsCode(server, mobile, request.param("smsCode"))) {
                return StubServer.fail(CODE_FAIL, "验证码错误");
            }
            JsonObject user = server.userByPhone(mobile);
            if (user == null) {
                user = newUser(server, mobile, request.param("inviteCode"));
                server.list("users").add(user);
                server.print("registered " + mobile + " as user " + user.get("id").getAsString());
            }
            return StubServer.ok(logIn(server, user));
        });

        // 登录: by password (loginType 2) or by SMS code
        server.on("sxapp/login", request -> {
            String mobile = request.param("mobile");
            if (!StubServer.isPhone(mobile)) {
                return StubServer.fail(CODE_FAIL, "请输入正确的手机号");
            }
            JsonObject user = server.userByPhone(mobile);
            if (user == null) {
                return StubServer.fail(CODE_FAIL, "该手机号未注册");
            }
            if (LOGIN_BY_PASSWORD.equals(request.param("loginType"))) {
                String password = request.param("password");
                JsonElement stored = user.get("password");
                if (password.isEmpty() || stored == null || stored.isJsonNull() || !password.equals(stored.getAsString())) {
                    return StubServer.fail(CODE_FAIL, "账号或密码错误");
                }
            } else if (!CodeEndpoints.useSmsCode(server, mobile, request.param("smsCode"))) {
                return StubServer.fail(CODE_FAIL, "验证码错误");
            }
            return StubServer.ok(logIn(server, user));
        });
    }

    /** Gives the user a new login token and returns a copy of the user's fields to send. */
    private static JsonObject logIn(StubServer server, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("req_token", token);
        user.addProperty("lastLogTime", StubServer.now());
        server.print("login " + user.get("phone").getAsString() + " token " + token);
        return user.deepCopy();
    }

    private static JsonObject newUser(StubServer server, String mobile, String inviteCode) {
        int maxId = 0;
        for (JsonElement e : server.list("users")) {
            try {
                maxId = Math.max(maxId, Integer.parseInt(e.getAsJsonObject().get("id").getAsString()));
            } catch (RuntimeException ignored) {
                // ids that are not numbers take no part in numbering
            }
        }
        String id = String.valueOf(maxId + 1);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("uid", id);
        user.addProperty("name", mobile);
        user.addProperty("username", mobile);
        user.addProperty("phone", mobile);
        // no password until the user sets one: the app then asks for it
        user.addProperty("password", "");
        user.addProperty("registerTime", StubServer.now());
        user.addProperty("priceEndDate", "");
        user.addProperty("province", "");
        user.addProperty("city", "");
        user.addProperty("enable", "1");
        user.addProperty("state", StubServer.ORDINARY_STATE);
        user.addProperty("source", "app");
        user.addProperty("isPromoter", false);
        user.addProperty("isOurOwn", false);
        if (!inviteCode.isEmpty()) {
            user.addProperty("inviteCode", inviteCode);
        }
        return user;
    }
}
