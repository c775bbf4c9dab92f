/*
 * Holds an optional profile name and avatar; both may be null.
 */
package app.user

data class SocialDetails(
    val profileName: String?,
    val profileAvatar: Avatar?,
)
