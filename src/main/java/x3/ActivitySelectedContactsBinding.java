/*
 * Holds typed references to the selected-contacts screen's close and search icons, count text,
 * search bar, contact list, and add and done buttons. Callers get an instance from one of the
 * static factories: the inflate methods build the layout through DataBindingUtil, and bind returns
 * the binding already tagged on a view or creates one for it. mapBindings fills eight slots with
 * the root in slot 0, and the private constructor casts slots 1 to 7 into the fields. Nothing is
 * bound from data, so the hooks do no work.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.talrovo.R;
import com.talrovo.android.widgets.CustomSearchView;

/** Binding of activity_selected_contacts, written as the data binding compiler would write it. */
public class ActivitySelectedContactsBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.close_button, 1);
    sViewsWithIds.put(R.id.selected_count_text, 2);
    sViewsWithIds.put(R.id.search_button, 3);
    sViewsWithIds.put(R.id.search_bar, 4);
    sViewsWithIds.put(R.id.contacts_list, 5);
    sViewsWithIds.put(R.id.add_contact_button, 6);
    sViewsWithIds.put(R.id.done_button, 7);
  }
  public final ImageView closeButton;
  public final TextView selectedCountText;
  public final ImageView searchButton;
  public final CustomSearchView searchBar;
  public final RecyclerView contactsList;
  public final Button addContactButton;
  public final Button doneButton;

  public ActivitySelectedContactsBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 8, null, sViewsWithIds));
  }

  private ActivitySelectedContactsBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    closeButton = (ImageView) views[1];
    selectedCountText = (TextView) views[2];
    searchButton = (ImageView) views[3];
    searchBar = (CustomSearchView) views[4];
    contactsList = (RecyclerView) views[5];
    addContactButton = (Button) views[6];
    doneButton = (Button) views[7];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself,
   * and that view carries no parent layout parameters.
   */
  public static ActivitySelectedContactsBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_selected_contacts, null, false);
  }

  public static ActivitySelectedContactsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_selected_contacts, parent, attachToParent);
  }

  /**
   * Reuses the binding stored on the view when there is one, so calling this twice on the same
   * root returns the same object. The setRootTag call in the constructor is what lets getBinding
   * find it.
   */
  public static ActivitySelectedContactsBinding bind(View view) {
    ActivitySelectedContactsBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : DataBindingUtil.bind(view);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
