/*
 * Shows an error report as a title on a coloured band plus a text. setError stores the report,
 * marks the binding dirty and requests a rebind. executeBindings clears the flag and copies the
 * title, colour and text into the two views. The flag is guarded by the binding's lock because
 * setError and the binding pass share it.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import q3.ErrorDisplay;

/** Binding of activity_error_debug, written as the data binding compiler would write it: its variable error shows a report. */
public class ActivityErrorDebugBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.errorTitle, 1);
    sViewsWithIds.put(R.id.errorText, 2);
  }
  public final TextView errorTitle;
  public final TextView errorText;
  private ErrorDisplay mError;
  /**
   * True at start, so the first pass after inflation counts as pending.
   */
  private boolean mDirty = true;

  public ActivityErrorDebugBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ActivityErrorDebugBinding(DataBindingComponent component, View root, Object[] views) {
    // No local fields: the report is not observed, and a change inside it shows only after
    // setError or invalidateAll.
    super(component, root, 0);
    errorTitle = (TextView) views[1];
    errorText = (TextView) views[2];
    setRootTag(root);
    invalidateAll();
  }

  public void setError(ErrorDisplay error) {
    mError = error;
    invalidateAll();
  }

  public ErrorDisplay getError() {
    return mError;
  }

  @Override public void invalidateAll() {
    synchronized (this) { mDirty = true; }
    requestRebind();
  }

  @Override public boolean hasPendingBindings() {
    synchronized (this) { return mDirty; }
  }

  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

  @Override protected void executeBindings() {
    synchronized (this) { mDirty = false; }
    ErrorDisplay error = mError;
    // A null report leaves the views as they were instead of blanking them.
    if (error == null) return;
    errorTitle.setText(error.getTitle());
    // setBackgroundColor takes a colour int, so getColor must return a colour value, not a
    // resource id.
    errorTitle.setBackgroundColor(error.getColor());
    errorText.setText(error.getText());
  }
}
