package app.dispatch;

import bo.app.a5_2;
import bo.app.a6_2;
import bo.app.dd_2;
import bo.app.ie_2;
import bo.app.k9_2;
import bo.app.ke_2;
import bo.app.n6_2;
import bo.app.nc_2;
import bo.app.u8_2;
import bo.app.uc_2;
import bo.app.w2_2;
import bo.app.wd_2;
import bo.app.x2_2;
import bo.app.xc;
import bo.app.yc_2;
import bo.app.yd_2;
import bo.app.z4_2;
import bo.app.z6_2;

import com.braze.events.IEventSubscriber;

/**
 * Event subscriber that casts the event to the type chosen by index and
 * hands it, together with the bound target, to the matching handler.
 *
 * Index 3 receives a Throwable and passes it as the third argument with
 * a null second argument.
 */
public final class MultiEventSubscriber implements IEventSubscriber {
    public final int index;
    /**
     * Passed as the first argument to every handler.
     */
    public final a6_2 target;

    public MultiEventSubscriber(a6_2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        // Every case calls an overload of a6_2.a, so the cast picks the overload at compile time,
        // and changing a cast changes which handler runs. A wrong event type throws
        // ClassCastException. Any index outside 0 to 17 expects ie_2.
        switch (index) {
            case 0: a6_2.a(target, (ke_2) event); break;
            case 1: a6_2.a(target, (x2_2) event); break;
            case 2: a6_2.a(target, (w2_2) event); break;
            // Casting a null event succeeds, so the handler then gets null in both trailing
            // arguments.
            case 3: a6_2.a(target, null, (Throwable) event); break;
            case 4: a6_2.a(target, (nc_2) event); break;
            case 5: a6_2.a(target, (dd_2) event); break;
            case 6: a6_2.a(target, (yc_2) event); break;
            case 7: a6_2.a(target, (z4_2) event); break;
            case 8: a6_2.a(target, (n6_2) event); break;
            case 9: a6_2.a(target, (k9_2) event); break;
            case 10: a6_2.a(target, (uc_2) event); break;
            case 11: a6_2.a(target, (a5_2) event); break;
            case 12: a6_2.a(target, (z6_2) event); break;
            case 13: a6_2.a(target, (bo.app.r_2) event); break;
            case 14: a6_2.a(target, (u8_2) event); break;
            case 15: a6_2.a(target, (xc) event); break;
            case 16: a6_2.a(target, (wd_2) event); break;
            case 17: a6_2.a(target, (yd_2) event); break;
            default: a6_2.a(target, (ie_2) event); break;
        }
    }

}
