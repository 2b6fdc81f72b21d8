/*
 * Binds the what-to-bring layout: a RecyclerView, a custom edit text and a cancel button, plus a
 * held WhatToBringViewModel. A private mDirty flag tracks whether a binding pass is owed.
 * setViewModel and invalidateAll set the flag and schedule a rebind, hasPendingBindings reports
 * it, and executeBindings clears it.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.talrovo.R;
import com.talrovo.android.flows.invitation.wtb.WhatToBringViewModel;
import com.talrovo.android.widgets.EviteEditText;

/** Binding of activity_what_to_bring, written as the data binding compiler would write it. */
public class ActivityWhatToBringBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.wtbList, 1);
    sViewsWithIds.put(R.id.wtbOther, 2);
    sViewsWithIds.put(R.id.wtbOtherCancel, 3);
  }
  public final RecyclerView wtbList;
  public final EviteEditText wtbOther;
  public final Button wtbOtherCancel;
  private WhatToBringViewModel mViewModel;

  public ActivityWhatToBringBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ActivityWhatToBringBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    wtbList = (RecyclerView) views[1];
    wtbOther = (EviteEditText) views[2];
    wtbOtherCancel = (Button) views[3];
    setRootTag(root);
    // mDirty starts false as a default field value, so this call is what marks the new binding
    // dirty and schedules its first pass.
    invalidateAll();
  }

  public static ActivityWhatToBringBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil picks the binding class for this layout id and returns it, typed by
    // inference from this method's return type.
    return DataBindingUtil.inflate(inflater, R.layout.activity_what_to_bring, root, attachToRoot);
  }

  public void setViewModel(WhatToBringViewModel value) {
    mViewModel = value;
    mDirty = true;
    requestRebind();
  }

  public WhatToBringViewModel getViewModel() { return mViewModel; }

  private boolean mDirty;

  /**
   * The flag must be set before requestRebind, because the library skips executeBindings whenever
   * hasPendingBindings returns false.
   */
  @Override public void invalidateAll() { mDirty = true; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirty; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    mDirty = false;}
}
