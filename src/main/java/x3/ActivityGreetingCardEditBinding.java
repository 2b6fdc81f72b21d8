/*
 * Gives typed access to the five identified views of the greeting-card edit layout, with no
 * variables. mapBindings fills a six-slot array from the id table, and the private constructor
 * casts slots 1 to 5 into fields before tagging the root with the binding. The overridden hooks do
 * nothing, so callers set view content directly through the fields.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of activity_greeting_card_edit, written as the data binding compiler would write it (no variables). */
public class ActivityGreetingCardEditBinding extends ViewDataBinding {
  /**
   * Slot numbers 1 to 5 here must match the indexes cast in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.closeButton, 1);
    sViewsWithIds.put(R.id.appointmentDate, 2);
    sViewsWithIds.put(R.id.editDateButton, 3);
    sViewsWithIds.put(R.id.greetingCardEditProgressBar, 4);
    sViewsWithIds.put(R.id.saveButton, 5);
  }
  public final View closeButton;
  public final EditText appointmentDate;
  public final View editDateButton;
  public final ProgressBar greetingCardEditProgressBar;
  public final Button saveButton;

  public ActivityGreetingCardEditBinding(DataBindingComponent component, View root) {
    // Six slots cover indexes 0 to 5; slot 0 is not read.
    this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
  }

  private ActivityGreetingCardEditBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    closeButton = (View) views[1];
    // The typed casts throw ClassCastException at construction if the layout's view with that id
    // is of another type; the View casts cannot fail.
    appointmentDate = (EditText) views[2];
    editDateButton = (View) views[3];
    greetingCardEditProgressBar = (ProgressBar) views[4];
    saveButton = (Button) views[5];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityGreetingCardEditBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not applied at inflation.
    return DataBindingUtil.inflate(inflater, R.layout.activity_greeting_card_edit, null, false);
  }


  /**
   * With no variables and no observed fields, hasPendingBindings stays false and setVariable
   * rejects every id.
   */
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
