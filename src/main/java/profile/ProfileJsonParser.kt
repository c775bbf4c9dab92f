package profile

import app.product.getStringOrNull
import app.product.tryOrNull
import app.user.Avatar
import app.user.ProfileNameValidation
import app.user.SocialProfile
import app.user.SocialUser
import app.user.ValidationIssue
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parses profile service responses into domain types.
 *
 * All methods return null (or empty list) on missing or malformed input — no throws.
 */
object ProfileJsonParser {

    /**
     * Parses a social profile response.
     *
     * Shape: `{"profileName":"...","profileAvatar":{"url":"..."}}` or a partially-filled variant.
     *
     * @param rawJson Raw HTTP body string
     * @return [SocialProfile] with non-null fields when present in JSON, null fields when absent;
     *         or null if rawJson is malformed or missing
     */
    fun parseSocialProfile(rawJson: String?): SocialProfile? {
        if (rawJson.isNullOrBlank()) return null

        // A body that is not a JSON object, such as a top-level array, yields null instead of
        // throwing.
        val raw = runCatching { JSONObject(rawJson) }.getOrNull() ?: return null

        val profileName = raw.tryOrNull { getProfileName() }
        val profileAvatar = raw.tryOrNull { getProfileAvatar() }
        val avatar = profileAvatar?.let {
            // An avatar object without a url still produces an Avatar whose url is null. Only a
            // missing profileAvatar gives a null avatar.
            Avatar(url = it.tryOrNull { getUrl() })
        }

        return SocialProfile(
            profileName = profileName,
            profileAvatar = avatar
        )
    }

    /**
     * Parses a profile name validation response.
     *
     * Shape: `{"validationResponse":{"profileNameValidation":{"valid":bool,"available":bool,"issues":[...]}}}`
     *
     * @param rawJson Raw HTTP body string
     * @return [ProfileNameValidation] with extracted fields, or null if rawJson is malformed/missing required fields
     */
    fun parseProfileValidation(rawJson: String?): ProfileNameValidation? {
        if (rawJson.isNullOrBlank()) return null

        val raw = runCatching { JSONObject(rawJson) }.getOrNull() ?: return null

        // Navigate: root -> validationResponse -> profileNameValidation
        val validationResponse = raw.tryOrNull { getValidationResponse() } ?: return null
        val nameValidation = validationResponse.tryOrNull { getProfileNameValidation() } ?: return null

        // valid is the only required flag, and without it the whole result is null. A missing
        // available counts as false, and a missing issues array gives an empty list.
        val valid = nameValidation.tryOrNull { getValid() } ?: return null
        val available = nameValidation.tryOrNull { getAvailable() } ?: false

        // Iterate issues array, skip malformed entries
        val issuesArray = nameValidation.tryOrNull { getIssues() }
        val issues = mutableListOf<ValidationIssue>()
        issuesArray?.let { arr ->
            for (i in 0 until arr.length()) {
                // An issue is kept only when it is an object with both errorCode and content. Any
                // other entry is dropped without failing the rest of the array.
                val issueObj = runCatching { arr.getJSONObject(i) }.getOrNull() ?: continue
                val errorCode = issueObj.tryOrNull { getErrorCode() } ?: continue
                val content = issueObj.tryOrNull { getContent() } ?: continue
                issues.add(ValidationIssue(errorCode = errorCode, content = content))
            }
        }

        return ProfileNameValidation(
            valid = valid,
            available = available,
            issues = issues
        )
    }

    /**
     * Parses an avatars response.
     *
     * Shape: `{"avatars":["url1","url2",...]}`
     *
     * @param rawJson Raw HTTP body string
     * @return List of avatar URL strings, or empty list if rawJson is malformed/missing/empty
     */
    fun parseAvatars(rawJson: String?): List<String> {
        if (rawJson.isNullOrBlank()) return emptyList()

        val raw = runCatching { JSONObject(rawJson) }.getOrNull() ?: return emptyList()

        val avatarsArray = raw.tryOrNull { getAvatarArray() } ?: return emptyList()
        val urls = mutableListOf<String>()

        for (i in 0 until avatarsArray.length()) {
            // org.json's getString turns non-string elements into their text, so a numeric entry
            // here comes out as a string URL.
            val url = runCatching { avatarsArray.getString(i) }.getOrNull() ?: continue
            urls.add(url)
        }

        return urls
    }

    /**
     * Parses a display details response (flat JSON array).
     *
     * Shape: `[{"id":123,"userName":"...","avatarUrl":"...","socialDetail":{...}}, ...]`
     *
     * `socialDetail` is parsed into the same [SocialProfile] type as [parseSocialProfile].
     *
     * @param rawJson Raw HTTP body string
     * @return List of [SocialUser] objects, or empty list if rawJson is malformed/missing/empty
     */
    fun parseDisplayDetails(rawJson: String?): List<SocialUser> {
        if (rawJson.isNullOrBlank()) return emptyList()

        // This body must be a top-level array, so an object body gives an empty list.
        val rawArray = runCatching { JSONArray(rawJson) }.getOrNull() ?: return emptyList()

        val users = mutableListOf<SocialUser>()

        for (i in 0 until rawArray.length()) {
            // Non-object entries are skipped. An object entry is still kept when id, userName,
            // avatarUrl and socialDetail are all absent.
            val userObj = runCatching { rawArray.getJSONObject(i) }.getOrNull() ?: continue

            val id = userObj.tryOrNull { getId() }
            val userName = userObj.tryOrNull { getUserName() }
            val avatarUrl = userObj.tryOrNull { getAvatarUrl() }

            // Parse nested socialDetail as SocialProfile
            val socialDetailObj = userObj.tryOrNull { getSocialDetail() }
            // Builds SocialProfile the same way as parseSocialProfile, so a change to one shape
            // needs the same change here.
            val socialDetail = socialDetailObj?.let {
                val profileName = it.tryOrNull { getProfileName() }
                val profileAvatar = it.tryOrNull { getProfileAvatar() }
                val avatar = profileAvatar?.let { av ->
                    Avatar(url = av.tryOrNull { getUrl() })
                }
                SocialProfile(profileName, avatar)
            }

            users.add(SocialUser(
                id = id,
                userName = userName,
                avatarUrl = avatarUrl,
                socialDetail = socialDetail
            ))
        }

        return users
    }

    // JSONObject extension helpers for field extraction

    private fun JSONObject.getProfileName(): String? = getStringOrNull("profileName")
    /**
     * org.json's getJSONObject, getBoolean, getJSONArray and getLong throw on a missing or
     * mistyped key. Every call above wraps these helpers in catchJson.
     */
    private fun JSONObject.getProfileAvatar(): JSONObject? = getJSONObject("profileAvatar")
    private fun JSONObject.getUrl(): String? = getStringOrNull("url")

    private fun JSONObject.getValidationResponse(): JSONObject? = getJSONObject("validationResponse")
    private fun JSONObject.getProfileNameValidation(): JSONObject? = getJSONObject("profileNameValidation")
    private fun JSONObject.getValid(): Boolean? = getBoolean("valid")
    private fun JSONObject.getAvailable(): Boolean? = getBoolean("available")
    private fun JSONObject.getIssues(): JSONArray? = getJSONArray("issues")
    /**
     * org.json's getString coerces numbers and booleans to text, so an errorCode of 42 becomes
     * "42".
     */
    private fun JSONObject.getErrorCode(): String? = getString("errorCode")
    private fun JSONObject.getContent(): String? = getString("content")

    private fun JSONObject.getAvatarArray(): JSONArray? = getJSONArray("avatars")

    private fun JSONObject.getId(): Long? = getLong("id")
    private fun JSONObject.getUserName(): String? = getStringOrNull("userName")
    private fun JSONObject.getAvatarUrl(): String? = getStringOrNull("avatarUrl")
    private fun JSONObject.getSocialDetail(): JSONObject? = getJSONObject("socialDetail")
}
