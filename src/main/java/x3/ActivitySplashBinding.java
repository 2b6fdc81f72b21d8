/*
 * Exposes the splash screen's two Lottie animation views, a default one and a wide-screen one, as
 * typed fields. mapBindings fills a three-slot array with the root in slot 0 and the animations in
 * slots 1 and 2, which the private constructor casts. No data is bound, so the hooks do no work
 * and the constructor requests no initial binding pass.
 */
package x3;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.talrovo.R;

/** Binding of activity_splash (no variables): the default and the wide-screen animations. */
public class ActivitySplashBinding extends ViewDataBinding {
  /**
   * The slot numbers here must match the indices the private constructor reads.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.defaultAnimation, 1);
    sViewsWithIds.put(R.id.wideScreenAnimation, 2);
  }
  public final LottieAnimationView defaultAnimation;
  public final LottieAnimationView wideScreenAnimation;

  public ActivitySplashBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ActivitySplashBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    defaultAnimation = (LottieAnimationView) views[1];
    wideScreenAnimation = (LottieAnimationView) views[2];
    setRootTag(root);
  }

  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}
