/*
 * Stand-in for media3's TsUtil: reads the program clock reference of one 188-byte transport stream
 * packet.
 */
package unnamed;

public final class TsPackets {
    private TsPackets() {
    }

    /**
     * The 33-bit PCR base of the packet at packetStart when its pid is pcrPid and its adaptation
     * field carries a PCR; otherwise -9223372036854775807 (unset).
     */
    public static long readPcrFromPacket(ParsableByteArray packet, int packetStart, int pcrPid) {
        byte[] data = packet.data;
        if (packetStart + 12 > packet.limit) {
            return -9223372036854775807L;
        }
        int pid = ((data[packetStart + 1] & 0x1F) << 8) | (data[packetStart + 2] & 0xFF);
        if (pid != pcrPid) {
            return -9223372036854775807L;
        }
        // adaptation field present, long enough, with the PCR flag set
        boolean hasAdaptationField = (data[packetStart + 3] & 0x20) != 0;
        if (!hasAdaptationField || (data[packetStart + 4] & 0xFF) < 7 || (data[packetStart + 5] & 0x10) == 0) {
            return -9223372036854775807L;
        }
        int at = packetStart + 6;
        return ((data[at] & 0xFFL) << 25) | ((data[at + 1] & 0xFFL) << 17) | ((data[at + 2] & 0xFFL) << 9)
                | ((data[at + 3] & 0xFFL) << 1) | ((data[at + 4] & 0xFFL) >> 7);
    }
}
