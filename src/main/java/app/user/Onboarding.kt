package app.user

/** Whether the user is still going through the app's onboarding. */
data class Onboarding(
    val active: Boolean,
)
