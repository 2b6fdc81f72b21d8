/*
 * Shows a sponsored registry preview and an enable switch, driven by a view model whose preview is
 * LiveData. Setting the view model marks the binding dirty and requests a rebind. executeBindings
 * then registers the preview as local field 0, so each new preview value arrives in onFieldChange,
 * which marks the binding dirty again and returns true to request the next pass. The dirty flag is
 * read and written under the binding's own lock, because the code that requests rebinds and
 * executeBindings both use it.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.flows.registry.sponsored.data.model.SponsoredRegistryPreview;
import registry.SponsoredRegistryViewModel;

/**
 * Binding of activity_create_sponsored_registry, written as the data binding compiler would write it:
 * its variable viewModel shows the sponsor's registry (observed while the lifecycle owner is started)
 * and the switch sets and shows whether it is on.
 */
public class ActivityCreateSponsoredRegistryBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.sponsorName, 1);
    sViewsWithIds.put(R.id.enableMessage, 2);
    sViewsWithIds.put(R.id.enableSwitch, 3);
  }
  public final TextView sponsorName;
  public final TextView enableMessage;
  public final SwitchCompat enableSwitch;
  private SponsoredRegistryViewModel mViewModel;
  /**
   * Starts true, so the first pass after inflation binds even before a view model is set.
   */
  private boolean mDirty = true;

  public ActivityCreateSponsoredRegistryBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ActivityCreateSponsoredRegistryBinding(DataBindingComponent component, View root, Object[] views) {
    // One local field: slot 0 holds the preview LiveData.
    super(component, root, 1);
    sponsorName = (TextView) views[1];
    enableMessage = (TextView) views[2];
    enableSwitch = (SwitchCompat) views[3];
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(SponsoredRegistryViewModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  public SponsoredRegistryViewModel getViewModel() {
    return mViewModel;
  }

  @Override public void invalidateAll() {
    synchronized (this) { mDirty = true; }
    requestRebind();
  }

  @Override public boolean hasPendingBindings() {
    synchronized (this) { return mDirty; }
  }

  @Override public boolean setVariable(int variableId, Object value) { return false; }

  /** Field 0 is the view model's preview: a new value rebinds. */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) return false;
    synchronized (this) { mDirty = true; }
    return true;
  }

  @Override protected void executeBindings() {
    // Cleared before the views are set, so a change notified during the pass marks the binding
    // dirty again and is not lost.
    synchronized (this) { mDirty = false; }
    SponsoredRegistryViewModel viewModel = mViewModel;
    // Registering again on each pass moves the observer to the current model's preview, and
    // passing null drops the observer when the model is cleared.
    updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getPreview());
    SponsoredRegistryPreview preview = viewModel == null ? null : viewModel.getPreview().getValue();
    sponsorName.setText(preview == null ? null : preview.getSponsorName());
    enableMessage.setText(preview == null ? null : preview.getEnableMessage());
    // The listener is removed before setChecked, so the check set by the binding doesn't call
    // setEnabled with the value it just read. Afterwards a new listener is attached that captures
    // this pass's view model.
    enableSwitch.setOnCheckedChangeListener(null);
    enableSwitch.setChecked(viewModel != null && viewModel.isEnabled());
    enableSwitch.setOnCheckedChangeListener((button, checked) -> { if (viewModel != null) viewModel.setEnabled(checked); });
  }
}
