package app.clean.model;

import app.data.DataModel;

/**
 * Mutable junk entry; the no-argument constructor leaves the strings null and the size 0.
 */
public class JunkItem extends DataModel {
    public String name;

    public String path;

    public String packageName;

    public long size;

    public JunkItem() {
    }

    public JunkItem(final String name, final String path, final String packageName, final long size) {
        this.name = name;
        this.path = path;
        this.packageName = packageName;
        this.size = size;
    }
}
