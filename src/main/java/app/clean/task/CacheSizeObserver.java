/*
 * Receives one package's size result from the pre-O stats query and adds that package's cache
 * bytes to the owning scan's running total.
 */
package app.clean.task;

import app.pm.observer.PackageStatsObserver;

import android.content.pm.PackageStats;

public class CacheSizeObserver extends PackageStatsObserver.Stub {
    public final CacheSizeTask owner;

    @Override
    public void onStatsCompleted(final PackageStats packageStats,
            final boolean succeeded) {
        // Locks the same list the task locks, so the total and the progress count change together.
        synchronized (this.owner.entries) {
            final CacheSizeTask owner = this.owner;
            owner.totalCacheSize += owner.accumulateCacheSize(packageStats, succeeded);
        }
    }

    public CacheSizeObserver(final CacheSizeTask owner) {
        this.owner = owner;
    }
}
