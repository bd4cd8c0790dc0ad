package app.notification.tools.core.startup;

import android.content.Context;

import com.orm.SugarContext;

import app.notification.tools.AppUtil;

/**
 * Start-up of the ORM: it runs before App and the services touch the database.
 */
public class ContextInitializer {

    /**
     * Must run before any DbQuery call or AppUtil ORM helper is used.
     */
    public static void init(Context context) {
        // AppUtil's ORM helpers (getPersistentFields, DbQuery's database) read this context.
        AppUtil.staticContext = context;
        // Creates or upgrades the database from the domain classes the ORM finds.
        SugarContext.init(context);
    }
}
