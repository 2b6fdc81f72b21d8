package app.dispatch;

import bo.app.ae_2;
import bo.app.m1;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its three bound long values to the static
 * method chosen by index.
 */
public final class TripleLongInvoker implements Function0 {
    public final int index;
    public final long first;
    public final long second;
    public final long third;

    public TripleLongInvoker(long first, long second, long third, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            // Both callees take the values in constructor order, first to third. A swap would
            // still compile, since all three are long.
            case 0: return ae_2.a(first, second, third);
            default: return m1.a(first, second, third);
        }
    }

}
