package com.cylanix.core.libs.accountcommon.configuration;

import app.config3.AppDomain2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes a configuration JSON object into the configuration model.
 */
public interface ConfigurationDecoder<T> {
  /**
   * Returns the decoded value. The declared JSONException must be caught or
   * rethrown by callers.
   */
  T parseConfiguration(JSONObject root, AppDomain2 appDomain) throws JSONException;
}
