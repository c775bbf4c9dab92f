/*
 * Turns user and account domain objects into JSON text with org.json. serialize passes the value
 * to toJsonString, which quotes primitives, formats dates through the shared DateFormatter, and
 * sends each known domain type to its own builder before rendering the JSONObject with toString.
 * Maps and collections are built recursively through toJsonValue, which accepts fewer types, so a
 * User, Session or AccountPolicy nested in a list or map raises IllegalArgumentException. Most
 * nullable fields are written as JSONObject.NULL, so the key stays present with a JSON null.
 */
package app.user.json

import app.product.DateFormatter
import app.user.AccountCreation
import app.user.AccountPolicy
import app.user.ProfileNameValidation
import app.user.Session
import app.user.SocialProfile
import app.user.SocialUser
import app.user.User
import app.user.UserContactDetails
import java.math.BigDecimal
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class UserJsonSerializer {

    /**
     * This is the only state, and it is shared by every date written: top-level Date values and
     * session timestamps alike.
     */
    private val dateFormatter: DateFormatter = DateFormatter()

    private fun accountStatusToJson(policy: AccountPolicy): JSONObject {
        val json = JSONObject()
        // JSONObject.NULL keeps the key in the output with a JSON null; putting a plain Kotlin
        // null would remove the key instead.
        json.put("userId", policy.userId ?: JSONObject.NULL)
        // The enum is written by its constant name.
        json.put("userStatus", policy.userStatus?.name ?: JSONObject.NULL)
        json.put("playerLevel", policy.playerLevel ?: JSONObject.NULL)
        json.put("statusReason", policy.statusReason ?: JSONObject.NULL)

        val deniedActionsArray = JSONArray()
        // Elements are put as they are, without going through toJsonValue.
        policy.deniedActionsForReason.forEach { deniedActionsArray.put(it) }
        json.put("deniedActionsForReason", deniedActionsArray)

        json.put("actionAllowedByAccount", policy.actionAllowedByAccount)

        return json
    }

    // Helper functions that return JSONObject/JSONArray directly
    private fun collectionToJson(collection: Collection<*>): JSONArray {
        val array = JSONArray()
        // Output follows the collection's iteration order. Each element goes through toJsonValue,
        // so nested maps and lists recurse, and one unsupported element aborts the whole call with
        // IllegalArgumentException.
        collection.forEach { element ->
            val jsonValue = toJsonValue(element)
            array.put(jsonValue)
        }
        return array
    }

    private fun userToJson(socialUser: SocialUser): JSONObject {
        val json = JSONObject()
        json.put("id", socialUser.id ?: JSONObject.NULL)
        json.put("userName", socialUser.userName ?: JSONObject.NULL)
        json.put("avatarUrl", socialUser.avatarUrl ?: JSONObject.NULL)

        socialUser.socialDetail?.let {
            json.put("socialDetail", socialDetailToJson(it))
        } ?: json.put("socialDetail", JSONObject.NULL)

        return json
    }

    private fun mapToJson(map: Map<*, *>): JSONObject {
        val json = JSONObject()
        map.forEach { (key, value) ->
            val keyString = key.toString()
            val jsonValue = toJsonValue(value)
            json.put(keyString, jsonValue)
        }
        return json
    }

    private fun createdToJson(creation: AccountCreation): JSONObject {
        val json = JSONObject()
        json.put("created", creation.created)
        return json
    }

    private fun validationToJson(validation: ProfileNameValidation): JSONObject {
        val json = JSONObject()
        json.put("valid", validation.valid)
        json.put("available", validation.available)

        val issuesArray = JSONArray()
        // Each issue becomes an object with errorCode and content; an empty issues list still
        // writes an empty array.
        validation.issues.forEach { issue ->
            val issueJson = JSONObject()
            issueJson.put("errorCode", issue.errorCode)
            issueJson.put("content", issue.content)
            issuesArray.put(issueJson)
        }

        json.put("issues", issuesArray)
        return json
    }

    private fun sessionToJson(session: Session): JSONObject {
        val json = JSONObject()
        json.put("sessionId", session.sessionId)
        json.put("token", session.token)
        // Both timestamps go through the shared DateFormatter, giving the same text form as
        // top-level Date values.
        json.put("created", dateFormatter.format(session.created))
        json.put("expires", dateFormatter.format(session.expires))
        json.put("product", session.product ?: JSONObject.NULL)
        json.put("userId", session.userId ?: JSONObject.NULL)
        json.put("region", session.region ?: JSONObject.NULL)
        return json
    }

    private fun socialDetailToJson(profile: SocialProfile): JSONObject {
        val json = JSONObject()
        json.put("profileName", profile.profileName ?: JSONObject.NULL)

        profile.profileAvatar?.let {
            val avatarJson = JSONObject()
            avatarJson.put("url", it.url ?: JSONObject.NULL)
            json.put("profileAvatar", avatarJson)
        } ?: json.put("profileAvatar", JSONObject.NULL)

        return json
    }

    private fun userContactsToJson(details: UserContactDetails): JSONObject {
        val json = JSONObject()

        // The nested user uses the full layout from fullUserToJson.
        json.put("user", fullUserToJson(details.user))

        details.contactDetailStatuses?.let { statuses ->
            val statusesArray = JSONArray()
            statuses.forEach { status ->
                val statusJson  = JSONObject()
                statusJson.put("contactType", status.contactType)
                statusJson.put("status", status.status.name)
                statusJson.put("value", status.value ?: JSONObject.NULL)
                statusJson.put("label", status.label ?: JSONObject.NULL)
                statusesArray.put(statusJson)
            }
            json.put("contactDetailStatuses", statusesArray)
        } ?: json.put("contactDetailStatuses", JSONObject.NULL)

        return json
    }

    private fun fullUserToJson(user: User): JSONObject {
        val json = JSONObject()

        // 1. Core Identity
        json.put("userId", user.userId)
        json.put("firstName", user.firstName ?: JSONObject.NULL)
        json.put("lastName", user.lastName ?: JSONObject.NULL)
        json.put("fullAvatarUrl", user.fullAvatarUrl ?: JSONObject.NULL)

        // 2. Account Info
        json.put("username", user.username)
        json.put("hasDeposited", user.hasDeposited)
        json.put("email", user.email)

        // 3. Security & Onboarding (Nested)
        user.mfa?.let {
            val mfaJson = JSONObject()
            mfaJson.put("enabled", it.enabled)
            mfaJson.put("mandatory", it.mandatory)
            json.put("mfa", mfaJson)
        } ?: json.put("mfa", JSONObject.NULL)

        json.put("dateCreated", user.dateCreated)

        val onboardingJson = JSONObject()
        // onboarding is read without a null check and always produces an object holding only the
        // active flag.
        onboardingJson.put("active", user.onboarding.active)
        json.put("onboarding", onboardingJson)

        // 4. Expertise
        json.put("experience", user.experience ?: JSONObject.NULL)
        json.put("expertLevel", user.expertLevel ?: JSONObject.NULL)

        user.expertReasons?.let { reasons ->
            val reasonsArray = JSONArray()
            for (reason in reasons) {
                val reasonJson = JSONObject()
                reasonJson.put("description", reason.description)
                reasonJson.put("fulfilled", reason.fulfilled)
                reasonsArray.put(reasonJson)
            }
            json.put("expertReasons", reasonsArray)
        } ?: json.put("expertReasons", JSONObject.NULL)

        // 5. Entries Summary (Nested)
        user.entries?.let { entries ->
            val entriesJson = JSONObject()

            val upcomingJson = JSONObject()
            // These puts use plain Kotlin null, not JSONObject.NULL, so org.json drops any key
            // whose value is null. If upcoming is null, the result is an empty upcoming object.
            upcomingJson.put("count", entries.upcoming?.count)
            // Amounts are written as plain-digit strings, so a BigDecimal of 1E+3 becomes "1000".
            upcomingJson.put("prizeTotal", entries.upcoming?.prizeTotal?.toPlainString())
            upcomingJson.put("stakeTotal", entries.upcoming?.stakeTotal?.toPlainString())
            entriesJson.put("upcoming", upcomingJson)

            val liveJson = JSONObject()
            liveJson.put("count", entries.live?.count)
            liveJson.put("prizeTotal", entries.live?.prizeTotal?.toPlainString())
            liveJson.put("stakeTotal", entries.live?.stakeTotal?.toPlainString())
            entriesJson.put("live", liveJson)

            json.put("entries", entriesJson)
        } ?: json.put("entries", JSONObject.NULL)

        // 6. Other Fields
        json.put("country", user.country)

        user.vipStatus?.let { vipMap ->
            val vipJson = JSONObject()
            for ((key, value) in vipMap) {

                // Entries are copied one by one with their raw key and value; values do not pass
                // through toJsonValue.
                vipJson.put(key, value)
            }
            json.put("vipStatus", vipJson)
        } ?: json.put("vipStatus", JSONObject.NULL)

        // 7. Social Details (Nested)
        user.socialDetails?.let { socialDetails ->
            val socialJson = JSONObject()
            // Builds the same layout as socialDetailToJson, written inline here.
            socialJson.put("profileName", socialDetails.profileName ?: JSONObject.NULL)

            socialDetails.profileAvatar?.let { avatar ->
                val avatarJson = JSONObject()
                avatarJson.put("url", avatar.url ?: JSONObject.NULL)
                socialJson.put("profileAvatar", avatarJson)
            } ?: socialJson.put("profileAvatar", JSONObject.NULL)

            json.put("socialDetails", socialJson)
        } ?: json.put("socialDetails", JSONObject.NULL)

        return json
    }


    /**
     * The first matching branch wins, so the domain types are tested before the generic Map and
     * Collection branches. A top-level BigDecimal falls into the Number branch and is written with
     * toString, not the plain-string form that toJsonValue uses for nested values.
     */
    private fun toJsonString(value: Any?): String {
        return when (value) {
            null -> "null"
            is String -> JSONObject.quote(value) // Return as properly quoted JSON string
            is Number, is Boolean -> value.toString()
            is Date -> "\"${dateFormatter.format(value)}\""

            is UserContactDetails -> userContactsToJson(value).toString()
            is SocialProfile -> socialDetailToJson(value).toString()
            is AccountPolicy -> accountStatusToJson(value).toString()
            is SocialUser -> userToJson(value).toString()
            is ProfileNameValidation -> validationToJson(value).toString()
            is User -> fullUserToJson(value).toString()
            is Session -> sessionToJson(value).toString()
            is AccountCreation -> createdToJson(value).toString()

            is Map<*, *> -> mapToJson(value).toString()
            is Collection<*> -> collectionToJson(value).toString()

            else -> throw IllegalArgumentException("Unsupported type for serialization: ${value.javaClass.simpleName}")
        }
    }

    /**
     * Returns values ready for org.json, not text, for use inside JSONArray and JSONObject. Only
     * three domain types are accepted here, and the other domain types that toJsonString handles
     * throw. BigDecimal is matched before the general Number branch, so it is emitted as a plain
     * string rather than a number.
     */
    private fun toJsonValue(value: Any?): Any? {
        return when (value) {
            // Handle primitives and leave them as is.
            null -> JSONObject.NULL
            is String, is Boolean -> value
            is BigDecimal -> value.toPlainString() // Serialize BigDecimal to a string
            is Number -> value

            // Serialize Date to a formatted string.
            is Date -> dateFormatter.format(value)

            // Use the direct serializers for objects to create and return JSONObject instances.
            is SocialProfile -> socialDetailToJson(value)
            is SocialUser -> userToJson(value)
            is ProfileNameValidation -> validationToJson(value)

            // Use the direct helpers to create and return JSONObject/JSONArray instances.
            is Map<*, *> -> mapToJson(value)
            is Collection<*> -> collectionToJson(value)

            else -> throw IllegalArgumentException("Unsupported type for JSON value: ${value.javaClass.simpleName}")
        }
    }

    /**
     * Public entry point; any type that toJsonString does not handle throws
     * IllegalArgumentException, whose message names the simple class name.
     */
    fun serialize(value: Any?): String {
        return toJsonString(value)
    }
}
