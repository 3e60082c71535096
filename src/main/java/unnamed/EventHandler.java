package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** A binder interface that receives measurement events. */
public interface EventHandler extends IInterface {
    int getId() throws RemoteException;

    /**
     * Like any binder call, this can throw RemoteException once the receiving process has gone.
     */
    void dispatchEvent(String event, String action, Bundle params, long eventId) throws RemoteException;
}
