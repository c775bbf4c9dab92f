/*
 * Holds the key id and algorithm of a JWT header and converts them to and from the header's JSON
 * object.
 */
package com.torrinix.sdk.base;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Header {
  private static final String KEY_FIELD = "kid";
  private static final String ALGO_FIELD = "alg";
  private static final String TYPE_FIELD = "typ";
  
  private final Gson gson = new Gson();

  private final String keyId;
  private final String algo;

  public Header(String keyId, String algo) {
    // Both values are required, so a missing kid or alg, including one from the map constructor,
    // fails here with NullPointerException.
    Objects.requireNonNull(keyId);
    Objects.requireNonNull(algo);
    this.keyId = keyId;
    this.algo = algo;
  }

  public String getAlgorithm() {
    return algo;
  }

  public String getKeyId() {
    return keyId;
  }

  public String toJson() {
    Map<String, Object> header = new HashMap<String, Object>();
    header.put(KEY_FIELD, keyId);
    header.put(ALGO_FIELD, algo);
    // The type is always written as JWT and is not kept as a field.
    header.put(TYPE_FIELD, "JWT");
    return gson.toJson(header);
  }

  public Header(Map<String, Object> header) {
    this((String) header.get(KEY_FIELD), (String) header.get(ALGO_FIELD));
  }
}
