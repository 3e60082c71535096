/*
 * Read-only wrapper around a RequestData and an int of flags. Each getter returns one field of the
 * wrapped request as it is at call time, except getFlags and getSettingsString, which looks up the
 * "ms" key in the request's settings.
 */
package unnamed;

import android.content.pm.PackageInfo;

import androidx.annotation.Nullable;

import java.util.List;

public final class AdRequestInfo {
  private final RequestData request;
  private final int flags;

  public AdRequestInfo(RequestData requestData, int flags) {
    request = requestData;
    this.flags = flags;
  }

  public final String getAdUnit() {
    return request.adUnit;
  }

  public final String getSettingsString() {
    return request.settings.getString("ms");
  }

  @Nullable
  public final PackageInfo getPackageInfo() {
    return request.packageInfo;
  }

  public final List<String> getTestDevices() {
    return request.testDevices;
  }

  public final String getEnvironment() {
    return request.environment;
  }

  public final int getFlags() {
    return flags;
  }
}
