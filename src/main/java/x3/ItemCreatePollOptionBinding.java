/*
 * Shows one option of a poll being created: from a CreatePollViewModel and an option id, it writes
 * that option's text into the field. setViewModel and setOptionId store their value and call
 * requestRebind. The scheduled executeBindings then reads the model's current state, looks the
 * option up by mOptionId and sets the text. Until both are set and the lookup finds an option, the
 * field keeps what it shows.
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
import pollmodel.CreatePollViewModel;

/** Binding of item_create_poll_option, written as the data binding compiler would write it. */
public class ItemCreatePollOptionBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.poll_option, 1);
    sViewsWithIds.put(R.id.remove_option_button, 2);
  }
  public final EviteEditText pollOption;
  public final ImageButton removeOptionButton;
  protected CreatePollViewModel mViewModel;
  /**
   * Key into the state's options. It starts at 0, so a row bound before setOptionId looks up the
   * option under 0.
   */
  protected int mOptionId;

  public ItemCreatePollOptionBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ItemCreatePollOptionBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    pollOption = (EviteEditText) views[1];
    removeOptionButton = (ImageButton) views[2];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemCreatePollOptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_create_poll_option, root, attachToRoot);
  }

  public void setViewModel(CreatePollViewModel viewModel) { this.mViewModel = viewModel; requestRebind(); }
  public CreatePollViewModel getViewModel() { return mViewModel; }
  public void setOptionId(int optionId) { this.mOptionId = optionId; requestRebind(); }
  public int getOptionId() { return mOptionId; }
  @Override public void invalidateAll() {}
  /**
   * Always true, so a scheduled pass is never skipped as having nothing to bind.
   */
  @Override public boolean hasPendingBindings() { return true; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    pollmodel.PollState state = mViewModel == null ? null : mViewModel.state().getValue();
    pollmodel.PollOption option = state == null ? null : state.getOptions().get(mOptionId);
    // Each pass replaces the field's whole text with the option's text, even when the field
    // already shows the same words.
    if (option != null) pollOption.setText(option.getText());
  }
}
