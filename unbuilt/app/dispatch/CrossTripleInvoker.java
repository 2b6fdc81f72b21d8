package app.dispatch;

import bo.app.a8_2;
import bo.app.bc_2;
import bo.app.r1_2;
import bo.app.xb_2;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound target to one of three static methods
 * in different classes, chosen by index.
 */
public final class CrossTripleInvoker implements Function0 {
    public final int index;
    public final a8_2 target;

    public CrossTripleInvoker(a8_2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The same a8_2 target is handed to a different class per index. Any value other than 0
        // and 1 calls xb_2.a(target).
        switch (index) {
            case 0: return bc_2.a(target);
            case 1: return r1_2.b(target);
            default: return xb_2.a(target);
        }
    }

}
