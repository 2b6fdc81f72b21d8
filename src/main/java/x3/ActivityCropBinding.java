/*
 * Gives typed access to the crop screen's toolbar, crop view, and change-photo and save buttons.
 * There are no variables, so the binding pass does nothing and callers attach behaviour to the
 * fields directly. mapBindings fills an array indexed by the slots in sViewsWithIds, and the
 * private constructor casts each slot to its field type.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.flows.freecreate.crop.CropView;

/** Binding of activity_crop, written as the data binding compiler would write it (no variables). */
public class ActivityCropBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.cropView, 2);
    sViewsWithIds.put(R.id.changePhotoButton, 3);
    sViewsWithIds.put(R.id.saveButton, 4);
  }
  public final Toolbar toolbar;
  public final CropView cropView;
  public final Button changePhotoButton;
  public final Button saveButton;

  public ActivityCropBinding(DataBindingComponent component, View root) {
    // Five slots: slot 0 is the root, and slots 1 to 4 are the tagged views.
    this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
  }

  private ActivityCropBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    toolbar = (Toolbar) views[1];
    cropView = (CropView) views[2];
    changePhotoButton = (Button) views[3];
    saveButton = (Button) views[4];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Inflates through DataBindingUtil so this binding class is created for the layout. attachToRoot
   * decides whether the inflated view is added to root.
   */
  public static ActivityCropBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_crop, root, attachToRoot);
  }

  @Override public void invalidateAll() {}
  /**
   * Nothing is pending at any point, so executePendingBindings has no work to do here.
   */
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
