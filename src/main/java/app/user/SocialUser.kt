package app.user

/** A user as other users see them. */
data class SocialUser(
    val id: Long?,
    val userName: String?,
    val avatarUrl: String?,
    val socialDetail: SocialProfile?,
)
