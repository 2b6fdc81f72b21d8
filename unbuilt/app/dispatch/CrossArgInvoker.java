/*
 * Defers a call on a bound d7_2 target: invoke() hands the same target to the static method picked
 * by index, so the target must be supplied at construction. Indices 0 to 8 are listed, and
 * anything else goes to z5.b.
 */
package app.dispatch;

import bo.app.bd_2;
import bo.app.d7_2;
import bo.app.g6;
import bo.app.l1_2;
import bo.app.y4_2;
import bo.app.z5;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound target to one of several static
 * methods across different classes, chosen by index.
 */
public final class CrossArgInvoker implements Function0 {
    public final int index;
    public final d7_2 target;

    public CrossArgInvoker(d7_2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: return bd_2.b(target);
            case 1: return bd_2.c(target);
            case 2: return g6.b(target);
            case 3: return l1_2.b(target);
            case 4: return l1_2.c(target);
            case 5: return l1_2.d(target);
            case 6: return l1_2.e(target);
            case 7: return l1_2.f(target);
            case 8: return y4_2.a(target);
            // Also reached by any unlisted index, such as 9 or -1.
            default: return z5.b(target);
        }
    }

}
