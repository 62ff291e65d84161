/*
 * Binds TypeNewsGCTJActivity's city label, search field and chip container. The superclass binds
 * its own views first, then each view is looked up by id in the source view, which defaults to the
 * window's decor view.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.view.WrapView;

public class TypeNewsGCTJActivity_ViewBinding extends TypeNewsActivity_ViewBinding {
  private TypeNewsGCTJActivity target;

  public TypeNewsGCTJActivity_ViewBinding(TypeNewsGCTJActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TypeNewsGCTJActivity_ViewBinding(TypeNewsGCTJActivity target, View source) {
    super(target, source);

    this.target = target;

    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.search_words = Utils.findRequiredViewAsType(source, R.id.search_words, "field 'search_words'", EditText.class);
    target.wrapView = Utils.findRequiredViewAsType(source, R.id.wrap_view, "field 'wrapView'", WrapView.class);
  }

  @Override
  public void unbind() {
    TypeNewsGCTJActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city = null;
    target.search_words = null;
    target.wrapView = null;

    // This activity's fields are cleared before the superclass clears its own.
    super.unbind();
  }
}
