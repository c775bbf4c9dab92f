package com.torrinix.sdk.mobileauth;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes an HTTP request: URL, method, headers, body,
 * timeout and redirect handling.
 */
public class HttpRequest {

  /**
   * Builder class to create a new instance
   * of HttpRequest
   */
  public static class Builder {

    /**
     * url and requestType are fixed at construction, and every other field has a default, so
     * build() works with no setters called.
     */
    private final String url;
    private final HttpRequest.RequestType requestType;
    private boolean retryable = false;
    /**
     * The defaults are a 10000 ms timeout, an empty body, no headers, cellular not forced, and
     * redirects followed.
     */
    private int timeoutMs = 10 * 1000; // 10 seconds
    private String body = "";
    private Map headers = new HashMap();
    private boolean forceCellular = false;
    private boolean followRedirects = true;

    /**
     * Creates a builder for the HttpRequest object
     *
     * @param url Requested URL to perform the request
     */
    public Builder(String url, HttpRequest.RequestType requestType) {
      this.url = url;
      this.requestType = requestType;
    }

    /**
     * Builds a new HttpRequest using the provided attributes
     * 
     * @return new HttpRequest object
     */
    public HttpRequest build() {
      return new HttpRequest(this);
    }

    /**
     * Request body content
     *
     * @param body Request body
     */
    public Builder setBody(final String body) {
      this.body = body;
      return this;
    }

    /**
     * Whether or not to force the request to go over the cellular
     * network connection instead of WiFi
     *
     * @param force Indicates if this request has to go over cellular
     */
    public Builder setForceCellular(final boolean force) {
      this.forceCellular = force;
      return this;
    }

    /**
     * Whether or not this request should be followed for redirections
     *
     * @param followRedirects Indicates if this request should be followed for redirections
     */
    public Builder setFollowRedirects(final boolean followRedirects) {
      this.followRedirects = followRedirects;
      return this;
    }

    /**
     * Request headers
     *
     * @param headers Request headers to the target url
     */
    public Builder setHeaders(final Map headers) {
      // The map is stored by reference, so later changes by the caller also appear in a request
      // built from it.
      this.headers = headers;
      return this;
    }

    /**
     * Timeout to be used for the HTTP request, in milliseconds
     * 
     * @param timeoutMs Timeout for HTTP connections
     */
    public Builder setTimeoutMs(final int timeoutMs) {
      // The value is not checked here, so zero or negative values pass through unchanged.
      this.timeoutMs = timeoutMs;
      return this;
    }

  }

  private final String url;
  private final HttpRequest.RequestType requestType;
  private final boolean retryable;
  private final int timeoutMs;
  private final String body;
  private final Map headers;
  private final boolean forceCellular;
  private final boolean followRedirects;

  /**
   * Builder values are copied, so changing the builder after build() leaves this request as it
   * was, except for the shared headers map.
   */
  private HttpRequest(final Builder builder) {
    this.url = builder.url;
    this.requestType = builder.requestType;
    this.retryable = builder.retryable;
    this.timeoutMs = builder.timeoutMs;
    this.body = builder.body;
    this.headers = builder.headers;
    this.forceCellular = builder.forceCellular;
    this.followRedirects = builder.followRedirects;
  }

  public static Builder newBuilder(String url, RequestType requestType) {
    return new Builder(url, requestType);
  }

  public String getBody() {
    return body;
  }

  public boolean isFollowRedirects() {
    return followRedirects;
  }

  public boolean isRetryable() {
    return retryable;
  }

  public Map getHeaders() {
    return this.headers;
  }

  public RequestType getRequestType() {
    return requestType;
  }

  public int getTimeoutMs() {
    return timeoutMs;
  }

  public String getUrl() {
    return url;
  }

  public enum RequestType {
    GET, POST
  }

}
