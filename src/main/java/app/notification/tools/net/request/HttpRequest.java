package app.notification.tools.net.request;

import android.os.AsyncTask;

import java.io.IOException;

import app.notification.tools.AppUtil;
import app.notification.tools.core.model.Holders;
import app.notification.tools.net.callback.ResponseCallback;

/**
 * A GET of the URL held by the holder: the fetch runs off the main thread and the callback hears
 * the result on the main thread.
 */
public class HttpRequest<T> {
    public final Holders.ValueHolder<T> url;

    public HttpRequest(Holders.ValueHolder<T> url) {
        this.url = url;
    }

    public void send(final ResponseCallback callback) {
        // Read once, when sent. A null value becomes the text "null".
        final String address = String.valueOf(url.value);
        // The shared thread pool, so the request does not queue in front of the serial AsyncTasks.
        new AsyncTask<Void, Void, String>() {
            // Runs on a pool thread, so nothing here may touch views.
            @Override
            protected String doInBackground(Void... voids) {
                return AppUtil.readUrl(address);
            }

            @Override
            protected void onPostExecute(String body) {
                // readUrl swallows its errors and returns what it read: nothing read is a failure.
                if (body.isEmpty()) {
                    // A null body would throw at isEmpty above, so readUrl must return an empty
                    // string, not null, when it reads nothing.
                    callback.onFailure(new IOException("No response from " + address));
                } else {
                    callback.onSuccess(body);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
