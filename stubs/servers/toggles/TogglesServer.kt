// Replacement for the feature-toggles config service: serves the rules file that the app fetches, on loopback.
package stubs.servers.toggles

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Serves `GET /feature-toggles/{version}.json` with the rules it holds. [rules] may be changed while it runs;
 * while [down] it answers 503. The app's context configuration (assets) names `http://localhost:8790` for
 * non-production environments.
 */
class TogglesServer(var rules: String, port: Int = DEFAULT_PORT) : AutoCloseable {
    @Volatile var down = false
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/feature-toggles/") { exchange ->
            requests += "${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("User-Agent")}"
            val (code, body) = when {
                down -> 503 to "unavailable"
                exchange.requestMethod != "GET" || !exchange.requestURI.path.endsWith(".json") -> 404 to "not found"
                else -> 200 to rules
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    companion object {
        const val DEFAULT_PORT = 8790
    }
}
