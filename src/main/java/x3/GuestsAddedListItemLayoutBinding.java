/*
 * Gives typed access to the name, detail and edit button views of one added-guest list row; the
 * binding itself binds no data. The public constructor collects the root in slot 0 and the three
 * id-bearing views in slots 1 to 3 through mapBindings, and the private constructor casts them
 * into fields. Rows come from inflate, or from bind, which reuses a binding already on the view.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of guests_added_list_item_layout, written as the data binding compiler would write it. */
public class GuestsAddedListItemLayoutBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.guest_name, 1);
    sViewsWithIds.put(R.id.guest_detail, 2);
    sViewsWithIds.put(R.id.edit_button, 3);
  }
  public final TextView guestName;
  public final TextView guestDetail;
  public final Button editButton;

  public GuestsAddedListItemLayoutBinding(DataBindingComponent component, View root) {
    // 4 slots: the root plus the three mapped views.
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private GuestsAddedListItemLayoutBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    guestName = (TextView) views[1];
    guestDetail = (TextView) views[2];
    editButton = (Button) views[3];
    // setRootTag must run before any bind call on this root, since bind finds an existing binding
    // through that tag.
    setRootTag(root);
    // invalidateAll is empty here, so this call schedules no rebind.
    invalidateAll();
  }

  public static GuestsAddedListItemLayoutBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.guests_added_list_item_layout, null, false);
  }

  public static GuestsAddedListItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.guests_added_list_item_layout, parent, attachToParent);
  }

  public static GuestsAddedListItemLayoutBinding bind(View view) {
    GuestsAddedListItemLayoutBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : DataBindingUtil.bind(view);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
