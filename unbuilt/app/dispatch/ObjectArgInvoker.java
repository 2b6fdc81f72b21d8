/*
 * Binds one untyped argument and an index; invoke() casts the argument to the parameter type the
 * chosen static method takes and returns that method's result. The type check therefore happens
 * only when invoke() runs, not in the constructor, so a caller must pair each index with an
 * argument of the matching type.
 */
package app.dispatch;

import android.content.Context;

import bo.app.a6_2;
import bo.app.cb_2;
import bo.app.db_2;
import bo.app.de_2;
import bo.app.eb_2;
import bo.app.f4_2;
import bo.app.gb_2;
import bo.app.h4_2;
import bo.app.h5_2;
import bo.app.he_2;
import bo.app.i7_2;
import bo.app.j6_2;
import bo.app.j7_2;
import bo.app.ja_2;
import bo.app.je_2;
import bo.app.ka_2;
import bo.app.l3_2;
import bo.app.m6_2;
import bo.app.md_2;
import bo.app.n4_2;
import bo.app.nb_2;
import bo.app.p7_2;
import bo.app.q7;
import bo.app.qb_2;
import bo.app.rc_2;
import bo.app.rd_2;
import bo.app.s5;
import bo.app.s7_2;
import bo.app.ub_2;
import bo.app.v5_2;
import bo.app.vb_2;
import bo.app.w1;
import bo.app.w6_2;
import bo.app.wc_2;
import bo.app.x4_2;
import bo.app.z0_2;
import bo.app.z5;

import com.braze.enums.CardKey;
import com.braze.enums.DeviceKey;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that casts its bound argument to the type expected by the
 * static method chosen by index and passes it on.
 */
public final class ObjectArgInvoker implements Function0 {
    public final int index;
    /**
     * Stored as Object because its real type depends on the index; a null arg passes every cast
     * and reaches the method as null.
     */
    public final Object arg;

    public ObjectArgInvoker(Object arg, int index) {
        this.index = index;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // A mismatched pair fails here with ClassCastException; for example, index 15 with a
        // File[] argument fails, since case 15 casts to Context.
        switch (index) {
            case 0: return a6_2.a((s7_2) arg);
            case 1: return cb_2.a((eb_2) arg);
            case 2: return bo.app.d_2.a((bo.app.d_2) arg);
            case 3: return db_2.b((bo.app.f_2) arg);
            case 4: return de_2.a((he_2) arg);
            case 5: return de_2.e((je_2) arg);
            case 6: return f4_2.a((i7_2) arg);
            case 7: return h4_2.a((DeviceKey) arg);
            case 8: return h5_2.b((q7) arg);
            case 9: return h5_2.a((p7_2) arg);
            case 10: return j6_2.a((j6_2) arg);
            case 11: return ka_2.a((ja_2) arg);
            // Unlike every other branch, this one adds a fixed first argument, Boolean.TRUE, ahead
            // of the cast argument.
            case 12: return l3_2.a(Boolean.TRUE, (CardKey) arg);
            case 13: return m6_2.a((m6_2) arg);
            case 14: return md_2.a((md_2) arg);
            case 15: return n4_2.a((Context) arg);
            case 16: return bo.app.q_2.a((bo.app.q_2) arg);
            case 17: return rc_2.a((rc_2) arg);
            case 18: return rd_2.a((File[]) arg);
            case 19: return s5.a((j7_2) arg);
            case 20: return ub_2.a((qb_2) arg);
            case 21: return ub_2.a((vb_2) arg);
            case 22: return v5_2.a((gb_2) arg);
            case 23: return w1.a((w1) arg);
            case 24: return w6_2.a((Task) arg);
            case 25: return x4_2.a((nb_2) arg);
            case 26: return z0_2.b((wc_2) arg);
            // Any index outside 0 to 26, such as 27 or -1, expects a Map.Entry.
            default: return z5.a((Map.Entry) arg);
        }
    }

}
