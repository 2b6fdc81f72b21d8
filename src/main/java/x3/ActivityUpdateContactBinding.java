/*
 * Holds typed references to the contact editing screen's two navigation icons, its name, email and
 * phone inputs, the email and SMS choice labels, the progress bar and the save button, and keeps
 * the contact being edited. setContact stores the contact and writes its name into the name input
 * at once, outside the usual rebind cycle. This class does not fill the email and phone inputs.
 * Instances come from the static inflate methods or from bind, which reuses a binding already on
 * the view.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_update_contact, written as the data binding compiler would write it. */
public class ActivityUpdateContactBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.back_button, 1);
    sViewsWithIds.put(R.id.close_button, 2);
    sViewsWithIds.put(R.id.name_edit_text, 3);
    sViewsWithIds.put(R.id.email_radio, 4);
    sViewsWithIds.put(R.id.email_edit_text, 5);
    sViewsWithIds.put(R.id.sms_radio, 6);
    sViewsWithIds.put(R.id.phone_edit_text, 7);
    sViewsWithIds.put(R.id.progress_bar, 8);
    sViewsWithIds.put(R.id.save_button, 9);
  }
  public final ImageView backButton;
  public final ImageView closeButton;
  public final EditText nameEditText;
  public final TextView emailRadio;
  public final EditText emailEditText;
  public final TextView smsRadio;
  public final EditText phoneEditText;
  public final ProgressBar progressBar;
  public final Button saveButton;
  /**
   * Null until setContact is called; the binding only stores it so getContact can return it.
   */
  @Nullable private com.talrovo.android.models.v3.contacts.EviteContact mContact;

  public ActivityUpdateContactBinding(DataBindingComponent component, View root) {
    // Ten slots: the root in slot 0 and the nine tagged views in slots 1 to 9.
    this(component, root, mapBindings(component, root, 10, null, sViewsWithIds));
  }

  private ActivityUpdateContactBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    backButton = (ImageView) views[1];
    closeButton = (ImageView) views[2];
    nameEditText = (EditText) views[3];
    emailRadio = (TextView) views[4];
    emailEditText = (EditText) views[5];
    smsRadio = (TextView) views[6];
    phoneEditText = (EditText) views[7];
    progressBar = (ProgressBar) views[8];
    saveButton = (Button) views[9];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityUpdateContactBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_update_contact, null, false);
  }

  public static ActivityUpdateContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_update_contact, parent, attachToParent);
  }

  /**
   * Returns the existing binding when the view already carries one, and creates one otherwise; the
   * root tag set in the constructor is what getBinding reads.
   */
  public static ActivityUpdateContactBinding bind(View view) {
    ActivityUpdateContactBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : DataBindingUtil.bind(view);
  }

  /**
   * A null contact clears the name input, since setText(null) shows empty text; for example,
   * setContact(null) after editing leaves the field blank.
   */
  public void setContact(@Nullable com.talrovo.android.models.v3.contacts.EviteContact value) {
    mContact = value;
    nameEditText.setText(value != null ? value.getName() : null);
  }

  @Nullable public com.talrovo.android.models.v3.contacts.EviteContact getContact() {
    return mContact;
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
