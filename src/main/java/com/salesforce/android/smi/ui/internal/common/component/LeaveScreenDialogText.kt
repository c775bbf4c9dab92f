package com.salesforce.android.smi.ui.internal.common.component

/**
 * Text shown in the leave screen dialog.
 *
 * The optional [loadingText] and [errorText] hold the text for the loading and error states.
 */
public data class LeaveScreenDialogText(
    val title: String,
    val subTitle: String,
    val leaveText: String,
    val cancelText: String,
    val loadingText: String? = null,
    val errorText: String? = null
)
