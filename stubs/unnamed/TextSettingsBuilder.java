/*
 * GeneratedMessageLite.Builder for TextSettingsMessage.
 */
package unnamed;

public final class TextSettingsBuilder extends GeneratedMessageLite.Builder {
    public TextSettingsBuilder(TextSettingsMessage defaultInstance) {
        super(0, defaultInstance);
    }
}
