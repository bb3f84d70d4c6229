/*
 * Stops an export on its worker thread: kind 1 when its token was cancelled (the job fails with
 * "cancelled"), kind 0 when runExport stopped waiting for it.
 */
package unnamed;

public final class ExportJobTask implements Runnable {
    public final ExportJob job;
    public final int kind;

    public ExportJobTask(ExportJob job, int kind) {
        this.job = job;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            job.cancel(new RecordingException("cancelled", "cancelled"));
        } else {
            job.cancel(new RecordingException("export_failed", "the export took too long"));
        }
    }
}
