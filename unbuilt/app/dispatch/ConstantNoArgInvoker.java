/*
 * Wraps one fixed static call as a Function0. The constructor stores an index, and every invoke()
 * switches on it and returns whatever the chosen method returns. The call runs afresh each time,
 * with nothing cached. Indices 0 to 28 pick a listed call, and any other value, negative or large,
 * falls through to the default.
 */
package app.dispatch;

import bo.app.x8_2;
import bo.app.xb_2;
import bo.app.y3_2;
import bo.app.y4_2;
import bo.app.y5_2;
import bo.app.z0_2;

import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.utils.InAppMessageViewUtils;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that calls one of several static methods, chosen by index.
 * All take no argument except index 13, which passes a fixed string.
 */
public final class ConstantNoArgInvoker implements Function0 {
    /**
     * Final, so the call an instance makes is fixed once it is built.
     */
    public final int index;

    public ConstantNoArgInvoker(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // No range check is done; for example, an index of 29 and one of -1 both reach the default
        // branch and call InAppMessageViewUtils.b().
        switch (index) {
            case 0: return x8_2.e();
            case 1: return x8_2.d();
            case 2: return xb_2.m();
            case 3: return y3_2.m();
            case 4: return y3_2.o();
            case 5: return y4_2.d();
            case 6: return y4_2.c();
            case 7: return y4_2.b();
            case 8: return y4_2.a();
            case 9: return y5_2.b();
            case 10: return y5_2.c();
            case 11: return y5_2.e();
            case 12: return y5_2.d();
            // The literal is the only argument any branch here supplies, and it is passed
            // unchanged on every call.
            case 13: return z0_2.q("feed_displayed");
            case 14: return z0_2.c();
            case 15: return z0_2.b();
            case 16: return BackgroundInAppMessagePreparer.k();
            case 17: return BackgroundInAppMessagePreparer.q();
            case 18: return BackgroundInAppMessagePreparer.e();
            case 19: return BackgroundInAppMessagePreparer.h();
            case 20: return BackgroundInAppMessagePreparer.j();
            case 21: return BackgroundInAppMessagePreparer.g();
            case 22: return BackgroundInAppMessagePreparer.f();
            case 23: return BackgroundInAppMessagePreparer.s();
            case 24: return BackgroundInAppMessagePreparer.b();
            case 25: return BackgroundInAppMessagePreparer.o();
            case 26: return BackgroundInAppMessagePreparer.n();
            case 27: return BackgroundInAppMessagePreparer.m();
            case 28: return BackgroundInAppMessagePreparer.c();
            default: return InAppMessageViewUtils.b();
        }
    }

}
