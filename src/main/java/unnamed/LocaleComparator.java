/*
 * Orders the locales that a TextLanguage found (kind 1): the most confident first; equal scores
 * keep their order.
 */
package unnamed;

import android.icu.util.ULocale;
import android.view.textclassifier.TextLanguage;

import java.util.Comparator;

public final class LocaleComparator implements Comparator<Object> {
    public final int kind;
    public final TextLanguage language;

    public LocaleComparator(int kind, TextLanguage language) {
        this.kind = kind;
        this.language = language;
    }

    @Override
    public int compare(Object first, Object second) {
        return Float.compare(language.getConfidenceScore((ULocale) second), language.getConfidenceScore((ULocale) first));
    }
}
