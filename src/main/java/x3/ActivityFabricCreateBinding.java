/*
 * Gives typed access to a web view and a loading progress bar, with no variables and an empty
 * binding pass. There are two inflate helpers, one detached and one with a chosen parent. bind
 * reuses a binding already attached to a view and creates one only when none exists.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_fabric_create, written as the data binding compiler would write it. */
public class ActivityFabricCreateBinding extends ViewDataBinding {
  /**
   * Two ids in slots 1 and 2; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.webView, 1);
    sViewsWithIds.put(R.id.loadingView, 2);
  }
  public final WebView webView;
  public final ProgressBar loadingView;

  public ActivityFabricCreateBinding(DataBindingComponent component, View root) {
    // Three slots: the root and the two tagged views.
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ActivityFabricCreateBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    webView = (WebView) views[1];
    loadingView = (ProgressBar) views[2];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityFabricCreateBinding inflate(LayoutInflater inflater) {
    // Detached inflation: no parent, and the view is not attached.
    return DataBindingUtil.inflate(inflater, R.layout.activity_fabric_create, null, false);
  }

  public static ActivityFabricCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_fabric_create, parent, attachToParent);
  }

  public static ActivityFabricCreateBinding bind(View view) {
    // getBinding returns the binding already attached to this root view, or null. Reusing it keeps
    // one binding per view instead of mapping the views a second time.
    ActivityFabricCreateBinding binding = DataBindingUtil.getBinding(view);
    // Reached only when no binding is attached, so DataBindingUtil.bind creates one from the
    // view's layout.
    return binding != null ? binding : DataBindingUtil.bind(view);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
