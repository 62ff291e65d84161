/*
 * Checks the round trip between the client filter screen and the choice screen it starts for a
 * result, with no server involved. Each test clicks a filter row and takes the intent that was
 * started for a result. It builds ChooseResultActivity from that same intent and hands the choice
 * screen's result code and data back through receiveResult, so the filter screen's result handler
 * runs. The main looper is idled afterwards so the rows reflect the result before they are
 * checked.
 */
package com.belvelin.sxapp.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.ChooseResultActivity;
import com.belvelin.sxapp.activity.ClientFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** 客户筛选: ClientFilterActivity, each row's choice made in ChooseResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class ClientFilterTest {

    @Test
    public void aChoiceMadeInChooseResultComesBackToItsRow() {
        try (ActivityController<ClientFilterActivity> c = Robolectric.buildActivity(ClientFilterActivity.class).setup()) {
            ClientFilterActivity activity = c.get();
            RecyclerView rows = activity.findViewById(R.id.rcy_client_filter);
            // Before any choice is made, the third row shows its empty placeholder.
            assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.tv_empty).getVisibility());

            rows.getChildAt(2).performClick();
            // getNextStartedActivityForResult takes the recorded request, which holds the intent
            // the result must later be matched against.
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ChooseResultActivity.class.getName(), request.intent.getComponent().getClassName());

            // Building from request.intent gives the choice screen the same extras the filter row
            // sent.
            try (ActivityController<ChooseResultActivity> choose = Robolectric.buildActivity(ChooseResultActivity.class, request.intent).setup()) {
                RecyclerView options = choose.get().findViewById(R.id.rcy_choose_result);
                TextView second = options.getChildAt(1).findViewById(R.id.tv_name);
                assertEquals("苏州昆山码头压块", second.getText().toString());
                // Clicking an option finishes the screen with RESULT_OK and the chosen texts under
                // currentList, as checked below.
                options.getChildAt(1).performClick();

                assertTrue(choose.get().isFinishing());
                assertEquals(Activity.RESULT_OK, shadowOf(choose.get()).getResultCode());
                Intent result = shadowOf(choose.get()).getResultIntent();
                assertEquals(Collections.singletonList("苏州昆山码头压块"), result.getStringArrayListExtra("currentList"));
                // The two activities are built separately, so the result is delivered by hand and
                // matched to the original request intent.
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
            }
            // Idling runs the row refresh that follows the result before the views are read.
            ShadowLooper.idleMainLooper();

            ViewGroup chips = rows.getChildAt(2).findViewById(R.id.wrap_choose_show);
            assertEquals(View.VISIBLE, chips.getVisibility());
            assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.tv_empty).getVisibility());
            assertEquals("苏州昆山码头压块", ((TextView) chips.getChildAt(0)).getText().toString());
            // The second row still shows its empty text, so the result reached only the row that
            // asked for it.
            assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.tv_empty).getVisibility());
        }
    }

    @Test
    public void goingBackWithoutAChoiceLeavesTheRowAsItWas() {
        try (ActivityController<ClientFilterActivity> c = Robolectric.buildActivity(ClientFilterActivity.class).setup()) {
            ClientFilterActivity activity = c.get();
            RecyclerView rows = activity.findViewById(R.id.rcy_client_filter);
            rows.getChildAt(0).performClick();
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();

            try (ActivityController<ChooseResultActivity> choose = Robolectric.buildActivity(ChooseResultActivity.class, request.intent).setup()) {
                // Leaving by the back icon without a choice finishes the screen with
                // RESULT_CANCELED.
                choose.get().findViewById(R.id.iv_back).performClick();
                assertTrue(choose.get().isFinishing());
                assertEquals(Activity.RESULT_CANCELED, shadowOf(choose.get()).getResultCode());
                // The cancel is delivered too, so the test checks that the handler ignores it, not
                // merely that it is never called.
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, shadowOf(choose.get()).getResultIntent());
            }
            ShadowLooper.idleMainLooper();

            assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_empty).getVisibility());
            // The chips stay hidden and the placeholder stays shown, as before the round trip.
            assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.wrap_choose_show).getVisibility());
        }
    }
}
