/*
 * Wraps one of thirty no-argument static calls, picked by the stored index, so it can be handed
 * around as a Function0 and run later. Each invoke() repeats the call and returns its result.
 * Nineteen of the cases, 0 to 18, call a6_2.
 */
package app.dispatch;

import bo.app.a6_2;
import bo.app.ae_2;
import bo.app.b4;
import bo.app.bb_2;
import bo.app.bc_2;
import bo.app.bd_2;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that calls one of several no-argument static methods,
 * chosen by the index given at construction.
 */
public final class ZeroArgInvoker implements Function0 {
    public final int index;

    public ZeroArgInvoker(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Only 0 to 28 are matched explicitly; for example, index 29, 30 or -5 falls to the
        // default and calls bd_2.c().
        switch (index) {
            case 0: return a6_2.j();
            case 1: return a6_2.k();
            case 2: return a6_2.l();
            case 3: return a6_2.S();
            case 4: return a6_2.T();
            case 5: return a6_2.P();
            case 6: return a6_2.Q();
            case 7: return a6_2.b0();
            case 8: return a6_2.m();
            case 9: return a6_2.Y();
            case 10: return a6_2.Z();
            case 11: return a6_2.J();
            case 12: return a6_2.K();
            case 13: return a6_2.a();
            case 14: return a6_2.e();
            case 15: return a6_2.c();
            case 16: return a6_2.d();
            case 17: return a6_2.u();
            case 18: return a6_2.n();
            case 19: return ae_2.a();
            // Named in full because bo.app.b_2 is not among the imports.
            case 20: return bo.app.b_2.b();
            case 21: return b4.a();
            case 22: return b4.b();
            case 23: return b4.c();
            case 24: return bb_2.a();
            case 25: return bb_2.b();
            case 26: return bb_2.c();
            case 27: return bc_2.d();
            case 28: return bd_2.b();
            default: return bd_2.c();
        }
    }

}
