package app.dispatch;

import bo.app.l9_2;
import bo.app.w1;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound target to one of several static
 * methods, chosen by index.
 */
public final class ForwardedArgInvoker implements Function0 {
    public final int index;
    public final l9_2 target;

    public ForwardedArgInvoker(l9_2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The target goes to w1's methods, not to methods of its own class l9_2. Any index outside
        // 0 to 3 calls w1.a(target).
        switch (index) {
            case 0: return w1.b(target);
            case 1: return w1.e(target);
            case 2: return w1.c(target);
            case 3: return w1.d(target);
            default: return w1.a(target);
        }
    }

}
