package com.cylanix.core.libs.accountverification.incode

/** The ID-scan flow's V2 config (theme and texts): [IncodeConfigStore] reads it remote first, then the bundled asset. */
interface IIncodeConfigStore {
    suspend fun get(): String
}

/** The account verification page's ID-scan handler: the launcher the ID-scan plugin hands the page's message to. */
typealias IncodeMessageHandler = IncodeVerificationLauncher
