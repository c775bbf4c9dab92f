/*
 * Fetches the stored ID-scan parameters for an onboarding id, as a Maybe for Rx chains.
 */
package com.telrofen.welcome_obf

import io.reactivex.MaybeSource

internal class PollMapper(
    private val repository: IdScanRepository
) : (Long) -> MaybeSource<IdScanParams> {

    override fun invoke(onboardingId: Long): MaybeSource<IdScanParams> = repository.database
        .idScanDao()
        .findById(onboardingId)
}
