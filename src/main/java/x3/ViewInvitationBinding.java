/*
 * Exposes the invitation card's views as typed fields: the template, Uyo and logo images, a
 * countdown timer, title, date, host, location and two address texts, and a progress bar.
 * Construction looks each view up once through the id-to-slot table, casts it and tags the root.
 * The static factories inflate or bind through the ViewDataBinding helpers with the default
 * component. No variables exist, so nothing is rebound and callers set every view.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import com.talrovo.android.widgets.CountDownTimerView;

/** Binding of view_invitation, written as the data binding compiler would write it. */
public class ViewInvitationBinding extends ViewDataBinding {
  /**
   * Ids map to slots 1 to 11 in field order, and the mapBindings count must stay one above the
   * highest slot.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.invitationViewTemplateImage, 1);
    sViewsWithIds.put(R.id.invitationViewUyoImage, 2);
    sViewsWithIds.put(R.id.invitationViewLogo, 3);
    sViewsWithIds.put(R.id.invitationViewCountDownTimer, 4);
    sViewsWithIds.put(R.id.invitationViewTitle, 5);
    sViewsWithIds.put(R.id.invitationViewDate, 6);
    sViewsWithIds.put(R.id.invitationViewHostName, 7);
    sViewsWithIds.put(R.id.invitationViewLocation, 8);
    // The two address lines take slots 9 and 10.
    sViewsWithIds.put(R.id.invitationViewAddress1, 9);
    sViewsWithIds.put(R.id.invitationViewAddress2, 10);
    sViewsWithIds.put(R.id.invitationViewProgress, 11);
  }
  public final ImageView invitationViewTemplateImage;
  public final ImageView invitationViewUyoImage;
  public final ImageView invitationViewLogo;
  public final CountDownTimerView invitationViewCountDownTimer;
  public final TextView invitationViewTitle;
  public final TextView invitationViewDate;
  public final TextView invitationViewHostName;
  public final TextView invitationViewLocation;
  public final TextView invitationViewAddress1;
  public final TextView invitationViewAddress2;
  public final ProgressBar invitationViewProgress;

  public ViewInvitationBinding(DataBindingComponent component, View root) {
    // Twelve slots: 1 to 11 come from the table, and slot 0 is not read.
    this(component, root, mapBindings(component, root, 12, null, sViewsWithIds));
  }

  private ViewInvitationBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    invitationViewTemplateImage = (ImageView) views[1];
    invitationViewUyoImage = (ImageView) views[2];
    invitationViewLogo = (ImageView) views[3];
    // The view at invitationViewCountDownTimer must be a CountDownTimerView, or this cast throws.
    invitationViewCountDownTimer = (CountDownTimerView) views[4];
    invitationViewTitle = (TextView) views[5];
    invitationViewDate = (TextView) views[6];
    invitationViewHostName = (TextView) views[7];
    invitationViewLocation = (TextView) views[8];
    invitationViewAddress1 = (TextView) views[9];
    invitationViewAddress2 = (TextView) views[10];
    // Slot 11, the last id, is the progress bar.
    invitationViewProgress = (ProgressBar) views[11];
    setRootTag(root);
    invalidateAll();
  }

  public static ViewInvitationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true, and root also supplies the layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_invitation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewInvitationBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is detached and gets no layout params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_invitation, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewInvitationBinding bind(View view) {
    // Binds a view already inflated from view_invitation and casts the result.
    return (ViewInvitationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_invitation);
  }

  @Override public void invalidateAll() {}
  /**
   * False, so executePendingBindings returns before executeBindings.
   */
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
