package unnamed;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;

/** The fields of an ad request that AdRequestInfo reads. */
public final class RequestData {
    /**
     * Any field may be left unset; nothing in this class fills or checks them.
     */
    public String adUnit;
    public Bundle settings;
    public PackageInfo packageInfo;
    public List<String> testDevices;
    public String environment;
}
