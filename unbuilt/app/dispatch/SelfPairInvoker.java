package app.dispatch;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound target to one of the target class's
 * static methods, chosen by index.
 */
public final class SelfPairInvoker implements Function0 {
    public final int index;
    public final bo.app.b_2 target;

    public SelfPairInvoker(bo.app.b_2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Index 0 calls b_2.a(target), and every other value, negative ones included, calls
        // b_2.b(target).
        switch (index) {
            case 0: return bo.app.b_2.a(target);
            default: return bo.app.b_2.b(target);
        }
    }

}
