/*
 * Exposes the name text view and the remaining-count text view of a registry row as fields, found
 * once when the binding is created. There are no variables, so every binding hook is empty:
 * invalidateAll does nothing and hasPendingBindings is false. The views show only what the caller
 * sets.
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

/** Binding of item_registry, written as the data binding compiler would write it (no variables). */
public class ItemRegistryBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.itemName, 1);
    sViewsWithIds.put(R.id.itemRemaining, 2);
  }
  public final TextView itemName;
  public final TextView itemRemaining;

  public ItemRegistryBinding(DataBindingComponent component, View root) {
    // Three slots, of which 1 and 2 receive itemName and itemRemaining; slot 0 is never cast.
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ItemRegistryBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    itemName = (TextView) views[1];
    itemRemaining = (TextView) views[2];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemRegistryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The generic result of DataBindingUtil.inflate is cast to this type, so the layout must map
    // to this binding or a ClassCastException follows.
    return DataBindingUtil.inflate(inflater, R.layout.item_registry, root, attachToRoot);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
