/*
 * Connects the activity_additional_options layout to an AdditionalOptionsViewState: setting the
 * state marks the binding dirty and asks for a rebind, and the rebind pass sets the two switches
 * from the state's options. No variables are handled through setVariable and no observable fields
 * are watched, so a change inside the state shows only after setViewState or invalidateAll is
 * called again.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import viewmodel.AdditionalOptionsViewState;

/** Binding of activity_additional_options, written as the data binding compiler would write it: the switches show the view state's options. */
public class ActivityAdditionalOptionsBinding extends ViewDataBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings returns; slot 0 is left for the
   * root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.allowGuestNumberSwitch, 1);
    sViewsWithIds.put(R.id.privateGuestlistSwitch, 2);
  }
  public final Switch allowGuestNumberSwitch;
  public final Switch privateGuestlistSwitch;
  private AdditionalOptionsViewState mViewState;
  private boolean mDirty;

  public ActivityAdditionalOptionsBinding(DataBindingComponent component, View root) {
    // The array size is 3, so slots 0 to 2 fit the root and both switches.
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ActivityAdditionalOptionsBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    allowGuestNumberSwitch = (Switch) views[1];
    privateGuestlistSwitch = (Switch) views[2];
    setRootTag(root);
    // Marks the binding dirty at once, so the first rebind pass applies any state already set.
    invalidateAll();
  }

  public static ActivityAdditionalOptionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_additional_options, root, attachToRoot);
  }

  public void setViewState(AdditionalOptionsViewState viewState) {
    mViewState = viewState;
    mDirty = true;
    requestRebind();
  }

  @Override public void invalidateAll() { mDirty = true; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirty; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

  @Override protected void executeBindings() {
    mDirty = false;
    // A null state leaves both switches as they are, but still clears the dirty flag.
    if (mViewState == null) return;
    // A null option counts as off: Boolean.TRUE.equals is false for null.
    allowGuestNumberSwitch.setChecked(Boolean.TRUE.equals(mViewState.getOptions().getMEventOptionAllowGuestNumber()));
    privateGuestlistSwitch.setChecked(Boolean.TRUE.equals(mViewState.getOptions().getMEventOptionPrivateGuestlist()));
  }
}
