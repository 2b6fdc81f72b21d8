/*
 * Binds the question state of the create-poll screen to its views in both directions. Typing in
 * the question field pushes the text into the state through a text watcher installed in the
 * constructor. A change that the state notifies reaches onFieldChange, which reruns
 * executeBindings to copy the text back and to enable the publish and add-option buttons. Each
 * direction compares the texts before writing, so the two paths don't keep triggering each other.
 * Nothing shows until setQuestionState is called, because executeBindings returns early while no
 * state is set.
 */
package x3;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.talrovo.R;
import com.talrovo.android.flows.invitation.messaging.poll.CreateQPollViewModel;

/**
 * Binding of activity_create_q_poll, written as the data binding compiler would write it: the
 * question's text is bound both ways, and publishing and adding an option are enabled as the
 * question state says.
 */
public class ActivityCreateQPollBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.createPollToolbar, 1);
    sViewsWithIds.put(R.id.createPollQuestion, 2);
    sViewsWithIds.put(R.id.createPollOptions, 3);
    sViewsWithIds.put(R.id.createPollAddOption, 4);
    sViewsWithIds.put(R.id.createPollProgress, 5);
    sViewsWithIds.put(R.id.createPollPublish, 6);
  }
  public final Toolbar createPollToolbar;
  public final TextInputLayout createPollQuestion;
  public final LinearLayout createPollOptions;
  public final Button createPollAddOption;
  public final ProgressBar createPollProgress;
  public final Button createPollPublish;
  private CreateQPollViewModel.QuestionState questionState;

  public ActivityCreateQPollBinding(DataBindingComponent component, View root) {
    // Seven slots: the root at 0 and the six tagged views at 1 to 6.
    this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
  }

  private ActivityCreateQPollBinding(DataBindingComponent component, View root, Object[] views) {
    // One local field, slot 0, which setQuestionState fills with the question state.
    super(component, root, 1);
    createPollToolbar = (Toolbar) views[1];
    createPollQuestion = (TextInputLayout) views[2];
    createPollOptions = (LinearLayout) views[3];
    createPollAddOption = (Button) views[4];
    createPollProgress = (ProgressBar) views[5];
    createPollPublish = (Button) views[6];
    setRootTag(root);
    // Relies on the TextInputLayout wrapping an edit text, because getEditText returns null
    // otherwise.
    createPollQuestion.getEditText().addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(Editable s) {
        // The text is written only when it differs from the state's text, so the watcher doesn't
        // write back a value that executeBindings just set. Example: the state holds "Lunch?", the
        // binding sets "Lunch?", the watcher sees two equal strings and does nothing.
        if (questionState != null && !s.toString().equals(questionState.getText())) questionState.setText(s.toString());
      }
    });
  }

  public void setQuestionState(CreateQPollViewModel.QuestionState questionState) {
    this.questionState = questionState;
    // A weak registration, so a question state that outlives its screen keeps no view of it.
    updateRegistration(0, questionState);
    // Binds at once instead of scheduling a rebind, so the views reflect the new state as soon as
    // this returns. Because it touches views, it has to run on the main thread.
    executeBindings();
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  /**
   * Any notified change of the registered state rebinds immediately. Returning false tells the
   * base class not to schedule another rebind.
   */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { executeBindings(); return false; }

  @Override protected void executeBindings() {
    if (questionState == null) return;
    EditText question = createPollQuestion.getEditText();
    // A null text is shown as empty. When the field already holds the same text, setText is
    // skipped, which keeps the cursor where the user left it and doesn't fire the watcher.
    String text = questionState.getText() == null ? "" : questionState.getText();
    if (!text.equals(question.getText().toString())) question.setText(text);
    createPollPublish.setEnabled(questionState.getSubmitEnabled());
    createPollAddOption.setEnabled(questionState.getAddEnabled());
  }
}
