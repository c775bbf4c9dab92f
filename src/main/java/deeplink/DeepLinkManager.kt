package deeplink

import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import logging.Logger2 as Logger
import app.logging2.DeepLinkInitializer
import deeplink2.CoreDeepLinks
import deeplink2.DeepLinkPayload
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Schemes, origins and both handler maps are plain mutable collections filled by the configuration
 * methods. Matching reads them in insertion order, because mutableListOf and mutableMapOf keep
 * that order.
 */
class DeepLinkManager(private val coreIoC: CoreIoC, private val uriProvider: UriProvider = DefaultUriProvider()): CoreDeepLinks, CoreDeepLinksOwner {
    private val schemes = mutableListOf<String>()
    private val origins = mutableListOf<String>()
    private var host: String? = null
    private var pathHandlers = mutableMapOf<String, (String) -> Deferred<Boolean>>()
    private var pathWithPayloadHandlers = mutableMapOf<String, (DeepLinkPayload) -> Deferred<Boolean>>()
    companion object {
        // Kotlin's default lazy is synchronized, so getInstance builds a single manager backed by
        // ServiceLocator.instance no matter which thread calls first.
        private val lazyInstance: Lazy<DeepLinkManager> = lazy {
            DeepLinkManager(ServiceLocator.instance)
        }
        fun getInstance(): DeepLinkManager {
            return lazyInstance.value
        }
        private fun String.withTrailingSlash(): String {
            return if (endsWith("/")) this else "$this/"
        }
        // A registered link matches whole path segments only: "/games" matches ".../games/lobby", not ".../gamesroom".
        private fun String.startsWithSegments(prefix: String): Boolean {
            // A prefix that already ends in "/" counts as a boundary by itself. A link equal to
            // the prefix also matches.
            return startsWith(prefix) && (length == prefix.length || prefix.endsWith("/") || this[prefix.length] in "/?#")
        }
    }

    private fun <T> findMatchingLink(link: String, map: Map<String, T>): Triple<String, String, T>? {
        Logger.log("Registered paths: ${map.keys.joinToString(", ")}")
        (schemes.ifEmpty { listOf("") }).forEach { scheme ->
            map.forEach { (path, handler) ->
                val matchingScheme = uriProvider.buildLink(scheme, path)
                Logger.log("Matching incoming link: $link vs. registered link: $matchingScheme")
                if (link.startsWithSegments(matchingScheme)) {
                    Logger.log("Match found: $matchingScheme")
                    return Triple(path, matchingScheme, handler)
                }
            }
        }
        (origins.ifEmpty { listOf("") }).forEach { hostOrEmptyString ->
            map.forEach { (path, handler) ->
                val matchingUrl = uriProvider.buildUrlWithPath(hostOrEmptyString, path)
                Logger.log("Matching incoming link: $link vs. registered link: $matchingUrl")
                if (link.startsWithSegments(matchingUrl)) {
                    Logger.log("Match found: $matchingUrl")
                    return Triple(path, matchingUrl, handler)
                }
            }
        }
        Logger.log("No match found for link: $link")
        return null
    }


    private fun findMatchingPath(link: String): Triple<String, String, (String) -> Deferred<Boolean>>? {
        Logger.log("findMatching in paths")
        return findMatchingLink(link, pathHandlers)
    }

    private fun findMatchingPathWithPayload(link: String): Triple<String, String, (DeepLinkPayload) -> Deferred<Boolean>>? {
        Logger.log("findMatching in pathWithPayloads")
        return findMatchingLink(link, pathWithPayloadHandlers)
    }

    /**
     * A host containing a dot or colon is cut at the first colon and checked as dot-separated
     * labels of letters, digits and inner hyphens. For example, "example.com:8080" is checked as
     * "example.com", and the port itself is not inspected. Other hosts, such as "localhost", must
     * be one word of letters, digits and hyphens.
     */
    private fun isValidHost(host: String): Boolean {
        if (host.isEmpty()) return false
        
        // If it contains a dot or colon (for port), it should be treated as a hostname
        if (host.contains(".") || host.contains(":")) {
            val hostname = if (host.contains(":")) {
                host.substringBefore(":")
            } else {
                host
            }
            
            val hostRegex = Regex("^[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*$")
            return hostRegex.matches(hostname)
        }
        
        // Otherwise, just check that it is a single word
        val wordRegex = Regex("^[A-Za-z0-9-]+$")
        return wordRegex.matches(host)
    }

    private fun isValidScheme(scheme: String): Boolean {
        val schemeRegex = Regex("^[A-Za-z][A-Za-z0-9+.-]*$")
        return schemeRegex.matches(scheme)
    }

    /**
     * For example, " games/lobby/ " becomes "/games/lobby", and an empty string becomes "/".
     */
    private fun String.normalizePath(): String {
        return "/"+trim().trim('/')
    }

    /**
     * Returns true if [a] and [b] represent the same path or if one is an ancestor
     * prefix of the other (ignoring trailing slashes). Used to detect competing
     * registrations before adding a path to a map.
     */
    private fun scopesOverlap(a: String, b: String): Boolean {
        // For example, "/games" and "/games/lobby" overlap because "/games/" prefixes
        // "/games/lobby/". "/games" and "/gamesroom" do not. "/" overlaps every path.
        if (a == b) return true
        val normalizedA = a.withTrailingSlash()
        val normalizedB = b.withTrailingSlash()
        return normalizedA.startsWith(normalizedB) || normalizedB.startsWith(normalizedA)
    }

    private fun checkNoCompetingPath(path: String) {
        if (pathHandlers.keys.any { scopesOverlap(it, path) }) {
            throw IllegalStateException("Attempting to register path with competing scopes.")
        }
    }

    private fun checkNoCompetingPathWithPayload(path: String) {
        if (pathWithPayloadHandlers.keys.any { scopesOverlap(it, path) }) {
            throw IllegalStateException("Attempting to register path with competing scopes.")
        }
    }

    override fun getOrigins(): List<String> {
        return origins.toList()
    }

    override fun addScheme(scheme: String) {
        val trimmedScheme = scheme.trim()
        if (trimmedScheme.isEmpty()) {
            return
        }
        if (!(isValidScheme(trimmedScheme))) {
            throw IllegalStateException(
                "Invalid scheme format: $scheme (Scheme must start with a letter and contain only letters, digits, '+', '-', or '.')"
            )
        }

        if (!schemes.contains(trimmedScheme)) {
            schemes.add(trimmedScheme)
            Logger.log("Add scheme: $trimmedScheme")
        }
    }

    override fun setHost(host: String) {
        addOrigin(host)
        this.host = host
    }

    override fun registerPathWithPayload(path: String, handler: (DeepLinkPayload) -> Deferred<Boolean>) {
        val normalizedPath = path.normalizePath()
        Logger.log("Register $path using normalizedPath: $normalizedPath")
        // Overlap is checked against this map first and then against the plain-path map, so any
        // path scope belongs to at most one handler across both maps.
        pathWithPayloadHandlers.keys.forEach { existingPath ->
            if (scopesOverlap(existingPath, normalizedPath)) {
                throw IllegalStateException("Attempting to register path with competing scopes.")
            }
        }
        // Registering an existing path again also throws here, because equal paths count as
        // overlapping.
        checkNoCompetingPath(normalizedPath)
        pathWithPayloadHandlers[normalizedPath] = handler
    }

    override fun getSchemes(): List<String> {
        return schemes.toList()
    }

    override fun registerPath(path: String, handler: (String) -> Deferred<Boolean>) {
        val normalizedPath = path.normalizePath()
        Logger.log("Register $path using normalizedPath: $normalizedPath")
        pathHandlers.keys.forEach { existingPath ->
            if (scopesOverlap(existingPath, normalizedPath)) {
                throw IllegalStateException("Attempting to register path with competing scopes.")
            }
        }
        // This is the mirror of the payload check, so plain and payload registrations exclude each
        // other.
        checkNoCompetingPathWithPayload(normalizedPath)
        pathHandlers[normalizedPath] = handler
    }

    override fun addOrigin(origin: String) {
        var orig = origin.replace(" ", "")
        orig = orig.trimStart('/')
        orig = orig.trimEnd('/')        
        // Origin has to be in the format scheme://host
        if (!(orig.contains("://"))) {
            throw IllegalStateException(
                "Invalid origin format: $origin (origin contains scheme://host)"
            )
        }

        // limit = 2 keeps any later "://" inside the host part, which then fails host validation.
        val parts = orig.split("://", limit = 2)
        val scheme = parts[0]
        val host = parts[1].trimEnd('/')

        if (!isValidScheme(scheme)) {
            throw IllegalStateException(
                "Invalid scheme format: $scheme (Scheme must start with a letter and contain only letters, digits, '+', '-', or '.')"
            )
        }

        if (!isValidHost(host)) {
            throw IllegalStateException(
                "Invalid host format: $host (Host must be a valid hostname or single word)"
            )
        }
        if (orig.isNotEmpty() && !origins.contains(orig)) {
            origins.add(orig)
            Logger.log("Add origin: $orig")
        }
    }

    override fun getHost(): String? {
        return host
    }

    override fun handleIncomingLink(link: String): Deferred<Boolean> {
        Logger.log("Attempting to handle incoming link: $link")
        // With nothing configured, no candidate link could be built, so the result is an
        // already-completed false.
        if (schemes.isEmpty() && origins.isEmpty()) {
            Logger.log("No schemes or hosts registered")
            return CompletableDeferred(false)
        }

        Logger.log("Registered schemes: ${schemes.joinToString(", ")}")
        Logger.log("Registered origins: ${origins.joinToString(", ")}")

        // Payload handlers take precedence and receive the registered path together with the
        // untouched incoming link.
        findMatchingPathWithPayload(link)?.let { (path, _, handler) ->
            return handler(DeepLinkPayload(path, link))
        }

        findMatchingPath(link)?.let { (_, fullLink, handler) ->
            return handler(link.replace(fullLink, "").trim('/'))
        }

        // An unmatched link resolves to false rather than throwing.
        return CompletableDeferred(false)
    }

    override fun initialize() {
        try{
            // Any exception from registration or from starting the initializer is rethrown as this
            // IllegalStateException, whatever its actual cause.
            coreIoC.register(CoreDeepLinks::class.java, this)
            DeepLinkInitializer.start()
        } catch(e: Exception){
            throw IllegalStateException("CoreDeeplinks already initialized and registered. Please only call initialize once")
        }
    }
}
