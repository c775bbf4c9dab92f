package com.torrinix.sdk.base;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A class used to encode and decode JWTs.
 */
public class Jwt {
  
  private final Header header;
  private final Map<String, Object> payload;

  private final Gson gson = new Gson();
  private static final Charset CHARSET = StandardCharsets.UTF_8;

  public Jwt(Header header, Map<String, Object> payload) {
    this.header = header;
    this.payload = payload;
  }

  // Construct from token
  public Jwt(String token) throws JwtDecodingException {
    // A trailing empty part is dropped by split, so "a.b." yields two parts and is rejected like
    // "a.b".
    String[] parts = token.split("\\.");
    
    // Valid JWT must have three parts
    if (parts.length != 3) throw new JwtDecodingException("Invalid JWT, unexpected number of parts");

    // Decode header
    try {
      // Decode and convert header Base64 to string header representation
      String headerValue = decode(parts[0]);
      this.header = new Header(fromJson(headerValue));
      
      // Decode payload
      String payloadValue = decode(parts[1]);
      this.payload = fromJson(payloadValue);
      
    } catch (IllegalArgumentException | JsonSyntaxException e) {
      // Bad Base64 and malformed JSON both surface as this one checked exception, with the
      // parser's exception as the cause.
      throw new JwtDecodingException("Failed to decode JWT part", e);
    }
  }

  private static String decode(String input) {
    // Decodes the URL-safe alphabet, matching encode, and the standard one; missing padding is
    // accepted.
    return new String(Base64.decode(input.replace('+', '-').replace('/', '_'), Base64.URL_SAFE),
        CHARSET);
  }

  private static String encode(byte[] input) {
    // Unpadded URL-safe output without line breaks, so the three parts can be joined with dots.
    return new String(Base64.encode(input, Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP),
        CHARSET);
  }

  /**
   * Converts a simple JWT claims string value to a Map of String claim key-value
   * pairs.
   * 
   * @param json The JWT claims string payload.
   * @return A Map of the String claim key-value pairs.
   */
  private Map<String, Object> fromJson(String json) {
    // Gson maps untyped JSON numbers to Double and nested objects to maps, which the cast getters
    // below rely on.
    return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
    }.getType());
  }

  public String getStringClaim(String key) {
    // Returns null when the claim is absent; throws ClassCastException when it holds a non-string.
    return (String) payload.get(key);
  }

  /**
   * Gets the JSON value from the JWT payload of the provided claim 
   * name as an instance of the provided class type.
   * @param key The name of the claim to retrieve
   * @param clazz The class type to convert the returned JSON payload to.
   * @return An instance of the provided class type that represents the claim.
   */
  public <T> T getClaim(String key, Class<T> clazz) {
    // Round-trips the untyped map value through JSON so Gson can bind it to the requested class.
    String json = gson.toJson(payload.get(key));
    return gson.fromJson(json, clazz);
  }

  public Boolean getBooleanClaim(String key) {
    return (Boolean) payload.get(key);
  }

  public Double getNumberClaim(String key) {
    return (Double) payload.get(key);
  }

  /**
   * Gets the header of the JWT.
   * 
   * @return The header of the JWT.
   */
  public Header getHeader() {
    return header;
  }

  /**
   * Gets the payload of the JWT.
   * @return The payload of the JWT.
   */
  public Map<String, Object> getPayload() {
    return payload;
  }

  public String sign(final Signer signer) throws SigningException {
    String headerPart = encode(header.toJson().getBytes(CHARSET));
    String payloadPart = encode(gson.toJson(payload).getBytes(CHARSET));
    // The signer receives the bytes of "encodedHeader.encodedPayload", and only that signing
    // input.
    byte[] signature = signer.sign((headerPart + "." + payloadPart).getBytes(CHARSET));
    String signaturePart = encode(signature);
    return String.format("%s.%s.%s", headerPart, payloadPart, signaturePart);
  }
}
