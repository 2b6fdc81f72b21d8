/*
 * Holds typed references to the twelve id-bearing views of the free_flow_upsell_activity layout
 * and binds no data. The public constructor has mapBindings fill a 13-slot array, with slot 0 for
 * the root and slots 1 to 12 for the views listed in sViewsWithIds. The private constructor then
 * casts each slot into its field. The static inflate and bind methods go through DataBindingUtil,
 * which either creates the binding for this layout or reuses one already attached to a view.
 */
package x3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.VideoView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrovo.R;

/** Binding of free_flow_upsell_activity, written as the data binding compiler would write it. */
public class FreeFlowUpsellActivityBinding extends ViewDataBinding {
  /**
   * Maps each view id to the slot of the array that mapBindings fills. Each number must match the
   * index the private constructor reads, so adding a view needs a new entry here, a larger slot
   * count and a new field.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.exit_button, 1);
    sViewsWithIds.put(R.id.scroll_view, 2);
    sViewsWithIds.put(R.id.ads_toggle, 3);
    sViewsWithIds.put(R.id.gifts_toggle, 4);
    sViewsWithIds.put(R.id.links_toggle, 5);
    sViewsWithIds.put(R.id.envelopes_toggle, 6);
    sViewsWithIds.put(R.id.video_view1, 7);
    sViewsWithIds.put(R.id.video_view2, 8);
    sViewsWithIds.put(R.id.video_view3, 9);
    sViewsWithIds.put(R.id.video_view4, 10);
    sViewsWithIds.put(R.id.premium_upgrade_button, 11);
    sViewsWithIds.put(R.id.decline_button, 12);
  }
  public final ImageView exitButton;
  public final ScrollView scrollView;
  public final ImageView adsToggle;
  public final ImageView giftsToggle;
  public final ImageView linksToggle;
  public final ImageView envelopesToggle;
  public final VideoView videoView1;
  public final VideoView videoView2;
  public final VideoView videoView3;
  public final VideoView videoView4;
  public final Button premiumUpgradeButton;
  public final Button declineButton;

  public FreeFlowUpsellActivityBinding(DataBindingComponent component, View root) {
    // 13 is one more than the highest slot, 12, because slot 0 is taken by the root view.
    this(component, root, mapBindings(component, root, 13, null, sViewsWithIds));
  }

  private FreeFlowUpsellActivityBinding(DataBindingComponent component, View root, Object[] views) {
    // The 0 means no observable fields are tracked, since the layout has no variables.
    super(component, root, 0);
    // Each cast relies on the layout's view with that id being of the field's type; a different
    // widget type fails here with ClassCastException.
    exitButton = (ImageView) views[1];
    scrollView = (ScrollView) views[2];
    adsToggle = (ImageView) views[3];
    giftsToggle = (ImageView) views[4];
    linksToggle = (ImageView) views[5];
    envelopesToggle = (ImageView) views[6];
    videoView1 = (VideoView) views[7];
    videoView2 = (VideoView) views[8];
    videoView3 = (VideoView) views[9];
    videoView4 = (VideoView) views[10];
    premiumUpgradeButton = (Button) views[11];
    declineButton = (Button) views[12];
    // Tags the root with this binding, which is what lets DataBindingUtil.getBinding in bind find
    // it later.
    setRootTag(root);
    invalidateAll();
  }

  public static FreeFlowUpsellActivityBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.free_flow_upsell_activity, null, false);
  }

  public static FreeFlowUpsellActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.free_flow_upsell_activity, parent, attachToParent);
  }

  public static FreeFlowUpsellActivityBinding bind(View view) {
    FreeFlowUpsellActivityBinding binding = DataBindingUtil.getBinding(view);
    // Returns the binding already tagged on the view when there is one, so a second binding is not
    // built over the same views.
    return binding != null ? binding : DataBindingUtil.bind(view);
  }

  /**
   * With no variables these overrides have nothing to do: setVariable rejects every id and
   * executeBindings writes nothing.
   */
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
