package app.dispatch;

import bo.app.ad_2;
import bo.app.x3_2;
import bo.app.yc_2;

import com.braze.events.IEventSubscriber;

/**
 * Event subscriber that hands the event and its bound target to the
 * handler chosen by index.
 */
public final class DualEventSubscriber implements IEventSubscriber {
    public final int index;
    public final x3_2 target;

    public DualEventSubscriber(x3_2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        // Index 0 expects a yc_2 event and any other index an ad_2. A mismatch throws
        // ClassCastException before the handler runs.
        switch (index) {
            case 0: x3_2.a(target, (yc_2) event); break;
            default: x3_2.a(target, (ad_2) event); break;
        }
    }

}
