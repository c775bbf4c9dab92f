/*
 * Describes a footer icon with an accessibility label and a modal title, whose target is either a
 * Path or Empty.
 */
package app.prirovo.config

data class FooterIcon(
    val id: String,
    val accessibilityLabel: String,
    val targetUrl: TargetUrl,
    val modalTitle: String,
) {
    sealed interface TargetUrl {
        data class Path(
            val path: String,
        ) : TargetUrl

        object Empty : TargetUrl
    }
}
