package app.user

/**
 * Same fields as SocialProfile, but a separate type, so the two never compare equal.
 */
internal data class SocialDetails(
    val profileName: String?,
    val profileAvatar: Avatar?,
)
