// Stands in for the account backend (users, sessions and their refresh, account policy, social
// profile, verification statuses): a small working server on loopback with in-memory state.
package stubs.servers.account

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tokens are signed JWTs (HS256 with a key of this server): the auth token (`typ` "auth", short
 * lived) and the login token (`typ` "login", long lived) of a session; both carry `sub` (user id),
 * `sid`, `crt`/`exp` (seconds), `prd`, `rer` and `eml`.
 *
 * Endpoints (the account API as the app calls it):
 * - POST /sessions {login_token, extend_session, geo_token}: a new auth token for the session of
 *   a valid login token; with extend_session the login token is renewed too. 201 with
 *   {sessions:[{session_id, id, login_token, mfa, onboarding_state}], users:[{id}]}; 401 with
 *   {errors:[{code, summary}]} for an unknown, expired or ended session.
 * - POST /sessions/refresh {authToken, loginToken, extendSession, refreshPermit}: the same renewal
 *   for a permit: 200 {authToken, loginToken}.
 * - DELETE /sessions/{authToken}: ends the session (logout): 204, 404 when unknown.
 * - GET /sessions/prior-session (X-Auth-Token): {created_date}.
 * - GET /users/{id}/account-policy, GET /users/{id}/verification-statuses (X-Auth-Token of that user).
 * - GET /users/current (X-Auth-Token): the signed-in user's account (id, names, username, email, creation date);
 *   with `includeContactDetailStatus=true` also the statuses of the user's contact details ([contactDetailStatuses]).
 * - GET|PUT|DELETE /users/current/profile/social, POST /users/validate, GET /users/display-details,
 *   GET /social/avatars (X-Auth-Token).
 * Every authenticated call answers 401 when the auth token is unknown, badly signed, expired or of
 * an ended session. The login page's part (a user signs in and gets a login token) is [login].
 */
class AccountServer(
    port: Int = 0,
    private val authTtlSeconds: Long = 600,
    private val loginTtlSeconds: Long = 30 * 24 * 3600,
    private val product: String = "casino",
    private val region: String = "nj",
) : AutoCloseable {

    class User(
        val id: String,
        val username: String,
        val password: String,
        val email: String,
        val created: String,
        @Volatile var status: String = "LIVE",
        @Volatile var profileName: String? = null,
        @Volatile var avatarUrl: String? = null,
        val deniedActions: MutableList<String> = java.util.Collections.synchronizedList(ArrayList()),
        val verifications: MutableMap<String, String> = ConcurrentHashMap(),
        @Volatile var firstName: String? = null,
        @Volatile var lastName: String? = null,
    )

    class Session(val id: String, val userId: String, val created: Long) {
        @Volatile var ended = false
        @Volatile var authJwt: String? = null
        @Volatile var loginJwt: String? = null
        @Volatile var refreshes = 0
    }

    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val users = ConcurrentHashMap<String, User>()
    private val sessions = ConcurrentHashMap<String, Session>()
    /** Login codes the login page handed out: code -> session id (see [signIn]). */
    private val loginCodes = ConcurrentHashMap<String, String>()
    private val ids = AtomicLong(1000)
    private val executor = Executors.newFixedThreadPool(4)
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Every request it answered: "METHOD path -> status". */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** Seconds added to the server's clock for the tokens it issues and checks (the HTTP Date header keeps the real time). */
    @Volatile var clockOffsetSeconds: Long = 0

    val avatars: List<String> = listOf("avatar-1", "avatar-2", "avatar-3")

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): AccountServer {
        server.executor = executor
        server.createContext("/") { respond(it) }
        server.start()
        return this
    }

    /** Lets another service of the same API host answer the paths under [prefix] here (e.g. the wallet's `/account/`). */
    fun route(prefix: String, handler: com.sun.net.httpserver.HttpHandler) {
        server.createContext(prefix, handler)
    }

    /** Paths of other services of the same API host among the account's own (e.g. `/users/{id}/reality_check`). */
    private val routes = java.util.concurrent.CopyOnWriteArrayList<Pair<Regex, com.sun.net.httpserver.HttpHandler>>()

    /** Lets another service answer the paths that match [path] here (checked before the account's own paths). */
    fun route(path: Regex, handler: com.sun.net.httpserver.HttpHandler) {
        routes += path to handler
    }

    /** The statuses of a user's contact details (`[{contact_type, status, value}]`), held by another service of the host. */
    @Volatile var contactDetailStatuses: (User) -> JSONArray = { JSONArray() }

    override fun close() {
        server.stop(0)
        executor.shutdownNow()
    }

    fun addUser(username: String, password: String, email: String = "$username@example.com"): User {
        val user = User(ids.incrementAndGet().toString(), username, password, email, isoDate(Date(nowMillis())))
        users[user.id] = user
        return user
    }

    fun user(id: String): User? = users[id]

    fun session(id: String): Session? = sessions[id]

    /**
     * What the login page does: checks the credentials and starts a session (that began [signedInSecondsAgo] seconds
     * ago: its login token's creation time); its login token, or null.
     */
    fun login(username: String, password: String, signedInSecondsAgo: Long = 0): String? {
        val user = users.values.firstOrNull { it.username == username && it.password == password } ?: return null
        val session = Session(UUID.randomUUID().toString(), user.id, nowSeconds() - signedInSecondsAgo)
        sessions[session.id] = session
        session.loginJwt = token(user, session, "login", loginTtlSeconds, session.created)
        return session.loginJwt
    }

    /**
     * What the login page does when it hands the app a fixed login code instead of the token: signs
     * the user in (a new session) and lets [code] stand for that session's login token on
     * `POST /sessions` while the session lives. Null when the credentials are wrong.
     */
    fun signIn(username: String, password: String, code: String, signedInSecondsAgo: Long = 0): String? {
        val token = login(username, password, signedInSecondsAgo) ?: return null
        val payload = verify(token, "login") ?: return null
        loginCodes[code] = payload.getString("sid")
        return token
    }

    /** The user id of a live session's current auth token, else null (how other services check the tokens). */
    fun userOfAuthToken(token: String): String? = sessionOfAuthToken(token)?.userId

    /** The live session whose current auth token this is, else null. */
    fun sessionOfAuthToken(token: String?): Session? = sessionOf(token, "auth")

    private fun nowMillis() = System.currentTimeMillis() + clockOffsetSeconds * 1000

    private fun nowSeconds() = nowMillis() / 1000

    private fun isoDate(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun sign(data: String) = b64(Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
        .doFinal(data.toByteArray()))

    private fun token(user: User, session: Session, type: String, ttl: Long, now: Long = nowSeconds()): String {
        val payload = JSONObject()
            .put("sub", user.id).put("sid", session.id).put("typ", type).put("jti", UUID.randomUUID().toString())
            .put("crt", now).put("exp", now + ttl)
            .put("prd", product).put("rer", region).put("eml", user.email)
        val head = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + b64(payload.toString().toByteArray())
        return head + "." + sign(head)
    }

    /** The payload of a token this server signed, of the given type and not expired; else null. */
    private fun verify(jwt: String?, type: String): JSONObject? {
        val parts = jwt?.split('.')?.takeIf { it.size == 3 } ?: return null
        if (sign(parts[0] + "." + parts[1]) != parts[2]) return null
        val payload = runCatching { JSONObject(String(Base64.getUrlDecoder().decode(parts[1]))) }.getOrNull() ?: return null
        if (payload.optString("typ") != type || payload.optLong("exp") <= nowSeconds()) return null
        return payload
    }

    /** The live session whose current token of the given type this is. */
    private fun sessionOf(jwt: String?, type: String): Session? {
        val payload = verify(jwt, type) ?: return null
        val session = sessions[payload.optString("sid")]?.takeIf { !it.ended } ?: return null
        val current = if (type == "auth") session.authJwt else session.loginJwt
        return session.takeIf { current == jwt }
    }

    private class Reply(val code: Int, val body: String? = null)

    private fun error(code: Int, errorCode: String, summary: String) =
        Reply(code, JSONObject().put("errors", JSONArray().put(JSONObject().put("code", errorCode).put("summary", summary))).toString())

    private fun unauthorized() = error(401, "AUTH.1", "Not authenticated")

    private fun respond(exchange: HttpExchange) {
        routes.firstOrNull { it.first.matches(exchange.requestURI.path) }?.let { return it.second.handle(exchange) }
        val reply = try {
            route(exchange)
        } catch (e: Exception) {
            error(400, "REQ.1", e.message ?: "Bad request")
        }
        requests.add("${exchange.requestMethod} ${exchange.requestURI.path} -> ${reply.code}")
        val bytes = reply.body?.toByteArray()
        if (bytes != null) exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.code, bytes?.size?.toLong()?.takeIf { it > 0 } ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    private fun route(exchange: HttpExchange): Reply {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trimEnd('/')
        val body = exchange.requestBody.readBytes().decodeToString()
        val authUser = { sessionOf(exchange.requestHeaders.getFirst("X-Auth-Token"), "auth")?.let { users[it.userId] } }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val segments = path.split('/').filter { it.isNotEmpty() }
        return when {
            method == "POST" && path == "/sessions" -> createSession(JSONObject(body))
            method == "POST" && path == "/sessions/refresh" -> refreshPermit(JSONObject(body))
            method == "GET" && path == "/sessions/prior-session" ->
                authUser()?.let { Reply(200, JSONObject().put("created_date", it.created).toString()) } ?: unauthorized()
            method == "DELETE" && segments.size == 2 && segments[0] == "sessions" -> endSession(segments[1])
            segments.size == 3 && segments[0] == "users" && segments[2] == "account-policy" && method == "GET" ->
                ownUser(authUser(), segments[1])?.let { Reply(200, policyOf(it).toString()) } ?: unauthorized()
            segments.size == 3 && segments[0] == "users" && segments[2] == "verification-statuses" && method == "GET" ->
                ownUser(authUser(), segments[1])?.let { Reply(200, verificationsOf(it).toString()) } ?: unauthorized()
            method == "GET" && path == "/users/current" -> authUser()?.let { user ->
                Reply(200, currentUser(user).apply {
                    if (query.contains("includeContactDetailStatus" to "true")) put("contact_detail_statuses", contactDetailStatuses(user))
                }.toString())
            } ?: unauthorized()
            path == "/users/current/profile/social" -> authUser()?.let { socialProfile(method, it, body) } ?: unauthorized()
            method == "POST" && path == "/users/validate" -> authUser()?.let { validate(it, JSONObject(body)) } ?: unauthorized()
            method == "GET" && path == "/users/display-details" -> authUser()?.let { displayDetails(query) } ?: unauthorized()
            method == "GET" && path == "/social/avatars" ->
                authUser()?.let { Reply(200, JSONObject().put("avatars", JSONArray(avatars)).toString()) } ?: unauthorized()
            else -> error(404, "NOT_FOUND", "No such endpoint: $method $path")
        }
    }

    /** The signed-in user's account as `GET /users/current` gives it. */
    private fun currentUser(user: User) = JSONObject().put("user", JSONObject().put("id", user.id).put("username", user.username)
        .put("first_name", user.firstName ?: JSONObject.NULL).put("last_name", user.lastName ?: JSONObject.NULL)
        .put("avatar_url", user.avatarUrl ?: JSONObject.NULL).put("email", user.email).put("date_created", user.created)
        .put("country", "US").put("social_details", JSONObject().put("profile_name", user.profileName ?: JSONObject.NULL)))

    private fun ownUser(user: User?, id: String) = user?.takeIf { it.id == id }

    private fun renew(session: Session, extend: Boolean) {
        val user = users.getValue(session.userId)
        session.authJwt = token(user, session, "auth", authTtlSeconds)
        if (extend) session.loginJwt = token(user, session, "login", loginTtlSeconds)
        session.refreshes++
    }

    private fun createSession(request: JSONObject): Reply {
        val loginToken = request.optString("login_token")
        val session = (sessionOf(loginToken, "login") ?: loginCodes[loginToken]?.let { sessions[it] }?.takeIf { !it.ended })
            ?: return error(401, "SESSION.1", "The login token is not valid")
        val user = users.getValue(session.userId)
        if (user.status != "LIVE") return error(403, "USER.2", "The account is ${user.status}")
        renew(session, request.optBoolean("extend_session", false))
        val json = JSONObject()
            .put("sessions", JSONArray().put(JSONObject()
                .put("session_id", session.id)
                .put("id", session.authJwt)
                .put("login_token", session.loginJwt)
                .put("mfa", JSONObject().put("enabled", false).put("mandatory", false))
                .put("onboarding_state", "COMPLETE")))
            .put("users", JSONArray().put(JSONObject().put("id", user.id)))
        return Reply(201, json.toString())
    }

    private fun refreshPermit(request: JSONObject): Reply {
        val session = sessionOf(request.optString("loginToken"), "login")
            ?: return error(401, "SESSION.1", "The login token is not valid")
        renew(session, request.optBoolean("extendSession", false))
        return Reply(200, JSONObject().put("authToken", session.authJwt).put("loginToken", session.loginJwt).toString())
    }

    private fun endSession(authToken: String): Reply {
        val session = sessionOf(authToken, "auth") ?: return error(404, "SESSION.2", "No such session")
        session.ended = true
        return Reply(204)
    }

    private fun policyOf(user: User) = JSONObject().put("user_policy", JSONObject()
        .put("userId", user.id.toInt())
        .put("userStatus", user.status)
        .put("playerLevel", "STANDARD")
        .put("statusReason", if (user.status == "LIVE") JSONObject.NULL else "ACCOUNT_REVIEW")
        .put("deniedActionsForReason", JSONArray(user.deniedActions.toList()))
        .put("actionAllowedByAccount", user.status == "LIVE"))

    private fun verificationsOf(user: User) = JSONObject()
        .put("registration_check", JSONArray().put(JSONObject().put("status", if (user.verifications.isEmpty()) "PENDING" else "PASSED")))
        .put("verification_metadata", JSONArray().put(JSONObject().put("is_deceased", false)))
        .put("verification_statuses", JSONArray(user.verifications.map { (type, status) ->
            JSONObject().put("verification_type", type).put("verification_status", status)
        }))

    private fun socialJson(user: User) = JSONObject()
        .put("profileName", user.profileName ?: JSONObject.NULL)
        .put("profileAvatar", user.avatarUrl?.let { JSONObject().put("url", it) } ?: JSONObject.NULL)

    private fun socialProfile(method: String, user: User, body: String): Reply = when (method) {
        "GET" -> Reply(200, socialJson(user).toString())
        "PUT" -> {
            val request = JSONObject(body)
            val name = request.optString("profileName")
            val issue = nameIssue(user, name)
            if (issue != null) error(409, issue.first, issue.second) else {
                user.profileName = name
                user.avatarUrl = request.optJSONObject("profileAvatar")?.optString("url")?.takeIf { it.isNotEmpty() } ?: user.avatarUrl
                Reply(200, socialJson(user).toString())
            }
        }
        "DELETE" -> {
            user.profileName = null
            user.avatarUrl = null
            Reply(204)
        }
        else -> error(405, "REQ.2", "Method not allowed")
    }

    /** Why a profile name can't be taken: too short or long, not letters/digits/underscores, or another user's. */
    private fun nameIssue(user: User, name: String): Pair<String, String>? = when {
        name.length !in 3..20 -> "NAME_LENGTH" to "A profile name has 3 to 20 characters"
        !name.matches(Regex("[A-Za-z0-9_]+")) -> "NAME_CHARACTERS" to "Only letters, digits and underscores"
        users.values.any { it.id != user.id && it.profileName.equals(name, ignoreCase = true) } -> "NAME_TAKEN" to "The name is taken"
        else -> null
    }

    private fun validate(user: User, request: JSONObject): Reply {
        val name = request.optJSONObject("validationRequest")?.optString("profileName").orEmpty()
        val issue = nameIssue(user, name)
        val issues = JSONArray()
        issue?.let { issues.put(JSONObject().put("errorCode", it.first).put("content", it.second)) }
        val validation = JSONObject()
            .put("valid", issue == null || issue.first == "NAME_TAKEN")
            .put("available", issue?.first != "NAME_TAKEN")
            .put("issues", issues)
        return Reply(200, JSONObject().put("validationResponse", JSONObject().put("profileNameValidation", validation)).toString())
    }

    private fun displayDetails(query: List<Pair<String, String>>): Reply {
        val ids = query.filter { it.first == "ids" }.map { it.second }
        val names = query.filter { it.first == "profileNames" }.map { it.second.lowercase() }
        val found = users.values.filter { it.id in ids || it.profileName?.lowercase() in names }
        return Reply(200, JSONArray(found.map { user ->
            JSONObject().put("id", user.id.toLong()).put("userName", user.username)
                .put("avatarUrl", user.avatarUrl ?: JSONObject.NULL)
                .put("socialDetail", socialJson(user))
        }).toString())
    }

    companion object {
        /** The port the example's config names for the account API (`"api":"http://127.0.0.1:8793"`). */
        const val EXAMPLE_PORT = 8793
    }
}
