package app.base;

import android.app.Application;

/**
 * The app's base application class; App builds on it.
 */
public class BaseApplication extends Application {
}
