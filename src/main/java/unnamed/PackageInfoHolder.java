/*
 * Pairs an app's ApplicationInfo and PackageInfo; the constructor stores both as given, null
 * included, and never checks that they describe the same app.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/** An app's ApplicationInfo and PackageInfo, kept together. */
public final class PackageInfoHolder {
    public final ApplicationInfo applicationInfo;
    public final PackageInfo packageInfo;

    public PackageInfoHolder(ApplicationInfo applicationInfo, PackageInfo packageInfo) {
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
    }
}
