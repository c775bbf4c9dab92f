package com.telrofen.welcome_obf

import org.json.JSONObject

/**
 * The onboarding flow of the session as the server returned it: its id and name, its modules in
 * order and the flags the flow start looks at.
 */
class FlowIndexHolder(
    val flowId: String?,
    val name: String?,
    val modules: List<ModuleConfig>,
    val isFlowConfigV2: Boolean = false,
    val isPhonePrefillEnabled: Boolean = false,
    val isGoogleWalletEnabled: Boolean = false,
) {
    /** Wallet request fetched during the flow start, when the flow asks for it. */
    @Volatile
    var googleWalletRequest: String? = null

    companion object {
        /** Modules whose key names no known module are left out. */
        @JvmStatic
        fun parse(body: String): FlowIndexHolder {
            val json = JSONObject(body)
            val array = json.optJSONArray("modules")
            val modules = ArrayList<ModuleConfig>()
            if (array != null) {
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    ModuleConfig.fromJson(item)?.let { modules.add(it) }
                }
            }
            return FlowIndexHolder(
                flowId = json.optString("flowId").ifEmpty { null },
                name = json.optString("name").ifEmpty { null },
                modules = modules,
                isFlowConfigV2 = json.optBoolean("flowConfigV2", false),
                isPhonePrefillEnabled = json.optBoolean("phonePrefillEnabled", false),
                isGoogleWalletEnabled = json.optBoolean("googleWalletEnabled", false),
            )
        }
    }
}
