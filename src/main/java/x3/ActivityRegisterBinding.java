/*
 * Binds the registration screen's five text inputs and its opt-in checkbox to a RegisterForm in
 * both directions, and exposes the error labels and action buttons as typed fields. The
 * constructor wires every input to a callback that writes the edited value into the current form.
 * setForm stores the form, registers it in local slot 0 and copies its values into the inputs.
 * When the registered form reports a change, onFieldChange pushes its values back into the views
 * at once rather than through a scheduled rebind. Until a form is set, edits go nowhere and the
 * inputs keep their text.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import g4.RegisterForm;

/** Binding of activity_register (variable form: names, emails, password and opt-in two-way). */
public class ActivityRegisterBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Lists the view ids in slot order: the id at index i lands in slot i + 1, because slot 0 of the
   * mapBindings array is the root. For example, firstNameInput at index 0 is read from views[1],
   * and doNotSellText at index 20 is read from views[21]. Reordering this array without reordering
   * the casts below breaks the casts.
   */
  private static final int[] IDS = {
    R.id.firstNameInput, R.id.lastNameInput, R.id.emailInput, R.id.confirmEmailInput, R.id.passwordInput,
    R.id.emailOptIn, R.id.firstNameError, R.id.lastNameError, R.id.emailError, R.id.confirmEmailError,
    R.id.passwordError, R.id.registerButton, R.id.confirmButton, R.id.facebookButton, R.id.googleButton,
    R.id.signInButton, R.id.skipButton, R.id.termsExplanation, R.id.termsText, R.id.privacyText, R.id.doNotSellText
  };
  static {
    for (int i = 0; i < IDS.length; i++) sViewsWithIds.put(IDS[i], i + 1);
  }
  public final EditText firstNameInput;
  public final EditText lastNameInput;
  public final EditText emailInput;
  public final EditText confirmEmailInput;
  public final EditText passwordInput;
  public final CheckBox emailOptIn;
  public final TextView firstNameError;
  public final TextView lastNameError;
  public final TextView emailError;
  public final TextView confirmEmailError;
  public final TextView passwordError;
  public final Button registerButton;
  public final Button confirmButton;
  public final Button facebookButton;
  public final Button googleButton;
  public final Button signInButton;
  public final Button skipButton;
  public final TextView termsExplanation;
  public final TextView termsText;
  public final TextView privacyText;
  public final TextView doNotSellText;
  private RegisterForm form;

  public ActivityRegisterBinding(DataBindingComponent component, View root) {
    // The array size is IDS.length + 1, here 22, which leaves room for the root in slot 0.
    this(component, root, mapBindings(component, root, IDS.length + 1, null, sViewsWithIds));
  }

  private ActivityRegisterBinding(DataBindingComponent component, View root, Object[] views) {
    // One local field slot is reserved; setForm uses it to watch the form.
    super(component, root, 1);
    firstNameInput = (EditText) views[1];
    lastNameInput = (EditText) views[2];
    emailInput = (EditText) views[3];
    confirmEmailInput = (EditText) views[4];
    passwordInput = (EditText) views[5];
    emailOptIn = (CheckBox) views[6];
    firstNameError = (TextView) views[7];
    lastNameError = (TextView) views[8];
    emailError = (TextView) views[9];
    confirmEmailError = (TextView) views[10];
    passwordError = (TextView) views[11];
    registerButton = (Button) views[12];
    confirmButton = (Button) views[13];
    facebookButton = (Button) views[14];
    googleButton = (Button) views[15];
    signInButton = (Button) views[16];
    skipButton = (Button) views[17];
    termsExplanation = (TextView) views[18];
    termsText = (TextView) views[19];
    privacyText = (TextView) views[20];
    doNotSellText = (TextView) views[21];
    // Each callback reads form at the moment of the edit. The same listener therefore keeps
    // working after setForm swaps in another form, and it drops edits while no form is set.
    TwoWayText.listen(firstNameInput, text -> { if (form != null) form.setFirstName(text); });
    TwoWayText.listen(lastNameInput, text -> { if (form != null) form.setLastName(text); });
    TwoWayText.listen(emailInput, text -> { if (form != null) form.setEmail(text); });
    TwoWayText.listen(confirmEmailInput, text -> { if (form != null) form.setConfirmEmail(text); });
    TwoWayText.listen(passwordInput, text -> { if (form != null) form.setPassword(text); });
    emailOptIn.setOnCheckedChangeListener((button, checked) -> { if (form != null) form.setEmailOptIn(checked); });
    setRootTag(root);
  }

  public void setForm(RegisterForm form) {
    this.form = form;
    // A weak registration, so a form that outlives its screen keeps no view of it.
    updateRegistration(0, form);
    bindForm();
  }

  public RegisterForm getForm() { return form; }

  /**
   * Copies the form into the views; with no form it returns at once and the views keep whatever
   * they show. The checkbox is set only when its state differs from the form, which skips a
   * redundant setChecked on every refresh.
   */
  private void bindForm() {
    if (form == null) return;
    TwoWayText.set(firstNameInput, form.getFirstName());
    TwoWayText.set(lastNameInput, form.getLastName());
    TwoWayText.set(emailInput, form.getEmail());
    TwoWayText.set(confirmEmailInput, form.getConfirmEmail());
    TwoWayText.set(passwordInput, form.getPassword());
    if (emailOptIn.isChecked() != form.getEmailOptIn()) emailOptIn.setChecked(form.getEmailOptIn());
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  /**
   * Refreshes the views directly on each change of the registered form and returns false. The
   * library therefore schedules no rebind, and executeBindings stays empty.
   */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { bindForm(); return false; }
  @Override protected void executeBindings() {}
}
