/*
 * Looks up views by resource id in a source hierarchy and assigns them to fields of a
 * DesignSearchActivity. It also attaches click handlers to two of those views. The constructor
 * fails through Utils if any required view is missing or has the wrong type. unbind reverses the
 * work: it clears the activity's fields and detaches the listeners, and it may run only once,
 * since a second call throws IllegalStateException.
 */
package com.talrovo.android.flows.templategallery.search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrovo.R;
import com.talrovo.android.widgets.CustomSearchView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class DesignSearchActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the bound flag: unbind sets it to null, and a later unbind sees null and throws.
   */
  private DesignSearchActivity target;

  /**
   * Kept here because unbind nulls the activity's own field before it needs this view to remove
   * its listener.
   */
  private View keywordDetailView;

  private View uyoPromptView;

  public DesignSearchActivity_ViewBinding(final DesignSearchActivity target, View source) {
    this.target = target;

    View view;
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.search_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.gallerySearch = Utils.findRequiredViewAsType(source, R.id.gallery_search, "field 'gallerySearch'", CustomSearchView.class);
    // The description names the click method because this view is required for the handler; Utils
    // uses the text in its error if the id is absent.
    view = Utils.findRequiredView(source, R.id.keyword_detail_view, "method 'onKeywordDetailClick'");
    target.keywordDetailView = Utils.castView(view, R.id.keyword_detail_view, "field 'keywordDetailView'", TextView.class);
    keywordDetailView = view;
    // The debouncing listener suppresses rapid repeated clicks before delegating to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeywordDetailClick();
      }
    });
    target.keywordProgressBar = Utils.findRequiredViewAsType(source, R.id.keyword_progress, "field 'keywordProgressBar'", ProgressBar.class);
    // The prompt view is routed to the same onKeywordDetailClick handler as the keyword detail
    // view.
    view = Utils.findRequiredView(source, R.id.uyo_prompt, "method 'onKeywordDetailClick'");
    target.uyoPromptView = Utils.castView(view, R.id.uyo_prompt, "field 'uyoPromptView'", TextView.class);
    uyoPromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeywordDetailClick();
      }
    });
  }

  @Override
  public void unbind() {
    DesignSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even a failure further down leaves the binding marked as
    // released.
    this.target = null;

    target.categoryList = null;
    target.progressBar = null;
    target.gallerySearch = null;
    target.keywordDetailView = null;
    target.keywordProgressBar = null;
    target.uyoPromptView = null;

    // Uses the locally kept views, since the target's fields were already set to null above.
    keywordDetailView.setOnClickListener(null);
    keywordDetailView = null;
    uyoPromptView.setOnClickListener(null);
    uyoPromptView = null;
  }
}
