/*
 * Stands in for Firebase Messaging's metadata (the app's sender and package details) that a
 * MessagingTask is given.
 */
package unnamed;

public class SettingsStore {
}
