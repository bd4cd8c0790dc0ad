/*
 * Callbacks for a junk scan: onProgress receives step arrays with a Context, and onComplete
 * receives the final junk array.
 */
package app.scan.listener;

import android.content.Context;

public interface JunkScanListener {
    void onProgress(Context context, Object[] object);

    void onComplete(Object[] junk);
}
