/*
 * Shows one what-to-bring item: its name and a remaining-of-quantity line go in two text views,
 * and a contributions container is exposed for the caller. setItem stores the item, marks the
 * binding dirty and asks for a rebind. The rebind clears the flag and writes the two texts from
 * the item.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.flows.invitation.wtb.WhatToBringItem.Item;

/** Binding of item_what_to_bring, written as the data binding compiler would write it. */
public class ItemWhatToBringBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.wtbItemName, 1);
    sViewsWithIds.put(R.id.wtbItemRemaining, 2);
    sViewsWithIds.put(R.id.wtbItemContributions, 3);
  }
  public final TextView wtbItemName;
  public final TextView wtbItemRemaining;
  public final LinearLayout wtbItemContributions;
  /**
   * Set only through setItem. setVariable rejects every id, so a variable set from the layout
   * never reaches this field.
   */
  private Item mItem;

  public ItemWhatToBringBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ItemWhatToBringBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    wtbItemName = (TextView) views[1];
    wtbItemRemaining = (TextView) views[2];
    wtbItemContributions = (LinearLayout) views[3];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemWhatToBringBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_what_to_bring, root, attachToRoot);
  }

  public void setItem(Item value) {
    mItem = value;
    // The flag gates hasPendingBindings; without it, executePendingBindings would skip the text
    // update.
    mDirty = true;
    requestRebind();
  }

  public Item getItem() { return mItem; }

  private boolean mDirty;

  @Override public void invalidateAll() { mDirty = true; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirty; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    mDirty = false;
    // A null item leaves the earlier texts as they were, and the flag has already been cleared
    // above.
    if (mItem == null) return;
    wtbItemName.setText(mItem.getName());
    // The item's remaining count and its quantity are the two format arguments of wtb_remaining,
    // in that order: 2 left of 5 formats the string with (2, 5).
    wtbItemRemaining.setText(getRoot().getResources().getString(R.string.wtb_remaining, mItem.getRemaining(), mItem.getQuantity()));
  }
}
