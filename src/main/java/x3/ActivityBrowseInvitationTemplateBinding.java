/*
 * Gives typed access to the views of the activity_browse_invitation_template layout. It binds no
 * variables and keeps no pending work, so the views are filled only by code that uses these
 * fields.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.talrovo.android.widgets.CustomSearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_browse_invitation_template, written as the data binding compiler would write it (no variables). */
public class ActivityBrowseInvitationTemplateBinding extends ViewDataBinding {
  /**
   * Each listed view id gets the array slot its field reads below.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.gallerySearch, 2);
    sViewsWithIds.put(R.id.progressBar, 3);
    sViewsWithIds.put(R.id.rvCategories, 4);
  }
  public final LinearLayout layoutRoot;
  public final Toolbar toolbar;
  public final CustomSearchView gallerySearch;
  public final ProgressBar progressBar;
  public final RecyclerView templatesRecyclerView;

  public ActivityBrowseInvitationTemplateBinding(DataBindingComponent component, View root) {
    // The array size of 5 covers slot 0 for the root plus the four listed views.
    this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
  }

  private ActivityBrowseInvitationTemplateBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    // Slot 0 holds the root view itself, which is the LinearLayout.
    layoutRoot = (LinearLayout) views[0];
    toolbar = (Toolbar) views[1];
    gallerySearch = (CustomSearchView) views[2];
    progressBar = (ProgressBar) views[3];
    templatesRecyclerView = (RecyclerView) views[4];
    setRootTag(root);
    invalidateAll();
  }


  /**
   * Every binding hook is empty or returns false, since this layout has no variables or observed
   * fields.
   */
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
