// Replacement for the account hub's and responsible gaming's backends (users, balances, reality checks, play-time
// activity and its throttling flags), on loopback.
package stubs.servers.prirovo

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds users with their balance, their responsible-gaming limits (reality-check interval, deposit limit) and their
 * login session, and answers:
 * - `GET /users/{userId}/reality_check` (X-Auth-Token of the user's session): the interval, the time since the session
 *   started (counted from the real clock) and the amount wagered in it;
 * - `GET /users/{userId}` and `GET /users/{userId}/balance` (same token): the user and the balance;
 * - `POST /users/{userId}/wagers` `{"amount": n}` (same token): takes the amount off the balance and adds it to the
 *   session's wagered amount (402 when the balance is short);
 * - `PUT /users/{userId}/limits` `{"reality_check_interval": m, "deposit_limit": n}` (same token): sets the limits;
 * - `POST /users/current/contact-details-status/confirm` and `.../dismiss` (the session's token names the user): the
 *   user confirmed the contact details or put the question off ([User.contactDetailsAnswer]); until confirmed, they
 *   need an update ([contactDetailStatuses]);
 * - `POST /account/activity`: records a play-time report (product, state, throttling time; the user its token names);
 * - `GET /flags/responsible-gaming/state-session-activity-config.json`: the throttling time per state;
 * - `GET /account-hub/{version}/{product}/{country}/{region}/{segment}/android.json`: the account hub's menu, wallet
 *   and footer config held in [hubConfigs] under the path after `/account-hub/` (404 when there is none).
 * Every request is kept in [requests]. [baseUrl] is the API host the app's config points at; another host may serve
 * these paths with [handler] (the users' sessions are then that host's: [identify]).
 */
class PriroVoServer(port: Int = 0) : AutoCloseable {
    class User(
        val userId: String,
        val username: String,
        val firstName: String,
        val lastName: String,
        @Volatile var balance: Double,
        @Volatile var realityCheckIntervalMinutes: Int,
        @Volatile var depositLimit: Double? = null,
    ) {
        @Volatile var sessionId: String? = null
        @Volatile var token: String? = null
        @Volatile var sessionStart: Instant? = null
        @Volatile var wagered: Double = 0.0
        /** What the user last answered about the contact details: null, "confirmed" or "dismissed". */
        @Volatile var contactDetailsAnswer: String? = null
    }

    /** A login session as this service sees it: whose it is and when it started. */
    class Login(val user: User, val started: Instant)

    val users = ConcurrentHashMap<String, User>()

    /** The session a token belongs to: those started with [startSession], or another service's check of its tokens. */
    @Volatile var identify: (String?) -> Login? = { token ->
        users.values.firstOrNull { it.token != null && it.token == token }?.let { Login(it, it.sessionStart!!) }
    }
    val activity = CopyOnWriteArrayList<JSONObject>()
    val requests = CopyOnWriteArrayList<String>()

    /** Throttling time of the play-time reports: the default and per-state overrides (seconds; 0 stops them). */
    @Volatile var defaultThrottleSeconds = 600.0
    val stateThrottleSeconds = ConcurrentHashMap<String, Double>()

    /** The account hub's configs, e.g. `"1/skilledGames/us/nj/standard-user/android.json"` to its JSON. */
    val hubConfigs = ConcurrentHashMap<String, String>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** Answers this service's paths; another host may serve them with it too (see AccountServer.route). */
    val handler = com.sun.net.httpserver.HttpHandler { exchange -> runCatching { handle(exchange) }.onFailure { send(exchange, 500, "{}") } }

    init {
        server.createContext("/", handler)
        server.start()
    }

    fun addUser(user: User): User = user.also { users[it.userId] = it }

    /** Logs the user in: a new session that started [startedSecondsAgo] seconds ago; returns its token. */
    fun startSession(userId: String, startedSecondsAgo: Long = 0): String {
        val user = users.getValue(userId)
        user.sessionId = UUID.randomUUID().toString()
        user.token = "tok-" + UUID.randomUUID()
        user.sessionStart = Instant.now().minusSeconds(startedSecondsAgo)
        user.wagered = 0.0
        return user.token!!
    }

    fun endSession(userId: String) {
        users[userId]?.apply { sessionId = null; token = null; sessionStart = null }
    }

    /** The statuses of the user's contact details as the account lists them: [email] needs an update until confirmed. */
    fun contactDetailStatuses(userId: String, email: String): JSONArray = JSONArray().put(JSONObject()
        .put("contact_type", "EMAIL").put("value", email)
        .put("status", if (users[userId]?.contactDetailsAnswer == "confirmed") "CURRENT" else "NEEDS_UPDATE"))

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes().decodeToString()
        requests += "$method $path"
        val parts = path.trim('/').split('/')
        when {
            method == "POST" && path == "/account/activity" -> {
                activity += JSONObject(body).put("user", identify(exchange.requestHeaders.getFirst("X-Auth-Token"))?.user?.username ?: JSONObject.NULL)
                send(exchange, 204, "")
            }
            method == "GET" && path == "/flags/responsible-gaming/state-session-activity-config.json" -> {
                val overrides = JSONObject()
                stateThrottleSeconds.forEach { (state, secs) -> overrides.put(state, JSONObject().put("throttling_time_in_seconds", secs)) }
                send(exchange, 200, JSONObject()
                    .put("default_config", JSONObject().put("throttling_time_in_seconds", defaultThrottleSeconds))
                    .put("state_overrides", overrides).toString())
            }
            method == "GET" && path.startsWith("/account-hub/") ->
                hubConfigs[path.removePrefix("/account-hub/")]?.let { send(exchange, 200, it) }
                    ?: send(exchange, 404, """{"error":"no config"}""")
            parts.size >= 2 && parts[0] == "users" -> {
                val login = identify(exchange.requestHeaders.getFirst("X-Auth-Token"))
                val user = (if (parts[1] == "current") login?.user else users[parts[1]])
                    ?: return send(exchange, if (parts[1] == "current") 401 else 404, """{"error":"unknown user"}""")
                if (login?.user !== user) return send(exchange, 401, """{"error":"not logged in"}""")
                userCall(exchange, login, method, parts.drop(2).joinToString("/"), body)
            }
            else -> send(exchange, 404, """{"error":"not found"}""")
        }
    }

    private fun userCall(exchange: HttpExchange, login: Login, method: String, rest: String, body: String) {
        val user = login.user
        when {
            method == "GET" && rest == "" -> send(exchange, 200, JSONObject()
                .put("userId", user.userId).put("username", user.username)
                .put("firstName", user.firstName).put("lastName", user.lastName).toString())
            method == "GET" && rest == "balance" -> send(exchange, 200, JSONObject()
                .put("userId", user.userId).put("balance", user.balance).toString())
            method == "GET" && rest == "reality_check" -> {
                val start = login.started
                val seconds = (Instant.now().epochSecond - start.epochSecond).toInt()
                send(exchange, 200, JSONObject()
                    .put("reality_check_interval", user.realityCheckIntervalMinutes)
                    .put("session_time_minutes", seconds / 60)
                    .put("session_time_seconds", seconds)
                    .put("amount_wagered", user.wagered)
                    .put("session_start_time", start.toString()).toString())
            }
            method == "POST" && rest == "wagers" -> {
                val amount = JSONObject(body).getDouble("amount")
                synchronized(user) {
                    if (amount <= 0 || amount > user.balance) return send(exchange, 402, """{"error":"insufficient balance"}""")
                    user.balance -= amount
                    user.wagered += amount
                }
                send(exchange, 200, JSONObject().put("balance", user.balance).put("wagered", user.wagered).toString())
            }
            method == "POST" && rest == "contact-details-status/confirm" -> { user.contactDetailsAnswer = "confirmed"; send(exchange, 204, "") }
            method == "POST" && rest == "contact-details-status/dismiss" -> { user.contactDetailsAnswer = "dismissed"; send(exchange, 204, "") }
            method == "PUT" && rest == "limits" -> {
                val json = JSONObject(body)
                if (json.has("reality_check_interval")) {
                    val minutes = json.getInt("reality_check_interval")
                    if (minutes <= 0) return send(exchange, 400, """{"error":"interval must be positive"}""")
                    user.realityCheckIntervalMinutes = minutes
                }
                if (json.has("deposit_limit")) user.depositLimit = json.optDouble("deposit_limit").takeUnless { it.isNaN() }
                send(exchange, 200, JSONObject().put("reality_check_interval", user.realityCheckIntervalMinutes)
                    .put("deposit_limit", user.depositLimit ?: JSONObject.NULL).toString())
            }
            else -> send(exchange, 404, """{"error":"not found"}""")
        }
    }

    private fun send(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    override fun close() = server.stop(0)

    companion object {
        /** The port the app's account-hub context configuration (assets) names for non-production environments. */
        const val HUB_CONFIG_PORT = 8791
    }
}
