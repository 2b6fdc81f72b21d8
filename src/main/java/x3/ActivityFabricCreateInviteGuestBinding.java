/*
 * Binds the invite-guest screen layout's 22 identified views to typed public fields, so callers
 * reach them without findViewById. A static table maps each view id to a slot. The public
 * constructor passes that table to mapBindings, which fills an array of 23 slots, and the private
 * constructor casts slots 1 to 22 into fields. The inflate and bind helpers build or reuse a
 * binding through DataBindingUtil, and setRootTag links the binding to its root so bind can find
 * it again. The view model reference is only stored and returned, and the overridden hooks write
 * nothing to the views.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.talrovo.R;
import com.talrovo.android.views.invitation.widgets.InviteGuestSectionTitleIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/** Binding of activity_fabric_create_invite_guest, written as the data binding compiler would write it. */
public class ActivityFabricCreateInviteGuestBinding extends ViewDataBinding {
  /**
   * Maps each layout id to its slot in the array that mapBindings returns. Each slot number must
   * match the cast in the private constructor. Adding a view therefore means adding an entry here,
   * a field and a cast, and raising the array size passed in the public constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.back_button, 1);
    sViewsWithIds.put(R.id.close_button, 2);
    sViewsWithIds.put(R.id.invite_guest_step, 3);
    sViewsWithIds.put(R.id.invite_guest_premium_icon, 4);
    sViewsWithIds.put(R.id.search_bar, 5);
    sViewsWithIds.put(R.id.permission_banner_container, 6);
    sViewsWithIds.put(R.id.permission_icon, 7);
    sViewsWithIds.put(R.id.permission_banner, 8);
    sViewsWithIds.put(R.id.permission_button, 9);
    sViewsWithIds.put(R.id.empty_state, 10);
    sViewsWithIds.put(R.id.guest_list, 11);
    sViewsWithIds.put(R.id.section_fast_scroller, 12);
    sViewsWithIds.put(R.id.section_indicator, 13);
    sViewsWithIds.put(R.id.selected_bar, 14);
    sViewsWithIds.put(R.id.selected_header, 15);
    sViewsWithIds.put(R.id.guest_count_switcher, 16);
    sViewsWithIds.put(R.id.selected_list_container, 17);
    sViewsWithIds.put(R.id.selected_list, 18);
    sViewsWithIds.put(R.id.create_contact_button, 19);
    sViewsWithIds.put(R.id.add_button, 20);
    sViewsWithIds.put(R.id.loading_indicator, 21);
    sViewsWithIds.put(R.id.send_invite_button, 22);
  }
  public final ImageView backButton;
  public final ImageView closeButton;
  public final TextView inviteGuestStep;
  public final ImageView inviteGuestPremiumIcon;
  public final TextView searchBar;
  public final LinearLayout permissionBannerContainer;
  public final ImageView permissionIcon;
  public final TextView permissionBanner;
  public final Button permissionButton;
  public final TextView emptyState;
  public final RecyclerView guestList;
  public final VerticalRecyclerViewFastScroller sectionFastScroller;
  public final InviteGuestSectionTitleIndicator sectionIndicator;
  public final LinearLayout selectedBar;
  public final TextView selectedHeader;
  public final TextSwitcher guestCountSwitcher;
  public final FrameLayout selectedListContainer;
  public final RecyclerView selectedList;
  public final Button createContactButton;
  public final ImageView addButton;
  public final ProgressBar loadingIndicator;
  public final Button sendInviteButton;
  @Nullable private androidx.lifecycle.LiveData<y4.GuestListViewModel.State> mViewModel;

  public ActivityFabricCreateInviteGuestBinding(DataBindingComponent component, View root) {
    // The size 23 is one more than the highest slot, 22, because slots are indexes into the array;
    // slot 0 is never read here.
    this(component, root, mapBindings(component, root, 23, null, sViewsWithIds));
  }

  private ActivityFabricCreateInviteGuestBinding(DataBindingComponent component, View root, Object[] views) {
    // The last argument, 0, tells the base class that this binding registers no observable fields.
    super(component, root, 0);
    // Each cast assumes the layout's view with that id has the declared type, or a subclass of it;
    // any other type throws ClassCastException here, at construction.
    backButton = (ImageView) views[1];
    closeButton = (ImageView) views[2];
    inviteGuestStep = (TextView) views[3];
    inviteGuestPremiumIcon = (ImageView) views[4];
    searchBar = (TextView) views[5];
    permissionBannerContainer = (LinearLayout) views[6];
    permissionIcon = (ImageView) views[7];
    permissionBanner = (TextView) views[8];
    permissionButton = (Button) views[9];
    emptyState = (TextView) views[10];
    guestList = (RecyclerView) views[11];
    sectionFastScroller = (VerticalRecyclerViewFastScroller) views[12];
    sectionIndicator = (InviteGuestSectionTitleIndicator) views[13];
    selectedBar = (LinearLayout) views[14];
    selectedHeader = (TextView) views[15];
    guestCountSwitcher = (TextSwitcher) views[16];
    selectedListContainer = (FrameLayout) views[17];
    selectedList = (RecyclerView) views[18];
    createContactButton = (Button) views[19];
    addButton = (ImageView) views[20];
    loadingIndicator = (ProgressBar) views[21];
    sendInviteButton = (Button) views[22];
    // Stores this binding as the root's tag, which DataBindingUtil.getBinding in bind reads so it
    // returns the same binding instead of making a second one.
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityFabricCreateInviteGuestBinding inflate(LayoutInflater inflater) {
    // With a null parent and attach false, the root's layout parameters from the XML are dropped,
    // since there is no parent to build them for.
    return DataBindingUtil.inflate(inflater, R.layout.activity_fabric_create_invite_guest, null, false);
  }

  public static ActivityFabricCreateInviteGuestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent at once; with false, parent is used
    // only to generate the root's layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.activity_fabric_create_invite_guest, parent, attachToParent);
  }

  public static ActivityFabricCreateInviteGuestBinding bind(View view) {
    // Returns the binding already tagged on this view, if there is one, so repeated calls share
    // one instance; otherwise DataBindingUtil.bind creates a binding for the view.
    ActivityFabricCreateInviteGuestBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : DataBindingUtil.bind(view);
  }

  public void setViewModel(@Nullable androidx.lifecycle.LiveData<y4.GuestListViewModel.State> value) {
    // Only stores the reference, which getViewModel returns; no observer is registered and no
    // rebind is requested, so setting it changes no view.
    mViewModel = value;
  }

  @Nullable public androidx.lifecycle.LiveData<y4.GuestListViewModel.State> getViewModel() {
    return mViewModel;
  }

  /**
   * These overrides keep no dirty state: hasPendingBindings is always false, setVariable accepts
   * no variable id, and executeBindings writes nothing. Every view update therefore has to be done
   * by callers through the public fields.
   */
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
