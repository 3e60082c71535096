/* Stand-in for Google Play services' API client (com.google.android.gms.common.api), which the registry does not serve: no account, no sign-in. */
package com.google.android.gms.common.api;

import android.content.Context;

import unnamed.ClientSettings;

public abstract class GoogleApiClient {
    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Settings for this app's package, with no account and no scopes. */
        public ClientSettings buildClientSettings() {
            return new ClientSettings.Builder().setRealClientPackageName(context.getPackageName()).build();
        }
    }
}
