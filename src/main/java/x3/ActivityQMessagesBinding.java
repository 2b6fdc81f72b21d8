/*
 * Gives typed access to the messages screen's toolbar, its stacked participant avatars and the
 * recipients title. mapBindings fills a four-slot array with the root in slot 0 and the three
 * tagged views in the slots listed below, and the private constructor casts those slots into the
 * public fields. Nothing is bound from data, so the overridden hooks do no work.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.talrovo.android.widgets.StackedAvatarWidget;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_q_messages, written as the data binding compiler would write it (no variables). */
public class ActivityQMessagesBinding extends ViewDataBinding {
  /**
   * Slots 1 to 3 here are the indices the constructor reads. The array size passed to mapBindings,
   * 4, is one more than the highest slot so that slot 0 can hold the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.messages_toolbar, 1);
    sViewsWithIds.put(R.id.participants, 2);
    sViewsWithIds.put(R.id.text_view_recipients_title, 3);
  }
  public final Toolbar messagesToolbar;
  public final StackedAvatarWidget participants;
  public final TextView textViewRecipientsTitle;

  public ActivityQMessagesBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ActivityQMessagesBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    messagesToolbar = (Toolbar) views[1];
    participants = (StackedAvatarWidget) views[2];
    textViewRecipientsTitle = (TextView) views[3];
    setRootTag(root);
    invalidateAll();
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
