/*
 * Defers a call that takes a bound h8_2 target: invoke() passes the target to the static method
 * picked by index, across five classes, and returns its result. Indices 0 to 9 are listed, and any
 * other value calls sd_2.c.
 */
package app.dispatch;

import bo.app.a6_2;
import bo.app.de_2;
import bo.app.ge;
import bo.app.h8_2;
import bo.app.rd_2;
import bo.app.sd_2;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound target to one of several static
 * methods across different classes, chosen by index.
 */
public final class SpreadArgInvoker implements Function0 {
    public final int index;
    /**
     * Final, so every invoke() on one instance reaches the same object.
     */
    public final h8_2 target;

    public SpreadArgInvoker(h8_2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: return a6_2.a(target);
            case 1: return de_2.g(target);
            case 2: return de_2.c(target);
            case 3: return de_2.d(target);
            case 4: return de_2.f(target);
            case 5: return ge.b(target);
            case 6: return ge.c(target);
            case 7: return ge.d(target);
            case 8: return rd_2.a(target);
            case 9: return sd_2.b(target);
            default: return sd_2.c(target);
        }
    }

}
