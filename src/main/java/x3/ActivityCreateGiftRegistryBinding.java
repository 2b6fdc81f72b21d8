/*
 * Connects the activity_create_gift_registry layout to a CreateGiftRegistryViewModel. Each rebind
 * pass reads the view model's current RegistryState and writes its name into the name field.
 * Setting the view model does not schedule a pass by itself, so the name appears on the next
 * rebind that another call triggers.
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
import com.talrovo.android.widgets.EviteEditText;
import giftregistry.CreateGiftRegistryViewModel;

/** Binding of activity_create_gift_registry, written as the data binding compiler would write it. */
public class ActivityCreateGiftRegistryBinding extends ViewDataBinding {
  /**
   * Each view id gets the array slot that its field reads in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.name_edit_text, 1);
    sViewsWithIds.put(R.id.links_container, 2);
    sViewsWithIds.put(R.id.add_link_button, 3);
  }
  public final EviteEditText nameEditText;
  public final LinearLayout linksContainer;
  public final Button addLinkButton;
  /**
   * Protected, so code deriving from this binding can read the view model directly.
   */
  protected CreateGiftRegistryViewModel mViewModel;

  public ActivityCreateGiftRegistryBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ActivityCreateGiftRegistryBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    nameEditText = (EviteEditText) views[1];
    linksContainer = (LinearLayout) views[2];
    addLinkButton = (Button) views[3];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityCreateGiftRegistryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_create_gift_registry, root, attachToRoot);
  }

  /**
   * Only stores the view model; no rebind is requested here.
   */
  public void setViewModel(CreateGiftRegistryViewModel viewModel) { this.mViewModel = viewModel; }
  public CreateGiftRegistryViewModel getViewModel() { return mViewModel; }
  @Override public void invalidateAll() {}
  /**
   * Always reports pending work, so every rebind pass runs executeBindings.
   */
  @Override public boolean hasPendingBindings() { return true; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    // Reads the state's current value once and does not observe it; a null view model or state
    // leaves the field unchanged.
    giftregistry.RegistryState state = mViewModel == null ? null : mViewModel.getState().getValue();
    if (state != null) nameEditText.setText(state.getName());
  }
}
