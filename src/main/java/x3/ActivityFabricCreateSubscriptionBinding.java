/*
 * Gives typed access to the 24 identified views of the create-subscription layout, with no
 * variables and no bound expressions. A static id-to-slot table feeds mapBindings, which walks the
 * inflated tree and returns an array of 25 slots. The private constructor casts slots 1 to 24 into
 * public final fields and tags the root with the binding. Several fields are typed only as View,
 * so callers must cast them to use anything beyond View methods. The base-class hooks are no-ops,
 * so callers set view content through the fields.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_fabric_create_subscription, written as the data binding compiler would write it (no variables). */
public class ActivityFabricCreateSubscriptionBinding extends ViewDataBinding {
  /**
   * Slot numbers here must equal the indexes read in the private constructor. They must also stay
   * below the array size, 25, passed to mapBindings, or the lookup would fall outside the array.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.createSubscriptionLoading, 1);
    sViewsWithIds.put(R.id.createSubscriptionLayout, 2);
    sViewsWithIds.put(R.id.backButton, 3);
    sViewsWithIds.put(R.id.inviteGuestStep, 4);
    sViewsWithIds.put(R.id.subscriptionPremiumIcon, 5);
    sViewsWithIds.put(R.id.exitButton, 6);
    sViewsWithIds.put(R.id.ivTemplateImage, 7);
    sViewsWithIds.put(R.id.tvSendingTo, 8);
    sViewsWithIds.put(R.id.tvInvitationsRemaining, 9);
    sViewsWithIds.put(R.id.previewButton, 10);
    sViewsWithIds.put(R.id.tvShowHide, 11);
    sViewsWithIds.put(R.id.ivShowHideArrow, 12);
    sViewsWithIds.put(R.id.ivInfo, 13);
    sViewsWithIds.put(R.id.detailsSummary, 14);
    sViewsWithIds.put(R.id.packageTitle, 15);
    sViewsWithIds.put(R.id.packageSubtitle, 16);
    sViewsWithIds.put(R.id.packageSubtitle2, 17);
    sViewsWithIds.put(R.id.packagePrice, 18);
    sViewsWithIds.put(R.id.rvOffers, 19);
    sViewsWithIds.put(R.id.tvDowngrade, 20);
    sViewsWithIds.put(R.id.tvOrderTotal, 21);
    sViewsWithIds.put(R.id.tvOrderTotalPrice, 22);
    sViewsWithIds.put(R.id.tvTerms, 23);
    sViewsWithIds.put(R.id.nextButton, 24);
  }
  public final View createSubscriptionLoading;
  public final View createSubscriptionLayout;
  public final View backButton;
  public final View inviteGuestStep;
  public final View subscriptionPremiumIcon;
  public final View exitButton;
  public final ImageView ivTemplateImage;
  public final TextView tvSendingTo;
  public final TextView tvInvitationsRemaining;
  public final View previewButton;
  public final TextView tvShowHide;
  public final ImageView ivShowHideArrow;
  public final View ivInfo;
  public final View detailsSummary;
  public final TextView packageTitle;
  public final TextView packageSubtitle;
  public final TextView packageSubtitle2;
  public final TextView packagePrice;
  public final RecyclerView rvOffers;
  public final TextView tvDowngrade;
  public final TextView tvOrderTotal;
  public final TextView tvOrderTotalPrice;
  public final TextView tvTerms;
  public final Button nextButton;

  public ActivityFabricCreateSubscriptionBinding(DataBindingComponent component, View root) {
    // A size of 25 leaves room for slots 0 to 24; slot 0 stays unread, because every listed view
    // has a slot from 1 up.
    this(component, root, mapBindings(component, root, 25, null, sViewsWithIds));
  }

  private ActivityFabricCreateSubscriptionBinding(DataBindingComponent component, View root, Object[] views) {
    // A count of 0 local fields means the base class tracks no observables for this binding.
    super(component, root, 0);
    // A cast to View cannot fail for any view, so the layout may change the element type behind
    // these ids without breaking construction. The typed casts below, such as ImageView or
    // TextView, would throw ClassCastException instead.
    createSubscriptionLoading = (View) views[1];
    createSubscriptionLayout = (View) views[2];
    backButton = (View) views[3];
    inviteGuestStep = (View) views[4];
    subscriptionPremiumIcon = (View) views[5];
    exitButton = (View) views[6];
    ivTemplateImage = (ImageView) views[7];
    tvSendingTo = (TextView) views[8];
    tvInvitationsRemaining = (TextView) views[9];
    previewButton = (View) views[10];
    tvShowHide = (TextView) views[11];
    ivShowHideArrow = (ImageView) views[12];
    ivInfo = (View) views[13];
    detailsSummary = (View) views[14];
    packageTitle = (TextView) views[15];
    packageSubtitle = (TextView) views[16];
    packageSubtitle2 = (TextView) views[17];
    packagePrice = (TextView) views[18];
    rvOffers = (RecyclerView) views[19];
    tvDowngrade = (TextView) views[20];
    tvOrderTotal = (TextView) views[21];
    tvOrderTotalPrice = (TextView) views[22];
    tvTerms = (TextView) views[23];
    nextButton = (Button) views[24];
    // Tags the root with this binding, so DataBindingUtil.getBinding on the root returns it later.
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityFabricCreateSubscriptionBinding inflate(LayoutInflater inflater) {
    // Only the parentless form exists here; with a null parent, the root's XML layout parameters
    // are not applied at inflation.
    return DataBindingUtil.inflate(inflater, R.layout.activity_fabric_create_subscription, null, false);
  }


  /**
   * With no variables and no observed fields there is nothing to invalidate or rebind, so
   * hasPendingBindings stays false and setVariable rejects every id.
   */
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
