/*
 * Stand-in for a media3 player change that its listeners are told of.
 */
package unnamed;

public final class ConfigUpdate {
}
