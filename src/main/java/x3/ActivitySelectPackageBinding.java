/*
 * Shows a title and a subtitle in the package selection header and exposes the back button, the
 * package list and two action buttons as typed fields. Each setter stores its value and calls
 * invalidateAll, which marks the binding dirty and requests a rebind. executeBindings then clears
 * the flag and writes both strings into their text views. The dirty flag is read and written under
 * the binding's own lock.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.talrovo.R;

/** Binding of activity_select_package, written as the data binding compiler would write it: its variables title and subtitle show in its header. */
public class ActivitySelectPackageBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.backButton, 1);
    sViewsWithIds.put(R.id.titleText, 2);
    sViewsWithIds.put(R.id.subtitleText, 3);
    sViewsWithIds.put(R.id.packageList, 4);
    sViewsWithIds.put(R.id.previewButton, 5);
    sViewsWithIds.put(R.id.draftConfirmButton, 6);
  }
  public final ImageButton backButton;
  public final TextView titleText;
  public final TextView subtitleText;
  public final RecyclerView packageList;
  public final Button previewButton;
  public final Button draftConfirmButton;
  private String mTitle;
  private String mSubtitle;
  /**
   * Starts true, so hasPendingBindings reports work before the first binding pass.
   */
  private boolean mDirty = true;

  public ActivitySelectPackageBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
  }

  private ActivitySelectPackageBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    backButton = (ImageButton) views[1];
    titleText = (TextView) views[2];
    subtitleText = (TextView) views[3];
    packageList = (RecyclerView) views[4];
    previewButton = (Button) views[5];
    draftConfirmButton = (Button) views[6];
    setRootTag(root);
    invalidateAll();
  }

  public void setTitle(String title) {
    mTitle = title;
    invalidateAll();
  }

  public String getTitle() {
    return mTitle;
  }

  public void setSubtitle(String subtitle) {
    mSubtitle = subtitle;
    invalidateAll();
  }

  public String getSubtitle() {
    return mSubtitle;
  }

  @Override public void invalidateAll() {
    synchronized (this) { mDirty = true; }
    requestRebind();
  }

  @Override public boolean hasPendingBindings() {
    synchronized (this) { return mDirty; }
  }

  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

  /**
   * The flag is cleared before the texts are written, so a setter called during the write marks it
   * dirty again and gets its own pass. A null title or subtitle shows as empty text.
   */
  @Override protected void executeBindings() {
    synchronized (this) { mDirty = false; }
    titleText.setText(mTitle);
    subtitleText.setText(mSubtitle);
  }
}
