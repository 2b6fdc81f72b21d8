/*
 * Exposes the event summary screen's views as typed fields: an invitation view, a video preview,
 * title, date, host and location texts, four reply-count texts and a gifting button view.
 * Construction looks each view up once through the id-to-slot table. The three static factories
 * inflate or bind through the ViewDataBinding helpers with the default component. No variables
 * exist, so the binding never has pending work and the caller fills every view.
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
import android.widget.TextView;
import com.talrovo.android.flows.invitation.details.summary.GiftingButtonView;
import com.talrovo.android.invitation.create.InvitationView;
import com.talrovo.android.views.VideoPreviewView;

/** Binding of view_event_details_summary, written as the data binding compiler would write it. */
public class ViewEventDetailsSummaryBinding extends ViewDataBinding {
  /**
   * Eleven ids map to slots 1 to 11 in field order. Adding a view needs a new slot, a matching
   * cast and a larger mapBindings count.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.invitationView, 1);
    sViewsWithIds.put(R.id.videoPreview, 2);
    sViewsWithIds.put(R.id.summaryTitle, 3);
    sViewsWithIds.put(R.id.summaryDate, 4);
    sViewsWithIds.put(R.id.summaryHost, 5);
    sViewsWithIds.put(R.id.summaryLocation, 6);
    // The four reply counts take slots 7 to 10.
    sViewsWithIds.put(R.id.yesCount, 7);
    sViewsWithIds.put(R.id.maybeCount, 8);
    sViewsWithIds.put(R.id.noCount, 9);
    sViewsWithIds.put(R.id.noReplyCount, 10);
    sViewsWithIds.put(R.id.giftingButton, 11);
  }
  public final InvitationView invitationView;
  public final VideoPreviewView videoPreview;
  public final TextView summaryTitle;
  public final TextView summaryDate;
  public final TextView summaryHost;
  public final TextView summaryLocation;
  public final TextView yesCount;
  public final TextView maybeCount;
  public final TextView noCount;
  public final TextView noReplyCount;
  public final GiftingButtonView giftingButton;

  public ViewEventDetailsSummaryBinding(DataBindingComponent component, View root) {
    // Twelve slots: the eleven ids plus slot 0, which is not read.
    this(component, root, mapBindings(component, root, 12, null, sViewsWithIds));
  }

  private ViewEventDetailsSummaryBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    invitationView = (InvitationView) views[1];
    videoPreview = (VideoPreviewView) views[2];
    summaryTitle = (TextView) views[3];
    summaryDate = (TextView) views[4];
    summaryHost = (TextView) views[5];
    summaryLocation = (TextView) views[6];
    yesCount = (TextView) views[7];
    maybeCount = (TextView) views[8];
    noCount = (TextView) views[9];
    noReplyCount = (TextView) views[10];
    // Slot 11, the last id in the table, must hold a GiftingButtonView or this cast throws.
    giftingButton = (GiftingButtonView) views[11];
    setRootTag(root);
    invalidateAll();
  }

  public static ViewEventDetailsSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_event_details_summary, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventDetailsSummaryBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a parent's layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_event_details_summary, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventDetailsSummaryBinding bind(View view) {
    // Wraps a view already inflated from this layout and casts the result to this type.
    return (ViewEventDetailsSummaryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_event_details_summary);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
