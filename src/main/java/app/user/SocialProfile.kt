/*
 * Same two nullable fields as SocialDetails, but a distinct type.
 */
package app.user

data class SocialProfile(
    val profileName: String?,
    val profileAvatar: Avatar?,
)
