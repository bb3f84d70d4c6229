/*
 * Stands in for the transport runtime's SQLite event store: getDb() opens its database and
 * wallClock is its clock, whose getTime() is the current time in milliseconds.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteEventStore {
    /** A clock; i() reads it. */
    public interface Clock {
        long getTime();
    }

    public final SQLiteOpenHelper helper;
    public final Clock wallClock;

    public SQLiteEventStore(SQLiteOpenHelper helper, Clock clock) {
        this.helper = helper;
        this.wallClock = clock;
    }

    public SQLiteDatabase getDb() {
        return helper.getWritableDatabase();
    }
}
