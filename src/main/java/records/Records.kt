package records

import com.salesforce.android.smi.network.data.model.DeviceRegistrationStatus

/**
 * The push token of this device and whether it is registered (table DatabaseNotificationToken).
 */
data class DatabaseNotificationToken(
    val deviceId: String,
    val deviceToken: String,
    val appVersion: String? = null,
    val status: DeviceRegistrationStatus = DeviceRegistrationStatus.Unregistered,
    val capabilitiesVersion: String = "",
    val id: Int = 0,
)

/**
 * A participant (table DatabaseParticipant).
 */
data class ParticipantEntity(
    val subject: String,
    val isLocal: Boolean,
    val app: String?,
    val role: String?,
    val context: String?,
    val displayName: String,
)
