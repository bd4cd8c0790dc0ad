/*
 * Binder interface for a package-data removal callback. Stub registers itself under the descriptor
 * "android.content.pm.IPackageDataObserver". Its onTransact answers an interface query with that
 * descriptor. For the first call code it checks the descriptor, reads a package name and an int,
 * and calls onRemoveCompleted with the int converted to a boolean (non-zero is true). Other codes
 * go to Binder's default handling.
 */
package app.pm.observer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PackageDataObserver extends IInterface {
    void onRemoveCompleted(String packageName, boolean succeeded);

    public abstract static class Stub extends Binder implements PackageDataObserver {
        public Stub() {
            this.attachInterface(this, "android.content.pm.IPackageDataObserver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("android.content.pm.IPackageDataObserver");
                    return true;
                case IBinder.FIRST_CALL_TRANSACTION:
                    data.enforceInterface("android.content.pm.IPackageDataObserver");
                    String packageName = data.readString();
                    boolean succeeded = data.readInt() != 0;
                    this.onRemoveCompleted(packageName, succeeded);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
