/*
 * Defers a call on a bound string. The constructor stores the text and an index, and each invoke()
 * passes that text to the static method the index selects, returning its result. Indices 0 to 17
 * are listed, and every other value goes to UriUtils.a.
 */
package app.dispatch;

import bo.app.t6_2;
import bo.app.v6_2;
import bo.app.w6_2;
import bo.app.z0_2;

import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageBaseView;
import com.braze.ui.support.UriUtils;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound string to one of several static
 * methods, chosen by index.
 */
public final class StringArgInvoker implements Function0 {
    public final int index;
    /**
     * Passed unchanged to whichever method runs; nothing here checks it for null or empty.
     */
    public final String text;

    public StringArgInvoker(String text, int index) {
        this.text = text;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // For example, new StringArgInvoker(s, 5).invoke() calls z0_2.j(s).
        switch (index) {
            case 0:  return t6_2.e(text);
            case 1:  return t6_2.f(text);
            case 2:  return v6_2.b(text);
            case 3:  return w6_2.b(text);
            case 4:  return w6_2.d(text);
            case 5:  return z0_2.j(text);
            case 6:  return z0_2.l(text);
            case 7:  return z0_2.f(text);
            case 8:  return z0_2.n(text);
            case 9:  return z0_2.d(text);
            case 10: return z0_2.h(text);
            case 11: return z0_2.p(text);
            case 12: return BackgroundInAppMessagePreparer.d(text);
            case 13: return BackgroundInAppMessagePreparer.r(text);
            case 14: return BackgroundInAppMessagePreparer.i(text);
            case 15: return BackgroundInAppMessagePreparer.p(text);
            case 16: return BackgroundInAppMessagePreparer.l(text);
            case 17: return ((InAppMessageBaseView.Companion) null).a(text);
            // Reached by index 18 and by any unlisted value, including negatives.
            default: return UriUtils.a(text);
        }
    }
}
