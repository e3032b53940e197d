/*
 * Stand-in for two merged library lambdas: kind 0 is the scanner plugin's scan-complete listener
 * (releases the frame), kind 2 datatransport's critical section that stores an encoded event for
 * its backend.
 */
package h6;

import android.content.ContentValues;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import kotlin.jvm.internal.Ref;

public class n_2 implements e4.e_2, a3.b_2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public n_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onComplete(e4.j_2 task) {
        s_2.a((AtomicBoolean) first, (Ref.ObjectRef) second, (z.m1_2) third);
    }

    @Override
    public Object b() {
        ContentValues values = new ContentValues();
        values.put("backend_name", ((s2.i_2) second).a);
        values.put("payload", new JSONObject(((s2.h_2) third).a).toString());
        ((x2.a_2) first).e.a().insert("events", null, values);
        return null;
    }
}
