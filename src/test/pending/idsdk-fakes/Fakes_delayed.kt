// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_obf
class OnboardingRepository
class IdScanRepository
class AddressRepository
class OnboardingSubmitter
class OnboardingSyncManager(val w: com.telrofen.welcome_sdk.IncodeWelcome, val s: IdScanSettings) { val allOnboardingSteps: io.reactivex.Single<List<DelayedOnboardingEntity>> get() = TODO(); fun syncOnboardingSessions(l: List<DelayedOnboardingEntity>): io.reactivex.Single<Pair<Int, Int>> = TODO() }
