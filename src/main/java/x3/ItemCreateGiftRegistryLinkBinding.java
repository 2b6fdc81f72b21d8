/*
 * Shows one gift-registry link row: given a CreateGiftRegistryViewModel and a link id, it writes
 * that link's URL into the text field. Each setter stores its value and calls requestRebind, which
 * schedules executeBindings. That method reads the model's current registry state and looks the
 * link up by mLinkId. Until both values are set and the lookup finds a link, the field keeps its
 * text.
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
import giftregistry.CreateGiftRegistryViewModel;

/** Binding of item_create_gift_registry_link, written as the data binding compiler would write it. */
public class ItemCreateGiftRegistryLinkBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.registry_link, 1);
    sViewsWithIds.put(R.id.remove_button, 2);
  }
  public final EviteEditText registryLink;
  public final ImageButton removeButton;
  protected CreateGiftRegistryViewModel mViewModel;
  /**
   * Key used to look up this row's link in the state's links; it is 0 until setLinkId is called.
   */
  protected int mLinkId;

  public ItemCreateGiftRegistryLinkBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ItemCreateGiftRegistryLinkBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    registryLink = (EviteEditText) views[1];
    removeButton = (ImageButton) views[2];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemCreateGiftRegistryLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_create_gift_registry_link, root, attachToRoot);
  }

  /**
   * requestRebind schedules the pass instead of running it. Setting the model and then the id
   * before the pass runs still binds the right link.
   */
  public void setViewModel(CreateGiftRegistryViewModel viewModel) { this.mViewModel = viewModel; requestRebind(); }
  public CreateGiftRegistryViewModel getViewModel() { return mViewModel; }
  public void setLinkId(int linkId) { this.mLinkId = linkId; requestRebind(); }
  public int getLinkId() { return mLinkId; }
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return true; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    // Reads the state's current value when the pass runs; a null model or a state not yet set
    // leaves the field unchanged.
    giftregistry.RegistryState state = mViewModel == null ? null : mViewModel.getState().getValue();
    giftregistry.RegistryLink link = state == null ? null : state.getLinks().get(mLinkId);
    // Text is written only when a link is found; nothing here touches the remove button.
    if (link != null) registryLink.setText(link.getUrl());
  }
}
