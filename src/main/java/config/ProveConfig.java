package config;

import com.torrinix.sdk.mobileauth.mtp.MTPCarriers;

/**
 * Settings of a phone-auth task: the backend base URL, its bearer token, test mode, the
 * subscriber's carrier and phone number.
 */
public class ProveConfig {
    private final String baseUrl;
    private final String token;
    private final boolean testMode;
    private final MTPCarriers mno;
    private final String phoneNumber;

    public ProveConfig(String baseUrl, String token, boolean testMode, MTPCarriers mno, String phoneNumber) {
        this.baseUrl = baseUrl;
        this.token = token;
        this.testMode = testMode;
        this.mno = mno;
        this.phoneNumber = phoneNumber;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getToken() {
        return token;
    }

    public boolean getTestMode() {
        return testMode;
    }

    public MTPCarriers getMno() {
        return mno;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
