package com.belvelin.sxapp;

import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.FastClickUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.UUID;

import stubserver.StubServer;

/**
 * What the tests against the stand-in server share: a new {@link StubServer} for each test, the
 * app pointed at it (system property sxapp.server) and both stopped after it; the double-tap
 * guards reset; and {@link #logIn}. A subclass's own @Before runs after {@link #startStubServer},
 * its own @After before {@link #stopStubServer}; it must not declare methods of those names.
 */
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startStubServer() throws Exception {
        server = new StubServer(0);
        System.setProperty("sxapp.server", server.origin());
        // CommonUtil.isFastClick and FastClickUtil keep the last accepted tap in a static, which
        // outlives a test while Robolectric's clock starts anew in each, as a new app process
        // would not: start with no tap
        resetLastClickTime(CommonUtil.class);
        resetLastClickTime(FastClickUtil.class);
    }

    @After
    public void stopStubServer() {
        System.clearProperty("sxapp.server");
        server.close();
    }

    /**
     * Logs the server's user with this phone in, as the login screens do: a new req_token on the
     * server, and the user's id, name, phone, req_token and state in the app's store (D), as
     * LoginCodeFragment.getLoginData keeps them. Returns the server's user object itself, so that
     * a test can change what the server holds (state, priceEndDate).
     */
    protected JsonObject logIn(String phone) {
        JsonObject user = server.userByPhone(phone);
        if (user == null) {
            throw new AssertionError("no user with phone " + phone);
        }
        user.addProperty("req_token", UUID.randomUUID().toString().replace("-", ""));
        D d = D.getInstance(RuntimeEnvironment.getApplication());
        for (String field : new String[]{"id", "name", "phone", "req_token", "state"}) {
            d.putString(field, text(user, field));
        }
        return user;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void resetLastClickTime(Class<?> util) throws ReflectiveOperationException {
        Field lastClick = util.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE);
    }
}
