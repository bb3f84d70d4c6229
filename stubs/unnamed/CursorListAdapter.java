/*
 * Stands in for androidx.cursoradapter's CursorAdapter: a list adapter over cursor. changeCursor
 * puts a new cursor in and closes the old one; convertToText gives a row's text for a filter.
 */
package unnamed;

import android.database.Cursor;

public abstract class CursorListAdapter {
    public Cursor cursor;

    public CharSequence convertToText(Cursor row) {
        return row == null ? "" : row.toString();
    }

    public void changeCursor(Cursor newCursor) {
        Cursor old = cursor;
        if (newCursor == old) {
            return;
        }
        cursor = newCursor;
        if (old != null) {
            old.close();
        }
    }
}
