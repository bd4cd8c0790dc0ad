package app.download.task;

public class TaskCompleter implements Runnable {


    public final DownloadTask task;

    public TaskCompleter(DownloadTask task) {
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
