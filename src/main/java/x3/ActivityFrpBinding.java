/*
 * Binds the event-details layout's 28 identified views to typed fields and shows one value from a
 * LiveData state: the event title. setState registers the LiveData on local field 0 and sets bit 1
 * of mDirtyFlags. A change on that LiveData reaches onFieldChange, which sets the same bit and
 * returns true, so the base class schedules a rebind. executeBindings clears the flags and copies
 * the title from the current value when that value has details. All reads and writes of the flags
 * take the binding's monitor.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import com.raltetia.roktsdk.Widget;
import frp.EventDetailsState;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_frp, written as the data binding compiler would write it (variable state). */
public class ActivityFrpBinding extends ViewDataBinding {
  /**
   * Slot numbers run from 1 to 28 and must match the casts in the private constructor. The array
   * size passed to mapBindings, 29, is one above the highest slot.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.caption, 1);
    sViewsWithIds.put(R.id.eventTitle, 2);
    sViewsWithIds.put(R.id.addToCalendar, 3);
    sViewsWithIds.put(R.id.primaryButton, 4);
    sViewsWithIds.put(R.id.secondaryButton, 5);
    sViewsWithIds.put(R.id.separator, 6);
    sViewsWithIds.put(R.id.title, 7);
    sViewsWithIds.put(R.id.description, 8);
    sViewsWithIds.put(R.id.registriesLayout, 9);
    sViewsWithIds.put(R.id.giftRegisterLayout, 10);
    sViewsWithIds.put(R.id.giftRegistryIcon1, 11);
    sViewsWithIds.put(R.id.giftRegisterIconText, 12);
    sViewsWithIds.put(R.id.giftRegisterLayout2, 13);
    sViewsWithIds.put(R.id.giftRegistryIcon2, 14);
    sViewsWithIds.put(R.id.giftRegisterIconText2, 15);
    sViewsWithIds.put(R.id.giftRegisterLayout3, 16);
    sViewsWithIds.put(R.id.giftRegistryIcon3, 17);
    sViewsWithIds.put(R.id.giftRegisterIconText3, 18);
    sViewsWithIds.put(R.id.gifting1Layout, 19);
    sViewsWithIds.put(R.id.giftingIcon1, 20);
    sViewsWithIds.put(R.id.giftingText1, 21);
    sViewsWithIds.put(R.id.separator1, 22);
    sViewsWithIds.put(R.id.gifting2Layout, 23);
    sViewsWithIds.put(R.id.giftingIcon2, 24);
    sViewsWithIds.put(R.id.giftingText2, 25);
    sViewsWithIds.put(R.id.askTheHost, 26);
    sViewsWithIds.put(R.id.askTheHostSpacer, 27);
    sViewsWithIds.put(R.id.roktEmbedded, 28);
  }
  public final TextView caption;
  public final TextView eventTitle;
  public final View addToCalendar;
  public final View primaryButton;
  public final View secondaryButton;
  public final View separator;
  public final TextView title;
  public final TextView description;
  public final View registriesLayout;
  public final View giftRegisterLayout;
  public final ImageView giftRegistryIcon1;
  public final TextView giftRegisterIconText;
  public final View giftRegisterLayout2;
  public final ImageView giftRegistryIcon2;
  public final TextView giftRegisterIconText2;
  public final View giftRegisterLayout3;
  public final ImageView giftRegistryIcon3;
  public final TextView giftRegisterIconText3;
  public final View gifting1Layout;
  public final ImageView giftingIcon1;
  public final TextView giftingText1;
  public final View separator1;
  public final View gifting2Layout;
  public final ImageView giftingIcon2;
  public final TextView giftingText2;
  public final View askTheHost;
  public final View askTheHostSpacer;
  public final Widget roktEmbedded;
  private LiveData<EventDetailsState> mState;

  public ActivityFrpBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 29, null, sViewsWithIds));
  }

  private ActivityFrpBinding(DataBindingComponent component, View root, Object[] views) {
    // The count 1 gives the base class one local field slot, id 0, which
    // updateLiveDataRegistration in setState uses.
    super(component, root, 1);
    caption = (TextView) views[1];
    eventTitle = (TextView) views[2];
    addToCalendar = (View) views[3];
    primaryButton = (View) views[4];
    secondaryButton = (View) views[5];
    separator = (View) views[6];
    title = (TextView) views[7];
    description = (TextView) views[8];
    registriesLayout = (View) views[9];
    giftRegisterLayout = (View) views[10];
    giftRegistryIcon1 = (ImageView) views[11];
    giftRegisterIconText = (TextView) views[12];
    giftRegisterLayout2 = (View) views[13];
    giftRegistryIcon2 = (ImageView) views[14];
    giftRegisterIconText2 = (TextView) views[15];
    giftRegisterLayout3 = (View) views[16];
    giftRegistryIcon3 = (ImageView) views[17];
    giftRegisterIconText3 = (TextView) views[18];
    gifting1Layout = (View) views[19];
    giftingIcon1 = (ImageView) views[20];
    giftingText1 = (TextView) views[21];
    separator1 = (View) views[22];
    gifting2Layout = (View) views[23];
    giftingIcon2 = (ImageView) views[24];
    giftingText2 = (TextView) views[25];
    askTheHost = (View) views[26];
    askTheHostSpacer = (View) views[27];
    // The embedded widget slot is cast to the imported Widget type, so the layout element with
    // this id must be that class or a subclass.
    roktEmbedded = (Widget) views[28];
    setRootTag(root);
    // Instance field initializers, including mDirtyFlags = 0, run before this constructor body, so
    // the flag set here is not overwritten. The first rebind then runs with mState still null and
    // sets no text.
    invalidateAll();
  }


  /**
   * Bit 1 is the only flag used. It marks that the state reference, or its value, changed since
   * the last executeBindings.
   */
  private long mDirtyFlags = 0;

  /** The live state that the layout shows; it is observed while the lifecycle owner is started. */
  public void setState(LiveData<EventDetailsState> state) {
    // Registering before storing the field means the old LiveData stops being observed even when
    // the new one is null; a null state unregisters field 0.
    updateLiveDataRegistration(0, state);
    this.mState = state;
    synchronized (this) { mDirtyFlags |= 1; }
    // requestRebind hands scheduling to the base class instead of running executeBindings here.
    super.requestRebind();
  }

  public LiveData<EventDetailsState> getState() { return mState; }

  @Override public void invalidateAll() {
    synchronized (this) { mDirtyFlags = 1; }
    requestRebind();
  }
  @Override public boolean hasPendingBindings() {
    // Returns true from a setState call or a LiveData change until executeBindings clears the
    // flag.
    synchronized (this) { return mDirtyFlags != 0; }
  }
  /**
   * The state cannot be set through the generic setVariable path; only setState sets it.
   */
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only field 0, the state LiveData, is registered, so any other id is ignored and causes no
    // rebind.
    if (localFieldId != 0) return false;
    synchronized (this) { mDirtyFlags |= 1; }
    return true;
  }
  @Override protected void executeBindings() {
    // The flags are cleared before the value is read, so a change arriving during this pass sets
    // the bit again and leads to another pass.
    synchronized (this) { mDirtyFlags = 0; }
    EventDetailsState value = mState != null ? mState.getValue() : null;
    // When the value or its details are null, the title keeps whatever text it had. For example, a
    // LiveData that holds no value yet leaves the title unchanged until a value with details is
    // posted.
    if (value != null && value.getDetails() != null) {
      eventTitle.setText(value.getDetails().getEvent().getTitle());
    }
  }
}
