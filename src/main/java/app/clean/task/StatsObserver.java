package app.clean.task;

import app.pm.observer.PackageStatsObserver;

import android.content.pm.PackageStats;

/**
 * Forwards each pre-O size result to InstalledSizeTask.reportStats, called on the binder thread.
 */
public class StatsObserver extends PackageStatsObserver.Stub {
    public final InstalledSizeTask owner;

    @Override
    public void onStatsCompleted(final PackageStats packageStats,
            final boolean succeeded) {
        InstalledSizeTask.reportStats(this.owner,
                packageStats, succeeded);
    }

    public StatsObserver(final InstalledSizeTask owner) {
        this.owner = owner;
    }
}
