package app.download.task;

public class TaskFinisher implements Runnable {


    public final DownloadTask task;

    public TaskFinisher(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        // The listener runs before finish(), while the task is still unfinished.
        if (task.completionListener != null) {
            task.completionListener.onComplete();
        }

        task.finish();
    }
}
