/*
 * Turns one of thirty no-argument static calls into a Function0, chosen by a stored index.
 * invoke() runs the call anew each time and returns its result untouched. Since only 0 to 28 are
 * listed, any other index, including a negative one, falls to ub_2.j().
 */
package app.dispatch;

import bo.app.q5;
import bo.app.q6_2;
import bo.app.q9;
import bo.app.qa_2;
import bo.app.r1_2;
import bo.app.ra_2;
import bo.app.rc_2;
import bo.app.rd_2;
import bo.app.sa_2;
import bo.app.t1_2;
import bo.app.tc_2;
import bo.app.u1_2;
import bo.app.u4_2;
import bo.app.u_2;
import bo.app.ub_2;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that calls one of several no-argument static methods,
 * chosen by the index given at construction.
 */
public final class NoArgInvoker implements Function0 {
    /**
     * Fixed after construction; it is read on every invoke() and never validated.
     */
    public final int index;

    public NoArgInvoker(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            // bo.app.q_2 is named in full because it is not among the imports above.
            case 0: return bo.app.q_2.e();
            case 1: return q5.a();
            case 2: return q6_2.m();
            case 3: return q6_2.n();
            case 4: return q6_2.o();
            case 5: return q9.b();
            case 6: return qa_2.m();
            case 7: return qa_2.n();
            case 8: return r1_2.b();
            case 9: return r1_2.d();
            case 10: return ra_2.a();
            case 11: return rc_2.R();
            case 12: return rc_2.O();
            case 13: return rc_2.P();
            case 14: return rc_2.S();
            case 15: return rc_2.b();
            case 16: return rc_2.c();
            case 17: return rc_2.h();
            case 18: return rc_2.x();
            case 19: return rc_2.Q();
            case 20: return rd_2.a();
            case 21: return sa_2.b();
            case 22: return t1_2.a();
            case 23: return tc_2.b();
            case 24: return u_2.h();
            case 25: return u_2.n();
            case 26: return u_2.m();
            case 27: return u1_2.a();
            case 28: return u4_2.a();
            // Catches index 29 and every unlisted value, so a mistyped index silently calls
            // ub_2.j() instead of failing.
            default: return ub_2.j();
        }
    }

}
