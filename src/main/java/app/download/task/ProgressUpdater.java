package app.download.task;

import c.c.a.t.f.ProgressListener;

/***
 * 进度更新
 */
public class ProgressUpdater
        implements ProgressListener {


    public final DownloadTask task;

    public ProgressUpdater(DownloadTask task) {
        this.task = task;
    }


    public void updateProgress(long numBytes, long totalBytes) {

        // totalBytes must be non-zero; for example, 512 of 2048 bytes gives 25 percent.
        task.progressPercent = (int) (numBytes * 100 / totalBytes);

        ProgressListener progressListener = task.progressListener;

        // The percent is stored even when the task is cancelled; only forwarding is skipped.
        if (progressListener != null && !task.cancelled) {
            ((ProgressUpdater) progressListener).updateProgress(numBytes, totalBytes);
        }

    }
}
