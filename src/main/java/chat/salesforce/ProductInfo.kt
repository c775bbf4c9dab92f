package chat.salesforce

/**
 * Product info resolved from the current AppDomain and Environment.
 * Used to populate the sdkProduct and sdkRegion Salesforce pre-chat fields.
 */
data class ProductInfo(
    val product: String = "",
    val region: String = "",
    val developerName: String = "",
)
