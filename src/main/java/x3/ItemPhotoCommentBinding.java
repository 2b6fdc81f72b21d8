/*
 * Holds typed references to the four id-tagged views of the photo comment row, found once when the
 * binding is built, plus a dirty flag. Construction maps the layout's views into an array, casts
 * each slot to its field, tags the root with this binding and marks it dirty. The next rebind pass
 * only clears the flag, because the binding accepts no layout variable.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of item_photo_comment, written as the data binding compiler would write it. */
public class ItemPhotoCommentBinding extends ViewDataBinding {
  /**
   * Maps each layout view id to its slot in the array that mapBindings fills. Each slot number
   * must match the cast in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.commentAuthor, 1);
    sViewsWithIds.put(R.id.commentText, 2);
    sViewsWithIds.put(R.id.editButton, 3);
    sViewsWithIds.put(R.id.deleteButton, 4);
  }
  public final TextView commentAuthor;
  public final TextView commentText;
  public final Button editButton;
  public final Button deleteButton;

  public ItemPhotoCommentBinding(DataBindingComponent component, View root) {
    // Five slots: 1 to 4 are the ids above, and slot 0 is never read here.
    this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
  }

  private ItemPhotoCommentBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    commentAuthor = (TextView) views[1];
    commentText = (TextView) views[2];
    editButton = (Button) views[3];
    deleteButton = (Button) views[4];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemPhotoCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_photo_comment, root, attachToRoot);
  }

  private boolean mDirty;

  @Override public void invalidateAll() { mDirty = true; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirty; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    mDirty = false;}
}
