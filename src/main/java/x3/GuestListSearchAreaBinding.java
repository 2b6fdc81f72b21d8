/*
 * Finds the search field of a merge layout after inflating it into a given parent, which then
 * serves as the binding's root.
 */
package x3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.viewbinding.ViewBinding;
import com.talrovo.R;

/** View binding of guest_list_search_area (a merge layout: its views join the parent). */
public class GuestListSearchAreaBinding implements ViewBinding {
  private final View root;
  public final EditText qRecipientSearchField;

  private GuestListSearchAreaBinding(View root) {
    this.root = root;
    qRecipientSearchField = root.findViewById(R.id.q_recipient_search_field);
  }

  public static GuestListSearchAreaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is not read. A merge layout can only be inflated into a non-null parent with
    // attachment, so true is passed and parent must not be null.
    inflater.inflate(R.layout.guest_list_search_area, parent, true);
    return new GuestListSearchAreaBinding(parent);
  }

  @Override public View getRoot() { return root; }
}
