/*
 * Reflects a NotificationOptions value onto six switches for email and push notices about
 * comments, own activity and replies. setState stores the value and runs executePendingBindings at
 * once, and executeBindings copies each option into a switch's checked state. The two "my
 * activity" switches are clickable only while their channel's comment notices are on. Nothing
 * flows back: no code here changes mState when a switch is toggled.
 */
package x3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import androidx.appcompat.widget.SwitchCompat;
import com.talrovo.android.models.v3.event.guests.NotificationOptions;

/** Binding of invitation_event_settings, written as the data binding compiler would write it. */
public class InvitationEventSettingsBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.notifyActivity, 1);
    sViewsWithIds.put(R.id.notifyActivityPush, 2);
    sViewsWithIds.put(R.id.notifyMyActivity, 3);
    sViewsWithIds.put(R.id.notifyMyActivityPush, 4);
    sViewsWithIds.put(R.id.notifyRsvp, 5);
    sViewsWithIds.put(R.id.notifyRsvpPush, 6);
  }
  public final SwitchCompat notifyActivity;
  public final SwitchCompat notifyActivityPush;
  public final SwitchCompat notifyMyActivity;
  public final SwitchCompat notifyMyActivityPush;
  public final SwitchCompat notifyRsvp;
  public final SwitchCompat notifyRsvpPush;
  /**
   * The current options. This is null until setState is called, and while it is null
   * executeBindings leaves the switches as they are.
   */
  private NotificationOptions mState;

  public InvitationEventSettingsBinding(DataBindingComponent component, View root) {
    // 7 slots: the root in slot 0 and the six switches in slots 1 to 6.
    this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
  }

  private InvitationEventSettingsBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    notifyActivity = (SwitchCompat) views[1];
    notifyActivityPush = (SwitchCompat) views[2];
    notifyMyActivity = (SwitchCompat) views[3];
    notifyMyActivityPush = (SwitchCompat) views[4];
    notifyRsvp = (SwitchCompat) views[5];
    notifyRsvpPush = (SwitchCompat) views[6];
    setRootTag(root);
    invalidateAll();
  }

  public static InvitationEventSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent explicitly to ViewDataBinding.inflateInternal, which
    // builds this binding for the layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.invitation_event_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static InvitationEventSettingsBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.invitation_event_settings, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static InvitationEventSettingsBinding bind(View view) {
    return (InvitationEventSettingsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.invitation_event_settings);
  }

  public void setState(NotificationOptions value) {
    mState = value;
    // Binds at once rather than on the next frame, so the switches match the new options by the
    // time setState returns.
    executePendingBindings();
  }

  public NotificationOptions getState() {
    return mState;
  }

  @Override public void invalidateAll() {}
  /**
   * Always true, so executePendingBindings does not skip executeBindings as having nothing
   * pending.
   */
  @Override public boolean hasPendingBindings() { return true; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    NotificationOptions s = mState;
    // With no state, every switch keeps its current checked and clickable values.
    if (s == null) return;
    notifyActivity.setChecked(s.getEmailNewComments());
    notifyActivityPush.setChecked(s.getPushNewComments());
    notifyMyActivity.setChecked(s.getNotifyOnlyMyActivity());
    // Example: with email comments off, notifyMyActivity still shows its stored checked value but
    // is made not clickable; turning email comments on makes it clickable again.
    notifyMyActivity.setClickable(s.getEmailNewComments());
    notifyMyActivityPush.setChecked(s.getNotifyOnlyMyActivityPush());
    notifyMyActivityPush.setClickable(s.getPushNewComments());
    notifyRsvp.setChecked(s.getEmailNewRsvp());
    notifyRsvpPush.setChecked(s.getPushNewRsvp());
  }
}
