package com.salesforce.android.smi.ui.internal.screens.dorveno

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import kotlinx.coroutines.flow.StateFlow

/**
 * State shared across pre-chat screens. DorveNoViewModel delegates these members to the instance
 * passed in.
 */
internal interface DorveNoRouteShared {
    enum class DorveNoSubmissionStatus {
        Unsubmitted,
        Submitted,
    }

    val conversation: StateFlow<Result<Conversation?>>
    val remoteConfiguration: StateFlow<Result<RemoteConfiguration>>
    fun updateSubmissionStatus(status: DorveNoSubmissionStatus)
}
