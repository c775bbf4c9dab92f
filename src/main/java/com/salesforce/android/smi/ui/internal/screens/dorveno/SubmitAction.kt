package com.salesforce.android.smi.ui.internal.screens.dorveno

// Records the submission status on the shared state, then runs the close callback.
internal class SubmitAction(
    private val isSubmitted: Boolean,
    private val sharedViewModel: DorveNoRouteShared,
    private val onSubmitClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Opening this from the receipt resets the status to Unsubmitted; otherwise it is marked
        // Submitted.
        if (isSubmitted) {
            sharedViewModel.updateSubmissionStatus(DorveNoRouteShared.DorveNoSubmissionStatus.Unsubmitted)
        } else {
            sharedViewModel.updateSubmissionStatus(DorveNoRouteShared.DorveNoSubmissionStatus.Submitted)
        }
        // This runs in both branches, after the status is set.
        onSubmitClose()
    }
}
