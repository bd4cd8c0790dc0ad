package app.clean.model;

import com.orm.dsl.Column;

/**
 * Holds only a mutable label, which starts out null.
 */
public class NamedItem
{
    // NotificationHelper reads the distinct package_name column into it (DbQuery.toList).
    @Column(name = "package_name")
    public String label;
}
