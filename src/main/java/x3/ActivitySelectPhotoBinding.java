/*
 * Holds typed references to the photo picker's toolbar, selected-count text, camera and done
 * buttons, pull-to-refresh layout and photo grid. The static inflate method inflates the layout
 * through DataBindingUtil, which builds this binding through the public constructor. mapBindings
 * fills seven slots with the root first, and the private constructor casts slots 1 to 6 into the
 * fields. A dirty flag tracks whether a rebind is pending, and executeBindings has no views to
 * update, so it only clears that flag.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.talrovo.R;

/** Binding of activity_select_photo, written as the data binding compiler would write it. */
public class ActivitySelectPhotoBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.appBar, 1);
    sViewsWithIds.put(R.id.selectedCount, 2);
    sViewsWithIds.put(R.id.cameraImageButton, 3);
    sViewsWithIds.put(R.id.doneImageButton, 4);
    sViewsWithIds.put(R.id.refreshLayout, 5);
    sViewsWithIds.put(R.id.photosGrid, 6);
  }
  public final Toolbar appBar;
  public final TextView selectedCount;
  public final ImageButton cameraImageButton;
  public final ImageButton doneImageButton;
  public final SwipeRefreshLayout refreshLayout;
  public final RecyclerView photosGrid;

  public ActivitySelectPhotoBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
  }

  private ActivitySelectPhotoBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    appBar = (Toolbar) views[1];
    selectedCount = (TextView) views[2];
    cameraImageButton = (ImageButton) views[3];
    doneImageButton = (ImageButton) views[4];
    refreshLayout = (SwipeRefreshLayout) views[5];
    photosGrid = (RecyclerView) views[6];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned view is not
   * added to it.
   */
  public static ActivitySelectPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_select_photo, root, attachToRoot);
  }

  /**
   * Declared after the constructor but set before any constructor code reads it: it starts false,
   * and the constructor's invalidateAll call sets it true until the first executeBindings.
   */
  private boolean mDirty;

  @Override public void invalidateAll() { mDirty = true; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirty; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    mDirty = false;}
}
