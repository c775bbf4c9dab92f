/*
 * Signs a request: method, path, params, content type, challenge and a hex SHA-256 hash of the
 * body are joined by newlines, and the UTF-8 bytes of that string are signed by the injected
 * Signer.
 */
package com.torrinix.sdk.proveauth;

import com.torrinix.sdk.base.SigningException;
import com.torrinix.sdk.base.Signer;
import com.torrinix.sdk.base.Utils;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

class SignedRequest {

  private final Signer signer;
  private final String method;
  private final String path;
  private final String params;
  private final String contentType;
  private final String challenge;
  private final byte[] body;

  SignedRequest(String method, String path, String params, String contentType, String challenge, byte[] body, Signer signer) {
    this.method = method;
    this.path = path;
    this.params = params;
    this.contentType = contentType;
    this.challenge = challenge;
    this.body = body;

    this.signer = signer;
  }

  /**
   * This order fixes the signed format, so a verifier must rebuild the same six lines; e.g. POST,
   * /p, empty params, application/json and c1 give POST\n/p\n\napplication/json\nc1\n followed by
   * the body hash.
   */
  private String getStringToSign() throws NoSuchAlgorithmException {
    String bodyHash = Utils.toSHA256Hex(this.body);
    return method + "\n"
            + path + "\n"
            + params + "\n"
            + contentType + "\n"
            + challenge + "\n"
            + bodyHash;
  }

  byte[] get() throws SigningException {
    try {
      String toSign = getStringToSign();
      return signer.sign(toSign.getBytes(StandardCharsets.UTF_8));
    } catch (NoSuchAlgorithmException e) {
      throw new SigningException("Failed to sign payload", e);
    }
  }

}
