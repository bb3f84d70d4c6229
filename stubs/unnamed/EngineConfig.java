/*
 * Stands in for the audio-switch library's logging options: level 0 logs nothing, above 0 the
 * engine logs its route changes.
 */
package unnamed;

public final class EngineConfig {
    public final int level;

    public EngineConfig(int level) {
        this.level = level;
    }
}
