package app.notification.tools.net.callback;

/**
 * Receives the result of an HttpRequest on the main thread. Both methods do nothing by default,
 * so a caller overrides only what it needs.
 */
public abstract class ResponseCallback {

    /**
     * Called only for a nonempty body. An empty one goes to onFailure.
     */
    public void onSuccess(String body) {
    }

    public void onFailure(Exception error) {
    }
}
