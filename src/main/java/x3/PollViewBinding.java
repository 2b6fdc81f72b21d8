/*
 * Exposes the poll layout's title, question, options container, progress bar and two buttons as
 * typed fields. Unlike most bindings here, inflate builds this one directly: it inflates the
 * layout detached, adds it to the parent when asked and constructs the binding with no component.
 * No variables exist, so all rebind hooks are empty.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Binding of poll_view, written as the data binding compiler would write it. */
public class PollViewBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.pollTitle, 1);
    sViewsWithIds.put(R.id.pollQuestion, 2);
    sViewsWithIds.put(R.id.pollOptionsContainer, 3);
    sViewsWithIds.put(R.id.pollProgressBar, 4);
    sViewsWithIds.put(R.id.pollChangeVoteButton, 5);
    sViewsWithIds.put(R.id.pollDeleteButton, 6);
  }
  public final TextView pollTitle;
  public final TextView pollQuestion;
  public final LinearLayout pollOptionsContainer;
  public final ProgressBar pollProgressBar;
  public final Button pollChangeVoteButton;
  public final Button pollDeleteButton;

  public PollViewBinding(DataBindingComponent component, View root) {
    // Seven slots: 1 to 6 are the six ids above in order, and slot 0 is never read.
    this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
  }

  private PollViewBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    pollTitle = (TextView) views[1];
    pollQuestion = (TextView) views[2];
    pollOptionsContainer = (LinearLayout) views[3];
    pollProgressBar = (ProgressBar) views[4];
    pollChangeVoteButton = (Button) views[5];
    pollDeleteButton = (Button) views[6];
    setRootTag(root);
    invalidateAll();
  }

  public static PollViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, and
    // the constructor needs that root. The parent still supplies the layout params.
    View view = inflater.inflate(R.layout.poll_view, root, false);
    // root must be non-null when attachToRoot is true, or addView throws a NullPointerException.
    if (attachToRoot) root.addView(view);
    return new PollViewBinding(null, view);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
