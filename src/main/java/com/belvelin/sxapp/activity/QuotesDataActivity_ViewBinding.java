/*
 * Assigns the ten views of the history chart screen to the activity's fields by id, and clears
 * them on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws when the id
 * is missing from the layout or the view has another type. A layout that drops any of these ids
 * therefore fails at bind time, not later. The one-argument constructor searches under the
 * window's decor view, so the content view must already be set.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class QuotesDataActivity_ViewBinding implements Unbinder {
  private QuotesDataActivity target;

  public QuotesDataActivity_ViewBinding(QuotesDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuotesDataActivity_ViewBinding(QuotesDataActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.frameLayoutK = Utils.findRequiredViewAsType(source, R.id.frameLayout_K, "field 'frameLayoutK'", FrameLayout.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radio_button1, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radio_button2, "field 'radioButton2'", RadioButton.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.radio_button3, "field 'radioButton3'", RadioButton.class);
    target.radioButton4 = Utils.findRequiredViewAsType(source, R.id.radio_button4, "field 'radioButton4'", RadioButton.class);
    target.radioButton5 = Utils.findRequiredViewAsType(source, R.id.radio_button5, "field 'radioButton5'", RadioButton.class);
    target.radioButton6 = Utils.findRequiredViewAsType(source, R.id.radio_button6, "field 'radioButton6'", RadioButton.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and nulled before the fields are cleared, so a second unbind finds null
    // and throws IllegalStateException.
    QuotesDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivBack = null;
    target.frameLayoutK = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioButton4 = null;
    target.radioButton5 = null;
    target.radioButton6 = null;
    target.tvStatus = null;
  }
}
