package authcore;

import android.content.Context;

import auth.AuthSession;
import auth.flow.FlowV3Handler;
import auth.flow.TestFlow;

import com.torrinix.sdk.mobileauth.AuthProcessException;
import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.StepCode;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;

import java.util.Collections;

import cellular.CellularHttpClient;
import util.QueryParams;

/**
 * Runs the carrier authentication that a mobile-auth start returns as a redirect URL, and returns
 * the verification fingerprint (vfp) to send to the finish call.
 */
public class Authenticator {
    private final Context context;
    private final AuthConfig config;

    Authenticator(Context context, AuthConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Follows the carrier flow of redirectUrl over the cellular client: in test mode a URL with a
     * testVfp parameter runs the test flow, any other URL the V3 flow.
     *
     * @throws AuthProcessException at step AUTHENTICATION when the flow fails or yields no vfp
     */
    public String authenticate(String redirectUrl) throws AuthProcessException {
        AuthSession session = new AuthSession(Collections.emptyMap());
        CellularHttpClient client = CellularClientBuilder.create(context).build();
        try {
            String vfp;
            if (config.isTestMode() && QueryParams.parseQuery(redirectUrl).containsKey("testVfp")) {
                vfp = TestFlow.fromQuery(redirectUrl).execute(client, session);
            } else {
                vfp = FlowV3Handler.fromUrl(redirectUrl).execute(client, session);
            }
            if (vfp == null || vfp.isEmpty()) {
                throw new AuthLocalException(ErrorCode.AUTH_INVALID_RESPONSE, "No verification fingerprint received");
            }
            return vfp;
        } catch (AuthLocalException e) {
            throw new AuthProcessException(StepCode.AUTHENTICATION, e);
        }
    }
}
