/*
 * Orders range boundaries by endpoint, and breaks a tie between two cuts at the same endpoint by
 * whether each is an AboveValueCut. CutBounds.BELOW_ALL and ABOVE_ALL act as fixed extremes.
 * equals is defined through this ordering, while subclasses supply hashCode, membership tests and
 * bound descriptions.
 */
package unnamed;

import java.io.Serializable;

public abstract class Cut implements Comparable, Serializable {
  public final Comparable endpoint;

  public Cut(Comparable endpoint) {
    this.endpoint = endpoint;
  }

  public int compareCut(Cut that) {
    // The two sentinels are matched by identity before that.endpoint is read.
    if (that == CutBounds.BELOW_ALL) {
      return 1;
    }
    if (that == CutBounds.ABOVE_ALL) {
      return -1;
    }

    Comparable thatEndpoint = that.endpoint;
    int result = this.endpoint.compareTo(thatEndpoint);
    if (result != 0) {
      return result;
    }

    // On equal endpoints an AboveValueCut sorts after a cut that is not one: at endpoint 5, an
    // AboveValueCut compared with such a cut returns 1.
    boolean thisOpen = this instanceof AboveValueCut;
    boolean thatOpen = that instanceof AboveValueCut;
    return Boolean.compare(thisOpen, thatOpen);
  }

  @Override
  public int compareTo(Object o) {
    return compareCut((Cut) o);
  }

  public Comparable getEndpoint() {
    return endpoint;
  }

  @Override
  public abstract int hashCode();

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof Cut) {
      Cut that = (Cut) obj;
      // Endpoints of different types can throw ClassCastException from compareTo, and such cuts
      // are treated as unequal.
      try {
        int compareResult = compareCut(that);
        return compareResult == 0;
      } catch (ClassCastException e) {
      }
    }
    return false;
  }

  public abstract boolean isLessThan(Comparable value);

  public abstract void describeAsLowerBound(StringBuilder sb);

  public abstract void describeAsUpperBound(StringBuilder sb);
}
