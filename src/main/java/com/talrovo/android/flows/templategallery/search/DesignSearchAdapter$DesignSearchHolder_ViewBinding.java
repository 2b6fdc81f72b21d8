/*
 * Assigns the holder's textView from the android.R.id.text1 child of the row view and sets it back
 * to null on unbind. unbind nulls the target first, so a second call throws IllegalStateException.
 */
package com.talrovo.android.flows.templategallery.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class DesignSearchAdapter$DesignSearchHolder_ViewBinding implements Unbinder {
  private DesignSearchAdapter.DesignSearchHolder target;

  public DesignSearchAdapter$DesignSearchHolder_ViewBinding(
      DesignSearchAdapter.DesignSearchHolder target, View source) {
    this.target = target;

    // Throws through Utils if the row layout lacks text1 or that view is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    DesignSearchAdapter.DesignSearchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
