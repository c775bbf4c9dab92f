/*
 * For an onboarding id, looks up the request id recorded for the ID-scan type, as a Maybe for Rx
 * flatMap chains.
 */
package com.telrofen.welcome_obf

import io.reactivex.MaybeSource

internal class IdScanMapper(
    private val repository: IdScanRepository
) : (Long) -> MaybeSource<Long> {

    override fun invoke(onboardingId: Long): MaybeSource<Long> = repository.database
        .requestDao()
        .findOnboardingId(onboardingId, ScanType.ID_SCAN.key)
}
