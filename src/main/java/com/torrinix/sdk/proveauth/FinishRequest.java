/*
 * Finish-step request body with one Gson-exposed vfp value; MobileAuthManager fills it with the
 * authenticator's result.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class FinishRequest {

    @Expose
    private String vfp;

    FinishRequest(String vfp) {
        this.vfp = vfp;
    }

    String getVfp() {return this.vfp;}

    void setVfp(String vfp) { this.vfp = vfp; }

}
