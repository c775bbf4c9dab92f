package com.evreren.mobile_sdk.main

/**
 * SDK settings given to EvreRen.start: which hosts belong to which app id, whether the doctor
 * check runs, and how URL requests are intercepted.
 */
class PXPolicy {
    private val domainsByAppId = LinkedHashMap<String, ArrayList<String>>()
    var doctorCheckEnabled = false
        private set
    var urlRequestInterceptionType = PXPolicyUrlRequestInterceptionType.NONE
        private set

    fun setDomains(domains: ArrayList<String>, appId: String) {
        domainsByAppId[appId] = domains
    }

    fun setDoctorCheckEnabled(enabled: Boolean) {
        doctorCheckEnabled = enabled
    }

    fun setUrlRequestInterceptionType(type: PXPolicyUrlRequestInterceptionType) {
        urlRequestInterceptionType = type
    }

    /**
     * The app id whose domains hold [host] itself or a parent domain of it, e.g.
     * "racing.sportsbook.example" matches "racing.sportsbook.example" before "sportsbook.example".
     */
    fun appIdForHost(host: String): String? {
        var best: Pair<String, Int>? = null
        for ((appId, domains) in domainsByAppId) {
            for (domain in domains) {
                if ((host == domain || host.endsWith(".$domain")) && domain.length > (best?.second ?: -1)) {
                    best = appId to domain.length
                }
            }
        }
        return best?.first
    }

    override fun toString(): String =
        "PXPolicy(domains=$domainsByAppId, doctorCheckEnabled=$doctorCheckEnabled, " +
            "urlRequestInterceptionType=$urlRequestInterceptionType)"
}
