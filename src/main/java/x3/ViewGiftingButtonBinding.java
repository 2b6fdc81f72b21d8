/*
 * Exposes the gift button area, its image and its text from the gifting button layout, which has
 * several roots, and holds the Gifting summary value it is given. The static factories inflate or
 * bind through the ViewDataBinding helpers with the default component. setData stores the value
 * for getData and requests a rebind.
 */
package x3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import android.widget.ImageView;
import android.widget.TextView;
import model.SummaryItem;

/** Binding of view_gifting_button, written as the data binding compiler would write it. */
public class ViewGiftingButtonBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 3 are the button, the image and the text; slot 0 is not cast.
    sViewsWithIds.put(R.id.giftButton, 1);
    sViewsWithIds.put(R.id.giftImage, 2);
    sViewsWithIds.put(R.id.giftText, 3);
  }
  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  public final View giftButton;
  public final ImageView giftImage;
  public final TextView giftText;
  private SummaryItem.Gifting mData;

  public ViewGiftingButtonBinding(DataBindingComponent component, View[] root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ViewGiftingButtonBinding(DataBindingComponent component, View[] root, Object[] views) {
    // The first root becomes the binding's root view; setRootTag below tags every root in the
    // array.
    super(component, root[0], 0);
    giftButton = (View) views[1];
    giftImage = (ImageView) views[2];
    giftText = (TextView) views[3];
    setRootTag(root);
    invalidateAll();
  }

  public static ViewGiftingButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_gifting_button, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewGiftingButtonBinding inflate(LayoutInflater inflater) {
    // With no parent, the views are neither attached nor given layout params from one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_gifting_button, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewGiftingButtonBinding bind(View view) {
    // Binds an existing view from this layout; the cast requires the view to map to this binding.
    return (ViewGiftingButtonBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_gifting_button);
  }

  public void setData(SummaryItem.Gifting value) {
    mData = value;
    requestRebind();
  }

  public SummaryItem.Gifting getData() {
    return mData;
  }

  @Override public void invalidateAll() {}
  /**
   * Returning false makes executePendingBindings return before executeBindings.
   */
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
