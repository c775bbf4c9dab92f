package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase

/** The stored ID-scan steps of the onboardings captured offline. */
class IdScanRepository(val database: DelayedOnboardingDatabase)
