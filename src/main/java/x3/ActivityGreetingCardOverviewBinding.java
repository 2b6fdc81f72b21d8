/*
 * Gives typed access to the ten identified views of the greeting-card overview layout, including
 * its progress bar, header texts and recycler view, with no variables. The public constructor
 * passes the static id table to mapBindings, which returns an array of 11 slots. The private
 * constructor casts slots 1 to 10 into public final fields and tags the root, so DataBindingUtil
 * can find this binding again. The base-class hooks are overridden as no-ops, so the binding
 * itself writes nothing to the views.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_greeting_card_overview, written as the data binding compiler would write it (no variables). */
public class ActivityGreetingCardOverviewBinding extends ViewDataBinding {
  /**
   * Each entry pairs a layout id with the array index the private constructor reads. Adding a view
   * needs a new entry, a field and a cast, and a larger array size in the public constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.greetingCardOverviewProgressBar, 1);
    sViewsWithIds.put(R.id.greetingCardOverviewLayout, 2);
    sViewsWithIds.put(R.id.greetingCardOverviewBack, 3);
    sViewsWithIds.put(R.id.greetingCardOverviewImage, 4);
    sViewsWithIds.put(R.id.greetingCardOverviewTitle, 5);
    sViewsWithIds.put(R.id.greetingCardOverviewDate, 6);
    sViewsWithIds.put(R.id.greetingCardOverviewStatus, 7);
    sViewsWithIds.put(R.id.greetingCardOverviewEdit, 8);
    sViewsWithIds.put(R.id.greetingCardOverviewSendMore, 9);
    sViewsWithIds.put(R.id.greetingCardOverviewRecyclerView, 10);
  }
  public final ProgressBar greetingCardOverviewProgressBar;
  public final View greetingCardOverviewLayout;
  public final View greetingCardOverviewBack;
  public final ImageView greetingCardOverviewImage;
  public final TextView greetingCardOverviewTitle;
  public final TextView greetingCardOverviewDate;
  public final TextView greetingCardOverviewStatus;
  public final View greetingCardOverviewEdit;
  public final View greetingCardOverviewSendMore;
  public final RecyclerView greetingCardOverviewRecyclerView;

  public ActivityGreetingCardOverviewBinding(DataBindingComponent component, View root) {
    // 11 is one above the highest slot, 10; a slot at or above 11 would fall outside the array.
    this(component, root, mapBindings(component, root, 11, null, sViewsWithIds));
  }

  private ActivityGreetingCardOverviewBinding(DataBindingComponent component, View root, Object[] views) {
    // Zero local fields, so no observables are registered for this binding.
    super(component, root, 0);
    greetingCardOverviewProgressBar = (ProgressBar) views[1];
    greetingCardOverviewLayout = (View) views[2];
    greetingCardOverviewBack = (View) views[3];
    greetingCardOverviewImage = (ImageView) views[4];
    greetingCardOverviewTitle = (TextView) views[5];
    greetingCardOverviewDate = (TextView) views[6];
    greetingCardOverviewStatus = (TextView) views[7];
    greetingCardOverviewEdit = (View) views[8];
    greetingCardOverviewSendMore = (View) views[9];
    // The recycler view is handed over as inflated; this binding sets no adapter or layout manager
    // on it.
    greetingCardOverviewRecyclerView = (RecyclerView) views[10];
    setRootTag(root);
    // Here invalidateAll is the empty override below, so construction ends with no pending
    // bindings.
    invalidateAll();
  }

  public static ActivityGreetingCardOverviewBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_greeting_card_overview, null, false);
  }


  /**
   * These no-op overrides satisfy the abstract base class: hasPendingBindings stays false and
   * setVariable rejects every id.
   */
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
