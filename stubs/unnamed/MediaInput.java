/*
 * Stand-in for media3's ExtractorInput under the name that the start-offset wrapper uses: every
 * input that can be wrapped is an ExtractorInput.
 */
package unnamed;

public interface MediaInput extends ExtractorInput {
}
