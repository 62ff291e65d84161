/*
 * Gives each test its own StubServer and points the app at it through the sxapp.server system
 * property, then undoes both afterwards. JUnit makes a new instance for every test method, so
 * server and the screens list never carry over from one test to the next. Subclasses put a user
 * into the app's store with logIn, add paid orders with buy and open activities with start;
 * stopStubServer closes whatever start opened. Both double-tap guards are rewound by reflection at
 * setup, so a tap in one test never blocks the first tap of the next.
 */
package com.belvelin.sxapp;

import android.app.Activity;
import android.content.Intent;

import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.FastClickUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer;

/**
 * What the tests against the stand-in server share: a new {@link StubServer} for each test, the
 * app pointed at it (system property sxapp.server) and both stopped after it; the double-tap
 * guards reset; {@link #logIn}; and the screens {@link #start} opened, closed after the test. A
 * subclass's own @Before runs after {@link #startStubServer}, its own @After before
 * {@link #stopStubServer}; it must not declare methods of those names.
 */
public abstract class ServerTest {
    /**
     * Replaced in every startStubServer; tests read and change its lists and maps directly, so
     * what they add lasts only until the next test.
     */
    protected StubServer server;
    /**
     * Only start adds here; activities a test builds directly with Robolectric.buildActivity are
     * not closed by this class.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startStubServer() throws Exception {
        server = new StubServer(0);
        System.setProperty("sxapp.server", server.origin());
        // CommonUtil.isFastClick and FastClickUtil keep the last accepted tap in a static guard,
        // which outlives a test while Robolectric's clock starts anew in each, as a new app
        // process would not: start with no tap
        resetLastClickTime(CommonUtil.class);
        resetLastClickTime(FastClickUtil.class);
    }

    @After
    public void stopStubServer() {
        // Screens are closed first, while the property and the server are still in place.
        screens.forEach(ActivityController::close);
        System.clearProperty("sxapp.server");
        server.close();
    }

    /**
     * Starts the activity with the intent (null: a plain one) and brings it to resumed, as
     * Robolectric's setup does; it is closed after the test.
     */
    protected <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Logs the server's user with this phone in, as the login screens do: a new req_token on the
     * server, and the user's id, name, phone, req_token and state in the app's store (D), as
     * LoginCodeFragment.getLoginData keeps them. Returns the server's user object itself, so that
     * a test can change what the server holds (state, priceEndDate).
     */
    protected JsonObject logIn(String phone) {
        JsonObject user = user(phone);
        // A fresh token on every call, 32 hex digits once the four hyphens are dropped from the
        // 36-character UUID; it is set on the server's own user object, so the server and the
        // store hold the same value.
        user.addProperty("req_token", UUID.randomUUID().toString().replace("-", ""));
        D d = D.getInstance(RuntimeEnvironment.getApplication());
        // Only these five keys are copied; any other key in the store keeps whatever an earlier
        // step put there.
        for (String field : new String[]{"id", "name", "phone", "req_token", "state"}) {
            d.putString(field, StubServer.text(user, field));
        }
        return user;
    }

    /** Gives the server's user with this phone the state (a member code or not), then {@link #logIn logs him in}. */
    protected JsonObject logIn(String phone, String state) {
        // The state is set before logIn copies the user into the store, so both sides agree on it.
        user(phone).addProperty("state", state);
        return logIn(phone);
    }

    /**
     * Adds a paid order of the user for the channels (comma-separated ids) to the server, bought
     * for a month (time code 1) at paytime (yyyy-MM-dd HH:mm:ss): the seed holds no paid order.
     */
    protected void buy(String uid, String vids, String paytime) {
        JsonObject order = new JsonObject();
        // The order number counts the orders already in quoteOrders, so the first is SX-TEST-0 and
        // the second SX-TEST-1.
        String[][] fields = {{"ordernumber", "SX-TEST-" + server.list("quoteOrders").size()}, {"uid", uid},
                {"vids", vids}, {"time", "1"}, {"createtime", paytime}, {"paytime", paytime}};
        for (String[] field : fields) order.addProperty(field[0], field[1]);
        order.addProperty("state", 1);
        server.list("quoteOrders").add(order);
    }

    private JsonObject user(String phone) {
        JsonObject user = server.userByPhone(phone);
        if (user == null) {
            throw new AssertionError("no user with phone " + phone);
        }
        return user;
    }

    /** Resets the FastClickUtil guard the class keeps in a static field. */
    private static void resetLastClickTime(Class<?> util) throws ReflectiveOperationException {
        for (Field guard : util.getDeclaredFields()) {
            // Only static fields typed exactly FastClickUtil count; each must already hold an
            // instance, whose lastClickTime is set to the smallest long.
            if (Modifier.isStatic(guard.getModifiers()) && guard.getType() == FastClickUtil.class) {
                guard.setAccessible(true);
                Field lastClick = FastClickUtil.class.getDeclaredField("lastClickTime");
                lastClick.setAccessible(true);
                lastClick.setLong(guard.get(null), Long.MIN_VALUE);
            }
        }
    }
}
