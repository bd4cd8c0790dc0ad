package app.notification.tools;

/**
 * Process-wide throttle shared by every caller.
 */
public class ClickThrottle {
    public static long lastClickTime;

    // Returns true when called again within 500 ms of the last accepted call.
    public static boolean isThrottled() {
        long now = System.currentTimeMillis();
        long dt = now - lastClickTime;
        // A clock moved backwards gives dt <= 0, which is accepted and resets the timestamp.
        if (0L < dt && dt < 500L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
