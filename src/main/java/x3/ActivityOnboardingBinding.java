/*
 * Exposes the onboarding pager, its four position dots and four buttons as typed fields, with no
 * bound variables. Slot numbers come from the position of each id in IDS. The static block, the
 * slot count passed to mapBindings and the casts in the private constructor all follow IDS order.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.talrovo.R;

/** Binding of activity_onboarding (no variables): the slides, their dots and the four buttons. */
public class ActivityOnboardingBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Order matters: an id's index plus one is its slot. Moving an entry shifts which view lands in
   * which field and can make a cast fail.
   */
  private static final int[] IDS = {
    R.id.onboarding_viewpager, R.id.onboarding_viewpager_dot_1, R.id.onboarding_viewpager_dot_2,
    R.id.onboarding_viewpager_dot_3, R.id.onboarding_viewpager_dot_4, R.id.onboarding_register_button,
    R.id.onboarding_sign_in_button, R.id.onboarding_browse_button, R.id.onboarding_debug_button
  };
  static {
    // For example, index 0, onboarding_viewpager, gets slot 1, and index 8,
    // onboarding_debug_button, gets slot 9.
    for (int i = 0; i < IDS.length; i++) sViewsWithIds.put(IDS[i], i + 1);
  }
  public final ViewPager onboardingViewpager;
  public final ImageView onboardingViewpagerDot1;
  public final ImageView onboardingViewpagerDot2;
  public final ImageView onboardingViewpagerDot3;
  public final ImageView onboardingViewpagerDot4;
  public final Button onboardingRegisterButton;
  public final Button onboardingSignInButton;
  public final Button onboardingBrowseButton;
  public final Button onboardingDebugButton;

  public ActivityOnboardingBinding(DataBindingComponent component, View root) {
    // IDS.length + 1 is 10, which covers slots 0 to 9, so the largest slot, 9, fits.
    this(component, root, mapBindings(component, root, IDS.length + 1, null, sViewsWithIds));
  }

  private ActivityOnboardingBinding(DataBindingComponent component, View root, Object[] views) {
    // Zero observed-field slots; unlike most bindings here, the constructor does not call
    // invalidateAll, which would be empty anyway.
    super(component, root, 0);
    onboardingViewpager = (ViewPager) views[1];
    onboardingViewpagerDot1 = (ImageView) views[2];
    onboardingViewpagerDot2 = (ImageView) views[3];
    onboardingViewpagerDot3 = (ImageView) views[4];
    onboardingViewpagerDot4 = (ImageView) views[5];
    onboardingRegisterButton = (Button) views[6];
    onboardingSignInButton = (Button) views[7];
    onboardingBrowseButton = (Button) views[8];
    onboardingDebugButton = (Button) views[9];
    setRootTag(root);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
