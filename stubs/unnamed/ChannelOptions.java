/*
 * Stand-in for the options an RTP transport is opened with.
 */
package unnamed;

public final class ChannelOptions {
}
