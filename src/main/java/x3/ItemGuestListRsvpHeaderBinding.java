/*
 * Binds a guest-list reply header whose root view is itself the title TextView, so no id map or
 * mapBindings call is needed. setHeader formats the header's title string resource with its count
 * and shows the result.
 */
package x3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.flows.invitation.guests.GuestListItem.Header;

/** Binding of item_guest_list_rsvp_header, written as the data binding compiler would write it. */
public class ItemGuestListRsvpHeaderBinding extends ViewDataBinding {
  public final TextView headerTitle;
  private Header mHeader;

  public ItemGuestListRsvpHeaderBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    // The layout's root must be a TextView, or this cast fails.
    headerTitle = (TextView) root;
    setRootTag(root);
  }

  public static ItemGuestListRsvpHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_guest_list_rsvp_header, root, attachToRoot);
  }

  /** Shows the reply group's title with its count, e.g. "Yes (2)". */
  public void setHeader(Header value) {
    mHeader = value;
    // getTitle supplies a string resource id and getCount its format argument; value must not be
    // null.
    headerTitle.setText(headerTitle.getResources().getString(value.getTitle(), value.getCount()));
  }

  public Header getHeader() { return mHeader; }
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
