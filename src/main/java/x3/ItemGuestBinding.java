/*
 * Shows one guest in a guest list. setItem writes the guest's name and sets whether the reply
 * button and the more-replies text are visible. mapBindings places the root in slot 0 and the five
 * id-bearing views in slots 1 to 5, which the constructor casts into fields. Binding happens
 * directly inside setItem, so executeBindings has nothing to do, and nothing here sets the avatar
 * or the reply container.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.flows.invitation.guests.GuestListItem.Guest;

/** Binding of item_guest, written as the data binding compiler would write it. */
public class ItemGuestBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.name, 2);
    sViewsWithIds.put(R.id.reply, 3);
    sViewsWithIds.put(R.id.replyContainer, 4);
    sViewsWithIds.put(R.id.moreReplies, 5);
  }
  public final ImageView avatar;
  public final TextView name;
  public final Button reply;
  public final LinearLayout replyContainer;
  public final TextView moreReplies;
  private Guest mItem;

  public ItemGuestBinding(DataBindingComponent component, View root) {
    // 6 slots: the root and the five mapped views.
    this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
  }

  private ItemGuestBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    avatar = (ImageView) views[1];
    name = (TextView) views[2];
    reply = (Button) views[3];
    replyContainer = (LinearLayout) views[4];
    moreReplies = (TextView) views[5];
    setRootTag(root);
  }

  public static ItemGuestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_guest, root, attachToRoot);
  }

  /** Shows the guest's name, and "More replies" while more replies than the first are hidden. */
  public void setItem(Guest value) {
    // value must not be null, since its getters are called right after it is stored.
    mItem = value;
    name.setText(value.getDisplayName());
    // The reply button shows only when the guest has a post id; with none it is GONE and takes no
    // space.
    reply.setVisibility(value.getPostId() == null ? View.GONE : View.VISIBLE);
    // Example: hasMoreReplies true with repliesExpanded false shows the text; once replies are
    // expanded, or when there are no more replies, it is GONE.
    moreReplies.setVisibility(value.getHasMoreReplies() && !value.getRepliesExpanded() ? View.VISIBLE : View.GONE);
  }

  public Guest getItem() { return mItem; }
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
