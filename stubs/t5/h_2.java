/*
 * Stand-in for datatransport's event-store query function (kind 13, the only kind used): the
 * transport contexts that still have stored events.
 */
package t5;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class h_2 implements z2.f_2.Function {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(SQLiteDatabase database) {
        List<s2.i_2> contexts = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT DISTINCT t.backend_name FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", null)) {
            while (cursor.moveToNext()) {
                contexts.add(new s2.i_2(cursor.getString(0)));
            }
        }
        return contexts;
    }
}
