package com.torrinix.sdk.base.authtoken;

import com.torrinix.sdk.base.Jwt;
import com.torrinix.sdk.base.JwtDecodingException;

/**
 * Decodes an auth or data collection token (a JWT; its signature is checked by the backend, not
 * here) and reads its claims.
 */
public class AuthTokenHandler {
  private static final String AUTH_CLAIM = "auth";
  private static final String EXPIRY_CLAIM = "exp";
  private static final String COLLECTOR_CLAIM = "dc";
  private static final String USER_TRUST_CLAIM = "ut";

  private final Jwt jwt;

  public AuthTokenHandler(String token) throws JwtDecodingException {
    this.jwt = new Jwt(token);
  }

  /**
   * The auth claim must be present with an endpoint, a namespace, an auth id and a first step.
   */
  public AuthTokenClaims getAuthTokenClaims() throws AuthTokenException {
    AuthTokenClaims.AuthClaim authClaim = readClaim(AUTH_CLAIM, AuthTokenClaims.AuthClaim.class);
    if (authClaim == null) {
      throw new AuthTokenException("Auth token doesn't contain the auth claim");
    }
    if (isBlank(authClaim.getEndpoint()) || isBlank(authClaim.getApplicationNamespace())
        || isBlank(authClaim.getId()) || isBlank(authClaim.getNext())) {
      throw new AuthTokenException("Auth claim is missing its endpoint, namespace, id or next step");
    }
    if (authClaim.getAuthSubjectsClaim() == null) {
      throw new AuthTokenException("Auth claim doesn't contain auth subjects");
    }
    return new AuthTokenClaims(authClaim, readExpiry());
  }

  /** Claims of a device context collection token, or null when the token has none. */
  public TokenClaims getCollectorClaims() {
    return readClaim(COLLECTOR_CLAIM, TokenClaims.class);
  }

  /** Claims of a user trust collection token, or null when the token has none. */
  public TokenClaims getUserTrustClaims() {
    return readClaim(USER_TRUST_CLAIM, TokenClaims.class);
  }

  private <T> T readClaim(String name, Class<T> type) {
    if (!jwt.getPayload().containsKey(name)) {
      return null;
    }
    try {
      return jwt.getClaim(name, type);
    } catch (RuntimeException e) {
      // A claim of the wrong shape counts as absent.
      return null;
    }
  }

  private Double readExpiry() throws AuthTokenException {
    Object exp = jwt.getPayload().get(EXPIRY_CLAIM);
    if (exp == null) {
      return null;
    }
    if (!(exp instanceof Number)) {
      throw new AuthTokenException("Auth token expiry is not a number");
    }
    return ((Number) exp).doubleValue();
  }

  private static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }
}
