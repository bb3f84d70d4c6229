/*
 * Stands in for the transport runtime's SQLite event store: a() opens its
 * database and L is its clock, whose i() is the current time in milliseconds.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteEventStore {
    /** A clock; i() reads it. */
    public interface Clock {
        long i();
    }

    public final SQLiteOpenHelper helper;
    public final Clock L;

    public SQLiteEventStore(SQLiteOpenHelper helper, Clock clock) {
        this.helper = helper;
        this.L = clock;
    }

    public SQLiteDatabase a() {
        return helper.getWritableDatabase();
    }
}
