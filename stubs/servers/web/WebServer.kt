// Replacement for the product web site the web view shows (account pages), on loopback.
package stubs.servers.web

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The product's web pages. `POST /sessions {"user":NAME}` signs a user in and answers `{"sessionId","token"}`;
 * `DELETE /sessions/{sessionId}` signs out. Any other `GET` is a page: it greets the user whose `Session-ID` and
 * `X-Auth-Token` cookies name a live session (else it says "Signed out"), shows the user agent it was asked with, and
 * asks the app through the web view's JS bridge (`coreWebView.postMessage(topic, method, payload)`) for the topic in
 * its `bridge` query parameter (default `core-config`, method `get`), showing the answer. Every page request is kept
 * in [requests].
 */
class WebServer(port: Int = 0) : AutoCloseable {
    companion object {
        /** The example's port (the config it sets names http://127.0.0.1:8796). */
        const val DEFAULT_PORT = 8796
    }

    data class Request(val path: String, val cookies: Map<String, String>, val userAgent: String?, val signedInAs: String?)

    private data class Session(val user: String, val token: String)

    val requests: MutableList<Request> = CopyOnWriteArrayList()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    /** Signs [user] in, as the account backend would; answers the session id and token. */
    fun signIn(
        user: String,
        sessionId: String = UUID.randomUUID().toString(),
        token: String = UUID.randomUUID().toString().replace("-", ""),
    ): Pair<String, String> {
        sessions[sessionId] = Session(user, token)
        return sessionId to token
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        when {
            path == "/sessions" && exchange.requestMethod == "POST" -> {
                val user = runCatching { JSONObject(exchange.requestBody.readBytes().decodeToString()).getString("user") }.getOrNull()
                    ?: return send(exchange, 400, "application/json", """{"error":"user missing"}""")
                val (sessionId, token) = signIn(user)
                send(exchange, 201, "application/json", JSONObject().put("sessionId", sessionId).put("token", token).toString())
            }
            path.startsWith("/sessions/") && exchange.requestMethod == "DELETE" -> {
                val removed = sessions.remove(path.removePrefix("/sessions/"))
                send(exchange, if (removed != null) 204 else 404, "text/plain", "")
            }
            exchange.requestMethod == "GET" -> page(exchange, path)
            else -> send(exchange, 405, "text/plain", "method not allowed")
        }
    }

    private fun page(exchange: HttpExchange, path: String) {
        val cookies = exchange.requestHeaders["Cookie"].orEmpty()
            .flatMap { it.split(";") }
            .map { it.trim() }
            .filter { it.contains("=") }
            .associate { it.substringBefore("=") to it.substringAfter("=") }
        val userAgent = exchange.requestHeaders.getFirst("User-Agent")
        val session = cookies["Session-ID"]?.let { sessions[it] }?.takeIf { it.token == cookies["X-Auth-Token"] }
        requests += Request(path, cookies, userAgent, session?.user)
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val topic = query["bridge"] ?: "core-config"
        val method = query["method"] ?: "get"
        val payload = query["payload"] ?: "{}"
        val greeting = session?.let { "Signed in as ${escape(it.user)}" } ?: "Signed out"
        val html = """
            <!DOCTYPE html>
            <html>
            <head><meta charset="utf-8"><title>Account ${escape(path)}</title></head>
            <body>
              <h1 id="greeting">$greeting</h1>
              <p id="agent">${escape(userAgent.orEmpty())}</p>
              <button id="ask" data-topic="${escape(topic)}" data-method="${escape(method)}" data-payload="${escape(payload)}">Ask the app</button>
              <pre id="answer"></pre>
              <script>
                function ask() {
                  var b = document.getElementById('ask');
                  window.coreWebView.postMessage(b.dataset.topic, b.dataset.method, b.dataset.payload)
                    .then(function (answer) { document.getElementById('answer').textContent = answer; })
                    .catch(function (error) { document.getElementById('answer').textContent = 'refused: ' + error.message; });
                }
                if (window.coreWebView && window.coreWebView.postMessage) ask(); else window.addEventListener('coreWebViewReady', ask);
              </script>
            </body>
            </html>
        """.trimIndent()
        send(exchange, 200, "text/html; charset=utf-8", html)
    }

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun send(exchange: HttpExchange, code: Int, type: String, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
