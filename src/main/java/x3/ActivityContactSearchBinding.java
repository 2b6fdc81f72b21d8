/*
 * Gives typed access to the thirteen views of the activity_contact_search layout: the toolbar,
 * search view, result list, guest count, selected-guest list and bottom buttons. Callers get it
 * through one of the inflate methods or through bind on an already inflated view. No variables are
 * bound and no rebind work is ever pending, so screen code drives every view directly through
 * these fields.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.talrovo.R;
import com.talrovo.android.widgets.CustomSearchView;

/** Binding of activity_contact_search, written as the data binding compiler would write it. */
public class ActivityContactSearchBinding extends ViewDataBinding {
  /**
   * Each view id gets the array slot that its field reads in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.search_view, 2);
    sViewsWithIds.put(R.id.contact_search_root_layout, 3);
    sViewsWithIds.put(R.id.no_results_button, 4);
    sViewsWithIds.put(R.id.contact_list, 5);
    sViewsWithIds.put(R.id.guest_count_layout, 6);
    sViewsWithIds.put(R.id.guest_count_switcher, 7);
    sViewsWithIds.put(R.id.bottom_bar, 8);
    sViewsWithIds.put(R.id.selected_guest_list, 9);
    sViewsWithIds.put(R.id.button_container, 10);
    sViewsWithIds.put(R.id.dismiss_button, 11);
    sViewsWithIds.put(R.id.confirm_button, 12);
    sViewsWithIds.put(R.id.submit_button, 13);
  }
  public final Toolbar toolbar;
  public final CustomSearchView searchView;
  public final LinearLayout contactSearchRootLayout;
  public final Button noResultsButton;
  public final RecyclerView contactList;
  public final LinearLayout guestCountLayout;
  public final TextSwitcher guestCountSwitcher;
  public final LinearLayout bottomBar;
  public final RecyclerView selectedGuestList;
  public final LinearLayout buttonContainer;
  public final Button dismissButton;
  public final Button confirmButton;
  public final Button submitButton;

  public ActivityContactSearchBinding(DataBindingComponent component, View root) {
    // The size of 14 covers slot 0, used for the root, and the thirteen listed views in slots 1 to
    // 13.
    this(component, root, mapBindings(component, root, 14, null, sViewsWithIds));
  }

  private ActivityContactSearchBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    toolbar = (Toolbar) views[1];
    searchView = (CustomSearchView) views[2];
    contactSearchRootLayout = (LinearLayout) views[3];
    noResultsButton = (Button) views[4];
    contactList = (RecyclerView) views[5];
    guestCountLayout = (LinearLayout) views[6];
    guestCountSwitcher = (TextSwitcher) views[7];
    bottomBar = (LinearLayout) views[8];
    selectedGuestList = (RecyclerView) views[9];
    buttonContainer = (LinearLayout) views[10];
    dismissButton = (Button) views[11];
    confirmButton = (Button) views[12];
    submitButton = (Button) views[13];
    // Tags the root with this binding, which is how DataBindingUtil.getBinding finds it again in
    // bind.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds the root view itself.
   */
  public static ActivityContactSearchBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_contact_search, null, false);
  }

  public static ActivityContactSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_contact_search, parent, attachToParent);
  }

  /**
   * Returns the binding already tagged on the view, and creates a new one only when there is none.
   */
  public static ActivityContactSearchBinding bind(View view) {
    ActivityContactSearchBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : DataBindingUtil.bind(view);
  }

  /**
   * All the hooks are inert, as the layout declares no variables.
   */
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
