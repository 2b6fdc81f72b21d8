/*
 * Gives typed references to the title TextView and the WebView of the web page layout, collected
 * once by mapBindings from the ids registered in sViewsWithIds. No variables are bound, so the
 * binding callbacks are empty and the class only holds those two views.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_web_page, written as the data binding compiler would write it (no variables). */
public class ActivityWebPageBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.titleTextView, 1);
    sViewsWithIds.put(R.id.webView, 2);
  }
  public final TextView titleTextView;
  public final WebView webView;

  public ActivityWebPageBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ActivityWebPageBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    titleTextView = (TextView) views[1];
    webView = (WebView) views[2];
    // Tags the root with this binding, so a later lookup on the root view finds this instance
    // instead of building another.
    setRootTag(root);
    invalidateAll();
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
