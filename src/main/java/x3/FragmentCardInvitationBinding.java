/*
 * Holds the InvitationView and the message TextView of the card invitation layout, found once by
 * mapBindings and cast in the private constructor. Both inflate overloads and bind use the
 * library's default binding component and this layout id. No variables are bound, so the binding
 * callbacks are empty.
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
import com.talrovo.android.invitation.create.InvitationView;

/** Binding of fragment_card_invitation, written as the data binding compiler would write it. */
public class FragmentCardInvitationBinding extends ViewDataBinding {
  /**
   * Slot 1 holds the custom InvitationView and slot 2 the message text; the array size of 3 covers
   * both plus slot 0.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.cardInvitation, 1);
    sViewsWithIds.put(R.id.cardMessage, 2);
  }
  public final InvitationView cardInvitation;
  public final TextView cardMessage;

  public FragmentCardInvitationBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private FragmentCardInvitationBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    cardInvitation = (InvitationView) views[1];
    cardMessage = (TextView) views[2];
    setRootTag(root);
    invalidateAll();
  }

  public static FragmentCardInvitationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates under the given parent, attaching only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_card_invitation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCardInvitationBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the caller adds the returned root to a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_card_invitation, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from fragment_card_invitation.
   */
  public static FragmentCardInvitationBinding bind(View view) {
    return (FragmentCardInvitationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_card_invitation);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
