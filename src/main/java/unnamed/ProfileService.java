/*
 * Binder interface for per-package queries; every call takes a package name and may throw
 * RemoteException when the remote side fails.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ProfileService extends IInterface {

    ProfileResult queryProfile(String packageName) throws RemoteException;

    boolean isRegistered(String packageName) throws RemoteException;

    boolean isEnabled(String packageName) throws RemoteException;

    ConfigResult fetchConfig(String packageName) throws RemoteException;
}
