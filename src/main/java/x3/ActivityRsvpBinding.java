/*
 * Shows an RSVP state held in a LiveData: the selected state of the three reply buttons, the adult
 * and kid counts, whether the kids row is visible, and the comment text. setState registers the
 * LiveData in local slot 0. When it emits, onFieldChange returns true for that slot, and the
 * library then schedules executeBindings to read the current value and update the views. Comment
 * edits flow the other way, through a text watcher that writes into whichever value the LiveData
 * holds at that moment.
 */
package x3;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.talrovo.R;
import s5.StaticFieldValue;

/**
 * Binding of activity_rsvp, written as the data binding compiler would write it: the state's reply,
 * party and comment are shown, and the comment is written back into the state (two-way).
 */
public class ActivityRsvpBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.btnWillAttend, 1);
    sViewsWithIds.put(R.id.btnMaybe, 2);
    sViewsWithIds.put(R.id.btnWillNotAttend, 3);
    sViewsWithIds.put(R.id.btnAdultsMinus, 4);
    sViewsWithIds.put(R.id.adultsCount, 5);
    sViewsWithIds.put(R.id.btnAdultsPlus, 6);
    sViewsWithIds.put(R.id.kidsRow, 7);
    sViewsWithIds.put(R.id.btnKidsMinus, 8);
    sViewsWithIds.put(R.id.kidsCount, 9);
    sViewsWithIds.put(R.id.btnKidsPlus, 10);
    sViewsWithIds.put(R.id.lblRsvpComment, 11);
    sViewsWithIds.put(R.id.rsvpComment, 12);
    sViewsWithIds.put(R.id.checkboxMakeCommentPublic, 13);
    sViewsWithIds.put(R.id.tvRsvpHint, 14);
    sViewsWithIds.put(R.id.btnRsvpSend, 15);
  }
  public final Button btnWillAttend;
  public final Button btnMaybe;
  public final Button btnWillNotAttend;
  public final ImageView btnAdultsMinus;
  public final TextView adultsCount;
  public final ImageView btnAdultsPlus;
  public final View kidsRow;
  public final ImageView btnKidsMinus;
  public final TextView kidsCount;
  public final ImageView btnKidsPlus;
  public final TextView lblRsvpComment;
  public final EditText rsvpComment;
  public final CheckBox checkboxMakeCommentPublic;
  public final TextView tvRsvpHint;
  public final Button btnRsvpSend;
  private LiveData<StaticFieldValue> mState;

  public ActivityRsvpBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 16, null, sViewsWithIds));
  }

  private ActivityRsvpBinding(DataBindingComponent component, View root, Object[] views) {
    // One local field slot, used for the state LiveData.
    super(component, root, 1);
    btnWillAttend = (Button) views[1];
    btnMaybe = (Button) views[2];
    btnWillNotAttend = (Button) views[3];
    btnAdultsMinus = (ImageView) views[4];
    adultsCount = (TextView) views[5];
    btnAdultsPlus = (ImageView) views[6];
    kidsRow = (View) views[7];
    btnKidsMinus = (ImageView) views[8];
    kidsCount = (TextView) views[9];
    btnKidsPlus = (ImageView) views[10];
    lblRsvpComment = (TextView) views[11];
    rsvpComment = (EditText) views[12];
    checkboxMakeCommentPublic = (CheckBox) views[13];
    tvRsvpHint = (TextView) views[14];
    btnRsvpSend = (Button) views[15];
    // Writes the comment into the state after each edit, reading mState at the time of the edit.
    // Edits are dropped while no LiveData is set or while it holds no value.
    rsvpComment.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(Editable s) {
        StaticFieldValue state = mState == null ? null : mState.getValue();
        if (state != null) state.setComment(s.toString());
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  public void setState(LiveData<StaticFieldValue> state) {
    // Swaps the observed LiveData in slot 0 for the new one, then requests a rebind so the views
    // show its current value at once rather than waiting for the next emission.
    updateLiveDataRegistration(0, state);
    mState = state;
    requestRebind();
  }

  public LiveData<StaticFieldValue> getState() {
    return mState;
  }

  @Override public void invalidateAll() { requestRebind(); }
  @Override public boolean hasPendingBindings() { return true; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  /**
   * Only slot 0 is in use, so a change there means the state LiveData emitted; returning true asks
   * the library to rebind.
   */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return localFieldId == 0; }

  /**
   * With no LiveData or no value yet, it returns early and leaves the views as they were.
   */
  @Override protected void executeBindings() {
    StaticFieldValue state = mState == null ? null : mState.getValue();
    if (state == null) return;
    btnWillAttend.setSelected(state.canRSVPYes());
    btnMaybe.setSelected(state.canRSVPMaybe());
    btnWillNotAttend.setSelected(state.canRSVPNo());
    // String.valueOf is needed because setText with a bare int would be read as a string resource
    // id; for example, 2 adults shows the text "2".
    adultsCount.setText(String.valueOf(state.getAdults()));
    kidsCount.setText(String.valueOf(state.getKids()));
    kidsRow.setVisibility(state.getKidsAllowed() ? View.VISIBLE : View.GONE);
    // The comment is written only when it differs from the field, because setText fires the
    // watcher, which writes back into the state. The guard also keeps the cursor where the user
    // left it while typing.
    if (!rsvpComment.getText().toString().equals(state.getComment())) rsvpComment.setText(state.getComment());
  }
}
