/*
 * Gives typed access to the five identified views of the greeting-card reaction success layout,
 * among them an embedded view of the imported Widget type. mapBindings fills a six-slot array from
 * the id table. The private constructor casts slots 1 to 5 into fields and tags the root. The hook
 * overrides do nothing, so no values are bound.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.raltetia.roktsdk.Widget;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_greeting_card_reaction_success, written as the data binding compiler would write it (no variables). */
public class ActivityGreetingCardReactionSuccessBinding extends ViewDataBinding {
  /**
   * Slot numbers 1 to 5 must match the casts in the private constructor and stay below the array
   * size, 6.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.closeBtn, 1);
    sViewsWithIds.put(R.id.recipientName, 2);
    sViewsWithIds.put(R.id.greetingCardBtn, 3);
    sViewsWithIds.put(R.id.invitationBtn, 4);
    sViewsWithIds.put(R.id.greetingCardReactionSuccessRoktWidget, 5);
  }
  public final View closeBtn;
  public final TextView recipientName;
  public final View greetingCardBtn;
  public final View invitationBtn;
  /**
   * Typed as the imported Widget class, so the layout element with this id must be that class or a
   * subclass, or the cast in the constructor fails.
   */
  public final Widget greetingCardReactionSuccessRoktWidget;

  public ActivityGreetingCardReactionSuccessBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
  }

  private ActivityGreetingCardReactionSuccessBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    closeBtn = (View) views[1];
    recipientName = (TextView) views[2];
    greetingCardBtn = (View) views[3];
    invitationBtn = (View) views[4];
    greetingCardReactionSuccessRoktWidget = (Widget) views[5];
    // Tags the root with this binding, which DataBindingUtil.getBinding reads to return it again
    // for the same root.
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityGreetingCardReactionSuccessBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_greeting_card_reaction_success, null, false);
  }


  /**
   * No variables or observed fields exist, so nothing is ever pending and setVariable rejects
   * every id.
   */
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
