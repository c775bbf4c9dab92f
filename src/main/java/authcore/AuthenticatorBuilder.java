package authcore;

import android.content.Context;

/**
 * Builds an {@link Authenticator}. The carrier pre-check and MTP steps are not part of this
 * library copy, so they must stay disabled.
 */
public class AuthenticatorBuilder {
    private final Context context;
    private final AuthConfig config;
    private boolean preCheckEnabled;
    private boolean mtpEnabled;

    private AuthenticatorBuilder(Context context, AuthConfig config) {
        this.context = context;
        this.config = config;
    }

    public static AuthenticatorBuilder create(Context context, AuthConfig config) {
        return new AuthenticatorBuilder(context, config);
    }

    public AuthenticatorBuilder setPreCheckEnabled(boolean preCheckEnabled) {
        this.preCheckEnabled = preCheckEnabled;
        return this;
    }

    public AuthenticatorBuilder setMtpEnabled(boolean mtpEnabled) {
        this.mtpEnabled = mtpEnabled;
        return this;
    }

    /**
     * @throws IllegalStateException when the pre-check or MTP step is enabled
     */
    public Authenticator build() {
        if (preCheckEnabled || mtpEnabled) {
            throw new IllegalStateException("Pre-check and MTP steps are not available");
        }
        return new Authenticator(context, config);
    }
}
