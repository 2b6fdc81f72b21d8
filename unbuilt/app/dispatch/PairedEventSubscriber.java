package app.dispatch;

import bo.app.ub_2;
import bo.app.vb_2;
import bo.app.wa_2;

import com.braze.events.IEventSubscriber;

/**
 * Event subscriber that hands the event and its bound target to the
 * handler chosen by index.
 */
public final class PairedEventSubscriber implements IEventSubscriber {
    public final int index;
    public final ub_2 target;

    public PairedEventSubscriber(ub_2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        // The index fixes the expected event type: index 0 casts to wa_2 and any other to vb_2. A
        // mismatched event throws ClassCastException.
        switch (index) {
            case 0: ub_2.a(target, (wa_2) event); break;
            default: ub_2.a(target, (vb_2) event); break;
        }
    }

}
