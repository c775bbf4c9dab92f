package authrefresh

/** The steps of the app-start sign-in, as events; AuthState.fromEvent gives their states. */
enum class AuthEvent {
    SessionRefreshing,
    SessionRefreshSucceeded,
    SessionRefreshFailed,
    BiometricsPresenting,
    BiometricsSucceeded,
    BiometricsFailed,
    LoginFormPresenting,
    StartupComplete,
}
