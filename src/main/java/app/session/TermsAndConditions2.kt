/*
 * Holds the last accepted terms version, which may be null, and the latest version. toString
 * labels them TermsAndConditions.
 */
package app.session

data class TermsAndConditions2(
    val lastAcceptedVersion: String?,
    val latestVersion: String,
) {
    override fun toString(): String {
        return "TermsAndConditions(lastAcceptedVersion=$lastAcceptedVersion, latestVersion=$latestVersion)"
    }
}
