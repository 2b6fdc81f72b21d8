/*
 * Computes one analytics value on whichever thread runs call(). The mode selects the request: the
 * callable submits an n0_2 task to the FirebaseAnalytics client's measurement object and then
 * blocks on a zzdk receiver with argument 120000.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.zzdk;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AnalyticsCallable implements Callable {
    // 0 requests a Long value, anything else a String value
    public final int mode;
    public final FirebaseAnalytics analytics;

    public AnalyticsCallable(FirebaseAnalytics analytics, int i) {
        this.mode = i;
        this.analytics = analytics;
    }

    @Override
    public final Object call() {
        int i = this.mode;
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        switch (i) {
            case 0: {
                d0_2 measurement = firebaseAnalytics.a_7;
                // getClass() here acts as a null check, so a missing measurement client throws
                // NullPointerException before any task is built.
                measurement.getClass();
                zzdk receiver = new zzdk();
                measurement.f(new n0_2(measurement, receiver, 5));
                // Selector 5 is used. The receiver's n2 result is converted by zzdk.zza into a
                // Long.
                return (Long) zzdk.zza(receiver.n2(120000L), Long.class);
            }
            default: {
                d0_2 measurement = firebaseAnalytics.a_7;
                measurement.getClass();
                zzdk receiver = new zzdk();
                measurement.f(new n0_2(measurement, receiver, 6));
                // Any non-zero mode uses selector 6 and returns the receiver's string.
                return receiver.o2(120000L);
            }
        }
    }
}
