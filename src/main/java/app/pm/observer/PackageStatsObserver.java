package app.pm.observer;

import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.IBinder;
import android.content.pm.IPackageStatsObserver;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for receiving the sizes of a package: an android.content.pm.IPackageStatsObserver,
 * the type the hidden getPackageSizeInfo takes; the descriptor string must match on both ends of the
 * transaction.
 */
public interface PackageStatsObserver extends IPackageStatsObserver {
    /**
     * For a call from another process this runs on a binder thread, not the main thread.
     */
    void onStatsCompleted(PackageStats pStats, boolean succeeded);

    // The framework's name for the same call.
    @Override
    default void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        onStatsCompleted(pStats, succeeded);
    }

    public abstract static class Stub extends Binder implements PackageStatsObserver {
        public Stub() {
            // Registers this object as the local implementation of the descriptor, so an
            // in-process queryLocalInterface call gets it back without a parcel.
            this.attachInterface(this, "android.content.pm.IPackageStatsObserver");
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, handed over as the callback object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Interface-descriptor query code; answers with the descriptor so the caller can
                // check which interface this binder implements.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("android.content.pm.IPackageStatsObserver");
                    return true;
                // The interface's only method, so it takes the first call code.
                case IBinder.FIRST_CALL_TRANSACTION:
                    // Rejects parcels written for another interface before any field is read.
                    data.enforceInterface("android.content.pm.IPackageStatsObserver");
                    // A leading int says whether the stats object follows.
                    PackageStats stats = data.readInt() != 0 ? PackageStats.CREATOR.createFromParcel(data) : null;
                    // Boolean travels as an int; any nonzero value means success.
                    boolean succeeded = data.readInt() != 0;
                    this.onStatsCompleted(stats, succeeded);
                    return true;
                default:
                    // Any other code goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
