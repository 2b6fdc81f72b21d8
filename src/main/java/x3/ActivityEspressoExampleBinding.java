/*
 * Shows an event title from a view model whose title is LiveData. setViewModel marks the binding
 * dirty and requests a rebind. executeBindings registers the title LiveData as local field 0 and
 * copies its value into the text view. Each new title value comes back through onFieldChange,
 * which marks the binding dirty and returns true so the base class schedules another pass.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import r3.EspressoViewModel;

/**
 * Binding of activity_espresso_example, written as the data binding compiler would write it: its
 * variable viewModel shows the event's title (observed while the lifecycle owner is started).
 */
public class ActivityEspressoExampleBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.eventTitle, 1);
  }
  public final TextView eventTitle;
  private EspressoViewModel mViewModel;
  private boolean mDirty = true;

  public ActivityEspressoExampleBinding(DataBindingComponent component, View root) {
    // Two slots: the root and the title view.
    this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
  }

  private ActivityEspressoExampleBinding(DataBindingComponent component, View root, Object[] views) {
    // One local field, which holds the title LiveData.
    super(component, root, 1);
    eventTitle = (TextView) views[1];
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(EspressoViewModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  public EspressoViewModel getViewModel() {
    return mViewModel;
  }

  @Override public void invalidateAll() {
    synchronized (this) { mDirty = true; }
    requestRebind();
  }

  @Override public boolean hasPendingBindings() {
    synchronized (this) { return mDirty; }
  }

  @Override public boolean setVariable(int variableId, Object value) { return false; }

  /** Field 0 is the view model's event title: a new value rebinds. */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) return false;
    synchronized (this) { mDirty = true; }
    return true;
  }

  @Override protected void executeBindings() {
    // Cleared first, so a title that changes while the pass runs requests a further pass.
    synchronized (this) { mDirty = false; }
    EspressoViewModel viewModel = mViewModel;
    // Registering on every pass follows a swapped view model, and a null unregisters the old
    // title. The LiveData is observed while the lifecycle owner is started.
    updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getEventTitle());
    // A null model or a title with no value yet shows no text.
    eventTitle.setText(viewModel == null ? null : viewModel.getEventTitle().getValue());
  }
}
