/*
 * Holds the views of the what-to-bring screen: an item container and add, confirm and discard
 * buttons. When the binding pass runs, the discard button is shown only if the view model's state
 * allows deleting. setViewModel only stores the model, and no LiveData is registered, so later
 * state values appear only when executeBindings runs again.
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
import whattobring.WhatToBringViewModel;

/** Binding of activity_create_what_to_bring, written as the data binding compiler would write it. */
public class ActivityCreateWhatToBringBinding extends ViewDataBinding {
  /**
   * The slot numbers here must match the indexes cast in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.item_container, 1);
    sViewsWithIds.put(R.id.add_button, 2);
    sViewsWithIds.put(R.id.confirm_button, 3);
    sViewsWithIds.put(R.id.discard_button, 4);
  }
  public final LinearLayout itemContainer;
  public final Button addButton;
  public final Button confirmButton;
  public final Button discardButton;
  protected WhatToBringViewModel mViewModel;

  public ActivityCreateWhatToBringBinding(DataBindingComponent component, View root) {
    // Five slots: the root at 0 and the four tagged views.
    this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
  }

  private ActivityCreateWhatToBringBinding(DataBindingComponent component, View root, Object[] views) {
    // No local fields, so no observable is registered for change callbacks.
    super(component, root, 0);
    itemContainer = (LinearLayout) views[1];
    addButton = (Button) views[2];
    confirmButton = (Button) views[3];
    discardButton = (Button) views[4];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityCreateWhatToBringBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_create_what_to_bring, root, attachToRoot);
  }

  public void setViewModel(WhatToBringViewModel viewModel) { this.mViewModel = viewModel; }
  public WhatToBringViewModel getViewModel() { return mViewModel; }
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return true; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    whattobring.WtbState state = mViewModel == null ? null : mViewModel.getState().getValue();
    // With no model or no state value yet, the discard button keeps whatever visibility it had.
    // GONE removes its space when deleting isn't allowed.
    if (state != null) discardButton.setVisibility(state.getCanDelete() ? View.VISIBLE : View.GONE);
  }
}
