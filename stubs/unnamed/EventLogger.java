/*
 * Stands in for Firebase Messaging's rpc to Play services that a MessagingTask is given.
 */
package unnamed;

public class EventLogger {
}
