/*
 * Drives the formula calculator screen against the stub server. Each test opens the activity and
 * waits for its requests to be answered, may pick a type from the popup, fills input fields, taps
 * the calculate button and reads the result from the dialog. `calculate` resets Robolectric's
 * dialog record before each tap, so a null return means that tap opened no dialog. `choose` checks
 * that the type label changed, so later inputs belong to the form of the chosen type. Expected
 * numbers are worked by hand from the seeded prices and cut, not rounded, to two places.
 */
package com.belvelin.sxapp.math;

import static com.belvelin.sxapp.TestSupport.idleUntilAnswered;
import static com.belvelin.sxapp.TestSupport.popupChoices;
import static com.belvelin.sxapp.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.MathActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 公式计算 (MathActivity): the types from news/newsenerygylist and the three calculators. */
@RunWith(RobolectricTestRunner.class)
public class MathTest extends ServerTest {
    /**
     * Set by `open()` and read by every helper, so `open()` must run first in each test.
     */
    private MathActivity activity;

    private void open() throws Exception {
        // On start the screen asks the server for its types. Waiting for the answer fills the type
        // label and prices before any assertion runs.
        activity = start(MathActivity.class, null);
        idleUntilAnswered();
    }

    private static PopupWindow latestPopup() {
        // Robolectric keeps the last popup shown by the application. The no-types test relies on
        // this returning null when none was ever shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the type popup and returns its rows (R.id.city_id). */
    private List<TextView> typeRows() {
        // Each tap on the chooser toggles the popup, so a second tap closes it instead of
        // reopening it.
        activity.findViewById(R.id.rl_type_choose).performClick();
        return popupChoices();
    }

    /**
     * Rows are matched by exact text. Clicking one starts a request for that type's values, hence
     * the wait before the label check. An unknown name fails the test rather than silently keeping
     * the previous type.
     */
    private void choose(String spename) throws Exception {
        for (TextView row : typeRows()) {
            if (spename.equals(row.getText().toString())) {
                row.performClick();
                idleUntilAnswered();
                assertEquals(spename, text(activity, R.id.tv_type));
                return;
            }
        }
        throw new AssertionError("no type " + spename);
    }

    /** Types the inputs, taps 计算 and returns the result the dialog shows, or null when none opens. */
    private String calculate(int[] ids, String... values) {
        // Clears the remembered dialog, so a result dialog left by an earlier call can't be taken
        // for this tap's result.
        ShadowDialog.reset();
        // `ids` and `values` pair by index. Fewer values than ids throws an
        // `ArrayIndexOutOfBoundsException`.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) activity.findViewById(ids[i])).setText(values[i]);
        }
        activity.findViewById(R.id.btn_math).performClick();
        // Runs posted main-thread work so a dialog shown after the click exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog means the screen refused the input; the tests below expect this for empty,
        // zero and non-numeric input.
        if (dialog == null) return null;
        assertEquals("计算结果", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void typesAreListedFromTheServerAndTheFirstIsChosen() throws Exception {
        open();
        // The first type in the server's list is chosen without any tap.
        assertEquals("废旧磷酸铁锂电池", text(activity, R.id.tv_type));
        List<String> names = new ArrayList<>();
        for (TextView row : typeRows()) names.add(row.getText().toString());
        assertEquals(Arrays.asList("废旧磷酸铁锂电池", "钴酸锂极片粉", "三元极片粉", "废旧锰酸锂电池"), names);
        // a second tap closes the popup
        activity.findViewById(R.id.rl_type_choose).performClick();
        assertTrue(!latestPopup().isShowing());
    }

    @Test
    public void priceTimesCoefficientUsesTheLatestPriceAndCutsToTwoPlaces() throws Exception {
        open();
        // After `open()`, `tv_price` holds the latest price and `tv_range` a low–high pair, both
        // from the seeded data.
        assertEquals("8650.50", text(activity, R.id.tv_price));
        assertEquals("8500 - 8800", text(activity, R.id.tv_range));
        // 0.85 × 8650.50 = 7352.925, cut (not rounded) to 7352.92
        assertEquals("7352.92", calculate(new int[]{R.id.edit_xishu}, "0.85"));
    }

    @Test
    public void lithiumCobaltOxideFormula() throws Exception {
        open();
        choose("钴酸锂极片粉");
        // Choosing a type fills that form's own fields from the server; these defaults feed the
        // formula below.
        assertEquals("35000", text(activity, R.id.edit_price1));
        assertEquals("166900", text(activity, R.id.edit_price2));
        assertEquals("80", text(activity, R.id.edit_xishu));
        // 20% × 166900 × 80% + 5% × 399000 × 85% = 26704 + 16957.5
        assertEquals("43661.50", calculate(new int[]{R.id.edit_gu, R.id.edit_lhl}, "20", "5"));
    }

    @Test
    public void ternaryFormula() throws Exception {
        open();
        choose("三元极片粉");
        // The ternary form adds a third price and its coefficient; `edit_gu` and `edit_lhl` keep
        // the defaults checked for the cobalt type.
        assertEquals("125391.85", text(activity, R.id.edit_price6));
        assertEquals("78", text(activity, R.id.edit_xishu3));
        // 12% × 125391.85 × 78% + 5% × 166900 × 80% + 4% × 399000 × 82%
        // = 11736.67716 + 6676 + 13087.2 = 31499.87716, cut to 31499.87
        assertEquals("31499.87", calculate(new int[]{R.id.edit_nie, R.id.edit_gu, R.id.edit_lhl}, "12", "5", "4"));
    }

    @Test
    public void emptyOrZeroInputCalculatesNothing() throws Exception {
        open();
        int[] xishu = {R.id.edit_xishu};
        // Empty and zero both open no dialog, while 1 yields the price itself with two decimals
        // kept.
        assertNull(calculate(xishu, ""));
        assertNull(calculate(xishu, "0"));
        assertEquals("8650.50", calculate(xishu, "1"));

        choose("三元极片粉");
        int[] inputs = {R.id.edit_nie, R.id.edit_gu, R.id.edit_lhl};
        // One zero or empty field among several is enough to block the whole calculation.
        assertNull(calculate(inputs, "12", "0", "4"));
        assertNull(calculate(inputs, "12", "5", ""));

        // a specification with no price yet: nothing to multiply
        choose("废旧锰酸锂电池");
        // This type has no price yet, so even a valid coefficient gives no result.
        assertEquals("", text(activity, R.id.tv_price));
        assertNull(calculate(xishu, "0.85"));
    }

    @Test
    public void noTypesFromTheServerShowsTheErrorInsteadOfThePopup() throws Exception {
        // Emptying the seeded list before the screen starts makes its type request answer with no
        // rows.
        server.list("energyTypes").asList().clear();
        open();
        assertEquals("", text(activity, R.id.tv_type));
        activity.findViewById(R.id.rl_type_choose).performClick();
        // With no types, tapping the chooser shows this toast and never opens a popup.
        assertEquals("当前数据请求出错，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(latestPopup());
    }

    @Test
    public void inputThatIsNoNumberCalculatesNothing() throws Exception {
        open();
        // A lone dot is accepted as text but is no number. Each form rejects it without a dialog,
        // whichever of its fields holds it.
        assertNull(calculate(new int[]{R.id.edit_xishu}, "."));

        choose("钴酸锂极片粉");
        assertNull(calculate(new int[]{R.id.edit_gu, R.id.edit_lhl}, "20", "."));

        choose("三元极片粉");
        assertNull(calculate(new int[]{R.id.edit_nie, R.id.edit_gu, R.id.edit_lhl}, ".", "5", "4"));
    }
}
