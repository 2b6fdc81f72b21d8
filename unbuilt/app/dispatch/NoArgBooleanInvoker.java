/*
 * Picks one no-argument static call by index and returns its result as an Object each time
 * invoke() runs. Indices 0 to 28 are listed, and every other value reaches x8_2.c() by default.
 */
package app.dispatch;

import bo.app.ub_2;
import bo.app.v1_2;
import bo.app.w1;
import bo.app.w3_2;
import bo.app.w6_2;
import bo.app.x3_2;
import bo.app.x4_2;
import bo.app.x6_2;
import bo.app.x8_2;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that calls one of several no-argument static methods,
 * chosen by index. Two of them return a primitive boolean, which is
 * boxed on return.
 */
public final class NoArgBooleanInvoker implements Function0 {
    public final int index;

    public NoArgBooleanInvoker(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Holds the primitive result of the two branches that return boolean, w6_2.c() and
        // w6_2.d(), so it can be boxed to a Boolean at the single return below.
        boolean result;
        switch (index) {
            case 0: return ub_2.d();
            case 1: return ub_2.h();
            case 2: return ub_2.e();
            case 3: return ub_2.f();
            case 4: return ub_2.b();
            case 5: return v1_2.a();
            case 6: return w1.m();
            case 7: return w1.j();
            case 8: return w1.e();
            case 9: return w1.b();
            case 10: return w1.c();
            case 11: return w3_2.a();
            // Breaks out rather than returning here; every other case returns directly, so only
            // cases 12 and 15 reach the final return.
            case 12: result = w6_2.c(); break;
            case 13: return w6_2.h();
            case 14: return w6_2.i();
            case 15: result = w6_2.d(); break;
            case 16: return w6_2.b();
            case 17: return w6_2.e();
            case 18: return w6_2.j();
            case 19: return w6_2.k();
            case 20: return w6_2.f();
            case 21: return w6_2.g();
            case 22: return x3_2.j();
            case 23: return x3_2.g();
            case 24: return x3_2.h();
            case 25: return x3_2.d();
            case 26: return x3_2.e();
            case 27: return x4_2.a();
            case 28: return x6_2.d();
            default: return x8_2.c();
        }
        return result;
    }

}
