/*
 * Stand-in for media3's Metadata.Entry: one item of timed metadata.
 */
package unnamed;

public interface MetadataEntry {
}
