/*
 * An immutable record of one chat line: text, sender, time, message id, call and whether it is the
 * user's own. Equality and hashing cover all six fields, and toString lists them in the same
 * order.
 */
package unnamed;

public final class ChatLine {
    public final String call;
    public final boolean mine;
    public final long message;
    public final String sender;
    public final long time;
    public final String text;

    /**
     * The flag bits pick defaults: 8 replaces the message id with 0, 16 replaces call with null,
     * and 32 makes mine false, which is otherwise true. For example, i = 24 gives message 0, call
     * null and mine true.
     */
    public ChatLine(String str, String str2, long j, long j2, String str3, int i) {
        this(str, str2, j, (i & 8) != 0 ? 0L : j2, (i & 16) != 0 ? null : str3, (i & 32) == 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatLine)) {
            return false;
        }
        ChatLine chatLine = (ChatLine) obj;
        return Equality.a(this.text, chatLine.text) && Equality.a(this.sender, chatLine.sender) && this.time == chatLine.time && this.message == chatLine.message && Equality.a(this.call, chatLine.call) && this.mine == chatLine.mine;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiplier of 31, and a null call adds 0 for that step.
        int b = Strings.b(this.text.hashCode() * 31, 31, this.sender);
        int hashCode = (Long.hashCode(this.time) + b) * 31;
        int hashCode2 = (Long.hashCode(this.message) + hashCode) * 31;
        String str = this.call;
        return Boolean.hashCode(this.mine) + ((hashCode2 + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        String str = this.text;
        String str2 = this.sender;
        long j = this.time;
        long j2 = this.message;
        String str3 = this.call;
        boolean z = this.mine;
        StringBuilder q = Strings.q("Line(text=", str, ", sender=", str2, ", time=");
        q.append(j);
        q.append(", message=");
        q.append(j2);
        q.append(", call=");
        q.append(str3);
        q.append(", mine=");
        q.append(z);
        q.append(")");
        return q.toString();
    }

    public ChatLine(String str, String str2, long j, long j2, String str3, boolean z) {
        // The text must be non-null, because getClass() throws on null; the other fields are
        // stored as given.
        str.getClass();
        this.text = str;
        this.sender = str2;
        this.time = j;
        this.message = j2;
        this.call = str3;
        this.mine = z;
    }
}
