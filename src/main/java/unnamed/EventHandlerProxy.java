/*
 * Client-side binder proxy. getId sends transaction 2 with no arguments of its own, reads one int
 * from the reply and recycles the reply. dispatchEvent writes event, action, bundle and id, in the
 * order the receiving side must read them, then sends transaction 1 one-way without waiting for a
 * reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventHandlerProxy extends RemoteProxy implements EventHandler {

  public EventHandlerProxy(IBinder binder) {
    super(binder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
  }

  @Override
  public final int getId() throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel = transactForResult(2, parcel);
    int id = parcel.readInt();
    parcel.recycle();
    return id;
  }

  @Override
  public final void dispatchEvent(
      String event, String action, Bundle params, long eventId)
      throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(event);
    parcel.writeString(action);
    ParcelWriter.writeBundle(parcel, params);
    parcel.writeLong(eventId);
    transactOneWay(1, parcel);
  }
}
