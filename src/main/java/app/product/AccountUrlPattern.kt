package app.product

/**
 * Provides a regular expression pattern that matches account URLs.
 *
 * The pattern covers several brand domains and region-specific hosts.
 */
object AccountUrlPattern {
    /**
     * Constructs a full regex pattern for account URLs with the given path.
     *
     * The host pattern supports:
     * - "account." hosts, optionally with further subdomains, on the supported brand domains
     * - Dynamic "aw-dynamic-web-" dev-stack hosts
     *
     * @param path The path pattern to match after the domain (e.g., "/auth/login" or "/auth/login(/.*)?")
     * @return A regex string that matches account URLs with the specified path
     */
    fun withPath(path: String): String = "(https|http):\\/\\/(account\\.(?:[a-z0-9-]+\\.)*(brand-one(\\.com|\\.ca)\\.example|dev-domain\\.example|casino-one\\.example|casino-two\\.example)|aw-dynamic-web-[a-z0-9-]+\\.devstack\\.use1\\.cpe\\.internal-net\\.example)$path"
}
