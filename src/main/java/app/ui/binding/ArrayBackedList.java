/*
 * Fixed-size List view over an array: size and get read the array directly, and add or set throw
 * because AbstractList does. contains compares by identity, so an equal but distinct String is not
 * found.
 */
package app.ui.binding;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class ArrayBackedList<T> extends AbstractList<T> implements RandomAccess {
    public final T[] items;

    public ArrayBackedList(T[] items) {
        this.items = items;
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public T get(int index) {
        return items[index];
    }

    @Override
    public boolean contains(Object item) {
        for (T i : items) {
            if (i == item) {
                return true;
            }
        }
        return false;
    }
}
