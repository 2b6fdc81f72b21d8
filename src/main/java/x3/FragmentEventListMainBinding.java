/*
 * Gives a typed reference to the single ViewPager of the event list layout, found once by
 * mapBindings from the id in sViewsWithIds. inflate goes through DataBindingUtil with this layout
 * id. No variables are bound, so the binding callbacks are empty.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.talrovo.R;

/** Binding of fragment_event_list_main (no variables): the upcoming and past pager. */
public class FragmentEventListMainBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.viewPager, 1);
  }
  public final ViewPager viewPager;

  public FragmentEventListMainBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
  }

  /**
   * Unlike the other constructors in this package, this one does not call invalidateAll; since
   * that method is empty here, the outcome is the same.
   */
  private FragmentEventListMainBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    viewPager = (ViewPager) views[1];
    // Tagging the root lets a lookup through DataBindingUtil.getBinding on it return this
    // instance.
    setRootTag(root);
  }

  public static FragmentEventListMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_event_list_main, root, attachToRoot);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
