/*
 * Implements AppMeasurementListener on top of a single measurement client. Writes and dispatches
 * are wrapped in task objects and passed to the client's f method without waiting.
 * getUserProperties, getConditionalUserProperties, getCount and getLongValue call the client
 * directly. The four fetch methods each submit an n0_2 task with a fresh zzdk receiver and return
 * whatever o2 yields.
 */
package app.analytics;

import app.measurement.AppMeasurementListener;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.zzdk;

import java.util.List;
import java.util.Map;

// Forwards calls to the measurement client; queries wait on a result receiver with a timeout.
public final class AnalyticsBridge implements AppMeasurementListener {
    /**
     * This one client is shared by every method; each method copies it into a local before use.
     */
    public final d0_2 measurement;

    public AnalyticsBridge(d0_2 measurement) {
        this.measurement = measurement;
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        d0_2 measurement = this.measurement;
        // Queues an h0_2 task built from the client, both strings and the bundle, then returns
        // without waiting for it to run.
        measurement.f(new h0_2(measurement, str, str2, bundle, 1));
    }

    @Override
    public final void setEventParameters(Bundle bundle) {
        d0_2 measurement = this.measurement;
        // Queues an e0_2 task carrying the bundle, without waiting.
        measurement.f(new e0_2(measurement, bundle, 0));
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z) {
        d0_2 measurement = this.measurement;
        // Returns the map produced by the client's e call directly; no receiver or timeout is
        // involved.
        return measurement.e(str, str2, z);
    }

    @Override
    public final void setConditionalUserProperty(String str, String str2, Bundle bundle) {
        d0_2 measurement = this.measurement;
        // Queues a g0_2 task carrying the boolean true, without waiting.
        measurement.f(new g0_2(measurement, str, str2, bundle, true, 2));
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        d0_2 measurement = this.measurement;
        // Returns the list from the client's d call directly.
        return measurement.d(str, str2);
    }

    @Override
    public final int getCount(String str) {
        d0_2 measurement = this.measurement;
        // Returns the client's a result for the given string, with no queued task.
        return measurement.a(str);
    }

    @Override
    public final void dispatchSecond(String str) {
        d0_2 measurement = this.measurement;
        // Identical to dispatchFirst except that the trailing argument to i0_2 is 2 instead of 1.
        measurement.f(new i0_2(measurement, str, 2));
    }

    @Override
    public final void dispatchFirst(String str) {
        d0_2 measurement = this.measurement;
        measurement.f(new i0_2(measurement, str, 1));
    }

    @Override
    public final long getLongValue() {
        d0_2 measurement = this.measurement;
        // Reads the value synchronously through the client's b method.
        return measurement.b();
    }

    @Override
    public final String fetchFirstString() {
        zzdk receiver = new zzdk();
        d0_2 measurement = this.measurement;
        measurement.f(new n0_2(measurement, receiver, 0));
        // Passes selector 0 and waits with 50, a tenth of the 500 that the other three fetch
        // methods use.
        return receiver.o2(50L);
    }

    @Override
    public final String fetchFourthString() {
        zzdk receiver = new zzdk();
        d0_2 measurement = this.measurement;
        measurement.f(new n0_2(measurement, receiver, 4));
        // The fetch methods differ only in their n0_2 selector, here 4, and their wait argument.
        return receiver.o2(500L);
    }

    @Override
    public final String fetchThirdString() {
        zzdk receiver = new zzdk();
        d0_2 measurement = this.measurement;
        measurement.f(new n0_2(measurement, receiver, 2));
        return receiver.o2(500L);
    }

    @Override
    public final String fetchSecondString() {
        zzdk receiver = new zzdk();
        d0_2 measurement = this.measurement;
        measurement.f(new n0_2(measurement, receiver, 1));
        return receiver.o2(500L);
    }
}
