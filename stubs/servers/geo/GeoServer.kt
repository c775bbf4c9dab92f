// Stands in for the geolocation backend (licenses, geo-packet check, geolocation token) on loopback.
package stubs.servers.geo

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.InetAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Issues client licenses (`VT1.<id>.<expiresAtMillis>.<key>`), opens the client's encrypted
 * geo packets (`VTP1.<id>.<iv+AES-GCM>`) with the key of the license it issued, checks the
 * reported location against the region boundaries it holds and issues an HS256 token on a pass.
 */
class GeoServer(private val port: Int = 0) : AutoCloseable {
    override fun close() = stop()


    data class Point(val lat: Double, val lon: Double)

    private data class License(
        val id: String,
        val key: ByteArray,
        val expiresAt: Long,
        val region: String,
        val product: String,
        val identifier: String,
    )

    private val random = SecureRandom()
    private val tokenSecret = ByteArray(32).also { random.nextBytes(it) }
    private val boundaries = ConcurrentHashMap<String, List<Point>>()
    private val licenses = ConcurrentHashMap<String, License>()
    private val licenseByIdentifier = ConcurrentHashMap<String, String>()
    private val seenNonces = ConcurrentHashMap.newKeySet<String>()
    private var server: HttpServer? = null
    private var previousSelector: ProxySelector? = null
    private var routed = false

    var licenseLifetimeMs: Long = 60 * 60 * 1000L
    var tokenLifetimeSeconds: Int = 600
    var maxPacketAgeMs: Long = 5 * 60 * 1000L
    var maxAccuracyMetres: Double = 1000.0

    val baseUrl: String
        get() = "http://127.0.0.1:${server?.address?.port ?: error("server not started")}/"

    /** A region's boundary, a polygon of (lat, lon) corners. */
    fun setBoundary(region: String, polygon: List<Point>) {
        require(polygon.size >= 3) { "a boundary needs three corners" }
        boundaries[region.uppercase(Locale.ROOT)] = polygon
    }

    fun start(): GeoServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/geolocation/v1/initialization_parameters") { exchange ->
            handle(exchange) {
                when {
                    exchange.requestMethod == "GET" &&
                        exchange.requestURI.path == "/geolocation/v1/initialization_parameters" -> initializationParameters(exchange)
                    exchange.requestMethod == "PUT" &&
                        exchange.requestURI.path == "/geolocation/v1/initialization_parameters/update" -> updateParameters(exchange)
                    else -> 404 to error("not found")
                }
            }
        }
        http.createContext("/geolocation/v1/jwt/create") { exchange ->
            handle(exchange) {
                if (exchange.requestMethod == "POST") createJwt(exchange) else 405 to error("method not allowed")
            }
        }
        http.createContext("/client/connection-info") { exchange ->
            handle(exchange) {
                200 to JSONObject().put("ip_address", exchange.remoteAddress.address.hostAddress)
            }
        }
        http.start()
        server = http
        return this
    }

    /**
     * Routes the geolocation SDK's dev-stack host for [name] (the config seam: environment
     * `{"type":"devStack","name":NAME}`) to this server through the process proxy selector.
     */
    fun routeDevStack(name: String): GeoServer {
        val host = "devstack-$name-api.use1.dev.us.devbox.example"
        synchronized(GeoServer::class.java) {
            val fallback = ProxySelector.getDefault()
            previousSelector = fallback
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI): List<Proxy> =
                    if (uri.host.equals(host, ignoreCase = true)) {
                        listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), server!!.address.port)))
                    } else {
                        fallback?.select(uri) ?: listOf(Proxy.NO_PROXY)
                    }

                override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
                    fallback?.connectFailed(uri, sa, ioe)
                }
            })
            routed = true
        }
        return this
    }

    fun stop() {
        synchronized(GeoServer::class.java) {
            if (routed) ProxySelector.setDefault(previousSelector)
            routed = false
        }
        server?.stop(0)
        server = null
    }

    /** Returns the token's claims when its signature holds and it has not expired, else null. */
    fun verifyToken(token: String): JSONObject? {
        val parts = token.split(".")
        if (parts.size != 3) return null
        val expected = b64(hmac("${parts[0]}.${parts[1]}".toByteArray()))
        if (!MessageDigest.isEqual(expected.toByteArray(), parts[2].toByteArray())) return null
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
        return if (claims.getLong("exp") * 1000 > System.currentTimeMillis()) claims else null
    }

    private fun initializationParameters(exchange: HttpExchange): Pair<Int, JSONObject> {
        val query = query(exchange)
        val region = query["region"]?.uppercase(Locale.ROOT) ?: return 400 to error("region missing")
        val product = query["product"] ?: return 400 to error("product missing")
        val solutions = query["supported_solutions"]?.split(",")?.map { it.trim() } ?: emptyList()
        val docs = JSONArray()
        if (solutions.any { it.equals(SOLUTION, ignoreCase = true) }) {
            docs.put(solutionDoc(issueLicense(region, product, UUID.randomUUID().toString())))
        }
        return 200 to JSONObject().put("region", region).put("product", product).put("solutions", docs)
    }

    private fun updateParameters(exchange: HttpExchange): Pair<Int, JSONObject> {
        val body = JSONObject(readBody(exchange))
        val identifier = body.optString("identifier")
        val previous = licenseByIdentifier[identifier]?.let { licenses[it] }
            ?: return 404 to error("unknown identifier")
        if (!body.optString("solution").equals(SOLUTION, ignoreCase = true)) return 400 to error("unknown solution")
        licenses.remove(previous.id)
        return 200 to solutionDoc(issueLicense(previous.region, previous.product, identifier))
    }

    private fun createJwt(exchange: HttpExchange): Pair<Int, JSONObject> {
        val body = JSONObject(readBody(exchange))
        val region = body.optString("region").uppercase(Locale.ROOT)
        val product = body.optString("product")
        val userId = body.optString("user_id")
        val sessionId = body.opt("session_id")?.toString() ?: ""
        val parts = body.optString("geo_packet").split(".")
        if (parts.size != 3 || parts[0] != "VTP1") return 400 to error("malformed geo packet")
        val license = licenses[parts[1]] ?: return 401 to error("unknown license", "CLIENT_LICENSE_UNAUTHORIZED")
        if (license.expiresAt <= System.currentTimeMillis()) return 401 to error("license expired", "LICENSE_EXPIRED")
        val packet = try {
            JSONObject(open(license, parts[2]))
        } catch (e: Exception) {
            return 400 to error("geo packet cannot be opened")
        }
        if (packet.optString("user_id") != userId || packet.optString("session_id") != sessionId) {
            return 400 to error("geo packet does not belong to this user session")
        }
        if (!seenNonces.add(packet.optString("nonce"))) return 400 to error("geo packet replayed")

        val point = Point(packet.getDouble("lat"), packet.getDouble("lon"))
        val accuracy = packet.optDouble("accuracy", Double.NaN)
        val reasons = JSONArray()
        if (System.currentTimeMillis() - packet.optLong("client_time") > maxPacketAgeMs) {
            reasons.put(reason("STALE_PACKET", "The location is too old"))
        }
        if (accuracy.isNaN() || accuracy > maxAccuracyMetres) {
            reasons.put(reason("LOW_ACCURACY", "The location is not accurate enough"))
        }
        val boundary = boundaries[region]
        if (boundary == null || !contains(boundary, point)) {
            reasons.put(reason("OUTSIDE_BOUNDARY", "The location is outside $region"))
        }
        val passed = reasons.length() == 0
        val now = System.currentTimeMillis()
        val expiry = now + tokenLifetimeSeconds * 1000L
        val regionFound = boundaries.entries.firstOrNull { contains(it.value, point) }?.key
        val doc = JSONObject()
            .put("region", region)
            .put("products", JSONArray().put(product))
            .put("solution", SOLUTION)
            .put("session_id", sessionId)
            .put("geolocation_status", if (passed) "PASS" else "REJECTED")
            .put(
                "location",
                JSONObject()
                    .put("country_code", if (regionFound != null) "US" else JSONObject.NULL)
                    .put("region_code", regionFound ?: JSONObject.NULL)
                    .put("accuracy_metres", if (accuracy.isNaN()) JSONObject.NULL else accuracy),
            )
            .put(
                SOLUTION.lowercase(Locale.ROOT),
                JSONObject()
                    .put("expiry_date_time", if (passed) date(expiry) else JSONObject.NULL)
                    .put("token_lifetime_seconds", tokenLifetimeSeconds)
                    .put("ip_address", exchange.remoteAddress.address.hostAddress)
                    .put("is_retriable", !passed)
                    .put("rejection_reasons", reasons),
            )
        if (passed) {
            doc.put(
                "jwt",
                token(
                    JSONObject()
                        .put("sub", userId)
                        .put("session_id", sessionId)
                        .put("region", region)
                        .put("product", product)
                        .put("iat", now / 1000)
                        .put("exp", expiry / 1000),
                ),
            )
        }
        return 200 to doc
    }

    private fun issueLicense(region: String, product: String, identifier: String): License {
        val key = ByteArray(32).also { random.nextBytes(it) }
        val license = License(
            UUID.randomUUID().toString().replace("-", ""), key,
            System.currentTimeMillis() + licenseLifetimeMs, region, product, identifier,
        )
        licenses[license.id] = license
        licenseByIdentifier[identifier] = license.id
        return license
    }

    private fun solutionDoc(license: License) = JSONObject()
        .put("solution", SOLUTION)
        .put("license", "VT1.${license.id}.${license.expiresAt}.${b64(license.key)}")
        .put("expiry_date_time", date(license.expiresAt))
        .put("identifier", license.identifier)

    private fun open(license: License, sealed: String): String {
        val bytes = Base64.getUrlDecoder().decode(sealed)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(license.key, "AES"), GCMParameterSpec(128, bytes, 0, 12))
        cipher.updateAAD(license.id.toByteArray(StandardCharsets.UTF_8))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12), StandardCharsets.UTF_8)
    }

    /** Ray casting: a point on the inside crosses the polygon's edges an odd number of times. */
    private fun contains(polygon: List<Point>, point: Point): Boolean {
        var inside = false
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val a = polygon[i]
            val b = polygon[j]
            if ((a.lat > point.lat) != (b.lat > point.lat) &&
                point.lon < (b.lon - a.lon) * (point.lat - a.lat) / (b.lat - a.lat) + a.lon
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }

    private fun token(claims: JSONObject): String {
        val header = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = b64(claims.toString().toByteArray(StandardCharsets.UTF_8))
        return "$header.$payload.${b64(hmac("$header.$payload".toByteArray()))}"
    }

    private fun hmac(data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(tokenSecret, "HmacSHA256")) }.doFinal(data)

    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun date(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(millis))

    /** A rejection reason as the client shows it: the rule (lower-case code), a title and whether a retry may pass. */
    private fun reason(code: String, message: String) = JSONObject()
        .put("code", code)
        .put("rule", code.lowercase(Locale.ROOT))
        .put("title", code.split("_").joinToString(" ") { it.lowercase(Locale.ROOT).replaceFirstChar { c -> c.titlecase(Locale.ROOT) } })
        .put("message", message)
        .put("retry", code != "OUTSIDE_BOUNDARY")

    private fun error(message: String, code: String? = null) =
        JSONObject().put("error", message).apply { if (code != null) put("error_code", code) }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun readBody(exchange: HttpExchange) = exchange.requestBody.readBytes().toString(StandardCharsets.UTF_8)

    private fun handle(exchange: HttpExchange, block: () -> Pair<Int, JSONObject>) {
        val (status, body) = try {
            block()
        } catch (e: Exception) {
            400 to error(e.message ?: "bad request")
        }
        val bytes = body.toString().toByteArray(StandardCharsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val SOLUTION = "VELVETEC_BASE"
    }
}
