package deeplink2

import java.util.Objects

/**
 * Payload of an incoming deep link.
 *
 * @property registeredPath the path the link was registered under
 * @property incomingLink the incoming link
 */
class DeepLinkPayload(
    val registeredPath: String,
    val incomingLink: String,
) {
    /**
     * Equality compares both fields, and hashCode hashes the same two, so equal payloads match as
     * map or set keys.
     */
    override fun equals(other: Any?): Boolean =
        other is DeepLinkPayload &&
            other.registeredPath == registeredPath &&
            other.incomingLink == incomingLink

    override fun hashCode(): Int = Objects.hash(registeredPath, incomingLink)

    override fun toString(): String =
        "DeepLinkPayload(registeredPath='$registeredPath', incomingLink='$incomingLink')"
}
