/*
 * Gives typed access to the 22 identified views of the greeting-card view layout. These include a
 * content area with host and recipient names, a web view, a message and a replay control, and two
 * constraint-layout bottom sheets, one of which holds five reaction text views, each inside its
 * own layout. The public constructor hands the static id table to mapBindings, which returns an
 * array of 23 slots. The private constructor casts slots 1 to 22 into public final fields, then
 * tags the root with the binding. The overridden base hooks are no-ops, so callers drive every
 * view through the fields.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_greeting_card_view, written as the data binding compiler would write it (no variables). */
public class ActivityGreetingCardViewBinding extends ViewDataBinding {
  /**
   * Slots run from 1 to 22 in the order the private constructor reads them. Each reaction pair
   * takes two consecutive slots, layout first and text second; for example, reaction 3 uses slots
   * 17 and 18.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.greetingCardViewReactionsLayout, 1);
    sViewsWithIds.put(R.id.greetingCardViewContent, 2);
    sViewsWithIds.put(R.id.greetingCardViewCloseButton, 3);
    sViewsWithIds.put(R.id.greetingCardViewHostName, 4);
    sViewsWithIds.put(R.id.greetingCardViewRecipientName, 5);
    sViewsWithIds.put(R.id.greetingCardViewLoading, 6);
    sViewsWithIds.put(R.id.greetingCardViewWebViewAnimation, 7);
    sViewsWithIds.put(R.id.greetingCardViewMessage, 8);
    sViewsWithIds.put(R.id.greetingCardViewReplayButton, 9);
    sViewsWithIds.put(R.id.greetingCardViewButtonBottomSheet, 10);
    sViewsWithIds.put(R.id.greetingCardViewReactButton, 11);
    sViewsWithIds.put(R.id.greetingCardViewReactionsBottomSheet, 12);
    sViewsWithIds.put(R.id.greetingCardViewReaction1Layout, 13);
    sViewsWithIds.put(R.id.greetingCardViewReaction1, 14);
    sViewsWithIds.put(R.id.greetingCardViewReaction2Layout, 15);
    sViewsWithIds.put(R.id.greetingCardViewReaction2, 16);
    sViewsWithIds.put(R.id.greetingCardViewReaction3Layout, 17);
    sViewsWithIds.put(R.id.greetingCardViewReaction3, 18);
    sViewsWithIds.put(R.id.greetingCardViewReaction4Layout, 19);
    sViewsWithIds.put(R.id.greetingCardViewReaction4, 20);
    sViewsWithIds.put(R.id.greetingCardViewReaction5Layout, 21);
    sViewsWithIds.put(R.id.greetingCardViewReaction5, 22);
  }
  public final ConstraintLayout greetingCardViewReactionsLayout;
  public final View greetingCardViewContent;
  public final View greetingCardViewCloseButton;
  public final TextView greetingCardViewHostName;
  public final TextView greetingCardViewRecipientName;
  public final View greetingCardViewLoading;
  public final WebView greetingCardViewWebViewAnimation;
  public final TextView greetingCardViewMessage;
  public final View greetingCardViewReplayButton;
  public final ConstraintLayout greetingCardViewButtonBottomSheet;
  public final Button greetingCardViewReactButton;
  public final ConstraintLayout greetingCardViewReactionsBottomSheet;
  public final View greetingCardViewReaction1Layout;
  public final TextView greetingCardViewReaction1;
  public final View greetingCardViewReaction2Layout;
  public final TextView greetingCardViewReaction2;
  public final View greetingCardViewReaction3Layout;
  public final TextView greetingCardViewReaction3;
  public final View greetingCardViewReaction4Layout;
  public final TextView greetingCardViewReaction4;
  public final View greetingCardViewReaction5Layout;
  public final TextView greetingCardViewReaction5;

  public ActivityGreetingCardViewBinding(DataBindingComponent component, View root) {
    // The 23 slots cover indexes 0 to 22, and slot 0 is not read. A new view needs slot 23 or
    // higher, with this size raised to match.
    this(component, root, mapBindings(component, root, 23, null, sViewsWithIds));
  }

  private ActivityGreetingCardViewBinding(DataBindingComponent component, View root, Object[] views) {
    // No local fields are observed, so the count is 0.
    super(component, root, 0);
    // Each typed cast requires the layout's view for that id to be of that class or a subclass, or
    // construction throws ClassCastException; the View casts accept any view.
    greetingCardViewReactionsLayout = (ConstraintLayout) views[1];
    greetingCardViewContent = (View) views[2];
    greetingCardViewCloseButton = (View) views[3];
    greetingCardViewHostName = (TextView) views[4];
    greetingCardViewRecipientName = (TextView) views[5];
    greetingCardViewLoading = (View) views[6];
    // The web view is only looked up here; this binding loads no content into it.
    greetingCardViewWebViewAnimation = (WebView) views[7];
    greetingCardViewMessage = (TextView) views[8];
    greetingCardViewReplayButton = (View) views[9];
    greetingCardViewButtonBottomSheet = (ConstraintLayout) views[10];
    greetingCardViewReactButton = (Button) views[11];
    greetingCardViewReactionsBottomSheet = (ConstraintLayout) views[12];
    greetingCardViewReaction1Layout = (View) views[13];
    greetingCardViewReaction1 = (TextView) views[14];
    greetingCardViewReaction2Layout = (View) views[15];
    greetingCardViewReaction2 = (TextView) views[16];
    greetingCardViewReaction3Layout = (View) views[17];
    greetingCardViewReaction3 = (TextView) views[18];
    greetingCardViewReaction4Layout = (View) views[19];
    greetingCardViewReaction4 = (TextView) views[20];
    greetingCardViewReaction5Layout = (View) views[21];
    greetingCardViewReaction5 = (TextView) views[22];
    // Storing the binding as the root's tag lets DataBindingUtil.getBinding return this instance
    // for the same root instead of binding it again.
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityGreetingCardViewBinding inflate(LayoutInflater inflater) {
    // With a null parent and attach false, the returned root is not attached, and its XML layout
    // parameters are not applied.
    return DataBindingUtil.inflate(inflater, R.layout.activity_greeting_card_view, null, false);
  }


  /**
   * These overrides keep no dirty state: hasPendingBindings is always false, setVariable rejects
   * every id and executeBindings writes nothing.
   */
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
