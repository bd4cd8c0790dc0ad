/*
 * Holds two final strings; the constructor's size argument is not kept.
 */
package app.notification.tools;

public class StringPair {
    public final String second;
    public final String first;


    public StringPair(String first, String second, long size) {
        this.first = first;
        this.second = second;
    }
}
