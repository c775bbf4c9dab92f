package app.user

/** A profile picture; the url may be missing. */
data class Avatar(
    val url: String?,
)
