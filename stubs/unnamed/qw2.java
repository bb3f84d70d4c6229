/*
 * Stands in for androidx.preference's summary provider under its shrunk name (qw2).
 */
package unnamed;

import androidx.preference.Preference;

public interface qw2 {
    CharSequence f(Preference preference);
}
