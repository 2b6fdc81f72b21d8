/*
 * Disables the confirm and decline buttons of activity_cohost_confirm while a Loading LiveData
 * reports work in progress. Observation starts only once both a lifecycle owner and the LiveData
 * are set, in either order, since each setter calls observe.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import com.talrovo.R;
import u3.Loading;

/** Binding of activity_cohost_confirm (variable loading: the answer buttons are off while a request runs). */
public class ActivityCohostConfirmBinding extends ViewDataBinding {
  /**
   * Each view id gets the slot its field reads in the constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.confirmButton, 2);
    sViewsWithIds.put(R.id.declineButton, 3);
  }
  public final Toolbar toolbar;
  public final Button confirmButton;
  public final Button declineButton;
  private LiveData<Loading> loading;
  /**
   * Kept here so observe can start whenever the LiveData arrives after the owner.
   */
  private LifecycleOwner owner;

  public ActivityCohostConfirmBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ActivityCohostConfirmBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    toolbar = (Toolbar) views[1];
    confirmButton = (Button) views[2];
    declineButton = (Button) views[3];
    setRootTag(root);
  }

  /**
   * The base class is told about the owner first, and then this binding's own observation is
   * attached.
   */
  @Override public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    owner = lifecycleOwner;
    observe();
  }

  public void setLoading(LiveData<Loading> loading) {
    this.loading = loading;
    observe();
  }

  public LiveData<Loading> getLoading() { return loading; }

  private void observe() {
    // Until both values are set there is nothing to observe, so the call does nothing.
    if (owner == null || loading == null) return;
    loading.observe(owner, state -> {
      // A null state counts as idle, so the buttons stay enabled before the first loading value
      // arrives.
      boolean idle = state == null || !state.isLoading();
      confirmButton.setEnabled(idle);
      declineButton.setEnabled(idle);
    });
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
