package app.dispatch;

import bo.app.b7_2;
import bo.app.ib_2;
import bo.app.r1_2;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound target to one of two static methods
 * in different classes, chosen by index.
 */
public final class CrossPairInvoker implements Function0 {
    public final int index;
    public final ib_2 target;

    public CrossPairInvoker(ib_2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The ib_2 target goes to b7_2 for index 0 and to r1_2 for every other value, negative
        // ones included.
        switch (index) {
            case 0: return b7_2.a(target);
            default: return r1_2.a(target);
        }
    }

}
