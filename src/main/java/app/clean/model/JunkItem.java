package app.clean.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

/**
 * Mutable junk entry; the no-argument constructor leaves the strings null and the size 0.
 */
public class JunkItem extends SugarRecord {
    // The given SQL (NotificationService, NotificationHelper) reads package_name as the package and
    // title as the notification title, so those columns hold name and path.
    @Column(name = "package_name")
    public String name;

    @Column(name = "title")
    public String path;

    // Its own column: the default name PACKAGE_NAME would clash with package_name.
    @Column(name = "text")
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
