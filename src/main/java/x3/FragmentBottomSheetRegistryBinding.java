/*
 * Wraps the single WebView of the registry bottom sheet layout, found once by mapBindings under
 * the id registered in sViewsWithIds. The only factory is inflate, which goes through
 * DataBindingUtil with this layout id and the given parent. No variables are bound, so the binding
 * callbacks are empty.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of fragment_bottom_sheet_registry, written as the data binding compiler would write it (no variables). */
public class FragmentBottomSheetRegistryBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.productPage, 1);
  }
  public final WebView productPage;

  public FragmentBottomSheetRegistryBinding(DataBindingComponent component, View root) {
    // Two slots: slot 0 is not read here, and slot 1 holds the product page WebView.
    this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
  }

  private FragmentBottomSheetRegistryBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    productPage = (WebView) views[1];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * When attachToRoot is true, the root view is added to the given parent during inflation; when
   * it is false, the parent only supplies layout parameters.
   */
  public static FragmentBottomSheetRegistryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_sheet_registry, root, attachToRoot);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
