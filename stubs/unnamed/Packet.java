/*
 * Stand-in for an RTP packet that a transport sends.
 */
package unnamed;

public final class Packet {
}
