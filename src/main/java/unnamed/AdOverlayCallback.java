/*
 * Remote-callable interface (an IInterface whose calls may throw RemoteException) for sending
 * named events with a payload and for showing or closing an overlay.
 */
package unnamed;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

public interface AdOverlayCallback extends IInterface {
    void sendEvent(AdEvent event, String name, String payload) throws RemoteException;

    void showOverlay(Intent requiredIntent) throws RemoteException;

    void closeOverlay() throws RemoteException;
}
