/*
 * Stands in for AppCompat SearchView's SuggestionsAdapter: suggestions for the search view
 * (anchorView), read from the suggestion provider that searchConfig names.
 */
package unnamed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

public abstract class SearchSuggestions extends CursorListAdapter {
    public View anchorView;
    public SearchableInfo searchConfig;

    /** Asks the searchable's suggestion provider for at most 50 suggestions for query. */
    public Cursor querySuggestions(SearchableInfo searchable, String query) {
        if (searchable == null || searchable.getSuggestAuthority() == null) {
            return null;
        }
        Uri.Builder uri = new Uri.Builder().scheme("content").authority(searchable.getSuggestAuthority());
        if (searchable.getSuggestPath() != null) {
            uri.appendEncodedPath(searchable.getSuggestPath());
        }
        uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = searchable.getSuggestSelection();
        String[] selectionArgs = null;
        if (selection != null) {
            selectionArgs = new String[]{query};
        } else {
            uri.appendPath(query);
        }
        uri.appendQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT, "50");
        return anchorView.getContext().getContentResolver().query(uri.build(), null, selection, selectionArgs, null);
    }
}
