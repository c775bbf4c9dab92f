// Replacement for the wallet backend (balances, dynamic balances, free bets) on loopback, with real in-memory state.
package stubs.servers.wallet

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The wallet service the app's wallet calls: `GET /account/wallet`, `GET /account/dynamic/wallet?product=&contexts=`
 * and `GET /account/wallet/free-bets`. The player is the one whose session token the app sends as `X-Auth-Token`
 * ([identify]: the sessions started with [startSession], or the account service's check of its tokens);
 * a request without a known token gets 401, one without the wallet's `X-FD-VIA` header 400, and while [down] every
 * request gets 503. Players, their accounts and free bets are held in memory and may change while it runs
 * ([openAccount], [credit], [grantFreeBet], [redeemFreeBet]). The app reaches it through the CoreConfig environment
 * (`{"type":"custom","api":"http://127.0.0.1:PORT"}`), which its API identities turn into the host.
 */
class WalletServer(port: Int = 0) : AutoCloseable {
    private val sessions = ConcurrentHashMap<String, String>()
    /** The player id a session token belongs to, or null for a token that is not (or no longer) valid. */
    @Volatile var identify: (String) -> String? = { token -> sessions[token] }
    data class Account(val accountType: String, val currency: String, var balance: BigDecimal)
    data class Rule(val operandName: String, val operation: String, val rightOperand: List<String>)
    data class FreeBet(
        val id: String,
        val accountType: String,
        val accountTypeId: Int,
        var balance: BigDecimal,
        val currency: String,
        val description: String,
        val expiry: String,
        val rules: List<Rule>,
    )

    private class Player(val accounts: MutableList<Account> = CopyOnWriteArrayList(), val freeBets: MutableList<FreeBet> = CopyOnWriteArrayList())

    private val players = ConcurrentHashMap<String, Player>()
    private var nextFreeBetId = 1000
    @Volatile var down = false
    /** "METHOD path?query token" of every request, in order. */
    val requests = CopyOnWriteArrayList<String>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** Answers the wallet's paths (`/account/`); another host may serve them with it too (see AccountServer.route). */
    val handler = com.sun.net.httpserver.HttpHandler { exchange -> runCatching { handle(exchange) }.onFailure { send(exchange, 500, error(it.message ?: "error")) } }

    init {
        server.createContext("/account/", handler)
        server.start()
    }

    /** A session of [playerId] whose requests carry [token]. */
    fun startSession(token: String, playerId: String) {
        sessions[token] = playerId
    }

    fun openAccount(playerId: String, accountType: String, currency: String, balance: String) {
        players.getOrPut(playerId) { Player() }.accounts += Account(accountType, currency, BigDecimal(balance))
    }

    /** Adds [amount] (negative to take away) to the player's account of that type; false when there is none. */
    fun credit(playerId: String, accountType: String, amount: String): Boolean {
        val account = players[playerId]?.accounts?.firstOrNull { it.accountType == accountType } ?: return false
        synchronized(account) { account.balance = account.balance.add(BigDecimal(amount)) }
        return true
    }

    /** Grants a free bet usable where [rules] allow; returns its id. */
    fun grantFreeBet(playerId: String, amount: String, currency: String, description: String, expiry: String, rules: List<Rule>): String {
        val id = synchronized(this) { (nextFreeBetId++).toString() }
        players.getOrPut(playerId) { Player() }.freeBets += FreeBet(id, "FREE_BET", 7, BigDecimal(amount), currency, description, expiry, rules)
        return id
    }

    /** Uses [amount] of a free bet; a free bet used up is gone. False when the player has no such free bet or too little on it. */
    fun redeemFreeBet(playerId: String, id: String, amount: String): Boolean {
        val bets = players[playerId]?.freeBets ?: return false
        val bet = bets.firstOrNull { it.id == id } ?: return false
        val left = bet.balance.subtract(BigDecimal(amount))
        if (left.signum() < 0) return false
        if (left.signum() == 0) bets.remove(bet) else bet.balance = left
        return true
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = parseQuery(exchange.requestURI.rawQuery)
        val token = exchange.requestHeaders.getFirst("X-Auth-Token")
        requests += "${exchange.requestMethod} ${exchange.requestURI} ${token ?: "-"}"
        val player = token?.let(identify)?.let { players.getOrPut(it) { Player() } }
        when {
            down -> send(exchange, 503, error("unavailable"))
            exchange.requestMethod != "GET" -> send(exchange, 405, error("method not allowed"))
            exchange.requestHeaders.getFirst("X-FD-VIA")?.startsWith("WalletUM/") != true -> send(exchange, 400, error("missing X-FD-VIA"))
            player == null -> send(exchange, 401, error("unauthorized"))
            path == "/account/wallet" -> send(exchange, 200, balances(player))
            path == "/account/wallet/free-bets" -> send(exchange, 200, freeBets(player))
            path == "/account/dynamic/wallet" -> {
                val contexts = query["contexts"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
                val product = query["product"]
                if (contexts.isEmpty() || product.isNullOrBlank()) send(exchange, 400, error("product and contexts are required"))
                else send(exchange, 200, aggregates(player, product, contexts))
            }
            else -> send(exchange, 404, error("not found"))
        }
    }

    private fun balances(player: Player) = JSONObject().put("wallet_balances", JSONArray().apply {
        player.accounts.forEach { put(JSONObject().put("account_type", it.accountType).put("currency", it.currency).put("balance", it.balance)) }
    })

    private fun freeBets(player: Player) = JSONObject().put("wallets", JSONArray().apply {
        player.freeBets.forEach { bet ->
            put(JSONObject()
                .put("id", bet.id).put("account_type", bet.accountType).put("account_type_id", bet.accountTypeId)
                .put("balance", bet.balance).put("currency", bet.currency).put("description", bet.description).put("expiry", bet.expiry)
                .put("context_rules", JSONArray().apply {
                    bet.rules.forEach { put(JSONObject().put("operand_name", it.operandName).put("operation", it.operation).put("right_operand", JSONArray(it.rightOperand))) }
                }))
        }
    })

    /**
     * One aggregate per requested context: the sum of the player's accounts for [product] (index in request order),
     * with one sub-aggregate per account type; free bets whose rules allow the product add a "FREE_BET" sub-aggregate.
     */
    private fun aggregates(player: Player, product: String, contexts: List<String>): JSONObject {
        val result = JSONObject()
        contexts.forEachIndexed { index, context ->
            val currency = player.accounts.firstOrNull()?.currency ?: "USD"
            val subs = JSONArray()
            var total = BigDecimal.ZERO
            player.accounts.groupBy { it.accountType }.entries.forEachIndexed { subIndex, (type, accounts) ->
                val sum = accounts.fold(BigDecimal.ZERO) { acc, a -> acc.add(a.balance) }
                total = total.add(sum)
                subs.put(aggregate(product, type, currency, subIndex, sum, listOf(product)))
            }
            val usable = player.freeBets.filter { bet -> bet.rules.all { it.operandName != "product" || (it.operation == "in") == (product in it.rightOperand) } }
            if (usable.isNotEmpty()) {
                val sum = usable.fold(BigDecimal.ZERO) { acc, b -> acc.add(b.balance) }
                subs.put(aggregate(product, "FREE_BET", currency, subs.length(), sum, listOf(product)))
            }
            result.put(context, aggregate(product, context, currency, index, total, listOf(product)).put("subAggregates", subs))
        }
        return JSONObject().put("aggregates", result)
    }

    private fun aggregate(product: String, type: String, currency: String, index: Int, balance: BigDecimal, included: List<String>) =
        JSONObject().put("product", product).put("type", type).put("currency", currency).put("index", index)
            .put("balance", balance).put("includedProducts", JSONArray(included))

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { part ->
        val i = part.indexOf('=')
        val key = if (i < 0) part else part.substring(0, i)
        val value = if (i < 0) "" else part.substring(i + 1)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    private fun error(message: String) = JSONObject().put("error", message)

    private fun send(exchange: HttpExchange, code: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
