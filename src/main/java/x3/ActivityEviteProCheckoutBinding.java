/*
 * Gives typed access to the eleven tagged views of a checkout layout: a close button, title, order
 * summary, offer and package texts, price labels, terms and a purchase button. It declares no
 * variables, so the binding pass is empty and callers set every text and listener through the
 * public fields. Its one inflate helper uses no parent, so the result is detached and its root
 * gets no layout params from a parent.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_evite_pro_checkout, written as the data binding compiler would write it (no variables). */
public class ActivityEviteProCheckoutBinding extends ViewDataBinding {
  /**
   * Eleven ids mapped to slots 1 to 11; slot 0 of the array belongs to the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.closeButton, 1);
    sViewsWithIds.put(R.id.checkoutTitle, 2);
    sViewsWithIds.put(R.id.orderSummaryLabel, 3);
    sViewsWithIds.put(R.id.offerName, 4);
    sViewsWithIds.put(R.id.packageSubtitle, 5);
    sViewsWithIds.put(R.id.packageSubtitle2, 6);
    sViewsWithIds.put(R.id.priceText, 7);
    sViewsWithIds.put(R.id.orderTotalLabel, 8);
    sViewsWithIds.put(R.id.price, 9);
    sViewsWithIds.put(R.id.termsText, 10);
    sViewsWithIds.put(R.id.purchaseButton, 11);
  }
  public final ImageButton closeButton;
  public final TextView checkoutTitle;
  public final TextView orderSummaryLabel;
  public final TextView offerName;
  public final TextView packageSubtitle;
  public final TextView packageSubtitle2;
  public final TextView priceText;
  public final TextView orderTotalLabel;
  public final TextView price;
  public final TextView termsText;
  public final Button purchaseButton;

  public ActivityEviteProCheckoutBinding(DataBindingComponent component, View root) {
    // Twelve slots: the eleven tagged views plus the root.
    this(component, root, mapBindings(component, root, 12, null, sViewsWithIds));
  }

  private ActivityEviteProCheckoutBinding(DataBindingComponent component, View root, Object[] views) {
    // No local fields, so nothing is registered for change callbacks.
    super(component, root, 0);
    closeButton = (ImageButton) views[1];
    checkoutTitle = (TextView) views[2];
    orderSummaryLabel = (TextView) views[3];
    offerName = (TextView) views[4];
    packageSubtitle = (TextView) views[5];
    packageSubtitle2 = (TextView) views[6];
    priceText = (TextView) views[7];
    orderTotalLabel = (TextView) views[8];
    price = (TextView) views[9];
    termsText = (TextView) views[10];
    // The close control is an ImageButton and the purchase control a Button, so each cast must
    // follow the view type declared in the layout.
    purchaseButton = (Button) views[11];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityEviteProCheckoutBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false gives a binding for a detached view, and the caller
    // adds its root, for example through setContentView(binding.getRoot()).
    return DataBindingUtil.inflate(inflater, R.layout.activity_evite_pro_checkout, null, false);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
