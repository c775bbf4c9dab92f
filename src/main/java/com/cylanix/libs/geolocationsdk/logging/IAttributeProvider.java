package com.cylanix.libs.geolocationsdk.logging;

import java.util.Map;

/**
 * Supplies attributes that are merged into the SDK's log payloads.
 */
public interface IAttributeProvider {
    Map<String, Object> getAttributes();
}
