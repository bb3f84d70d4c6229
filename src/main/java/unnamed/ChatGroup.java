/*
 * A timed item that also carries a title and its member list, with a shorter constructor for
 * groups that have no parent.
 */
package unnamed;

import java.util.List;

public final class ChatGroup extends TimedItem {
    public final String title;
    public final FixedList members;

    public ChatGroup(String name, ChatGroup parent, String title,
            long duration, int position,
            long startTime, DrmInitData
            ownerInfo, String tag,
            String extraTag, long offset, long length,
            boolean hidden, List members) {

        super(name, parent, duration, position, startTime, ownerInfo, tag, extraTag, offset, length, hidden);
        this.title = title;
        this.members = FixedList.copyOf(members);
    }

    /**
     * Fills in no parent, an empty title, zero duration, position -1, no owner info, not hidden
     * and Effects.EMPTY as members; only the name, tags, offset and length vary.
     */
    public ChatGroup(String name, long offset, long length, String tag, String extraTag) {
        this(name, null, "", 0L, -1, -9223372036854775807L, null,
                tag, extraTag, offset, length, false, Effects.EMPTY);
    }
}
