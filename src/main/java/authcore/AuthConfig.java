package authcore;

/**
 * Settings of the mobile authenticator. In test mode the carrier flow may be replaced by the test
 * flow a redirect URL names (its testVfp parameter).
 */
public class AuthConfig {
    private final boolean testMode;

    private AuthConfig(Builder builder) {
        this.testMode = builder.testMode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isTestMode() {
        return testMode;
    }

    public static class Builder {
        private boolean testMode;

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public AuthConfig build() {
            return new AuthConfig(this);
        }
    }
}
