package app.dispatch;

import bo.app.x3_2;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound long value and target to one of the
 * target class's static methods, chosen by index.
 */
public final class LongSelfInvoker implements Function0 {
    public final int index;
    public final long timestamp;
    public final x3_2 target;

    public LongSelfInvoker(long timestamp, x3_2 target, int index) {
        this.index = index;
        this.timestamp = timestamp;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            // Here the long comes before the target, the reverse of LongArgInvoker. Index 0 calls
            // a and any other value calls b.
            case 0: return x3_2.a(timestamp, target);
            default: return x3_2.b(timestamp, target);
        }
    }

}
