/*
 * Gives typed access to the twenty-two views of the invite guest screen, from the back button and
 * permission prompt through the contact lists and the send buttons. It also keeps a reference to a
 * LiveData of SelectionState. Construction maps the ids in sViewsWithIds to slots 1 to 22 and
 * casts each slot into its field. inflate and bind go through DataBindingUtil, and bind first
 * returns a binding already attached to the view. The SelectionState LiveData is only stored:
 * nothing registers it for observation and executeBindings writes nothing, so the views change
 * only through their fields.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/** Binding of activity_invite_guest, written as the data binding compiler would write it. */
public class ActivityInviteGuestBinding extends ViewDataBinding {
  /**
   * Slot numbers here must match the indexes cast in the private constructor. For example,
   * send_invite_button maps to 22 and is cast to Button from views[22].
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.back_button, 1);
    sViewsWithIds.put(R.id.text_view_guest_menu_host, 2);
    sViewsWithIds.put(R.id.search_layout, 3);
    sViewsWithIds.put(R.id.share_link_button, 4);
    sViewsWithIds.put(R.id.contacts_permission_icon, 5);
    sViewsWithIds.put(R.id.text_view_no_permission, 6);
    sViewsWithIds.put(R.id.allow_access_button, 7);
    sViewsWithIds.put(R.id.text_view_no_contact, 8);
    sViewsWithIds.put(R.id.recycler_view, 9);
    sViewsWithIds.put(R.id.index_fast_scroll_recycler_view, 10);
    sViewsWithIds.put(R.id.section_indicator, 11);
    sViewsWithIds.put(R.id.selected_guest_layout, 12);
    sViewsWithIds.put(R.id.selected_guests_header, 13);
    sViewsWithIds.put(R.id.text_switcher, 14);
    sViewsWithIds.put(R.id.selected_guests_text, 15);
    sViewsWithIds.put(R.id.view_all_selected_button, 16);
    sViewsWithIds.put(R.id.selected_contacts_recycler_view, 17);
    sViewsWithIds.put(R.id.add_contact_button, 18);
    sViewsWithIds.put(R.id.add_contact_icon, 19);
    sViewsWithIds.put(R.id.secondary_action_button, 20);
    sViewsWithIds.put(R.id.save_and_send_later_button, 21);
    sViewsWithIds.put(R.id.send_invite_button, 22);
  }
  public final ImageView backButton;
  public final TextView textViewGuestMenuHost;
  public final TextView searchLayout;
  public final Button shareLinkButton;
  public final ImageView contactsPermissionIcon;
  public final TextView textViewNoPermission;
  public final Button allowAccessButton;
  public final TextView textViewNoContact;
  public final RecyclerView recyclerView;
  public final VerticalRecyclerViewFastScroller indexFastScrollRecyclerView;
  public final InviteGuestSectionTitleIndicator sectionIndicator;
  public final LinearLayout selectedGuestLayout;
  public final TextView selectedGuestsHeader;
  public final TextSwitcher textSwitcher;
  public final TextView selectedGuestsText;
  public final Button viewAllSelectedButton;
  public final RecyclerView selectedContactsRecyclerView;
  public final Button addContactButton;
  public final ImageView addContactIcon;
  public final Button secondaryActionButton;
  public final Button saveAndSendLaterButton;
  public final Button sendInviteButton;
  @Nullable private androidx.lifecycle.LiveData<com.talrovo.android.viewmodels.SelectionState> mSelectionState;

  public ActivityInviteGuestBinding(DataBindingComponent component, View root) {
    // 23 slots cover indexes 0 to 22, the largest value in sViewsWithIds.
    this(component, root, mapBindings(component, root, 23, null, sViewsWithIds));
  }

  private ActivityInviteGuestBinding(DataBindingComponent component, View root, Object[] views) {
    // No observed-field slots, consistent with mSelectionState never being registered.
    super(component, root, 0);
    backButton = (ImageView) views[1];
    textViewGuestMenuHost = (TextView) views[2];
    // search_layout must be a TextView or a subclass. Any other view type makes this cast throw
    // ClassCastException while the binding is built.
    searchLayout = (TextView) views[3];
    shareLinkButton = (Button) views[4];
    contactsPermissionIcon = (ImageView) views[5];
    textViewNoPermission = (TextView) views[6];
    allowAccessButton = (Button) views[7];
    textViewNoContact = (TextView) views[8];
    recyclerView = (RecyclerView) views[9];
    indexFastScrollRecyclerView = (VerticalRecyclerViewFastScroller) views[10];
    sectionIndicator = (InviteGuestSectionTitleIndicator) views[11];
    selectedGuestLayout = (LinearLayout) views[12];
    selectedGuestsHeader = (TextView) views[13];
    textSwitcher = (TextSwitcher) views[14];
    selectedGuestsText = (TextView) views[15];
    viewAllSelectedButton = (Button) views[16];
    selectedContactsRecyclerView = (RecyclerView) views[17];
    addContactButton = (Button) views[18];
    addContactIcon = (ImageView) views[19];
    secondaryActionButton = (Button) views[20];
    saveAndSendLaterButton = (Button) views[21];
    sendInviteButton = (Button) views[22];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityInviteGuestBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the inflater has no parent to resolve the root's XML
    // layout params against.
    return DataBindingUtil.inflate(inflater, R.layout.activity_invite_guest, null, false);
  }

  public static ActivityInviteGuestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_invite_guest, parent, attachToParent);
  }

  public static ActivityInviteGuestBinding bind(View view) {
    // Reusing the binding already stored on the view avoids building a second binding object for
    // the same root. A view that carries a binding of another class makes this assignment's cast
    // throw ClassCastException.
    ActivityInviteGuestBinding binding = DataBindingUtil.getBinding(view);
    // Only when no binding is attached yet does DataBindingUtil.bind build one for the view.
    return binding != null ? binding : DataBindingUtil.bind(view);
  }

  public void setSelectionState(@Nullable androidx.lifecycle.LiveData<com.talrovo.android.viewmodels.SelectionState> value) {
    // Stores the value without registering it or rebinding, so later changes to the LiveData do
    // not reach this binding; null is accepted.
    mSelectionState = value;
  }

  @Nullable public androidx.lifecycle.LiveData<com.talrovo.android.viewmodels.SelectionState> getSelectionState() {
    return mSelectionState;
  }

  @Override public void invalidateAll() {}
  /**
   * Reports no pending work at any time, matching an executeBindings that writes no views.
   */
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
