/*
 * Reads a whole response body from a data source into memory, then closes the source even on
 * failure. readBody fills a buffer that grows 16384 bytes at a time until end of stream or
 * cancellation. cancel may be called from another thread, because the loop checks the volatile
 * flag before each read.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class BytesDownloadTask extends DownloadTask {
    public volatile boolean cancelled;
    public byte[] buffer;
    public byte[] result;

    @Override // DownloadTask
    public final void readBody() throws UnsupportedEncodingException, DataReadException, RtspParseException {
        int read;
        try {
            this.source.open(this.request);
            int i = 0;
            read = 0;
            while (read != -1 && !this.cancelled) {
                byte[] bArr = this.buffer;
                // Grows before every read so 16384 bytes always fit after offset i. For example, a
                // 16384-byte buffer already holding 10000 bytes grows to 32768. The buffer must be
                // non-null before readBody runs.
                if (bArr.length < i + 16384) {
                    this.buffer = Arrays.copyOf(bArr, bArr.length + 16384);
                }
                read = this.source.read(this.buffer, i, 16384);
                if (read != -1) {
                    i += read;
                }
            }
            // After cancellation result is left untouched, so readers must check cancelled instead
            // of trusting result.
            if (!this.cancelled) {
                this.result = Arrays.copyOf(this.buffer, i);
            }
        } finally {
            IoUtils.closeQuietly(this.source);
        }
    }

    public BytesDownloadTask(DataSource dataSource, DataSpec dataRequest, int type, Format format, int selectionReason, Object selectionData, long startTime, long endTime) {
        super(dataSource, dataRequest, type, format, selectionReason, selectionData, startTime, endTime);
    }

    @Override // DownloadTask
    public final void cancel() {
        this.cancelled = true;
    }
}
