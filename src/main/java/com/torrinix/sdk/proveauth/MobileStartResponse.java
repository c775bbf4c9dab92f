/*
 * Response of the instant mobile start call: it adds to the base authentication response a nested
 * data object whose only field is the redirect URL.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class MobileStartResponse extends AuthenticationResponse {
    @Expose
    private MobileStartData data;

    MobileStartData getData() {
        return this.data;
    }

    void setData(MobileStartData data2) {
        this.data = data2;
    }

    static class MobileStartData {
        @Expose
        private String redirectUrl;

        String getRedirectUrl() {
            return this.redirectUrl;
        }

        void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
}
