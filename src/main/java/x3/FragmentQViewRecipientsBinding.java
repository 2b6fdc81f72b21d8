/*
 * Holds the search area and the recipient list of the view-recipients layout, found once by
 * mapBindings from the ids in sViewsWithIds and cast in the private constructor. inflate goes
 * through DataBindingUtil with this layout id. No variables are bound, so the binding callbacks
 * are empty.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import com.talrovo.android.widgets.GuestListSearchArea;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of fragment_q_view_recipients, written as the data binding compiler would write it (no variables). */
public class FragmentQViewRecipientsBinding extends ViewDataBinding {
  /**
   * Slot 1 is the custom GuestListSearchArea and slot 2 the RecyclerView; if a view with one of
   * these ids has another type, the cast throws when the constructor runs.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.recipients_search, 1);
    sViewsWithIds.put(R.id.recipients_list, 2);
  }
  public final GuestListSearchArea recipientsSearch;
  public final RecyclerView recipientsList;

  public FragmentQViewRecipientsBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private FragmentQViewRecipientsBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    recipientsSearch = (GuestListSearchArea) views[1];
    recipientsList = (RecyclerView) views[2];
    setRootTag(root);
    invalidateAll();
  }

  public static FragmentQViewRecipientsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the returned root is not added to root, which then only supplies
    // layout parameters.
    return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_q_view_recipients, root, attachToRoot);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
