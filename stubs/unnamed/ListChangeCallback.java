/*
 * Stand-in for an outside list source's change callback: the whole list once, then each change
 * with the items added and removed.
 */
package unnamed;

import java.util.List;

public interface ListChangeCallback {
    void onItems(List list);

    void onItemsChanged(List list, List added, List removed);
}
