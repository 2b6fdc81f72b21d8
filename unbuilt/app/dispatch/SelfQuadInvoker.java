package app.dispatch;

import bo.app.x3_2;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound target to one of the target class's
 * static methods, chosen by index.
 */
public final class SelfQuadInvoker implements Function0 {
    public final int index;
    public final x3_2 target;

    public SelfQuadInvoker(x3_2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Index 1 calls c and 2 calls d, while 3 and any value outside 0 to 2 call b. The target
        // is passed unchanged.
        switch (index) {
            case 0: return x3_2.a(target);
            case 1: return x3_2.c(target);
            case 2: return x3_2.d(target);
            default: return x3_2.b(target);
        }
    }

}
