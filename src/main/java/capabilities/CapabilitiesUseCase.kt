package capabilities

/** What the native side answers, as the JSON the page reads through `coreWebView.getNativeCapabilities()`. */
interface CapabilitiesUseCase {
    fun capabilities(): String
}
