/*
 * Writes a phone number for an smsto: address list (kind 16): the visual separators (spaces,
 * dashes, brackets, dots) go, and what is left is URI-encoded, so "+1 (555) 010-0100" becomes
 * "%2B15550100100".
 */
package unnamed;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import java.util.function.Function;

public final class PhoneFormatter implements Function<Object, CharSequence> {
    public final int kind;

    public PhoneFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence apply(Object number) {
        return Uri.encode(PhoneNumberUtils.stripSeparators((String) number));
    }
}
