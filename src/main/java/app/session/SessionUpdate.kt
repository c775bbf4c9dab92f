package app.session

/** A change of the stored session of a product (null when it ended) and why it changed. */
data class SessionUpdate(
    val session: RefreshableSession?,
    val reason: String,
)
