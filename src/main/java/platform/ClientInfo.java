package platform;

/**
 * Information about the client application.
 */
public interface ClientInfo extends SdkVersionInfo, DeviceIdentifiedInfo {

    /**
     * Client application name; SDK and device details come from parent interfaces.
     */
    String getClientName();
}
