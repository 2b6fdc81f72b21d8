/*
 * Holds the photos screen's toolbar, swipe-refresh layout and recycler view, and stores a photos
 * view model for callers to read back. Setting the model marks the binding dirty and requests a
 * rebind, but executeBindings only clears that flag, so the views are set up by code that uses the
 * public fields. The dirty flag is a plain field, read and written without a lock.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.talrovo.R;
import com.talrovo.android.flows.invitation.posts.photos.PhotosViewModel;

/** Binding of activity_event_photos, written as the data binding compiler would write it. */
public class ActivityEventPhotosBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.swipeRefresh, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }
  public final Toolbar toolbar;
  public final SwipeRefreshLayout swipeRefresh;
  public final RecyclerView recyclerView;
  private PhotosViewModel mViewModel;

  public ActivityEventPhotosBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ActivityEventPhotosBinding(DataBindingComponent component, View root, Object[] views) {
    // No local fields: the view model is not observed.
    super(component, root, 0);
    toolbar = (Toolbar) views[1];
    swipeRefresh = (SwipeRefreshLayout) views[2];
    recyclerView = (RecyclerView) views[3];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityEventPhotosBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_event_photos, root, attachToRoot);
  }

  public void setViewModel(PhotosViewModel value) {
    mViewModel = value;
    mDirty = true;
    // requestRebind schedules executeBindings for a later frame instead of running it now.
    requestRebind();
  }

  public PhotosViewModel getViewModel() { return mViewModel; }

  /**
   * Set by setViewModel and invalidateAll and cleared by executeBindings. hasPendingBindings
   * reports its value.
   */
  private boolean mDirty;

  @Override public void invalidateAll() { mDirty = true; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirty; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    // Clearing the flag is the whole pass, so afterwards hasPendingBindings reports false until
    // the next invalidateAll or setViewModel.
    mDirty = false;}
}
