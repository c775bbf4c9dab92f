/*
 * Holds a user's account, profile, onboarding and social data in read-only properties, with
 * hand-written equals, hashCode and toString that each cover all seventeen constructor properties;
 * as a plain class it has no copy or component functions.
 */
package app.user

class User(
    val userId: String,
    val firstName: String?,
    val lastName: String?,
    val fullAvatarUrl: String?,
    val username: String,
    val hasDeposited: Boolean,
    val email: String,
    val mfa: Mfa?,
    val dateCreated: String,
    val onboarding: Onboarding,
    val experience: String?,
    val expertLevel: String?,
    val expertReasons: List<ExpertReason>?,
    val entries: EntrySummary?,
    val country: String,
    val vipStatus: Map<String, Boolean>?,
    val socialDetails: SocialDetails? = null,
) {
    // Equality requires the exact same runtime class, not just a User subtype.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null javaClass, so this returns false without a separate null
        // check.
        if (javaClass != other?.javaClass) return false

        // After the class check this cast cannot fail, and it lets the lines below read other's
        // properties.
        other as User

        // Fields are compared one at a time and the first mismatch returns false; the order is the
        // same as in hashCode, so equal users hash alike.
        if (hasDeposited != other.hasDeposited) return false
        if (userId != other.userId) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (fullAvatarUrl != other.fullAvatarUrl) return false
        if (username != other.username) return false
        if (email != other.email) return false
        if (mfa != other.mfa) return false
        if (dateCreated != other.dateCreated) return false
        if (onboarding != other.onboarding) return false
        if (experience != other.experience) return false
        if (expertLevel != other.expertLevel) return false
        // List equality is order-sensitive, and a null list differs from an empty one.
        if (expertReasons != other.expertReasons) return false
        if (entries != other.entries) return false
        if (country != other.country) return false
        if (vipStatus != other.vipStatus) return false
        if (socialDetails != other.socialDetails) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step is result = 31*result + h, so two fields give 31*h(first)+h(second); a null
        // field adds 0 and Int overflow simply wraps.
        var result = hasDeposited.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (fullAvatarUrl?.hashCode() ?: 0)
        result = 31 * result + username.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + (mfa?.hashCode() ?: 0)
        result = 31 * result + dateCreated.hashCode()
        result = 31 * result + onboarding.hashCode()
        result = 31 * result + (experience?.hashCode() ?: 0)
        result = 31 * result + (expertLevel?.hashCode() ?: 0)
        result = 31 * result + (expertReasons?.hashCode() ?: 0)
        result = 31 * result + (entries?.hashCode() ?: 0)
        result = 31 * result + country.hashCode()
        result = 31 * result + (vipStatus?.hashCode() ?: 0)
        result = 31 * result + (socialDetails?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Non-null String fields are wrapped in single quotes while nullable ones are not, so a
        // missing firstName prints as bare null rather than 'null'.
        return "User(hasDeposited=$hasDeposited, userId='$userId', firstName=$firstName, lastName=$lastName, " +
            "fullAvatarUrl=$fullAvatarUrl, username='$username', email='$email', mfa=$mfa, " +
            "dateCreated='$dateCreated', onboarding=$onboarding, experience=$experience, " +
            "expertLevel=$expertLevel, expertReasons=$expertReasons, entries=$entries, country='$country', " +
            "vipStatus=$vipStatus, socialDetails=$socialDetails)"
    }
}
