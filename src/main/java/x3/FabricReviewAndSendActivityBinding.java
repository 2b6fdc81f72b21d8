/*
 * Holds typed references to the eight views of the review-and-send layout: back and exit icons, a
 * step label, a premium icon, the event image, the preview and send buttons, and a progress bar.
 * mapBindings collects them once using the ids registered in sViewsWithIds, and the private
 * constructor casts each slot. Instances come from the inflate overloads, or from bind, which
 * reuses a binding already tagged on the view.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of fabric_review_and_send_activity, written as the data binding compiler would write it. */
public class FabricReviewAndSendActivityBinding extends ViewDataBinding {
  /**
   * Ids with underscores map to camelCase fields. Slots 1 to 8 follow the field order, and the
   * constructor reads the same indices.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.back_button, 1);
    sViewsWithIds.put(R.id.exit_button, 2);
    sViewsWithIds.put(R.id.invite_guest_step, 3);
    sViewsWithIds.put(R.id.step6_premium_icon, 4);
    sViewsWithIds.put(R.id.event_image, 5);
    sViewsWithIds.put(R.id.preview_button, 6);
    sViewsWithIds.put(R.id.free_flow_progress_bar, 7);
    sViewsWithIds.put(R.id.send_button, 8);
  }
  public final ImageView backButton;
  public final ImageView exitButton;
  public final TextView inviteGuestStep;
  public final ImageView step6PremiumIcon;
  public final ImageView eventImage;
  public final Button previewButton;
  public final ProgressBar freeFlowProgressBar;
  public final Button sendButton;

  public FabricReviewAndSendActivityBinding(DataBindingComponent component, View root) {
    // The array size of 9 leaves room for slots 0 to 8.
    this(component, root, mapBindings(component, root, 9, null, sViewsWithIds));
  }

  private FabricReviewAndSendActivityBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    backButton = (ImageView) views[1];
    exitButton = (ImageView) views[2];
    inviteGuestStep = (TextView) views[3];
    step6PremiumIcon = (ImageView) views[4];
    eventImage = (ImageView) views[5];
    previewButton = (Button) views[6];
    freeFlowProgressBar = (ProgressBar) views[7];
    sendButton = (Button) views[8];
    setRootTag(root);
    // invalidateAll is empty in this class, so this call schedules nothing.
    invalidateAll();
  }

  public static FabricReviewAndSendActivityBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place the root view.
    return DataBindingUtil.inflate(inflater, R.layout.fabric_review_and_send_activity, null, false);
  }

  public static FabricReviewAndSendActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.fabric_review_and_send_activity, parent, attachToParent);
  }

  /**
   * Returns the binding already tagged on the view if one exists; otherwise DataBindingUtil builds
   * a new one for it.
   */
  public static FabricReviewAndSendActivityBinding bind(View view) {
    FabricReviewAndSendActivityBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : DataBindingUtil.bind(view);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
