/*
 * Links the activity_create_edit_contact fields to an EviteContact in both directions. setContact
 * writes the contact's name, email and mobile phone into the three edit texts. The first contact
 * that is set also installs text watchers, which write each later edit back into whichever contact
 * is current at that moment. The usual rebind hooks stay inert, and all the work happens in
 * bindContact.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.widgets.EviteEditText;

/** Binding of activity_create_edit_contact, written as the data binding compiler would write it. */
public class ActivityCreateEditContactBinding extends ViewDataBinding {
  /**
   * Each view id gets the slot its field reads in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.img_back_arrow, 1);
    sViewsWithIds.put(R.id.first_name_edit_text, 2);
    sViewsWithIds.put(R.id.full_name_edit_text, 3);
    sViewsWithIds.put(R.id.mobile_phone_edit_text, 4);
    sViewsWithIds.put(R.id.btn_cancel, 5);
    sViewsWithIds.put(R.id.btn_save, 6);
  }
  public final ImageView imgBackArrow;
  public final EviteEditText firstNameEditText;
  public final EviteEditText fullNameEditText;
  public final EviteEditText mobilePhoneEditText;
  public final Button btnCancel;
  public final Button btnSave;
  /**
   * The contact that the edit watchers write into; it can be replaced at any time through
   * setContact.
   */
  @Nullable private com.talrovo.android.models.v3.contacts.EviteContact mContact;

  public ActivityCreateEditContactBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
  }

  private ActivityCreateEditContactBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    imgBackArrow = (ImageView) views[1];
    firstNameEditText = (EviteEditText) views[2];
    fullNameEditText = (EviteEditText) views[3];
    mobilePhoneEditText = (EviteEditText) views[4];
    btnCancel = (Button) views[5];
    btnSave = (Button) views[6];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityCreateEditContactBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_create_edit_contact, null, false);
  }

  public static ActivityCreateEditContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_create_edit_contact, parent, attachToParent);
  }

  public static ActivityCreateEditContactBinding bind(View view) {
    ActivityCreateEditContactBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : DataBindingUtil.bind(view);
  }

  /**
   * Binds at once instead of waiting for a rebind pass.
   */
  public void setContact(@Nullable com.talrovo.android.models.v3.contacts.EviteContact value) {
    mContact = value;
    bindContact();
  }

  @Nullable public com.talrovo.android.models.v3.contacts.EviteContact getContact() {
    return mContact;
  }

  /**
   * True once the watchers are attached, so a second contact does not add a second set of writers.
   */
  private boolean watching;

  /** Shows the contact in the fields and, as two-way binding does, writes each edit back to it. */
  private void bindContact() {
    // Setting null leaves whatever text the fields show and keeps the watchers.
    if (mContact == null) return;
    firstNameEditText.setText(mContact.getName());
    // The fullNameEditText field shows the contact's email.
    fullNameEditText.setText(mContact.getEmail());
    mobilePhoneEditText.setText(mContact.getMobile_phone());
    // On a later contact, the setText calls above already fire the watchers, which write the same
    // values back into that contact.
    if (watching) return;
    watching = true;
    firstNameEditText.addWatcher(new Writer(value -> mContact.setName(value)));
    fullNameEditText.addWatcher(new Writer(value -> mContact.setEmail(value)));
    mobilePhoneEditText.addWatcher(new Writer(value -> mContact.setMobile_phone(value)));
  }

  private final class Writer implements android.text.TextWatcher {
    private final androidx.core.util.Consumer<String> write;
    Writer(androidx.core.util.Consumer<String> write) { this.write = write; }
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
    /**
     * Each edit goes to the contact that is current when the text changes, not the one that was
     * set when the watcher was added.
     */
    @Override public void afterTextChanged(android.text.Editable s) { if (mContact != null) write.accept(s.toString()); }
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
