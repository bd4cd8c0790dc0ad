package app.download.task;

import c.c.a.t.f.ProgressReporter;

/***
 * 将下载进度分派给观察者
 */
public class ProgressDispatcher
        implements ProgressReporter {


    public final DownloadTask task;

    public ProgressDispatcher(DownloadTask task) {
        this.task = task;
    }

    /**
     * Progress is forwarded only while a reporter is set and the task is not cancelled.
     */
    public void dispatchProgress(long numBytes, long totalBytes) {

        ProgressReporter dispatcher = task.progressReporter;

        if (dispatcher != null && !task.cancelled) {
            ((ProgressDispatcher) dispatcher).dispatchProgress(numBytes, totalBytes);
        }
    }
}
