/*
 * Gives typed access to the thumbnail image and the check image of a photo thumbnail row, both
 * looked up once from the inflated layout. The constructor fills both fields from the mapped
 * array, tags the root and marks the binding dirty. A rebind only clears that flag.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of item_photo_thumb, written as the data binding compiler would write it. */
public class ItemPhotoThumbBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.thumbImage, 1);
    sViewsWithIds.put(R.id.thumbCheck, 2);
  }
  public final ImageView thumbImage;
  public final ImageView thumbCheck;

  public ItemPhotoThumbBinding(DataBindingComponent component, View root) {
    // Three slots: 1 and 2 hold thumbImage and thumbCheck as sViewsWithIds maps them, and slot 0
    // is not read.
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ItemPhotoThumbBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    thumbImage = (ImageView) views[1];
    thumbCheck = (ImageView) views[2];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemPhotoThumbBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_photo_thumb, root, attachToRoot);
  }

  private boolean mDirty;

  @Override public void invalidateAll() { mDirty = true; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirty; }
  /**
   * Always false, so any variable set by id is rejected, since this layout binds no variables.
   */
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    mDirty = false;}
}
