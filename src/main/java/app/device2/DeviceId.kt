/*
 * Derives uppercase identifiers from a unique string and a device model.
 */
package app.device2

import app.utils.Sha1Hasher

class DeviceId(
    val uniqueString: String,
    deviceModel: String,
) {
    val idPrefix: String = uniqueString.split("-")[0].uppercase()
    /**
     * Hashes the model, unique string and prefix, concatenated in that order.
     */
    val hashedId: String =
        Sha1Hasher
            .sha1Hex(deviceModel + uniqueString + idPrefix)
            .uppercase()
}
