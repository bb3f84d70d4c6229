/*
 * Stands in for androidx.preference's summary provider.
 */
package unnamed;

import androidx.preference.Preference;

public interface PreferenceSummaryProvider {
    CharSequence provideSummary(Preference preference);
}
