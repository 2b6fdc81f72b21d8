package app.dispatch;

import bo.app.x8_2;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound target to one of the target class's
 * static methods, chosen by index.
 */
public final class SelfDualInvoker implements Function0 {
    public final int index;
    public final x8_2 target;

    public SelfDualInvoker(x8_2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Index 0 calls x8_2.a(target), and any other value, negative ones included, calls
        // x8_2.b(target).
        switch (index) {
            case 0: return x8_2.a(target);
            default: return x8_2.b(target);
        }
    }

}
