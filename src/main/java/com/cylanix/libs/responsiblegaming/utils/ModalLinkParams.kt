package com.cylanix.libs.responsiblegaming.utils

/**
 * Parameters for modal link events.
 */
object ModalLinkParams {
    val defaultParams: Map<String, String> by lazy {
        createDefaultParams()
    }
    
    private fun createDefaultParams(): Map<String, String> = mapOf(
        "Modal Type" to "reality_check",
    )
    
    /**
     * Builds a complete set of link parameters by combining default params with link-specific data.
     *
     * @param text The link text
     * @param url The optional link URL
     * @return A map containing the default parameters and the link parameters
     */
    fun buildLinkParams(text: String, url: String? = null): Map<String, String> {
        return buildMap {
            // Defaults go in first, so link keys would replace any default with the same name.
            putAll(defaultParams)
            put("Link Text", text)
            // A null url leaves the key out entirely instead of storing an empty value.
            url?.let { put("Link URL", it) }
        }
    }
}
