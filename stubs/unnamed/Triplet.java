/*
 * Stands in for Kotlin's Triple: three values, first, second and third.
 */
package unnamed;

public final class Triplet {
    public final Object first;
    public final Object second;
    public final Object third;

    public Triplet(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
