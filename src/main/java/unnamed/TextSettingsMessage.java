/*
 * Message type whose dispatchMethod answers numbered requests. Method 1 returns byte 1, 3 a schema
 * description, 4 a new empty message, 5 a builder seeded with the default instance, and 6 that
 * default instance. Any other number, such as 2, yields null.
 */
package unnamed;

public final class TextSettingsMessage extends LiteMessage implements Dispatchable {
    private int bitField0;
    private SettingsData settings;
    private String label = "";

    @Override
    public final Object dispatchMethod(int method, LiteMessage argument) {
        int mode = method - 1;

        if (mode == 0) {
            return (byte) 1;
        } else if (mode == 2) {
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        } else if (mode == 3) {
            return new TextSettingsMessage();
        } else if (mode == 4) {
            return new TextSettingsBuilder(DEFAULT_INSTANCE);
        } else if (mode == 5) {
            return DEFAULT_INSTANCE;
        }

        return null;
    }

    private static final TextSettingsMessage DEFAULT_INSTANCE;

    static {
        TextSettingsMessage s = new TextSettingsMessage();
        DEFAULT_INSTANCE = s;
        // Registering at class load lets lookups by class find the default instance.
        LiteMessage.registerDefaultInstance(TextSettingsMessage.class, s);
    }
}
