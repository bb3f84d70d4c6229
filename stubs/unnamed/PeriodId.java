/*
 * Stand-in for media3's MediaPeriodId: the period's uid and, for an ad, its ad group (-1 for
 * content).
 */
package unnamed;

import java.util.Objects;

public final class PeriodId {
    public final Object uid;
    public final int adGroupIndex;

    public PeriodId(Object uid, int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PeriodId)) {
            return false;
        }
        PeriodId other = (PeriodId) object;
        return Objects.equals(uid, other.uid) && adGroupIndex == other.adGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, adGroupIndex);
    }
}
