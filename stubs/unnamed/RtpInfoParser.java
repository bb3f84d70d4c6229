/*
 * Stand-in for media3's RtspTrackTiming.parseTrackTiming: the entries of an RTP-Info header, each
 * a track URL (made absolute against the session URI) with its first sequence number and RTP
 * time.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Parses each comma-separated RTP-Info entry into a TrackTiming and resolves a url without a
 * scheme against the session URI. This stub skips attribute names other than url, seq and rtptime,
 * whereas media3 throws a ParserException for them.
 */
public final class RtpInfoParser {
    private RtpInfoParser() {
    }

    public static Effects parse(Uri sessionUri, String header) throws RtspParseException {
        ArrayList<TrackTiming> timings = new ArrayList<>();
        for (String entry : header.split(",")) {
            String url = null;
            int sequence = -1;
            long rtpTime = -9223372036854775807L;
            for (String attribute : entry.trim().split(";")) {
                int equals = attribute.indexOf('=');
                if (equals < 0) {
                    throw RtspParseException.create("Invalid RTP-Info: " + header, null);
                }
                String name = attribute.substring(0, equals).trim();
                String value = attribute.substring(equals + 1).trim();
                try {
                    if (name.equals("url")) {
                        url = value;
                    } else if (name.equals("seq")) {
                        sequence = Integer.parseInt(value);
                    } else if (name.equals("rtptime")) {
                        rtpTime = Long.parseLong(value);
                    }
                } catch (NumberFormatException e) {
                    throw RtspParseException.create("Invalid RTP-Info: " + header, e);
                }
            }
            if (url == null || (sequence == -1 && rtpTime == -9223372036854775807L)) {
                throw RtspParseException.create("Invalid RTP-Info: " + header, null);
            }
            Uri trackUri = Uri.parse(url);
            if (trackUri.getScheme() == null) {
                trackUri = sessionUri.buildUpon().appendEncodedPath(url).build();
            }
            timings.add(new TrackTiming(trackUri, sequence, rtpTime));
        }
        return new Effects(timings.toArray());
    }

    public static final class TrackTiming {
        public final Uri uri;
        public final int sequenceNumber;
        public final long rtpTime;

        public TrackTiming(Uri uri, int sequenceNumber, long rtpTime) {
            this.uri = uri;
            this.sequenceNumber = sequenceNumber;
            this.rtpTime = rtpTime;
        }
    }
}
