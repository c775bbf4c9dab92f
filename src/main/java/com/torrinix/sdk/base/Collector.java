package com.torrinix.sdk.base;

import java.util.Map;

/**
 * The Collector is used for intelligence collection to perform a Prove API call. 
 * There can be multiple types of Collectors.
 */
public interface Collector {
  /**
   * Returns a raw Map; the interface fixes no key or value types.
   */
  Map collect();
}
