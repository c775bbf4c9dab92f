// Stand-in for the Sardine MobileIntelligence Android SDK (not served): the init options.
package com.sardine.ai.mdisdk

class Options private constructor(
    val clientId: String?,
    val parentSessionKey: String?,
    val sessionKey: String?,
    val userId: String?,
    val environment: String?,
) {
    class Builder {
        private var clientId: String? = null
        private var parentSessionKey: String? = null
        private var sessionKey: String? = null
        private var userId: String? = null
        private var environment: String? = null

        fun setClientID(clientId: String?) = apply { this.clientId = clientId }
        fun setParentSessionKey(key: String?) = apply { this.parentSessionKey = key }
        fun setSessionKey(key: String?) = apply { this.sessionKey = key }
        fun setUserId(userId: String?) = apply { this.userId = userId }
        fun setEnvironment(environment: String?) = apply { this.environment = environment }
        fun build() = Options(clientId, parentSessionKey, sessionKey, userId, environment)
    }
}
