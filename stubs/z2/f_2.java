/*
 * Stand-in for datatransport's SQLiteEventStore over a given database: a() is the database, V the
 * clock, c runs a query function and h a critical section, each inside one transaction.
 */
package z2;

import android.database.sqlite.SQLiteDatabase;

public final class f_2 {
    public final Clock V;
    private final SQLiteDatabase database;

    public f_2(SQLiteDatabase database, Clock clock) {
        this.database = database;
        this.V = clock;
    }

    public SQLiteDatabase a() {
        return database;
    }

    public Object c(Object function) {
        database.beginTransaction();
        try {
            Object result = ((Function) function).a(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    public Object h(a3.b_2 section) {
        return c((Function) db -> section.b());
    }

    public interface Clock {
        long e();
    }

    public interface Function {
        Object a(SQLiteDatabase database);
    }
}
