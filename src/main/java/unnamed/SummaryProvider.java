package unnamed;

import androidx.preference.Preference;

/**
 * An interface to provide a {@code CharSequence} summary for a {@link Preference}.
 */
public interface SummaryProvider  {

    /**
     * Provides the summary for the given {@code preference}
     *
     * @param preference The instance of {@link Preference}
     * @return the summary
     */
    CharSequence provideSummary(Preference preference);
}
