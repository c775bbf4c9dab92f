package app.user

/** One condition of the user's expert level, and whether the user meets it. */
data class ExpertReason(
    val description: String,
    val fulfilled: Boolean,
)
