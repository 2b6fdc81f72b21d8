/*
 * Exposes the toolbar, progress bar, edit web view, three action buttons and an overlay view of
 * the premium edit screen as typed fields, with no bound variables. mapBindings gathers the views
 * from sViewsWithIds and each binding callback is a no-op, so these views are driven only through
 * their fields.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_premium_edit, written as the data binding compiler would write it (no variables). */
public class ActivityPremiumEditBinding extends ViewDataBinding {
  /**
   * toolbar, progressBar and continueButton reuse id names from the premium design layout, but
   * their slot numbers belong to this map only; for example, continueButton is slot 5 here.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
    sViewsWithIds.put(R.id.editWebView, 3);
    sViewsWithIds.put(R.id.saveDraftButton, 4);
    sViewsWithIds.put(R.id.continueButton, 5);
    sViewsWithIds.put(R.id.saveAndUpdateButton, 6);
    sViewsWithIds.put(R.id.overlay, 7);
  }
  public final Toolbar toolbar;
  public final ProgressBar progressBar;
  public final WebView editWebView;
  public final Button saveDraftButton;
  public final Button continueButton;
  public final Button saveAndUpdateButton;
  public final View overlay;

  public ActivityPremiumEditBinding(DataBindingComponent component, View root) {
    // Eight slots cover indexes 0 to 7, so the largest value, overlay in slot 7, fits.
    this(component, root, mapBindings(component, root, 8, null, sViewsWithIds));
  }

  private ActivityPremiumEditBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    toolbar = (Toolbar) views[1];
    progressBar = (ProgressBar) views[2];
    editWebView = (WebView) views[3];
    saveDraftButton = (Button) views[4];
    continueButton = (Button) views[5];
    saveAndUpdateButton = (Button) views[6];
    // overlay is kept as a plain View, so any view type in the layout passes this cast.
    overlay = (View) views[7];
    setRootTag(root);
    invalidateAll();
  }


  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
