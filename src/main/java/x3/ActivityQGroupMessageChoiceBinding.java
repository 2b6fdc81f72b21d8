/*
 * Holds typed references to the five views of the group message choice screen: a toolbar, two
 * buttons, a text view and a progress bar. The public constructor hands the id table below to
 * mapBindings, which fills a six-slot array with the root in slot 0 and each tagged view in the
 * slot its id maps to. The private constructor then casts each slot into its field. No variables
 * are bound, so every binding hook is a no-op and the binding never reports pending work.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_q_group_message_choice, written as the data binding compiler would write it (no variables). */
public class ActivityQGroupMessageChoiceBinding extends ViewDataBinding {
  /**
   * Maps each view id to its slot in the array mapBindings returns, and these numbers must match
   * the indices the private constructor reads. For example, progress_bar maps to 5 and is cast
   * from views[5] to ProgressBar.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.q_message_choice_toolbar, 1);
    sViewsWithIds.put(R.id.q_message_choice_broadcast, 2);
    sViewsWithIds.put(R.id.q_message_choice_group_chat, 3);
    sViewsWithIds.put(R.id.q_message_choice_group_chat_disabled, 4);
    sViewsWithIds.put(R.id.progress_bar, 5);
  }
  public final Toolbar qMessageChoiceToolbar;
  public final Button qMessageChoiceBroadcast;
  public final Button qMessageChoiceGroupChat;
  public final TextView qMessageChoiceGroupChatDisabled;
  public final ProgressBar progressBar;

  public ActivityQGroupMessageChoiceBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
  }

  private ActivityQGroupMessageChoiceBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    qMessageChoiceToolbar = (Toolbar) views[1];
    qMessageChoiceBroadcast = (Button) views[2];
    qMessageChoiceGroupChat = (Button) views[3];
    qMessageChoiceGroupChatDisabled = (TextView) views[4];
    progressBar = (ProgressBar) views[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
