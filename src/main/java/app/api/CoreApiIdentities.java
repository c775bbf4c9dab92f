package app.api;

import java.util.Map;

import app.config3.AppDomain2;

/**
 * What every API call of the core modules needs to know about the app: the API host of the
 * environment, the brand and region codes of an app domain and the client's auth headers.
 * A null app domain means the one of the current config. Registered in CoreIoC under this type by
 * app.endpoint.DefaultEndpointConfigSource.
 */
public interface CoreApiIdentities {
    /** The API base URL of the configured environment, e.g. "https://host" or a custom URL. */
    String getHost();

    /** The brand code of the app domain (SB, CASINO ...); throws when no app domain is known. */
    String getBrandCode(AppDomain2 appDomain);

    /** The brand code, or null when no app domain is known. */
    String getBrandCodeOrNull(AppDomain2 appDomain);

    /** The upper-case region of the app domain, or null when none is known. */
    String getRegionCode(AppDomain2 appDomain);

    /** The casino brand's name, or null for other app domains. */
    String resolveBrandName(AppDomain2 appDomain);

    /** The X-Brand and Basic Authorization headers of the client. */
    Map<String, String> getAuthHeaders(AppDomain2 appDomain);

    /** Same as {@link #getAuthHeaders}. */
    default Map<String, String> headersFor(AppDomain2 appDomain) {
        return getAuthHeaders(appDomain);
    }

    /** The auth headers of the current config's app domain. */
    default Map<String, String> toHeaders() {
        return getAuthHeaders(null);
    }

    /** Same as {@link #getBrandCode}: the product the API calls are made for. */
    default String productFor(AppDomain2 appDomain) {
        return getBrandCode(appDomain);
    }

    /** Same as {@link #productFor}. */
    default String getProduct(AppDomain2 appDomain) {
        return getBrandCode(appDomain);
    }

    /** Same as {@link #getRegionCode}: the jurisdiction (state or province) of the app domain. */
    default String countryFor(AppDomain2 appDomain) {
        return getRegionCode(appDomain);
    }

    /** Same as {@link #countryFor}. */
    default String getLocation(AppDomain2 appDomain) {
        return getRegionCode(appDomain);
    }
}
