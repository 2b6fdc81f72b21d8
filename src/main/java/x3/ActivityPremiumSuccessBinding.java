/*
 * Binds the premium success screen: eighteen views gathered by id, plus a LiveData of
 * PremiumUiModel whose value sets the headline and message texts. setUiModel registers that
 * LiveData as observed field 0, marks bit 1 of mDirtyFlags and asks for a rebind. A later value
 * change arrives in onFieldChange, which sets the same bit and returns true. executeBindings
 * clears the flags, reads the current value and writes both texts. Every access to mDirtyFlags is
 * made under the binding's own lock.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import com.talrovo.android.flows.premiumsuccess.PremiumInvitationView;
import com.talrovo.android.flows.premiumsuccess.PremiumOptionButton;
import com.talrovo.android.flows.premiumsuccess.PremiumUiModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_premium_success, written as the data binding compiler would write it (variable uiModel). */
public class ActivityPremiumSuccessBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.headline, 1);
    sViewsWithIds.put(R.id.message, 2);
    sViewsWithIds.put(R.id.invitationView, 3);
    sViewsWithIds.put(R.id.shareButton, 4);
    sViewsWithIds.put(R.id.shareLinkButton, 5);
    sViewsWithIds.put(R.id.viewEventButton, 6);
    sViewsWithIds.put(R.id.separator, 7);
    sViewsWithIds.put(R.id.title, 8);
    sViewsWithIds.put(R.id.description, 9);
    sViewsWithIds.put(R.id.singleIconButton, 10);
    sViewsWithIds.put(R.id.groupIcons, 11);
    sViewsWithIds.put(R.id.groupIconButton1, 12);
    sViewsWithIds.put(R.id.groupIconButton2, 13);
    sViewsWithIds.put(R.id.groupIconButton3, 14);
    sViewsWithIds.put(R.id.askTheHostSpacer, 15);
    sViewsWithIds.put(R.id.askTheHost, 16);
    sViewsWithIds.put(R.id.askTheHostTitle, 17);
    sViewsWithIds.put(R.id.askTheHostText, 18);
  }
  public final TextView headline;
  public final TextView message;
  public final PremiumInvitationView invitationView;
  public final Button shareButton;
  public final Button shareLinkButton;
  public final Button viewEventButton;
  public final View separator;
  public final TextView title;
  public final TextView description;
  public final PremiumOptionButton singleIconButton;
  public final View groupIcons;
  public final PremiumOptionButton groupIconButton1;
  public final PremiumOptionButton groupIconButton2;
  public final PremiumOptionButton groupIconButton3;
  public final View askTheHostSpacer;
  public final View askTheHost;
  public final TextView askTheHostTitle;
  public final TextView askTheHostText;
  private LiveData<PremiumUiModel> mUiModel;

  public ActivityPremiumSuccessBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 19, null, sViewsWithIds));
  }

  private ActivityPremiumSuccessBinding(DataBindingComponent component, View root, Object[] views) {
    // One observed-field slot, id 0, which setUiModel uses for the uiModel LiveData.
    super(component, root, 1);
    headline = (TextView) views[1];
    message = (TextView) views[2];
    invitationView = (PremiumInvitationView) views[3];
    shareButton = (Button) views[4];
    shareLinkButton = (Button) views[5];
    viewEventButton = (Button) views[6];
    separator = (View) views[7];
    title = (TextView) views[8];
    description = (TextView) views[9];
    singleIconButton = (PremiumOptionButton) views[10];
    groupIcons = (View) views[11];
    groupIconButton1 = (PremiumOptionButton) views[12];
    groupIconButton2 = (PremiumOptionButton) views[13];
    groupIconButton3 = (PremiumOptionButton) views[14];
    askTheHostSpacer = (View) views[15];
    askTheHost = (View) views[16];
    askTheHostTitle = (TextView) views[17];
    askTheHostText = (TextView) views[18];
    setRootTag(root);
    // invalidateAll sets the dirty bit and requests a rebind, so the binding starts with pending
    // work even before setUiModel is called.
    invalidateAll();
  }


  /**
   * Bit 1 is the only flag used; it means the uiModel or its value changed since the last
   * executeBindings.
   */
  private long mDirtyFlags = 0;

  /** The live uiModel that the layout shows; it is observed while the lifecycle owner is started. */
  public void setUiModel(LiveData<PremiumUiModel> uiModel) {
    // Registration comes first, so a null argument clears any earlier registration. With a null
    // uiModel, executeBindings finds no value and leaves the texts as they were.
    updateLiveDataRegistration(0, uiModel);
    this.mUiModel = uiModel;
    synchronized (this) { mDirtyFlags |= 1; }
    super.requestRebind();
  }

  public LiveData<PremiumUiModel> getUiModel() { return mUiModel; }

  @Override public void invalidateAll() {
    // Assigns 1 rather than OR-ing it in, which gives the same result here since 1 is the only
    // bit.
    synchronized (this) { mDirtyFlags = 1; }
    requestRebind();
  }
  @Override public boolean hasPendingBindings() {
    synchronized (this) { return mDirtyFlags != 0; }
  }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids other than 0 are never registered by this binding, and returning false tells the base
    // class that no rebind is needed.
    if (localFieldId != 0) return false;
    synchronized (this) { mDirtyFlags |= 1; }
    return true;
  }
  @Override protected void executeBindings() {
    // Clearing before reading means a value change that lands during the read sets the bit again
    // and leads to another rebind.
    synchronized (this) { mDirtyFlags = 0; }
    PremiumUiModel value = mUiModel != null ? mUiModel.getValue() : null;
    // A LiveData with no value yet leaves both texts untouched rather than clearing them.
    if (value != null) {
      // The model builds each text from the root view's context.
      headline.setText(value.headline(getRoot().getContext()));
      message.setText(value.message(getRoot().getContext()));
    }
  }
}
