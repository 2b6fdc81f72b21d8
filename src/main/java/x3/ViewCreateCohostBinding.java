/*
 * Gives typed access to the parts of the co-host entry layout: a primary text row, a secondary row
 * container, the name and email entry views, and a remove button. The constructor maps the five
 * ids to slots, casts each slot to its field and tags the root. No variables exist, so the rebind
 * hooks do nothing.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.flows.freecreate.forms.createcohost.CreateCoHostEmailView;
import com.talrovo.android.flows.freecreate.forms.createcohost.CreateCoHostNameView;

/** Binding of view_create_cohost, written as the data binding compiler would write it (no variables). */
public class ViewCreateCohostBinding extends ViewDataBinding {
  /**
   * These slot numbers must stay in step with the casts in the private constructor; a mismatch
   * casts the wrong view and throws a ClassCastException.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.primary_row, 1);
    sViewsWithIds.put(R.id.secondary_row, 2);
    sViewsWithIds.put(R.id.create_co_host_name_view, 3);
    sViewsWithIds.put(R.id.create_co_host_email_view, 4);
    sViewsWithIds.put(R.id.remove_button, 5);
  }
  public final TextView primaryRow;
  public final LinearLayout secondaryRow;
  public final CreateCoHostNameView createCoHostNameView;
  public final CreateCoHostEmailView createCoHostEmailView;
  public final Button removeButton;

  public ViewCreateCohostBinding(DataBindingComponent component, View root) {
    // Six slots for the five ids, and slot 0 stays unread.
    this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
  }

  private ViewCreateCohostBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    primaryRow = (TextView) views[1];
    secondaryRow = (LinearLayout) views[2];
    // These two are app view classes, so the views at those ids must be of these types or the
    // casts fail.
    createCoHostNameView = (CreateCoHostNameView) views[3];
    createCoHostEmailView = (CreateCoHostEmailView) views[4];
    removeButton = (Button) views[5];
    setRootTag(root);
    invalidateAll();
  }

  public static ViewCreateCohostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Returns the binding that DataBindingUtil creates for view_create_cohost, cast to this type.
    return DataBindingUtil.inflate(inflater, R.layout.view_create_cohost, root, attachToRoot);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
