package auth.flow;

import com.torrinix.sdk.mobileauth.internal.AuthLocalException;

import auth.AuthSession;
import auth.HttpClient;

/**
 * A single step in the MNO flow. Each step will execute, and return a VFP.
 */
interface VfpStep {
    /**
     * Take the step's action, and return the extracted VFP
     * @param httpClient Use the HTTP client if needed
     * @param session Model of session (overall progress)
     * @return Extracted VFP
     */
    String execute(HttpClient httpClient, AuthSession session) throws AuthLocalException;

}
