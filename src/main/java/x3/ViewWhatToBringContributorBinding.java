/*
 * Holds the three views of the contributor row layout, looked up once by id when the binding is
 * built, and tracks whether a rebind is pending. Construction fills the view fields from the
 * mapped array and then marks the binding dirty. No variables or observed fields are bound, so
 * executeBindings only clears that flag.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.views.QuantityPicker;

/** Binding of view_what_to_bring_contributor, written as the data binding compiler would write it. */
public class ViewWhatToBringContributorBinding extends ViewDataBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings fills; slots 1 to 3 are the
   * indices the private constructor reads.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.contributorName, 1);
    sViewsWithIds.put(R.id.contributorQuantity, 2);
    sViewsWithIds.put(R.id.contributorAction, 3);
  }
  public final TextView contributorName;
  public final QuantityPicker contributorQuantity;
  public final Button contributorAction;

  public ViewWhatToBringContributorBinding(DataBindingComponent component, View root) {
    // Four slots are allocated, and slot 0 is never read here.
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ViewWhatToBringContributorBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    contributorName = (TextView) views[1];
    contributorQuantity = (QuantityPicker) views[2];
    contributorAction = (Button) views[3];
    setRootTag(root);
    invalidateAll();
  }

  public static ViewWhatToBringContributorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_what_to_bring_contributor, root, attachToRoot);
  }

  private boolean mDirty;

  @Override public void invalidateAll() { mDirty = true; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirty; }
  /**
   * Returns false for every id because the layout takes no variables, so any value passed in is
   * ignored.
   */
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    mDirty = false;}
}
