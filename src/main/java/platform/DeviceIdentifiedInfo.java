package platform;

/**
 * Platform metadata with a device identifier.
 */
public interface DeviceIdentifiedInfo extends PlatformInfo {

    /**
     * Identifier for this device, alongside the inherited platform metadata.
     */
    String getDeviceId();
}
