/*
 * Holds the check box, name and detail views of one contact row; it has no variables and binds
 * nothing. mapBindings gathers the root into slot 0 and the three id-bearing views into slots 1 to
 * 3, which the private constructor casts into fields. inflate creates a row through
 * DataBindingUtil, and bind reuses a binding already tagged on a view.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of item_contact_info, written as the data binding compiler would write it. */
public class ItemContactInfoBinding extends ViewDataBinding {
  /**
   * The slot numbers here are the array indexes the private constructor reads, so the two lists
   * must stay in step.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.contact_selected, 1);
    sViewsWithIds.put(R.id.contact_name, 2);
    sViewsWithIds.put(R.id.contact_detail, 3);
  }
  public final CheckBox contactSelected;
  public final TextView contactName;
  public final TextView contactDetail;

  public ItemContactInfoBinding(DataBindingComponent component, View root) {
    // 4 slots: the root plus the three mapped views.
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ItemContactInfoBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    // No code here sets or reads contactSelected's checked state; the field only exposes the view.
    contactSelected = (CheckBox) views[1];
    contactName = (TextView) views[2];
    contactDetail = (TextView) views[3];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemContactInfoBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_contact_info, null, false);
  }

  public static ItemContactInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.item_contact_info, parent, attachToParent);
  }

  public static ItemContactInfoBinding bind(View view) {
    ItemContactInfoBinding binding = DataBindingUtil.getBinding(view);
    // Checks the root's tag first, so binding an already bound row returns the same object with
    // the same fields.
    return binding != null ? binding : DataBindingUtil.bind(view);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
