/*
 * Tests for the date range picker (QuotesChoseTimeActivity) and for how its result redraws the
 * line chart on QuotesDataActivity. The range test opens the data screen and waits for its first
 * chart. It taps the option that asks for a range, then runs the picker on the intent that was
 * asked for. Dates are set through pick, which spins the picker dialog's three wheels. The test
 * then hands the picker's result intent back to the data screen, as the platform would, and checks
 * the new chart's entry count and x bounds. A second test walks the picker's confirm checks in the
 * order the app applies them.
 */
package com.belvelin.sxapp.quotes;

import static com.belvelin.sxapp.TestSupport.clickText;
import static com.belvelin.sxapp.TestSupport.find;
import static com.belvelin.sxapp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.activity.QuotesChoseTimeActivity;
import com.belvelin.sxapp.activity.QuotesDataActivity;
import com.belvelin.sxapp.util.CommonUtil;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

/** 时间选择 (QuotesChoseTimeActivity) and the chart of the chosen range on QuotesDataActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChartRangeTest extends ServerTest {

    /** Picks a day in the time picker that the given field opens. */
    private static void pick(QuotesChoseTimeActivity activity, int field, int year, int month, int day) {
        // Tapping the field opens the picker dialog, which is then taken as the latest dialog; its
        // wheels are assumed to be year, month and day in that order.
        activity.findViewById(field).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = find(root, NumberPicker.class);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        // Pressing the dialog's 确定 button writes the chosen day into the field that opened it.
        clickText(root, "确定");
    }

    @Test
    public void aChosenRangeReloadsTheChart() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuotesDataActivity.class)
                .putExtra("pvid", "1001").putExtra("name", "唐山市重废");
        try (ActivityController<QuotesDataActivity> c = Robolectric.buildActivity(QuotesDataActivity.class, open).setup()) {
            QuotesDataActivity data = c.get();
            LineChart chart = data.findViewById(R.id.chart1);
            // Waits for the first chart, so the range result later replaces loaded data rather
            // than racing the first load.
            assertTrue(idleUntil(() -> chart.getData() != null, 5000));

            // This option does not draw a chart itself; it starts the picker for a result, and
            // that started intent is captured next.
            data.findViewById(R.id.radio_button3).performClick();
            ShadowActivity.IntentForResult asked = shadowOf(data).getNextStartedActivityForResult();
            assertEquals(QuotesChoseTimeActivity.class.getName(), asked.intent.getComponent().getClassName());

            Intent result;
            // Building the picker from the captured intent keeps the request and the result tied
            // to the same intent.
            try (ActivityController<QuotesChoseTimeActivity> t = Robolectric.buildActivity(QuotesChoseTimeActivity.class, asked.intent).setup()) {
                QuotesChoseTimeActivity time = t.get();
                pick(time, R.id.tv_start_time, 2026, 1, 5);
                pick(time, R.id.tv_end_time, 2026, 1, 16);
                assertEquals("2026-01-05", ((TextView) time.findViewById(R.id.tv_start_time)).getText().toString());
                assertEquals("2026-01-16", ((TextView) time.findViewById(R.id.tv_end_time)).getText().toString());
                time.findViewById(R.id.btn_confirm).performClick();
                assertTrue(time.isFinishing());
                // The result code is checked as the code the data screen is then given back.
                assertEquals(2000, shadowOf(time).getResultCode());
                result = shadowOf(time).getResultIntent();
            }
            // Feeds the picker's result to the data screen directly, since Robolectric does not
            // return results between activities on its own.
            shadowOf(data).receiveResult(asked.intent, 2000, result);
            // the two weeks from 5 to 16 January hold ten weekday quotes
            assertTrue(idleUntil(() -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryCount() == 10, 5000));
            // BigDecimal.toPlainString writes the double x bound as plain digits with no exponent,
            // which is the string form dateToStrLong is given here.
            assertEquals("2026-01-05", CommonUtil.dateToStrLong(new BigDecimal(chart.getXChartMin()).toPlainString()));
            assertEquals("2026-01-16", CommonUtil.dateToStrLong(new BigDecimal(chart.getXChartMax()).toPlainString()));
        }
    }

    @Test
    public void confirmNeedsBothTimesAtLeastSevenDaysApart() throws Exception {
        try (ActivityController<QuotesChoseTimeActivity> t = Robolectric.buildActivity(QuotesChoseTimeActivity.class).setup()) {
            QuotesChoseTimeActivity time = t.get();
            // Nothing is picked yet, so the first check to fail is the missing start time.
            time.findViewById(R.id.btn_confirm).performClick();
            assertEquals("开始时间未选择", ShadowToast.getTextOfLatestToast());

            pick(time, R.id.tv_start_time, 2026, 3, 2);
            time.findViewById(R.id.btn_confirm).performClick();
            assertEquals("结束时间未选择", ShadowToast.getTextOfLatestToast());

            // 27 February comes before the start of 2 March, which trips the start-after-end
            // check.
            pick(time, R.id.tv_end_time, 2026, 2, 27);
            time.findViewById(R.id.btn_confirm).performClick();
            assertEquals("开始时间不允许大于结束时间", ShadowToast.getTextOfLatestToast());

            // From 2 to 8 March is six days, one short of the seven required, so confirm is still
            // refused and the screen stays open.
            pick(time, R.id.tv_end_time, 2026, 3, 8);
            time.findViewById(R.id.btn_confirm).performClick();
            assertEquals("结束时间和开始时间最少间隔七天", ShadowToast.getTextOfLatestToast());
            assertFalse(time.isFinishing());
        }
    }
}
