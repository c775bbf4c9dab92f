package account.policy

import app.user.AccountPolicy
import com.cylanix.core.libs.account.contract.UserStatus
import app.product.getStringOrNull
import app.product.tryOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parses account policy JSON into the AccountPolicy model.
 * 
 * Each field of the user policy is read through [optional], so a missing or malformed
 * field yields null (or its fallback) instead of failing the whole parse.
 */
object AccountPolicyParser {
    /**
     * Parse account policy from JSON string.
     * 
     * The JSON is expected to hold a "user_policy" object with the fields "userId",
     * "userStatus", "playerLevel", "statusReason", "deniedActionsForReason" and
     * "actionAllowedByAccount".
     *
     * @param json The JSON string containing the account policy data.
     * @return Parsed [AccountPolicy] model, or null if parsing fails.
     */
    fun parse(json: String?): AccountPolicy? {
        // Null, empty or whitespace-only input returns null before any JSONObject is built.
        if (json.isNullOrBlank()) return null

        // The JSONObject constructor throws on malformed JSON; that failure becomes a null result
        // rather than an exception.
        val jsonObject = runCatching { JSONObject(json) }.getOrNull() ?: return null

        // A missing or unreadable "user_policy" object is the only field failure that rejects the
        // whole policy.
        val userPolicy = jsonObject.tryOrNull { getUserPolicy() } ?: return null

        // Each field fails on its own. An unknown userStatus name gives null because
        // UserStatus.valueOf throws. Array entries that getString rejects are skipped. A missing
        // deniedActionsForReason becomes an empty list, and a missing actionAllowedByAccount
        // becomes false.
        return AccountPolicy(
            userId = userPolicy.tryOrNull { getUserId() },
            userStatus = userPolicy.tryOrNull { getUserStatus() }?.let { status ->
                runCatching { UserStatus.valueOf(status) }.getOrNull()
            },
            playerLevel = userPolicy.tryOrNull { getPlayerLevel() },
            statusReason = userPolicy.tryOrNull { getStatusReason() },
            deniedActionsForReason = userPolicy.tryOrNull { getDeniedActionsForReason() }?.let { deniedActionsArray ->
                (0 until deniedActionsArray.length()).mapNotNull { index ->
                    runCatching { deniedActionsArray.getString(index) }.getOrNull()
                }
            } ?: emptyList(),
            isActionAllowedByAccount = userPolicy.tryOrNull { isActionAllowedByAccount() } ?: false
        )
    }
}

/** Reads the "user_policy" object from the account policy JSON. */
private fun JSONObject.getUserPolicy(): JSONObject = getJSONObject("user_policy")

/** Reads "actionAllowedByAccount" from user_policy. */
private fun JSONObject.isActionAllowedByAccount(): Boolean = getBoolean("actionAllowedByAccount")

/** Reads "userId" from user_policy. */
private fun JSONObject.getUserId(): Int = getInt("userId")

/** Reads "userStatus" from user_policy. */
private fun JSONObject.getUserStatus(): String? = getStringOrNull("userStatus")

/** Reads "playerLevel" from user_policy. */
private fun JSONObject.getPlayerLevel(): String? = getStringOrNull("playerLevel")

/** Reads "statusReason" from user_policy. */
private fun JSONObject.getStatusReason(): String? = getStringOrNull("statusReason")

/** Reads the "deniedActionsForReason" array from user_policy. */
private fun JSONObject.getDeniedActionsForReason(): JSONArray = getJSONArray("deniedActionsForReason")
