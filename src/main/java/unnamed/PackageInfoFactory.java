/*
 * Raw Supplier that pairs an ApplicationInfo and a PackageInfo into a PackageInfoHolder. Each
 * get() call reads both providers and builds a new holder through createHolder, which also serves
 * callers that already have both values. The private constructor leaves create as the way to build
 * the factory.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.function.Supplier;

import javax.inject.Provider;

public final class PackageInfoFactory implements Supplier {
  private final Provider<ApplicationInfo> applicationInfoProvider;
  private final Provider<PackageInfo> packageInfoProvider;

  private PackageInfoFactory(
      Provider<ApplicationInfo> applicationInfoProvider,
      Provider<PackageInfo> packageInfoProvider) {
    this.applicationInfoProvider = applicationInfoProvider;
    this.packageInfoProvider = packageInfoProvider;
  }

  public static PackageInfoHolder createHolder(
      ApplicationInfo applicationInfo,
      PackageInfo packageInfo) {
    return new PackageInfoHolder(applicationInfo, packageInfo);
  }

  public static PackageInfoFactory create(
      Provider<ApplicationInfo> applicationInfoProvider,
      Provider<PackageInfo> packageInfoProvider) {
    return new PackageInfoFactory(applicationInfoProvider, packageInfoProvider);
  }

  @Override
  public Object get() {
    return createHolder(applicationInfoProvider.get(), packageInfoProvider.get());
  }
}
