/*
 * Binds the event view layout: a tab bar, a title and a ViewPager2, looked up once from the root,
 * plus a held InvitationDetailsViewModel. Callers get an instance through either inflate overload
 * or through bind. All three use the library's default binding component and this layout's id.
 * setViewModel stores the model and asks for a binding pass, and getViewModel hands back the same
 * stored object.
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
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import viewmodel.InvitationDetailsViewModel;

/** Binding of activity_view_event, written as the data binding compiler would write it. */
public class ActivityViewEventBinding extends ViewDataBinding {
  /**
   * Id-to-slot map for mapBindings; the array size of 4 passed below covers slots 0 to 3, and the
   * constructor reads slots 1 to 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tabLayout, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
  }
  public final TabLayout tabLayout;
  public final TextView title;
  public final ViewPager2 viewPager;
  private InvitationDetailsViewModel mViewModel;

  public ActivityViewEventBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ActivityViewEventBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    tabLayout = (TabLayout) views[1];
    title = (TextView) views[2];
    viewPager = (ViewPager2) views[3];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Inflates the layout under the given parent, adding the root to it only when attachToRoot is
   * true, and returns the binding created for that root.
   */
  public static ActivityViewEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_view_event, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent and no attach, the returned root is not in any hierarchy, so the caller must
   * add it somewhere itself.
   */
  public static ActivityViewEventBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_view_event, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds or reuses a binding for a view that is already inflated; the cast assumes that view
   * came from activity_view_event.
   */
  public static ActivityViewEventBinding bind(View view) {
    return (ActivityViewEventBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_view_event);
  }

  /**
   * Stores the model and asks the library to schedule a binding pass later, rather than running
   * one now.
   */
  public void setViewModel(InvitationDetailsViewModel value) {
    mViewModel = value;
    requestRebind();
  }

  public InvitationDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
