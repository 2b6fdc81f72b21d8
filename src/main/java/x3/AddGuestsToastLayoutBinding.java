/*
 * Holds the two text lines and the close icon of the add-guests toast layout, found once through
 * mapBindings. Instances come from the two inflate overloads, which go through DataBindingUtil
 * with this layout id. They also come from bind, which first looks for a binding already attached
 * to the view. No variables are bound, so the binding callbacks are empty.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of add_guests_toast_layout, written as the data binding compiler would write it. */
public class AddGuestsToastLayoutBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tvLine1, 1);
    sViewsWithIds.put(R.id.tvLine2, 2);
    sViewsWithIds.put(R.id.ivClose, 3);
  }
  public final TextView tvLine1;
  public final TextView tvLine2;
  public final ImageView ivClose;

  public AddGuestsToastLayoutBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private AddGuestsToastLayoutBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    tvLine1 = (TextView) views[1];
    tvLine2 = (TextView) views[2];
    ivClose = (ImageView) views[3];
    setRootTag(root);
    invalidateAll();
  }

  public static AddGuestsToastLayoutBinding inflate(LayoutInflater inflater) {
    // With no parent and no attach, the caller has to place the returned root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.add_guests_toast_layout, null, false);
  }

  public static AddGuestsToastLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.add_guests_toast_layout, parent, attachToParent);
  }

  /**
   * Reuses the binding that setRootTag stored on the view if there is one, so repeated calls on
   * the same root return the same instance; otherwise a new binding is created for it.
   */
  public static AddGuestsToastLayoutBinding bind(View view) {
    AddGuestsToastLayoutBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : DataBindingUtil.bind(view);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
