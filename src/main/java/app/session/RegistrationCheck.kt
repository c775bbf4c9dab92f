package app.session

/** One registration check of the user and its status, as the verification service reports it. */
data class RegistrationCheck(
    val status: String,
)
