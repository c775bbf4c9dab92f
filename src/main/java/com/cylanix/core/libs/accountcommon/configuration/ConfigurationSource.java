package com.cylanix.core.libs.accountcommon.configuration;

import java.io.IOException;
import java.io.InputStream;

/**
 * Provides access to raw configuration streams by path.
 */
public interface ConfigurationSource {
  /**
   * Opens an [InputStream] for the configuration resource at [path].
   */
  InputStream openConfigStream(String path) throws IOException;
}
