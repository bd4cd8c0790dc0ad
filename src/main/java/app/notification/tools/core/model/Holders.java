package app.notification.tools.core.model;

/**
 * Small value holders passed between the helpers.
 */
public class Holders {

    /**
     * Holds one value; HttpRequest reads it as the URL to fetch.
     */
    public static class ValueHolder<T> {
        /**
         * HttpRequest turns it into text with String.valueOf, so the value's toString must give
         * the URL.
         */
        public final T value;

        public ValueHolder(T value) {
            this.value = value;
        }
    }
}
