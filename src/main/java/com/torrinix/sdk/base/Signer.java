package com.torrinix.sdk.base;

/**
 * The interface implemented by signing methods.
 */
public interface Signer {
  /**
   * Gets the bytes of "encodedHeader.encodedPayload" and returns raw signature bytes, which Jwt
   * then encodes.
   */
  byte[] sign(final byte[] data) throws SigningException;
}
