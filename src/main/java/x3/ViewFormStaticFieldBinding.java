/*
 * Fills a static form field, made of an icon image and a text, from a StaticFieldValue. The layout
 * has several root views, so the binding takes the root array, uses its first element as the main
 * root and tags all of them. setValue stores the value and runs the bindings at once, and
 * executeBindings copies the icon and text from it.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.flows.freecreate.forms.StaticFieldValue;

/** Binding of view_form_static_field (a merge layout: its views are the roots), written as the data binding compiler would write it. */
public class ViewFormStaticFieldBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the text has an id entry here; the icon is read from slot 0, and slot 1 is not read.
    sViewsWithIds.put(R.id.static_field_text, 2);
  }
  public final ImageView staticFieldIcon;
  public final TextView staticFieldText;
  protected StaticFieldValue mValue;

  public ViewFormStaticFieldBinding(DataBindingComponent component, View[] roots) {
    this(component, roots, mapBindings(component, roots, 3, null, sViewsWithIds));
  }

  private ViewFormStaticFieldBinding(DataBindingComponent component, View[] roots, Object[] views) {
    super(component, roots[0], 0);
    staticFieldIcon = (ImageView) views[0];
    staticFieldText = (TextView) views[2];
    setRootTag(roots);
    invalidateAll();
  }

  public static ViewFormStaticFieldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_form_static_field, root, attachToRoot);
  }

  public void setValue(StaticFieldValue value) {
    mValue = value;
    // hasPendingBindings always returns true, so this call runs executeBindings right away instead
    // of waiting for the next frame.
    executePendingBindings();
  }

  public StaticFieldValue getValue() { return mValue; }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return true; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

  @Override protected void executeBindings() {
    // A null value leaves both views unchanged.
    if (mValue == null) return;
    // An icon of -1 keeps the current image; any other value is passed to setImageResource as a
    // resource id.
    if (mValue.getIcon() != -1) staticFieldIcon.setImageResource(mValue.getIcon());
    staticFieldText.setText(mValue.getText());
  }
}
