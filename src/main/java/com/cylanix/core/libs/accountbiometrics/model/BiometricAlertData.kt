package com.cylanix.core.libs.accountbiometrics.model

import java.io.Serializable

/**
 * Content of a biometric alert dialog
 */
data class BiometricAlertData(
    val title: String?,
    val description: String?,
    val positiveButton: String?,
    val negativeButton: String?,
    val isPositiveButtonVisible: Boolean = true
) : Serializable
