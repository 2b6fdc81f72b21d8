/*
 * Gives typed access to the event-type screen's back button and list. No variables are declared,
 * so the binding pass does nothing, and the caller fills the list and handles the button through
 * the public fields.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.talrovo.R;

/** Binding of activity_event_type, written as the data binding compiler would write it (no variables). */
public class ActivityEventTypeBinding extends ViewDataBinding {
  /**
   * Each id's value is the slot that mapBindings stores the view in and that the constructor casts
   * it from.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.event_type_back, 1);
    sViewsWithIds.put(R.id.event_type_list, 2);
  }
  public final ImageButton eventTypeBack;
  public final RecyclerView eventTypeList;

  public ActivityEventTypeBinding(DataBindingComponent component, View root) {
    // Three slots: the root at 0 plus the two tagged views.
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ActivityEventTypeBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    eventTypeBack = (ImageButton) views[1];
    eventTypeList = (RecyclerView) views[2];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityEventTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root. When it is false, root
    // can still supply the layout params.
    return DataBindingUtil.inflate(inflater, R.layout.activity_event_type, root, attachToRoot);
  }

  @Override public void invalidateAll() {}
  /**
   * Nothing is pending at any point, since nothing is bound from data.
   */
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
