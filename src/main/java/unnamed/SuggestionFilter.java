/*
 * Supplies search suggestions to a cursor-backed list adapter. performFiltering runs the
 * suggestion query on the Filter's worker thread and packs the cursor into FilterResults.
 * publishResults, on the UI thread, swaps the cursor into the adapter.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

/**
 * adapter must be set, and must be a SearchSuggestions, before any filtering runs.
 */
public final class SuggestionFilter extends Filter {
    public CursorListAdapter adapter;

    @Override
    public final CharSequence convertResultToString(Object object) {
        return this.adapter.convertToText((Cursor)object);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        Cursor cursor;
        SearchSuggestions suggestions = (SearchSuggestions)this.adapter;
        View view = suggestions.anchorView;
        String query = charSequence == null ? "" : charSequence.toString();
        // A visibility of 0 is View.VISIBLE; when the anchor or its window is hidden, no query
        // runs and the results come back empty.
        if (view.getVisibility() != 0 || view.getWindowVisibility() != 0) {
            cursor = null;
        } else {
            try {
                cursor = suggestions.querySuggestions(suggestions.searchConfig, query);
                // touch the cursor so the query runs on this thread
                if (cursor != null) {
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
            return filterResults;
        }
        filterResults.count = 0;
        filterResults.values = null;
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        CursorListAdapter current = this.adapter;
        Cursor currentCursor = current.cursor;
        Object object = filterResults.values;
        // Null results, from a hidden view or a failed query, leave the adapter's current cursor
        // in place, and the same cursor is never swapped in twice.
        if (object != null && object != currentCursor) {
            current.changeCursor((Cursor)object);
        }
    }
}
