/*
 * Exposes the done button, the message text field and the back button of the host message screen
 * as typed fields, with no bound variables. Construction collects the three views through
 * mapBindings and sViewsWithIds, and inflate goes through DataBindingUtil for the
 * activity_host_message layout.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_host_message, written as the data binding compiler would write it (no variables). */
public class ActivityHostMessageBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.bt_done, 1);
    sViewsWithIds.put(R.id.et_host_message, 2);
    sViewsWithIds.put(R.id.ib_back, 3);
  }
  public final Button btDone;
  public final EditText etHostMessage;
  public final ImageButton ibBack;

  public ActivityHostMessageBinding(DataBindingComponent component, View root) {
    // Four slots hold indexes 0 to 3, so slot 3 for ib_back fits.
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ActivityHostMessageBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    btDone = (Button) views[1];
    etHostMessage = (EditText) views[2];
    ibBack = (ImageButton) views[3];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityHostMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The generic result is cast to ActivityHostMessageBinding on return, so a different binding
    // class for this layout would fail here with a ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.activity_host_message, root, attachToRoot);
  }

  /**
   * With no variables, every override below is a no-op or reports nothing pending.
   */
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
