/* Stand-in for Google Play services' androidx.annotation.RecentlyNullable (shipped in play-services-basement, not in androidx.annotation), which the registry does not serve. */
package androidx.annotation;

public @interface RecentlyNullable {
}
