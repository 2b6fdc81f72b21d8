/*
 * Binds one poll option both ways: changes to the option's observable fields redraw the row, and
 * text typed into the field is written back into the option. setVariable accepts only id 64,
 * stores the option, registers it for change callbacks in local slot 0 and binds at once. The
 * TextWatcher added in the constructor and executeBindings each compare texts before writing, so a
 * write from one side does not echo back through the other.
 */
package x3;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.talrovo.R;
import com.talrovo.android.flows.invitation.messaging.poll.CreateQPollViewModel;

/**
 * Binding of item_create_q_poll_option, written as the data binding compiler would write it: its
 * one variable (id 64) is the option, whose text is bound both ways, with its hint and whether it
 * can be removed.
 */
public class ItemCreateQPollOptionBinding extends ViewDataBinding {
  private static final int OPTION = 64;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.createPollOption, 1);
    sViewsWithIds.put(R.id.createPollOptionDelete, 2);
  }
  public final TextInputLayout createPollOption;
  public final ImageButton createPollOptionDelete;
  private CreateQPollViewModel.PollOption option;

  public ItemCreateQPollOptionBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ItemCreateQPollOptionBinding(DataBindingComponent component, View root, Object[] views) {
    // 1 is the count of observed local fields; slot 0 holds the registration of the option.
    super(component, root, 1);
    createPollOption = (TextInputLayout) views[1];
    createPollOptionDelete = (ImageButton) views[2];
    setRootTag(root);
    createPollOption.getEditText().addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(Editable s) {
        // Writes back only when the texts differ. For example, after executeBindings sets "Red"
        // from an option already holding "Red", the watcher sees equal text and skips setText.
        if (option != null && !s.toString().equals(option.getText())) option.setText(s.toString());
      }
    });
  }

  @Override public boolean setVariable(int variableId, Object value) {
    if (variableId != OPTION) return false;
    option = (CreateQPollViewModel.PollOption) value;
    // A weak registration, so an option that outlives its screen keeps no row of it.
    updateRegistration(0, option);
    executeBindings();
    return true;
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  /**
   * Any change the option reports rebinds the whole row at once. Returning false keeps the library
   * from also scheduling a pass.
   */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { executeBindings(); return false; }

  @Override protected void executeBindings() {
    if (option == null) return;
    EditText text = createPollOption.getEditText();
    // A null option text is shown as an empty field, so null and "" compare as equal here.
    String value = option.getText() == null ? "" : option.getText();
    if (!value.equals(text.getText().toString())) text.setText(value);
    createPollOption.setHint(option.getHint());
    // The delete button is GONE rather than INVISIBLE for options that cannot be removed, so it
    // takes no space in the row.
    createPollOptionDelete.setVisibility(option.isRemovable() ? View.VISIBLE : View.GONE);
  }
}
