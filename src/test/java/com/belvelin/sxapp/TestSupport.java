/*
 * Lets tests wait on work that really runs off the main thread, the stub server's answers coming
 * back through OkGo, by polling in wall-clock time while idling Robolectric's main looper so that
 * posted callbacks run. idleUntilAnswered builds on idleUntil and watches OkGo's dispatcher for
 * running and queued calls; heldBack makes an endpoint that stalls until a test releases it, so a
 * loading state can be observed. The rest read screens: text and dialogText read one view, find
 * walks a view tree depth first for findText and clickText, and popupChoices and laidOutRows lay
 * lists out at WIDTH so that RecyclerView binds their rows.
 */
package com.belvelin.sxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * Test helpers: running the main looper until a condition holds or the stand-in server's answers
 * have landed on it, and reading what a screen shows.
 */
public final class TestSupport {
    /** The width lists are laid out at. */
    private static final int WIDTH = 1080;

    private TestSupport() {}

    /** Idles the main looper until the condition holds or the time runs out; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // Wall-clock time, not Robolectric's clock: the answers come from real threads, and the
        // looper's clock does not move them.
        long end = System.currentTimeMillis() + millis;
        // The do-while checks at least once, even for a zero limit.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            // Gives the network threads time to post their answers to the looper.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // One last pass after the deadline, so an answer that landed during the final sleep still
        // counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** A server endpoint whose answer is held back until the latch is released (5 s at most). */
    public static StubServer.Endpoint heldBack(CountDownLatch release, Supplier<Object> answer) {
        return request -> {
            try {
                // The result of await is ignored: after five seconds without a release, the answer
                // is sent anyway.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still answers, so the request is not left
                // hanging.
                Thread.currentThread().interrupt();
            }
            return answer.get();
        };
    }

    /**
     * Idles until no request is in flight or queued once the main looper has run the answers (an
     * answer may start the next request, e.g. banner, then prices).
     */
    public static void idleUntilAnswered() throws InterruptedException {
        do {
            // Fails the test when requests are still running or queued after 10 s.
            assertTrue(idleUntil(() -> requestsInFlight() == 0, 10000));
            // The count drops to zero before the main looper has run the callback; the pause and
            // the idle let that callback start any follow-up request, which the loop condition
            // then catches.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (requestsInFlight() != 0);
    }

    private static int requestsInFlight() {
        // Counts only calls on OkGo's shared client, running plus queued.
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount()
                + OkGo.getInstance().getOkHttpClient().dispatcher().queuedCallsCount();
    }

    /** Asserts that the next activity the screen started is of this type; returns its intent. */
    public static Intent assertStarted(Activity from, Class<? extends Activity> type) {
        // Takes the entry off Robolectric's list of started activities, so a second call returns
        // the activity started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The text the TextView of this id under the view shows. */
    public static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The text the TextView of this id in the activity shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView of this id in the latest dialog; "" when there is no such dialog or view. */
    public static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing dialog and a missing view both give "", so a test can compare the result
        // without a null check.
        return dialog == null || dialog.findViewById(id) == null ? "" : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The privacy dialog (the one with the policy links) now showing; fails when none is. */
    public static Dialog privacyDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.tv_msg);
            // Shown dialogs include ones already dismissed, hence the isShowing check; the dialog
            // is recognised by the policy title in its message.
            if (dialog.isShowing() && message != null && message.getText().toString().contains("《隐私政策》")) {
                return dialog;
            }
        }
        throw new AssertionError("no privacy dialog");
    }

    /** Confirms the privacy dialog MainActivity shows at the first start, as a user does. */
    public static void confirmPrivacy() {
        privacyDialog().findViewById(R.id.btn_confirm).performClick();
    }

    /** The texts of one view of every row the list shows (rows without that view are passed over). */
    public static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only the children the RecyclerView has attached are read, which means only rows it has
        // laid out; call laidOutRows first when the list has not been laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The texts of the text views a group holds (e.g. the tags of a flow view). */
    public static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child is cast to TextView, so a group holding any other kind of view fails
            // here.
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The views of the type at and under root, in order. */
    public static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> into) {
        // Pre-order: a view comes before its children, so root is first when it matches.
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** The first text view at or under root that shows the text, or null. */
    public static TextView findText(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            // contentEquals compares characters, so text that carries spans still matches a plain
            // string.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Taps the first text view at or under root that shows the text. */
    public static void clickText(View root, String text) {
        TextView view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        view.performClick();
    }

    /** The choices (R.id.city_id) of the popup list (R.id.city_rcy) now showing, laid out. */
    public static List<TextView> popupChoices() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rcy = popup.getContentView().findViewById(R.id.city_rcy);
        // A measure spec of 0 is UNSPECIFIED with size 0; the layout at WIDTH by 2000 pixels then
        // binds as many choices as fit in that height.
        rcy.measure(0, 0);
        rcy.layout(0, 0, WIDTH, 2000);
        List<TextView> choices = new ArrayList<>();
        for (int i = 0; i < rcy.getChildCount(); i++) {
            choices.add(rcy.getChildAt(i).findViewById(R.id.city_id));
        }
        return choices;
    }

    /** The rows of the list once laid out 1080 pixels wide at its full height. */
    public static List<View> laidOutRows(RecyclerView list) {
        // Exact width but unspecified height, so the list measures to what its rows need; the
        // layout at that measured height then attaches every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, WIDTH, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
