/*
 * Exposes the description text and continue button of the pro success screen as typed fields, with
 * no bound variables. Every binding callback is a no-op.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_pro_success, written as the data binding compiler would write it (no variables). */
public class ActivityProSuccessBinding extends ViewDataBinding {
  /**
   * description maps to slot 1 and continueButton to slot 2, the indexes that the private
   * constructor casts.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.description, 1);
    sViewsWithIds.put(R.id.continueButton, 2);
  }
  public final TextView description;
  public final Button continueButton;

  public ActivityProSuccessBinding(DataBindingComponent component, View root) {
    // Three slots cover indexes 0 to 2, so the largest slot, 2, fits.
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ActivityProSuccessBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    description = (TextView) views[1];
    continueButton = (Button) views[2];
    setRootTag(root);
    // invalidateAll is empty here, so this call schedules no rebind.
    invalidateAll();
  }


  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
