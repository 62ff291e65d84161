/*
 * Fills the six view fields of TuiSongSettingActivity by resource id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Every lookup is required,
 * so a missing id or a view of the wrong type fails and names the field.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

public class TuiSongSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as already cleared.
   */
  private TuiSongSettingActivity target;

  public TuiSongSettingActivity_ViewBinding(TuiSongSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TuiSongSettingActivity_ViewBinding(TuiSongSettingActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The checkbox is bound here before initView reads and sets its state, so initView depends on
    // this binding having run first.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TuiSongSettingActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views.
    target.tvMainTitle = null;
    target.ivBack = null;
    target.btnTitleLeft = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.checkbox = null;
  }
}
