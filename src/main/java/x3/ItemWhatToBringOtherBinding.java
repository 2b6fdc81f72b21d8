/*
 * Gives typed access to the remove button and the contributions container of the "other"
 * what-to-bring row, and holds the Other value it was given. setItem stores the value, marks the
 * binding dirty and requests a rebind. The rebind only clears the flag, so the views are not
 * filled from the value here.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.flows.invitation.wtb.WhatToBringItem.Other;

/** Binding of item_what_to_bring_other, written as the data binding compiler would write it. */
public class ItemWhatToBringOtherBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.wtbOtherRemove, 1);
    sViewsWithIds.put(R.id.wtbOtherContributions, 2);
  }
  public final Button wtbOtherRemove;
  public final LinearLayout wtbOtherContributions;
  /**
   * Readable through getItem and assigned only by setItem, because setVariable accepts no id.
   */
  private Other mItem;

  public ItemWhatToBringOtherBinding(DataBindingComponent component, View root) {
    // Three slots: 1 and 2 hold wtbOtherRemove and wtbOtherContributions, and slot 0 is not read.
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ItemWhatToBringOtherBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    wtbOtherRemove = (Button) views[1];
    wtbOtherContributions = (LinearLayout) views[2];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemWhatToBringOtherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_what_to_bring_other, root, attachToRoot);
  }

  public void setItem(Other value) {
    mItem = value;
    mDirty = true;
    requestRebind();
  }

  public Other getItem() { return mItem; }

  private boolean mDirty;

  @Override public void invalidateAll() { mDirty = true; requestRebind(); }
  /**
   * True from construction or from setItem until the next executeBindings clears it.
   */
  @Override public boolean hasPendingBindings() { return mDirty; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    mDirty = false;}
}
