/*
 * Connects the forgot-password layout to a form object in both directions. Email edits flow into
 * the form through a text listener. Changes on the form flow back through a registration on field
 * 0, which reruns bindForm to refresh the email text and enable or disable the reset button.
 * setForm must be called before either direction has any effect; until then, edits reach no form
 * and the views keep their inflated state.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import viewmodels.ForgotPasswordViewModel;

/** Binding of activity_forgot_password (variable form: the email two-way; reset off while sending). */
public class ActivityForgotPasswordBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.emailInput, 2);
    sViewsWithIds.put(R.id.resetButton, 3);
  }
  public final Toolbar toolbar;
  public final EditText emailInput;
  public final Button resetButton;
  private ForgotPasswordViewModel.Form form;

  public ActivityForgotPasswordBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ActivityForgotPasswordBinding(DataBindingComponent component, View root, Object[] views) {
    // The count 1 reserves local field id 0, which setForm uses for the form's registration.
    super(component, root, 1);
    toolbar = (Toolbar) views[1];
    emailInput = (EditText) views[2];
    resetButton = (Button) views[3];
    // The listener is registered once, at construction. The lambda reads the form field on each
    // edit, so it follows later setForm calls without being registered again.
    TwoWayText.listen(emailInput, text -> { if (form != null) form.setEmail(text); });
    setRootTag(root);
  }

  public void setForm(ForgotPasswordViewModel.Form form) {
    this.form = form;
    // A weak registration, so a form that outlives its screen keeps no view of it.
    updateRegistration(0, form);
    bindForm();
  }

  private void bindForm() {
    // A null form, including after setForm(null), leaves the email text and the button state as
    // they were.
    if (form == null) return;
    TwoWayText.set(emailInput, form.getEmail());
    resetButton.setEnabled(!form.getSending());
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  /**
   * Any change on the form reruns bindForm at once, whatever the field id. Returning false means
   * the base class schedules no extra rebind.
   */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { bindForm(); return false; }
  @Override protected void executeBindings() {}
}
