/*
 * Enumerates five section directions; none carry data or behavior.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components

internal enum class SectionDirection {
    CancelLeave,
    Leave,
    Back,
    Next,
    Submit
}
