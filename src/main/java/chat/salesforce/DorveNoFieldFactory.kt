package chat.salesforce

import android.os.Build
import chat.model.PopulatedDorveNoField
import chat.model.User

/**
 * Resolves Salesforce pre-chat field keys into values.
 *
 * Supported keys: _firstName, _lastName, _email, sdkProduct,
 * sdkRegion, caseSubject, sdkDevice, loggedInOrOut
 *
 * Any unknown key returns an empty value.
 *
 * @param userDetails The current user details
 * @param isLoggedIn Whether the user is authenticated; user fields are only filled in when true
 * @param productInfo Product metadata used for the sdkProduct and sdkRegion fields
 * @param conversationId Conversation id, used in the caseSubject field
 * @param deviceModelProvider Source of the sdkDevice value. Defaults to [Build.MODEL].
 */
class DorveNoFieldFactory(
    private val userDetails: User?,
    private val isLoggedIn: Boolean,
    private val productInfo: ProductInfo,
    private val conversationId: String,
    private val deviceModelProvider: () -> String = { Build.MODEL ?: "" },
) {
    /**
     * Resolve a single Salesforce pre-chat field key into a [PopulatedDorveNoField].
     *
     * @param dorveNoField A field key like "_firstName", "caseSubject"
     * @return PopulatedDorveNoField with the resolved value and empty flag
     */
    fun resolve(dorveNoField: String): PopulatedDorveNoField {
        return when (dorveNoField) {
            "_firstName" -> {
                // User fields stay blank when logged out, even if userDetails is present.
                val value = userDetails?.takeIf { isLoggedIn }?.firstName ?: ""
                // The empty flag is always true when logged out; when logged in it is true only
                // for an empty value. For example, logged out with a user named "Ann" gives ("",
                // true).
                PopulatedDorveNoField(value, value.isEmpty().takeIf { isLoggedIn } ?: true)
            }

            "_lastName" -> {
                val value = userDetails?.takeIf { isLoggedIn }?.lastName ?: ""
                PopulatedDorveNoField(value, value.isEmpty().takeIf { isLoggedIn } ?: true)
            }

            "_email" -> {
                val value = userDetails?.takeIf { isLoggedIn }?.email ?: ""
                PopulatedDorveNoField(value, value.isEmpty().takeIf { isLoggedIn } ?: true)
            }

            "sdkProduct" -> PopulatedDorveNoField(productInfo.product, false)
            "sdkRegion" -> PopulatedDorveNoField(productInfo.region, false)

            "caseSubject" -> PopulatedDorveNoField("Android Chat Session - $conversationId", false)

            "sdkDevice" -> PopulatedDorveNoField(deviceModelProvider(), false)

            "loggedInOrOut" -> {
                // Always filled in, so this field is never flagged empty.
                val value = if (isLoggedIn) "Authenticated" else "Unauthenticated"
                PopulatedDorveNoField(value, false)
            }

            else -> {
                // Unknown keys resolve to an empty value flagged empty rather than failing.
                PopulatedDorveNoField("", true)
            }
        }
    }

    companion object
}
