/*
 * Connects the virtual-event screen to its view model: a radio choice between no video chat and a
 * custom link, an edit field for the link, and a done button. setViewModel wires view events to
 * the model. If a lifecycle owner was set first, it also observes the model's video chat state, so
 * each new value runs the pending bindings. executeBindings then checks the matching radio button,
 * enables the link field only for a custom link, and shows the link. setLifecycleOwner must come
 * before setViewModel, or the state observer is not attached.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;
import com.talrovo.android.widgets.EviteEditText;
import viewmodel.CreateVirtualEventViewModel;

/** Binding of activity_create_virtual_event, written as the data binding compiler would write it. */
public class ActivityCreateVirtualEventBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.video_chat_type, 2);
    sViewsWithIds.put(R.id.no_video_chat, 3);
    sViewsWithIds.put(R.id.custom_link, 4);
    sViewsWithIds.put(R.id.custom_link_edit_text, 5);
    sViewsWithIds.put(R.id.done_button, 6);
  }
  public final Toolbar toolbar;
  public final RadioGroup videoChatType;
  public final RadioButton noVideoChat;
  public final RadioButton customLink;
  public final EviteEditText customLinkEditText;
  public final Button doneButton;
  protected CreateVirtualEventViewModel mViewModel;

  public ActivityCreateVirtualEventBinding(DataBindingComponent component, View root) {
    // Seven slots: the root plus the six tagged views.
    this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
  }

  private ActivityCreateVirtualEventBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    toolbar = (Toolbar) views[1];
    videoChatType = (RadioGroup) views[2];
    noVideoChat = (RadioButton) views[3];
    customLink = (RadioButton) views[4];
    customLinkEditText = (EviteEditText) views[5];
    doneButton = (Button) views[6];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityCreateVirtualEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_create_virtual_event, root, attachToRoot);
  }

  /**
   * Kept here because setViewModel needs the owner to observe the state LiveData.
   */
  private androidx.lifecycle.LifecycleOwner owner;

  @Override public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    owner = lifecycleOwner;
  }

  /** Binds the screen to [viewModel]: its state shows on the views, and taps and the link go to it. */
  public void setViewModel(CreateVirtualEventViewModel viewModel) {
    this.mViewModel = viewModel;
    // Observation starts only here, so without an owner set beforehand the views don't follow
    // state changes.
    if (owner != null) viewModel.getVideoChatState().observe(owner, state -> executePendingBindings());
    // Any checked id other than custom_link maps to NONE. That includes the -1 a RadioGroup
    // reports when its check is cleared.
    videoChatType.setOnCheckedChangeListener((group, id) -> viewModel.selectType(id == R.id.custom_link ? viewmodel.VideoChatState.CUSTOM : viewmodel.VideoChatState.NONE));
    customLinkEditText.addWatcher(new android.text.TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      // Each edit reaches linkChanged with the whole current text, not only the changed part.
      @Override public void afterTextChanged(android.text.Editable s) { viewModel.linkChanged(s.toString()); }
    });
    doneButton.setOnClickListener(v -> viewModel.onSaveClicked());
  }
  public CreateVirtualEventViewModel getViewModel() { return mViewModel; }
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return true; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {
    viewmodel.VideoChatState state = mViewModel == null ? null : mViewModel.getVideoChatState().getValue();
    if (state == null) return;
    (state.isCustomLink() ? customLink : noVideoChat).setChecked(true);
    customLinkEditText.setEnabled(state.isCustomLink());
    customLinkEditText.setText(state.getLink());
  }
}
