/*
 * Holds the image, creator, comment and three button views of one photo item, and keeps a dirty
 * flag but binds no data. mapBindings places the root in slot 0 and the six id-bearing views in
 * slots 1 to 6 for the constructor to cast. The constructor's invalidateAll call sets the flag and
 * requests a rebind, and hasPendingBindings reports true until executeBindings clears it.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of item_photo, written as the data binding compiler would write it. */
public class ItemPhotoBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.photoImage, 1);
    sViewsWithIds.put(R.id.creatorName, 2);
    sViewsWithIds.put(R.id.photoComment, 3);
    sViewsWithIds.put(R.id.likeButton, 4);
    sViewsWithIds.put(R.id.commentsButton, 5);
    sViewsWithIds.put(R.id.deleteButton, 6);
  }
  public final ImageView photoImage;
  public final TextView creatorName;
  public final TextView photoComment;
  public final Button likeButton;
  public final Button commentsButton;
  public final Button deleteButton;

  public ItemPhotoBinding(DataBindingComponent component, View root) {
    // 7 slots: the root and the six mapped views.
    this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
  }

  private ItemPhotoBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    photoImage = (ImageView) views[1];
    creatorName = (TextView) views[2];
    photoComment = (TextView) views[3];
    likeButton = (Button) views[4];
    commentsButton = (Button) views[5];
    deleteButton = (Button) views[6];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_photo, root, attachToRoot);
  }

  /**
   * Starts false, is set by invalidateAll and cleared by executeBindings; it is the value
   * hasPendingBindings reports.
   */
  private boolean mDirty;

  /**
   * Marks the binding dirty and schedules a pass; repeated calls before that pass leave the same
   * single flag set.
   */
  @Override public void invalidateAll() { mDirty = true; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirty; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    // Clearing the flag is all a pass does, since no views are written.
    mDirty = false;}
}
