/*
 * Helpers the search tests call on whichever dialog Robolectric opened last. pick taps rows in a
 * column picker and confirms it, and answerDialog presses one of the two buttons of a confirm
 * dialog. Both work only while that dialog is the latest one shown.
 */
package com.belvelin.sxapp.news;

import static com.belvelin.sxapp.TestSupport.clickText;
import static com.belvelin.sxapp.TestSupport.find;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What the search, recommended and city tests share: picking in the picker, answering dialogs. */
final class SearchScreens {
    private SearchScreens() {
    }

    /** In the picker dialog now open, chooses a row in each column given, then 确定. */
    static void pick(int... rows) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Columns come back in view-tree order, so rows[i] addresses the i-th ListView. A shorter
        // rows array leaves later columns as they were, and an empty one just confirms.
        List<ListView> columns = find(root, ListView.class);
        for (int i = 0; i < rows.length; i++) {
            columns.get(i).performItemClick(null, rows[i], rows[i]);
        }
        clickText(root, "确定");
    }

    /** Presses the confirm (true) or cancel button of the DialogUtil dialog now open. */
    static void answerDialog(boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(confirm ? com.belvelin.sxapp.R.id.btn_confirm : com.belvelin.sxapp.R.id.btn_cancel).performClick();
    }
}
