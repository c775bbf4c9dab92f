/*
 * Models the authentication flow's states as a sealed hierarchy of singleton objects, one per
 * AuthEvent case with the same name, and fromEvent converts each event into its matching state.
 */
package com.cylanix.core.libs.account

import authrefresh.AuthEvent

sealed class AuthState {
	data object SessionRefreshing : AuthState()

	data object SessionRefreshSucceeded : AuthState()

	data object SessionRefreshFailed : AuthState()

	data object BiometricsPresenting : AuthState()

	data object BiometricsSucceeded : AuthState()

	data object BiometricsFailed : AuthState()

	data object LoginFormPresenting : AuthState()

	data object StartupComplete : AuthState()

	companion object {
		/**
		 * The when has no else branch, so it compiles only while every AuthEvent case is listed; a
		 * new event needs a new state and branch here.
		 */
		fun fromEvent(event: AuthEvent): AuthState =
			when (event) {
				AuthEvent.SessionRefreshing -> SessionRefreshing
				AuthEvent.SessionRefreshSucceeded -> SessionRefreshSucceeded
				AuthEvent.SessionRefreshFailed -> SessionRefreshFailed
				AuthEvent.BiometricsPresenting -> BiometricsPresenting
				AuthEvent.BiometricsSucceeded -> BiometricsSucceeded
				AuthEvent.BiometricsFailed -> BiometricsFailed
				AuthEvent.LoginFormPresenting -> LoginFormPresenting
				AuthEvent.StartupComplete -> StartupComplete
			}
	}
}
