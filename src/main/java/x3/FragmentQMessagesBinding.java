/*
 * Holds the message list, a status text, the message input and the send button of the messages
 * layout, found once by mapBindings and cast in the private constructor. inflate goes through
 * DataBindingUtil with this layout id. No variables are bound, so the binding callbacks are empty
 * and whoever holds the fields drives the views.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of fragment_q_messages, written as the data binding compiler would write it (no variables). */
public class FragmentQMessagesBinding extends ViewDataBinding {
  /**
   * Slots 1 to 4 follow the field order; the array size of 5 passed to mapBindings covers slots 0
   * to 4.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.messages_list, 1);
    sViewsWithIds.put(R.id.state_message, 2);
    sViewsWithIds.put(R.id.message_input, 3);
    sViewsWithIds.put(R.id.send_button, 4);
  }
  public final RecyclerView messagesList;
  public final TextView stateMessage;
  public final EditText messageInput;
  public final Button sendButton;

  public FragmentQMessagesBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
  }

  private FragmentQMessagesBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    messagesList = (RecyclerView) views[1];
    stateMessage = (TextView) views[2];
    messageInput = (EditText) views[3];
    sendButton = (Button) views[4];
    setRootTag(root);
    invalidateAll();
  }

  public static FragmentQMessagesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil finds the binding class for this layout id, and the result is typed by
    // inference from the return type.
    return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_q_messages, root, attachToRoot);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
