package app.dispatch;

import bo.app.r1_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes its bound target and list to one of the target
 * class's static methods, chosen by index.
 */
public final class SelfListInvoker implements Function0 {
    public final int index;
    public final r1_2 target;
    public final List items;

    public SelfListInvoker(r1_2 target, ArrayList items, int index) {
        this.index = index;
        this.target = target;
        // Holds the caller's list reference, so changes made to that list after construction are
        // seen when invoke runs.
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // Index 0 calls b and any other value calls a.
        switch (index) {
            case 0: return r1_2.b(target, items);
            default: return r1_2.a(target, items);
        }
    }

}
