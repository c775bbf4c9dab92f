// The example's onboarding flows on the replacement ID backend (IdSdkServer): the flow a session runs is picked
// by the token the host passes (SessionConfig's external token), with the server data its steps check against.
package stubs.servers.idsdk

import org.json.JSONArray
import org.json.JSONObject

/**
 * Token → the modules of its flow. [define] adds the example's flows (id = the token) to a server the first time a
 * session starts with one of them, with the data the steps are checked against: the CURP registry, the combined
 * consent, the custom watchlist, and the customers it knows. The server that last did so is [server] (the
 * example's host reads the codes it sent).
 */
object ExampleFlows {
    const val CURP = "GACJ900101HDFRRN09"

    /** A listed token fails the custom watchlist check (the list holds the session's external token). */
    const val WATCHLISTED = "demo-watchlist-hit"

    private fun module(key: String, config: JSONObject = JSONObject()) = JSONObject().put("key", key).put("configuration", config)

    private fun form(title: String, vararg questions: JSONObject) =
        JSONObject().put("title", title).put("questions", JSONArray(questions.toList())).toString()

    private fun question(id: String, type: String, text: String) = JSONObject().put("id", id).put("type", type).put("text", text)

    private val consent = module("COMBINED_CONSENT", JSONObject().put("combinedConsentsId", "terms-1"))

    val modules: Map<String, List<JSONObject>> = mapOf(
        "demo-phone" to listOf(module("PHONE", JSONObject().put("otpVerification", true))),
        "demo-email" to listOf(module("EMAIL", JSONObject().put("otpVerification", true))),
        "demo-curp" to listOf(module("CURP_VALIDATION")),
        "demo-form" to listOf(
            module(
                "DYNAMIC_FORMS",
                JSONObject().put(
                    "screens",
                    JSONArray()
                        .put(form("About you", question("name", "TEXT", "Your name"), question("born", "DATE", "Date of birth"), question("adult", "YES_NO", "Over 18?")))
                        .put(form("How to reach you", question("email", "EMAIL", "Your e-mail"), question("phone", "PHONE", "Your phone"))),
                ),
            ),
        ),
        // The checks on what the session holds: the consent is signed, the watchlist and face match run, the ID is
        // processed (the last two use the selfie and the ID the capture steps upload).
        "demo-checks" to listOf(consent, module("INCODE_WATCHLIST"), module("FACE_MATCH", JSONObject().put("faceMatchAnimationEnabled", false)), module("ID")),
        WATCHLISTED to listOf(module("INCODE_WATCHLIST")),
        // What an offline (CAPTURE_ONLY) onboarding stored: its combined consent, sent when it syncs.
        "demo-offline" to listOf(consent),
    )

    @Volatile
    var server: IdSdkServer? = null

    /** The customers the backend knows (the host program may delete them, IncodeWelcome.deleteUser). */
    val customers = listOf("customer-7", "customer-8")

    /** Defines the example's flows on [server] and returns [token]'s id, or null when [token] names no example flow. */
    fun define(server: IdSdkServer, token: String): String? {
        if (token !in modules) return null
        // The customers come with the server's first example session (a deleted one stays deleted).
        if (this.server !== server) server.customers += customers
        this.server = server
        modules.forEach { (id, flow) -> server.defineFlow(id, id.removePrefix("demo-"), JSONArray(flow)) }
        addData(server)
        return token
    }

    /** What the steps check against: the CURP registry, the watchlist and the combined consent `terms-1`. */
    fun addData(server: IdSdkServer) {
        server.curpRegistry["GARCIA"] = CURP
        server.watchlist.addIfAbsent(WATCHLISTED)
        server.combinedConsents["terms-1"] = JSONObject()
            .put("title", "Terms of the check")
            .put("content", "# Terms\nWe keep your data for **30 days**.")
            .put("languageConsentId", "terms-1-en")
            .put(
                "checkboxes", JSONArray()
                    .put(JSONObject().put("id", "data").put("text", "I agree to the data use").put("mandatory", true))
                    .put(JSONObject().put("id", "news").put("text", "Send me news").put("mandatory", false)),
            )
    }
}
