package app.dispatch;

import bo.app.q5;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound target to one of the target class's
 * static methods, chosen by index.
 */
public final class SelfArgInvoker implements Function0 {
    public final int index;
    public final q5 target;

    public SelfArgInvoker(q5 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Only 0, 1 and 2 are matched, and every other index calls q5.b(target). The target is
        // passed as given, null included.
        switch (index) {
            case 0: return q5.a(target);
            case 1: return q5.c(target);
            case 2: return q5.d(target);
            default: return q5.b(target);
        }
    }

}
