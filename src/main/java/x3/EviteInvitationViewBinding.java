/*
 * Binds the invitation card layout: three images, a countdown timer view and six text views, each
 * found once by mapBindings and cast into a typed field, plus a held Invitation. The inflate
 * overloads and bind all go through the library's default binding component with this layout id.
 * setInvitation stores the invitation and schedules a binding pass, and getInvitation returns the
 * stored object.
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
import android.widget.ImageView;
import android.widget.TextView;
import com.talrovo.android.widgets.CountDownTimerView;
import model.Invitation;

/** Binding of evite_invitation_view, written as the data binding compiler would write it. */
public class EviteInvitationViewBinding extends ViewDataBinding {
  /**
   * Slots run from 1 to 10 in the order of the fields below, and each number must match the index
   * the private constructor reads, or a view is cast to the wrong type.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.templateImage, 1);
    sViewsWithIds.put(R.id.eventImg, 2);
    sViewsWithIds.put(R.id.invitationImg, 3);
    sViewsWithIds.put(R.id.countDownTimer, 4);
    sViewsWithIds.put(R.id.eventTitle, 5);
    sViewsWithIds.put(R.id.eventDate, 6);
    sViewsWithIds.put(R.id.hostName, 7);
    sViewsWithIds.put(R.id.location, 8);
    sViewsWithIds.put(R.id.streetAddress, 9);
    sViewsWithIds.put(R.id.invitationViewAddress2, 10);
  }
  public final ImageView templateImage;
  public final ImageView eventImg;
  public final ImageView invitationImg;
  public final CountDownTimerView countDownTimer;
  public final TextView eventTitle;
  public final TextView eventDate;
  public final TextView hostName;
  public final TextView location;
  public final TextView streetAddress;
  public final TextView invitationViewAddress2;
  private Invitation mInvitation;

  public EviteInvitationViewBinding(DataBindingComponent component, View root) {
    // 11 is one more than the highest slot used, so the array from mapBindings has indices 0 to
    // 10.
    this(component, root, mapBindings(component, root, 11, null, sViewsWithIds));
  }

  private EviteInvitationViewBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    templateImage = (ImageView) views[1];
    eventImg = (ImageView) views[2];
    invitationImg = (ImageView) views[3];
    // If the view with this id is not a CountDownTimerView, the cast throws while the binding is
    // being built.
    countDownTimer = (CountDownTimerView) views[4];
    eventTitle = (TextView) views[5];
    eventDate = (TextView) views[6];
    hostName = (TextView) views[7];
    location = (TextView) views[8];
    streetAddress = (TextView) views[9];
    invitationViewAddress2 = (TextView) views[10];
    setRootTag(root);
    invalidateAll();
  }

  public static EviteInvitationViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.evite_invitation_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller attaches the returned root itself.
   */
  public static EviteInvitationViewBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.evite_invitation_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from evite_invitation_view.
   */
  public static EviteInvitationViewBinding bind(View view) {
    return (EviteInvitationViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.evite_invitation_view);
  }

  /**
   * Does not touch the views itself; it only asks the library to schedule a later pass.
   */
  public void setInvitation(Invitation value) {
    mInvitation = value;
    requestRebind();
  }

  public Invitation getInvitation() {
    return mInvitation;
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
