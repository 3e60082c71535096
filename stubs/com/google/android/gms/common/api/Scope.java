/* Stand-in for Google Play services' API client (com.google.android.gms.common.api), which the registry does not serve: no account, no sign-in. */
package com.google.android.gms.common.api;

/** A permission that a client asks the user for. */
public final class Scope {
}
