/*
 * Joins each participant's displayName into one string, separated by commas without spaces.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import com.salesforce.android.smi.network.data.domain.participant.Participant

internal fun List<Participant>.joinParticipantNames(): String {
    return joinToString(",") { it.displayName }
}
