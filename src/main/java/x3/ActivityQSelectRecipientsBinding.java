/*
 * Holds typed references to the recipient picker's toolbar, chip list, tab strip, pager and done
 * button. The public constructor passes the id table to mapBindings, which returns six slots with
 * the root in slot 0 and the tagged views in slots 1 to 5. The private constructor casts each slot
 * to the widget type the layout declares for it. No variables are bound, so the binding hooks do
 * nothing and report no pending work.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_q_select_recipients, written as the data binding compiler would write it (no variables). */
public class ActivityQSelectRecipientsBinding extends ViewDataBinding {
  /**
   * Each id's slot number is the index the private constructor reads. For example,
   * q_select_recipients_pager maps to 4 and is cast from views[4] to ViewPager, so changing a
   * number here without changing the matching cast breaks that cast.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.q_select_recipients_toolbar, 1);
    sViewsWithIds.put(R.id.q_select_recipients_chips, 2);
    sViewsWithIds.put(R.id.q_select_recipients_tabs, 3);
    sViewsWithIds.put(R.id.q_select_recipients_pager, 4);
    sViewsWithIds.put(R.id.q_select_recipients_done_button, 5);
  }
  public final Toolbar qSelectRecipientsToolbar;
  public final RecyclerView qSelectRecipientsChips;
  public final TabLayout qSelectRecipientsTabs;
  public final ViewPager qSelectRecipientsPager;
  public final Button qSelectRecipientsDoneButton;

  public ActivityQSelectRecipientsBinding(DataBindingComponent component, View root) {
    // Six slots: index 0 holds the root and indices 1 to 5 hold the five views in the table.
    this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
  }

  private ActivityQSelectRecipientsBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    qSelectRecipientsToolbar = (Toolbar) views[1];
    qSelectRecipientsChips = (RecyclerView) views[2];
    qSelectRecipientsTabs = (TabLayout) views[3];
    qSelectRecipientsPager = (ViewPager) views[4];
    qSelectRecipientsDoneButton = (Button) views[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
