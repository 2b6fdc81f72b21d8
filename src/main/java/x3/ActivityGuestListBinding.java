/*
 * Holds typed references to the eight views of the guest list screen and a GuestListViewModel
 * reference that this binding stores but never reads. The public constructor gathers the views
 * through mapBindings using sViewsWithIds, and the private constructor casts each slot into its
 * public field. No field is observed and executeBindings writes nothing, so the views change only
 * through code that uses the fields directly.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.talrovo.R;
import com.talrovo.android.flows.invitation.guests.GuestListViewModel;
import com.talrovo.android.widgets.EviteEditText;

/** Binding of activity_guest_list, written as the data binding compiler would write it. */
public class ActivityGuestListBinding extends ViewDataBinding {
  /**
   * Maps view ids to slots 1 to 8. Each number must equal the index that the private constructor
   * casts, or the cast picks the wrong view.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.addGuestFab, 1);
    sViewsWithIds.put(R.id.remindButton, 2);
    sViewsWithIds.put(R.id.removeButton, 3);
    sViewsWithIds.put(R.id.filterButton, 4);
    sViewsWithIds.put(R.id.guestListLoading, 5);
    sViewsWithIds.put(R.id.guestList, 6);
    sViewsWithIds.put(R.id.replyField, 7);
    sViewsWithIds.put(R.id.addGuestButton, 8);
  }
  public final Button addGuestFab;
  public final Button remindButton;
  public final Button removeButton;
  public final Button filterButton;
  public final ProgressBar guestListLoading;
  public final RecyclerView guestList;
  public final EviteEditText replyField;
  public final Button addGuestButton;
  protected GuestListViewModel mViewModel;

  public ActivityGuestListBinding(DataBindingComponent component, View root) {
    // Nine slots cover indexes 0 to 8, so the largest mapped slot, 8 for addGuestButton, fits.
    this(component, root, mapBindings(component, root, 9, null, sViewsWithIds));
  }

  private ActivityGuestListBinding(DataBindingComponent component, View root, Object[] views) {
    // Zero observed-field slots: nothing in this binding registers a LiveData or observable.
    super(component, root, 0);
    addGuestFab = (Button) views[1];
    remindButton = (Button) views[2];
    removeButton = (Button) views[3];
    filterButton = (Button) views[4];
    guestListLoading = (ProgressBar) views[5];
    guestList = (RecyclerView) views[6];
    replyField = (EviteEditText) views[7];
    addGuestButton = (Button) views[8];
    setRootTag(root);
  }

  /**
   * Only stores the model and requests no rebind, so setting it changes nothing on screen.
   */
  public void setViewModel(GuestListViewModel viewModel) { this.mViewModel = viewModel; }
  public GuestListViewModel getViewModel() { return mViewModel; }
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
