package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import androidx.collection.ArraySet;
import androidx.core.util.Preconditions;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * A class that defines common settings/state associated with a client.
 * These settings represents the following:
 *
 * <ul>
 * <li> The account that owns the client.
 * <li> The set of {@link Scope}s granted to the client.
 * <li> The view associated with the client.
 * <li> The name of the package associated with the client.
 * <li>... and some other fields
 * </ul>
 */
@Internal
@Keep
public final class ClientSettings {
    private final Set<Scope> scopes;
    private final Map<ApiKey<?>, ScopeBundle> optionScopes;
    private final String clientTag;

    private final SignInOptions signInOptions;

    @Nullable
    private final Account account;

    /**
     * @param account           The account used by the client.
     * @param scopes            The {@link Scope}s already granted to the client.
     * @param optionScopes      The {@link Scope}s for each api.
     * @param realClientPackageName The name of the package associated with the real client.
     * @param view              The {@link View} that is associated to the client.
     * @param signInOptions     The default sign-in options.
     * @param useDefaultAccount Ignored; the flag is always stored as {@code false}.
     */
    public ClientSettings(@Nullable Account account, @RecentlyNonNull Set<Scope> scopes,
                          @RecentlyNonNull Map<ApiKey<?>, ScopeBundle> optionScopes, int gravity,
                          @RecentlyNonNull View view, @RecentlyNonNull String realClientPackageName,
                          @RecentlyNonNull String clientTag,
                          @RecentlyNonNull SignInOptions signInOptions, boolean useDefaultAccount) {

        this.account = account;
        // A null set becomes an empty set. Otherwise the field is a read-only view over the
        // caller's set, so later changes the caller makes to that set still show through here.
        this.scopes = scopes == null ? Collections.emptySet() : Collections.unmodifiableSet(scopes);
        // The map is kept as passed and not wrapped, so getOptionScopes hands out the caller's own
        // map. Scopes added to it after construction are left out of allScopes.
        this.optionScopes = (optionScopes == null) ? Collections.emptyMap() : optionScopes;

        this.view = view;
        this.gravity = gravity;
        this.realClientPackageName = realClientPackageName;
        this.clientTag = clientTag;
        this.signInOptions = signInOptions;
        // The useDefaultAccount argument is ignored, so the field is always false.
        this.useDefaultAccount = false;

        // allScopes is worked out once, here, as the client scopes plus every bundle's scopes. For
        // example, client {a} with bundles {b} and {a, c} gives {a, b, c}, because the HashSet
        // drops duplicates.
        Set<Scope> allScopes = new HashSet<>(this.scopes);
        for (ClientSettings.ScopeBundle bundle : this.optionScopes.values()) {
            allScopes.addAll(bundle.scopes);
        }

        this.allScopes = Collections.unmodifiableSet(allScopes);
    }

    @Keep
    public ClientSettings(
            @RecentlyNonNull Account account,
            @RecentlyNonNull Set<Scope> scopes,
            @RecentlyNonNull Map<ApiKey<?>, ScopeBundle> clientKeyHashMap,
            int gravity,
            @RecentlyNonNull View view,
            @RecentlyNonNull String realClientPackageName,
            @RecentlyNonNull String clientTag,
            @RecentlyNonNull SignInOptions signInOptions) {
        this(account, scopes, clientKeyHashMap, gravity, view, realClientPackageName,
                clientTag, signInOptions, false);
    }

    @Keep
    @RecentlyNonNull
    public static ClientSettings createFromContext(@RecentlyNonNull Context context) {
        // Settings are taken from a fresh GoogleApiClient.Builder built on the context.
        return new GoogleApiClient.Builder(context).buildClientSettings();
    }

    /**
     * The {@link Account} associated with the client, if known. This may be null.
     */
    @RecentlyNullable
    @Keep
    public final Account getAccount() {
        return account;
    }

    /**
     * The name of the {@link Account} associated with the client, if any.
     *
     * @deprecated
     */
    @Deprecated
    @RecentlyNullable
    @Keep
    public final String getAccountName() {
        return account != null ? account.name : null;
    }

    /** The {@link Account} associated with the client.  If {@link Account} is not available,
     * {@code new Account("<<default account>>", "com.google")} is used to represent the default
     * account.
     */
    @Keep
    @RecentlyNonNull
    public final Account getAccountOrDefault() {
        // A new placeholder Account is created on every call when none is set, so callers get
        // equal but not identical objects.
        return account != null ? account : new Account(
                "<<default account>>", "com.google");
    }

    /**
     * The client's {@link Scope}s together with the {@link Scope}s of every api's option scopes.
     */
    private final Set<Scope> allScopes;

    @Keep
    @RecentlyNonNull
    public final Set<Scope> getAllScopes() {
        return allScopes;
    }

    @Keep
    @RecentlyNonNull
    public final Set<Scope> getScopesForApi(@RecentlyNonNull ApiKey<?> key) {
        // A missing or empty bundle returns the shared read-only client set without copying it.
        // Only a non-empty bundle builds a fresh, mutable union, so callers should not count on
        // being able to modify the result.
        ScopeBundle bundle = optionScopes.get(key);
        if (bundle == null || bundle.scopes.isEmpty()) {
            return scopes;
        }
        Set<Scope> allScopes = new HashSet<>(scopes);
        allScopes.addAll(bundle.scopes);
        return allScopes;
    }

    @Keep
    private final int gravity;

    @Keep
    public final int getGravity() {
        return gravity;
    }

    /**
     * The name of the package associated with the real client, if set.
     */
    @Keep
    @RecentlyNullable
    public final String getRealClientPackageName() {
        return realClientPackageName;
    }

    private final String realClientPackageName;

    /**
     * The set of {@link Scope}s granted to the client.
     */
    @Keep
    @RecentlyNonNull
    public final Set<Scope> getScopes() {
        return scopes;
    }

    /**
     * The {@link View} associated with the client.
     */
    private final View view;
    @Keep
    @RecentlyNullable
    public final View getView() {
        return view;
    }

    @RecentlyNonNull
    public final Map<ApiKey<?>, ScopeBundle> getOptionScopes() {
        return optionScopes;
    }

    /**
     * sessionId is the only field that can change after construction and stays null until this is
     * called.
     */
    public final void setSessionId(@RecentlyNonNull Integer sessionId) {
        this.sessionId = sessionId;
    }

    @RecentlyNullable
    public final String getClientTag() {
        return clientTag;
    }

    @RecentlyNonNull
    public final SignInOptions getSignInOptions() {
        return signInOptions;
    }

    @RecentlyNullable
    public final Integer getSessionId() {
        return sessionId;
    }

    public static final class ScopeBundle {

        public ScopeBundle(Set<Scope> scopes) {
            // Null is rejected here, while the client constructor accepts a null scope set. The
            // view below is read-only but still tracks changes the caller makes to the passed set.
            Preconditions.checkNotNull(scopes);
            this.scopes = Collections.unmodifiableSet(scopes);
        }

        public final Set<Scope> scopes;
    }

    @Keep
    public static final class Builder {
        @Nullable
        private Account account;

        private ArraySet<Scope> scopes;
        private String realClientPackageName;
        private String clientTag;
        private int gravity = 0;

        private SignInOptions signInOptions = SignInOptions.DEFAULT;

        @RecentlyNonNull
        public final Builder setAccount(@Nullable Account account) {
            this.account = account;
            return this;
        }

        @Keep
        @RecentlyNonNull
        public final Builder setRealClientPackageName(@RecentlyNonNull String realClientPackageName) {
            this.realClientPackageName = realClientPackageName;
            return this;
        }

        @RecentlyNonNull
        public final Builder setClientTag(@RecentlyNonNull String clientTag) {
            this.clientTag = clientTag;
            return this;
        }

        @Keep
        @RecentlyNonNull
        public final ClientSettings build() {
            // The builder passes null for the option map and view and 0 for gravity. The option
            // scopes therefore become an empty map, and getView returns null. If addScopes was
            // never called, scopes is null and becomes an empty set.
            return new ClientSettings(account, scopes, null, 0, null, realClientPackageName, clientTag, signInOptions, false);
        }

        @RecentlyNonNull
        public final Builder addScopes(@RecentlyNonNull Collection<Scope> collection) {
            // The set is created on first use, so build can still see null here.
            if (scopes == null) {
                scopes = new ArraySet<>();
            }
            scopes.addAll(collection);
            return this;
        }
    }

    private Integer sessionId;

    private final boolean useDefaultAccount;
}
