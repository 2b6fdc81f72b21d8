/*
 * Holds typed references to the time zone screen's search view, progress bar and list. The static
 * inflate method goes through DataBindingUtil, which calls the public constructor. mapBindings
 * fills four slots, with the root in slot 0 and the three views in slots 1 to 3, and the private
 * constructor casts those slots into the fields. No variables are bound, so every hook is a no-op.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.talrovo.R;
import com.talrovo.android.widgets.CustomSearchView;

/** Binding of activity_time_zone, written as the data binding compiler would write it (no variables). */
public class ActivityTimeZoneBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.search_view, 1);
    sViewsWithIds.put(R.id.time_zone_progress_bar, 2);
    sViewsWithIds.put(R.id.time_zone_recycler, 3);
  }
  public final CustomSearchView searchView;
  public final ProgressBar timeZoneProgressBar;
  public final RecyclerView timeZoneRecycler;

  public ActivityTimeZoneBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ActivityTimeZoneBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    searchView = (CustomSearchView) views[1];
    timeZoneProgressBar = (ProgressBar) views[2];
    timeZoneRecycler = (RecyclerView) views[3];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters; when it is true, the
   * inflated view is added to root.
   */
  public static ActivityTimeZoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_time_zone, root, attachToRoot);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
