/*
 * Shows one what-to-bring item, its name and quantity, from a WhatToBringViewModel and an item id.
 * Each setter stores its value and calls requestRebind. The scheduled executeBindings reads the
 * model's current state, looks up the item by mItemId and fills both fields. The quantity field is
 * rewritten only when the number typed differs from the item's, so a matching entry is left as the
 * user typed it.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.widgets.EviteEditText;
import whattobring.WhatToBringViewModel;

/** Binding of item_create_what_to_bring, written as the data binding compiler would write it. */
public class ItemCreateWhatToBringBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.wtb_item_name, 1);
    sViewsWithIds.put(R.id.wtb_quantity, 2);
    sViewsWithIds.put(R.id.remove_button, 3);
  }
  public final EviteEditText wtbItemName;
  public final EviteEditText wtbQuantity;
  public final ImageButton removeButton;
  protected WhatToBringViewModel mViewModel;
  protected int mItemId;

  public ItemCreateWhatToBringBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ItemCreateWhatToBringBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    wtbItemName = (EviteEditText) views[1];
    wtbQuantity = (EviteEditText) views[2];
    removeButton = (ImageButton) views[3];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemCreateWhatToBringBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_create_what_to_bring, root, attachToRoot);
  }

  public void setViewModel(WhatToBringViewModel viewModel) { this.mViewModel = viewModel; requestRebind(); }
  public WhatToBringViewModel getViewModel() { return mViewModel; }
  public void setItemId(int itemId) { this.mItemId = itemId; requestRebind(); }
  public int getItemId() { return mItemId; }
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return true; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    whattobring.WtbState state = mViewModel == null ? null : mViewModel.getState().getValue();
    whattobring.WtbItem item = state == null ? null : state.getItems().get(mItemId);
    // A missing model, a missing state or no item under mItemId leaves both fields as they are.
    if (item == null) return;
    wtbItemName.setText(item.getName());
    // A null text counts as empty, and leading and trailing spaces are dropped before parsing.
    String typed = wtbQuantity.getText() == null ? "" : wtbQuantity.getText().trim();
    // One to nine digits always fit in an int, so parseInt cannot overflow here; anything else,
    // empty text included, counts as 0. For example, "007" gives 7, while "12a" or ten digits give
    // 0.
    int typedQuantity = typed.matches("[0-9]{1,9}") ? Integer.parseInt(typed) : 0;
    // Example: an item quantity of 7 with "007" typed leaves the field alone. "" typed with a
    // quantity of 0 also matches, so the field stays empty instead of showing "0".
    if (typedQuantity != item.getQuantity()) wtbQuantity.setText(String.valueOf(item.getQuantity()));
  }
}
