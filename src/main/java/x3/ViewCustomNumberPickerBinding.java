/*
 * Typed access to the minus image, the count text and the add image of a number picker layout.
 * There are three entry points: inflate into a parent, inflate with no parent, or bind an existing
 * view. All three go through the ViewDataBinding helpers with the default component, and since no
 * variables exist the rebind hooks are empty.
 */
package x3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of view_custom_number_picker, written as the data binding compiler would write it. */
public class ViewCustomNumberPickerBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.minus, 1);
    sViewsWithIds.put(R.id.count, 2);
    sViewsWithIds.put(R.id.add, 3);
  }
  public final ImageView minus;
  public final TextView count;
  public final ImageView add;

  public ViewCustomNumberPickerBinding(DataBindingComponent component, View root) {
    // Four slots: 1 is minus, 2 is count and 3 is add; slot 0 is not read.
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ViewCustomNumberPickerBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    minus = (ImageView) views[1];
    count = (TextView) views[2];
    add = (ImageView) views[3];
    setRootTag(root);
    invalidateAll();
  }

  public static ViewCustomNumberPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so this binding uses whatever component has been
    // set globally.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_custom_number_picker, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewCustomNumberPickerBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_custom_number_picker, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewCustomNumberPickerBinding bind(View view) {
    // Binds a view already inflated from view_custom_number_picker. The result is cast, so the
    // view must map to this binding.
    return (ViewCustomNumberPickerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_custom_number_picker);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
