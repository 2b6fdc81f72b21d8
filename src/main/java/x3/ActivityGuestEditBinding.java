/*
 * Holds typed references to the twenty views of the guest edit screen and keeps the name field in
 * step with the view model's name. The public constructor asks mapBindings to collect the views
 * whose ids are listed in sViewsWithIds into an array, and the private constructor casts each slot
 * into its field. setViewModel registers the model's name LiveData as observed field 0 and binds
 * at once. Later changes to that LiveData reach onFieldChange, which accepts field 0, and
 * executeBindings then copies the name into the edit text only when the text differs.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrovo.android.flows.guest.edit.widget.EmailOrPhoneFieldView;
import u4.GuestEditViewModel;

/** Binding of activity_guest_edit, written as the data binding compiler would write it. */
public class ActivityGuestEditBinding extends ViewDataBinding {
  /**
   * Maps each layout view id to its slot in the array that mapBindings fills. For example,
   * saveButton goes to slot 20, which the private constructor casts to a Button, so slot numbers
   * here and in the constructor must match.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.closeButton, 1);
    sViewsWithIds.put(R.id.nameLayout, 2);
    sViewsWithIds.put(R.id.guestEditNameEditText, 3);
    sViewsWithIds.put(R.id.emailOrPhone, 4);
    sViewsWithIds.put(R.id.statusSpinner, 5);
    sViewsWithIds.put(R.id.adultsLabel, 6);
    sViewsWithIds.put(R.id.adultsNumberLayout, 7);
    sViewsWithIds.put(R.id.adultsDecrement, 8);
    sViewsWithIds.put(R.id.adultsNumber, 9);
    sViewsWithIds.put(R.id.adultsIncrement, 10);
    sViewsWithIds.put(R.id.kidsTextView, 11);
    sViewsWithIds.put(R.id.kidsNumberLayout, 12);
    sViewsWithIds.put(R.id.kidsDecrement, 13);
    sViewsWithIds.put(R.id.kidsNumber, 14);
    sViewsWithIds.put(R.id.kidsIncrement, 15);
    sViewsWithIds.put(R.id.guestEditViewGuestListRemoveButton, 16);
    sViewsWithIds.put(R.id.deleteImageView, 17);
    sViewsWithIds.put(R.id.editContactLoading, 18);
    sViewsWithIds.put(R.id.cancelButton, 19);
    sViewsWithIds.put(R.id.saveButton, 20);
  }
  public final ImageView closeButton;
  public final TextInputLayout nameLayout;
  public final TextInputEditText guestEditNameEditText;
  public final EmailOrPhoneFieldView emailOrPhone;
  public final Spinner statusSpinner;
  public final TextView adultsLabel;
  public final View adultsNumberLayout;
  public final View adultsDecrement;
  public final TextView adultsNumber;
  public final View adultsIncrement;
  public final TextView kidsTextView;
  public final View kidsNumberLayout;
  public final View kidsDecrement;
  public final TextView kidsNumber;
  public final View kidsIncrement;
  public final Button guestEditViewGuestListRemoveButton;
  public final View deleteImageView;
  public final ProgressBar editContactLoading;
  public final Button cancelButton;
  public final Button saveButton;
  private GuestEditViewModel mViewModel;

  public ActivityGuestEditBinding(DataBindingComponent component, View root) {
    // 21 slots cover indexes 0 to 20, so the highest mapped slot, 20, fits.
    this(component, root, mapBindings(component, root, 21, null, sViewsWithIds));
  }

  private ActivityGuestEditBinding(DataBindingComponent component, View root, Object[] views) {
    // The last argument reserves one observed-field slot, which setViewModel uses as id 0.
    super(component, root, 1);
    closeButton = (ImageView) views[1];
    nameLayout = (TextInputLayout) views[2];
    guestEditNameEditText = (TextInputEditText) views[3];
    emailOrPhone = (EmailOrPhoneFieldView) views[4];
    statusSpinner = (Spinner) views[5];
    adultsLabel = (TextView) views[6];
    adultsNumberLayout = (View) views[7];
    adultsDecrement = (View) views[8];
    adultsNumber = (TextView) views[9];
    adultsIncrement = (View) views[10];
    kidsTextView = (TextView) views[11];
    kidsNumberLayout = (View) views[12];
    kidsDecrement = (View) views[13];
    kidsNumber = (TextView) views[14];
    kidsIncrement = (View) views[15];
    guestEditViewGuestListRemoveButton = (Button) views[16];
    deleteImageView = (View) views[17];
    editContactLoading = (ProgressBar) views[18];
    cancelButton = (Button) views[19];
    saveButton = (Button) views[20];
    setRootTag(root);
    // invalidateAll is empty here, so construction schedules no rebind, and the name is first
    // written when setViewModel runs.
    invalidateAll();
  }

  public static ActivityGuestEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_guest_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityGuestEditBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_guest_edit, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityGuestEditBinding bind(View view) {
    return (ActivityGuestEditBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_guest_edit);
  }

  public void setViewModel(GuestEditViewModel value) {
    mViewModel = value;
    // Passing null when the model is null drops any earlier registration, so an old model's name
    // no longer triggers rebinds.
    updateLiveDataRegistration(0, value == null ? null : value.getName());
    // Binds synchronously instead of waiting for a scheduled rebind, so the field shows the new
    // model's name as soon as this returns.
    executePendingBindings();
  }

  public GuestEditViewModel getViewModel() {
    return mViewModel;
  }

  @Override public void invalidateAll() {}
  /**
   * Always reports pending work, so any caller that checks before executing pending bindings will
   * reach executeBindings.
   */
  @Override public boolean hasPendingBindings() { return true; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  /**
   * Accepting only id 0, the name LiveData, tells the base class that the change needs a rebind;
   * any other id is ignored.
   */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return localFieldId == 0; }
  @Override protected void executeBindings() {
    // With no model, or a model whose name has no value yet, name stays null and the field is left
    // as it is.
    String name = mViewModel == null ? null : mViewModel.getName().getValue();
    // Writing only when the text differs avoids a needless setText. For example, if the field
    // reads Ana and the name is Ana, nothing is written.
    if (name != null && !name.equals(String.valueOf(guestEditNameEditText.getText()))) guestEditNameEditText.setText(name);
  }
}
