/*
 * Shows one message string in the single TextView of the event message layout. The text is held in
 * mMessage: setMessage stores it and runs the pending bindings straight away, and executeBindings
 * copies mMessage into messageText. Because hasPendingBindings always reports true, the library's
 * check before executeBindings passes on every call, so each setMessage updates the view at once.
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

/** Binding of activity_view_event_message, written as the data binding compiler would write it. */
public class ActivityViewEventMessageBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.messageText, 1);
  }
  public final TextView messageText;
  private CharSequence mMessage;

  public ActivityViewEventMessageBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
  }

  private ActivityViewEventMessageBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    messageText = (TextView) views[1];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityViewEventMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_view_event_message, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityViewEventMessageBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_view_event_message, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityViewEventMessageBinding bind(View view) {
    return (ActivityViewEventMessageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_view_event_message);
  }

  /**
   * Runs the binding synchronously on the calling thread, so it belongs on the main thread;
   * setMessage("Hi") leaves messageText showing Hi before it returns.
   */
  public void setMessage(CharSequence value) {
    mMessage = value;
    executePendingBindings();
  }

  public CharSequence getMessage() {
    return mMessage;
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return true; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  /**
   * A null mMessage is passed straight to setText, and a TextView shows null as empty text.
   */
  @Override protected void executeBindings() { messageText.setText(mMessage); }
}
