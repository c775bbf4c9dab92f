package com.torrinix.sdk.proveauth;

import com.torrinix.sdk.base.authtoken.AuthTokenClaims;
import com.torrinix.sdk.base.authtoken.DeviceAuthSubjectClaim;
import com.torrinix.sdk.base.authtoken.InstantLinkAuthenticator;
import com.torrinix.sdk.base.authtoken.MobileAuthSubjectClaim;
import com.torrinix.sdk.base.authtoken.OtpAuthenticator;
import com.torrinix.sdk.base.authtoken.PassiveAuthenticator;

/**
 * This class keeps track of the state of an authentication requests session (single
 * authtoken flow across potentially multiple Prove Authorize API calls).
 */
class AuthState {

    /**
     * Value of next once setFailure has run, so the flow reads as finished after a failure.
     */
    static final String NEXT_FINISHED = "done";

    /**
     * Error code that isUnknownDeviceError compares with the code from the last response that
     * carried an error.
     */
    static final int PRIORITY_UNKNOWN_DEVICE = 10006;
    private int attempt;
    private boolean calculateDeviceTrust;
    private AuthTokenClaims authTokenClaims;
    private String next;

    private ProveAuthException failure;
    private boolean phoneNumberProvided;
    private int errorCode;
    private boolean signingConfigured;

    /**
     * The next step comes from the token's auth claim and the attempt counter starts at 0. Either
     * subject claim or authenticator may be absent, and then its flag stays false.
     */
    AuthState(AuthTokenClaims authTokenClaims) {
        this.authTokenClaims = authTokenClaims;
        this.next = authTokenClaims.getAuthClaim().getNext();
        this.attempt = 0;

        MobileAuthSubjectClaim mobileAuthSubjectClaim = authTokenClaims.getAuthClaim().
                getAuthSubjectsClaim().getMobileAuthSubjectClaim();
        if (mobileAuthSubjectClaim != null) {
            OtpAuthenticator otpAuthenticator = mobileAuthSubjectClaim.getAuthenticators()
                    .getOtpAuthenticator();
            if (otpAuthenticator != null) {
                this.phoneNumberProvided = otpAuthenticator.isMobileNumberProvided();
            }
            InstantLinkAuthenticator instantLinkAuthenticator = mobileAuthSubjectClaim.
                    getAuthenticators().getInstantLinkAuthenticator();
            // When both OTP and Instant Link authenticators are present, the Instant Link value
            // wins because it is read second.
            if (instantLinkAuthenticator != null) {
                this.phoneNumberProvided = instantLinkAuthenticator.isMobileNumberProvided();
            }
        }

        DeviceAuthSubjectClaim deviceAuthSubjectClaim = authTokenClaims.getAuthClaim().
                getAuthSubjectsClaim().getDeviceAuthSubjectClaim();
        if (deviceAuthSubjectClaim != null)  {
            PassiveAuthenticator passiveAuthenticator = deviceAuthSubjectClaim.
                    getAuthenticators().getPassiveAuthenticator();
            if (passiveAuthenticator != null) {
                this.calculateDeviceTrust = passiveAuthenticator.getCdt();
            }
        }
    }

    /**
     * Rethrows the same exception instance given to setFailure. Does nothing while no failure is
     * set.
     */
    void checkFailure() throws ProveAuthException {
        if (failure != null) {
            throw failure;
        }
    }

    /**
     * @return Authorize API current state's AuthToken claims object
     */
    AuthTokenClaims getAuthTokenClaims() {
        return authTokenClaims;
    }

    /**
     * @return Authorize API current state's next step
     */
    String getNext() {
        return next;
    }

    boolean isCalculateDeviceTrust() {
        return calculateDeviceTrust;
    }

    boolean isPhoneNumberProvided() {
        return phoneNumberProvided;
    }

    /**
     * @return whether signing is configured
     */
    boolean isSigningConfigured() {
        return signingConfigured;
    }

    /**
     * @return true if current state is associated with unknown device error
     */
    boolean isUnknownDeviceError() {
        return this.errorCode == PRIORITY_UNKNOWN_DEVICE;
    }

    /**
     * @return 0-based auth attempt within an authtoken session
     */
    int nextAttempt() {
        // Post-increment: the first call returns 0, the second 1, and so on.
        return attempt++;
    }

    /**
     * @param authTokenClaims Specify a new Authorize API current state's object
     */
    void setAuthTokenClaims(AuthTokenClaims authTokenClaims) {
        // Only the claims change; next and the flags read in the constructor keep their values.
        this.authTokenClaims = authTokenClaims;
    }

    /**
     * @param failure Sets current state as failed with corresponding exception
     */
    void setFailure(ProveAuthException failure) {
        this.failure = failure;
        // Forcing next to the finished value ends the step sequence whatever the last response
        // said.
        this.next = NEXT_FINISHED;
    }

    void setPhoneNumberProvided(boolean phoneNumberProvided) {
        this.phoneNumberProvided = phoneNumberProvided;
    }

    void setSigningConfigured(boolean signingConfigured) {
        this.signingConfigured = signingConfigured;
    }

    /**
     * @param response Response from prove authorize api call to update auth state
     */
    void updateWithResponse(BaseResponse2 response) {
        // A null response leaves state untouched. next is taken from the response even when it is
        // null. errorCode changes only when an error is present, so otherwise an earlier code
        // stays.
        if (response != null) {
            this.next = response.getNext();
            if (response.getError() != null) {
                this.errorCode = response.getError().getCode();
            }
        }
    }
}
