/*
 * Holds typed references to the five tagged views of the create-poll layout and, when the binding
 * pass runs, copies the view model's poll state into them: the question text goes into the edit
 * field and the delete button is shown or hidden. mapBindings fills an array whose slot 0 is the
 * root, and the private constructor casts each slot from 1 to 5 to its field. setViewModel only
 * stores the model, so the views follow the state only when executeBindings next runs and reads
 * the state's current value.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.widgets.EviteEditText;
import pollmodel.CreatePollViewModel;

/** Binding of activity_create_poll, written as the data binding compiler would write it. */
public class ActivityCreatePollBinding extends ViewDataBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings fills. The slot numbers must match
   * the indexes the private constructor casts, or a view lands in the wrong field or fails its
   * cast.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.question_button, 1);
    sViewsWithIds.put(R.id.poll_question, 2);
    sViewsWithIds.put(R.id.option_container, 3);
    sViewsWithIds.put(R.id.add_option_button, 4);
    sViewsWithIds.put(R.id.delete_button, 5);
  }
  public final Button questionButton;
  public final EviteEditText pollQuestion;
  public final LinearLayout optionContainer;
  public final Button addOptionButton;
  public final Button deleteButton;
  protected CreatePollViewModel mViewModel;

  public ActivityCreatePollBinding(DataBindingComponent component, View root) {
    // The count of 6 covers slot 0 for the root plus the five ids above. The null means the layout
    // has no include layouts.
    this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
  }

  private ActivityCreatePollBinding(DataBindingComponent component, View root, Object[] views) {
    // No local fields are declared, so no observable is registered for change callbacks here.
    super(component, root, 0);
    questionButton = (Button) views[1];
    pollQuestion = (EviteEditText) views[2];
    optionContainer = (LinearLayout) views[3];
    addOptionButton = (Button) views[4];
    deleteButton = (Button) views[5];
    // Tags the root with this binding, so DataBindingUtil.getBinding can find it from the view
    // later.
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityCreatePollBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_create_poll, root, attachToRoot);
  }

  public void setViewModel(CreatePollViewModel viewModel) { this.mViewModel = viewModel; }
  public CreatePollViewModel getViewModel() { return mViewModel; }
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return true; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    // A null view model and a state LiveData that has no value yet both leave the views as they
    // were instead of clearing them.
    pollmodel.PollState state = mViewModel == null ? null : mViewModel.state().getValue();
    if (state == null) return;
    pollQuestion.setText(state.getQuestion());
    // GONE rather than INVISIBLE, so the button takes up no space when the poll can't be deleted.
    deleteButton.setVisibility(state.getCanDelete() ? View.VISIBLE : View.GONE);
  }
}
