/*
 * Stands in for a one-argument function (Guava's Function role).
 */
package unnamed;

public interface ResultMapper {
    Object apply(Object input);
}
