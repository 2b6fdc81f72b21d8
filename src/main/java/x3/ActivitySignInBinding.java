/*
 * Binds the sign-in screen's email and password inputs to a SignInForm in both directions and
 * shows the form's email error on the email input. Callbacks wired in the constructor push edits
 * into whichever form is current. setForm registers the form in local slot 0 and copies its values
 * into the views. When the registered form reports a change, onFieldChange refreshes the views at
 * once and asks for no scheduled rebind, so executeBindings stays empty.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import signin.SignInForm;

/** Binding of activity_sign_in (variable form: email and password two-way, the email error). */
public class ActivitySignInBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.emailInput, 1);
    sViewsWithIds.put(R.id.passwordInput, 2);
    sViewsWithIds.put(R.id.loginButton, 3);
    sViewsWithIds.put(R.id.facebookButton, 4);
    sViewsWithIds.put(R.id.googleButton, 5);
    sViewsWithIds.put(R.id.appleButton, 6);
    sViewsWithIds.put(R.id.registerButton, 7);
    sViewsWithIds.put(R.id.forgotPasswordButton, 8);
    sViewsWithIds.put(R.id.skipLoginButton, 9);
  }
  public final EditText emailInput;
  public final EditText passwordInput;
  public final Button loginButton;
  public final Button facebookButton;
  public final Button googleButton;
  public final Button appleButton;
  public final Button registerButton;
  public final Button forgotPasswordButton;
  public final Button skipLoginButton;
  private SignInForm form;

  public ActivitySignInBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 10, null, sViewsWithIds));
  }

  private ActivitySignInBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 1);
    emailInput = (EditText) views[1];
    passwordInput = (EditText) views[2];
    loginButton = (Button) views[3];
    facebookButton = (Button) views[4];
    googleButton = (Button) views[5];
    appleButton = (Button) views[6];
    registerButton = (Button) views[7];
    forgotPasswordButton = (Button) views[8];
    skipLoginButton = (Button) views[9];
    // The callbacks read form at edit time, so edits made before setForm, or after setForm(null),
    // are dropped.
    TwoWayText.listen(emailInput, text -> { if (form != null) form.setEmail(text); });
    TwoWayText.listen(passwordInput, text -> { if (form != null) form.setPassword(text); });
    setRootTag(root);
  }

  public void setForm(SignInForm form) {
    this.form = form;
    // A weak registration, so a form that outlives its screen keeps no view of it.
    updateRegistration(0, form);
    bindForm();
  }

  public SignInForm getForm() { return form; }

  /**
   * Returns early when there is no form, leaving the inputs unchanged.
   */
  private void bindForm() {
    if (form == null) return;
    TwoWayText.set(emailInput, form.getEmail());
    TwoWayText.set(passwordInput, form.getPassword());
    // Passing null to setError clears any error shown. Otherwise, the message string is looked up
    // from the root view's context on each refresh.
    emailInput.setError(form.getEmailError() ? getRoot().getContext().getString(R.string.sign_in_email_invalid) : null);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { bindForm(); return false; }
  @Override protected void executeBindings() {}
}
