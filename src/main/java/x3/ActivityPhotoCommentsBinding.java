/*
 * Exposes the refresh layout, comment list, comment input and send button of the photo comments
 * screen, and stores a PhotoCommentsViewModel. A single mDirty flag tracks pending work.
 * setViewModel and invalidateAll set it and ask the base class for a rebind, hasPendingBindings
 * reports it, and executeBindings clears it without writing to any view.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.talrovo.R;
import com.talrovo.android.widgets.EviteEditText;
import photocomments.PhotoCommentsViewModel;

/** Binding of activity_photo_comments, written as the data binding compiler would write it. */
public class ActivityPhotoCommentsBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.commentsList, 2);
    sViewsWithIds.put(R.id.commentInput, 3);
    sViewsWithIds.put(R.id.sendButton, 4);
  }
  public final SwipeRefreshLayout refreshLayout;
  public final RecyclerView commentsList;
  public final EviteEditText commentInput;
  public final Button sendButton;
  private PhotoCommentsViewModel mViewModel;

  public ActivityPhotoCommentsBinding(DataBindingComponent component, View root) {
    // Five slots cover indexes 0 to 4, so slot 4 for sendButton fits.
    this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
  }

  private ActivityPhotoCommentsBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    refreshLayout = (SwipeRefreshLayout) views[1];
    commentsList = (RecyclerView) views[2];
    commentInput = (EviteEditText) views[3];
    sendButton = (Button) views[4];
    setRootTag(root);
    // Here invalidateAll sets mDirty and requests a rebind, so a new binding starts with pending
    // work.
    invalidateAll();
  }

  public static ActivityPhotoCommentsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_photo_comments, root, attachToRoot);
  }

  public void setViewModel(PhotoCommentsViewModel value) {
    mViewModel = value;
    // Setting the flag before requesting the rebind means hasPendingBindings already reports true
    // when the rebind runs.
    mDirty = true;
    requestRebind();
  }

  public PhotoCommentsViewModel getViewModel() { return mViewModel; }

  /**
   * True between a setViewModel or invalidateAll call and the next executeBindings.
   */
  private boolean mDirty;

  @Override public void invalidateAll() { mDirty = true; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirty; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    // Clearing the flag is the whole rebind here; the model is not read.
    mDirty = false;}
}
