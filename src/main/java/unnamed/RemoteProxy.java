package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The client side of a binder interface: each call is one transaction on the remote binder. */
public class RemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new request parcel, headed by the interface token. */
    public Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the request, recycles it and returns the reply; the caller recycles the reply. */
    public Parcel transactForResult(int code, Parcel data) throws RemoteException {
        // The reply is obtained before the transaction and handed to the caller, who must recycle
        // it.
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before the caller reads
            // its result.
            reply.readException();
            return reply;
        } finally {
            // The request is recycled whether or not the transaction throws, so callers must not
            // touch it afterwards.
            data.recycle();
        }
    }

    /** Sends the request without waiting for the remote side, and recycles it. */
    public void transactOneWay(int code, Parcel data) throws RemoteException {
        try {
            // A one-way call returns at once with no reply, so the remote side's exceptions never
            // reach this caller.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
