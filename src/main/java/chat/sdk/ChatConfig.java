package chat.sdk;

import java.net.URL;
import java.util.Map;

/**
 * Settings a ChatClientFactory receives to build a client.
 */
public interface  ChatConfig {

    URL getServiceAPI();
    String getOrganizationId();
    String getDeveloperName();

    Map getRemoteLocaleMap();

    boolean isUserVerificationRequired();
}
