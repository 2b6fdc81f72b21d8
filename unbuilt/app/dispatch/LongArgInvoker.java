package app.dispatch;

import bo.app.v5_2;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound target and long value to one of the
 * target class's static methods, chosen by index.
 */
public final class LongArgInvoker implements Function0 {
    public final int index;
    public final v5_2 target;
    public final long timestamp;

    public LongArgInvoker(v5_2 target, long timestamp, int index) {
        this.index = index;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        // Index 0 calls c, 1 calls d, 2 calls a and any other value calls b. The timestamp is
        // passed unchanged.
        switch (index) {
            case 0: return v5_2.c(target, timestamp);
            case 1: return v5_2.d(target, timestamp);
            case 2: return v5_2.a(target, timestamp);
            default: return v5_2.b(target, timestamp);
        }
    }

}
