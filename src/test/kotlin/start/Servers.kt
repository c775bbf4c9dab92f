package start

import android.app.Application

/**
 * The replacement servers of stubs/servers that a call needs, started on loopback before the call and closed
 * after it. Keyed by what is called: a React Native or Expo module name, an activity class or a plugin topic.
 * An area adds its line, e.g. `"CoreConfig" to listOf { app -> ConfigServer.startFor(app) }`: the factory
 * starts the server and points the app's own config seam at it.
 */
object Servers {
    val needs: Map<String, List<(Application) -> AutoCloseable>> = mapOf(
        "CorePxModule" to listOf { _ -> stubs.servers.px.PxServer().start()
            .also { System.setProperty(com.evreren.mobile_sdk.EvreRen.COLLECTOR_URL_PROPERTY, it.baseUrl) } },
        "CoreWebViewBridge" to listOf { _ -> stubs.servers.web.WebServer(stubs.servers.web.WebServer.DEFAULT_PORT)
            .apply { signIn("kim", sessionId = "demo-session", token = "demo-token") } },
        "UnityLauncher" to listOf { app -> stubs.servers.unity.UnityGame(
            (app as com.cylanix.skillgames.MainApplication).currentActivity as com.worldwinner.bridge.OverrideUnityActivity,
            java.io.File(app.cacheDir, "replays")).start() },
        // The wallet, responsible gaming and the account hub reach the example's API host (see apiHost).
        "WalletModule" to listOf { _ -> apiHost() },
        "GeolocationSdkReactModule" to listOf { app -> stubs.servers.geo.GeoHost.start(app) },
        "ResponsibleGamingModule" to listOf { _ -> apiHost() },
        "AccountModule" to listOf { _ -> stubs.servers.phoneauth.DeviceKeyStore.install()
            apiHost().also {
            // The API identities that the CPE start's first step registers (ModalSessionController, which waits
            // for the modal presenter to join): the account calls name the product and region with them.
            // A run with the CPE start leaves them to it (registering twice fails its first step).
            if ("CpeInitialization" !in targets && app.ioc.ServiceLocator.instance.get(app.api.CoreApiIdentities::class.java) == null) {
                app.endpoint.DefaultEndpointConfigSource.getInstance().initialize()
            }
        } },
        "chat" to listOf { _ -> messagingserver.MessagingServer().start().also {
            start.ChatHost.server = it
            System.setProperty(com.cylanix.libs.salesforcelibrary.SalesforceConfig.URL_PROPERTY, it.url)
        } },
        "prove" to listOf { app -> stubs.servers.phoneauth.PhoneAuthServer.startExample(app) },
        "account-biometrics" to listOf { _ -> stubs.servers.phoneauth.DeviceKeyStore.install(); AutoCloseable {} },
        // The host's ID-verification screen: its extra ApiUrl names http://127.0.0.1:8797/ (IdSdkServer.EXAMPLE_PORT),
        // where a one-module onboarding flow (phone number with OTP) is defined.
        "com.cylanix.core.libs.accountverification.incode.IncodeWrapperActivity" to listOf { _ ->
            stubs.servers.idsdk.IdSdkServer(port = stubs.servers.idsdk.IdSdkServer.EXAMPLE_PORT).start().apply {
                defineFlow("onboarding", "Onboarding", org.json.JSONArray().put(org.json.JSONObject().put("key", "PHONE")
                    .put("configuration", org.json.JSONObject().put("otpVerification", true))), org.json.JSONObject())
                // The token demo-capture picks the ID, selfie and document flow instead.
                defineCaptureFlow()
                start.CameraHost.server = this
            }.let { AutoCloseable { it.stop() } } },
        // The verification page's ID-scan message: the same ID backend, for the IncodeWrapperActivity it starts.
        "incode-idscan" to listOf { _ -> stubs.servers.idsdk.IdSdkServer(port = stubs.servers.idsdk.IdSdkServer.EXAMPLE_PORT).start().apply {
                defineFlow("onboarding", "Onboarding", org.json.JSONArray().put(org.json.JSONObject().put("key", "PHONE")
                    .put("configuration", org.json.JSONObject().put("otpVerification", true))), org.json.JSONObject())
                defineCaptureFlow()
                start.CameraHost.server = this
            }.let { AutoCloseable { it.stop() } } },
        "chat" to listOf { _ -> start.ChatHost.startServer { messagingserver.MessagingServer() } },
        "SalesforceChat" to listOf { _ -> start.ChatHost.startServer { start.ChatHost.exampleServer() } },
        // The CPE start configures the bot defense (its collector) and responsible gaming (its config host).
        "CpeInitialization" to listOf({ _ -> stubs.servers.px.PxServer().start()
            .also { System.setProperty(com.evreren.mobile_sdk.EvreRen.COLLECTOR_URL_PROPERTY, it.baseUrl) } }),
        "PriroVoModule" to listOf { _ -> apiHost() },
        "FeatureTogglesReactModule" to listOf { _ -> stubs.servers.toggles.TogglesServer(java.io.File("stubs/servers/toggles/rules.json").readText()) },
    )

    /** What the current run calls (modules, activities, topics), set by the host before the servers start. */
    @Volatile
    var targets: List<String> = emptyList()

    /** The account service of the current run, if one is started (other services check its tokens). */
    @Volatile
    var account: stubs.servers.account.AccountServer? = null

    /**
     * The example's API host, started once in a run by the first call that needs it (a later one gets a closer that
     * does nothing), so the calls may come in any order: the account service on 8793 (the config's `api`), where kim
     * signed in on the login page 90 s before the start and the page handed the app the code "demo-login". The wallet
     * service's `/account/` paths and responsible gaming's paths (reality checks, play-time reports, the hub's
     * contact-details answers) answer there too, for the account's tokens. The responsible-gaming service is also the
     * account hub's config service (8791, the port the hub's assets name: the example's menu, wallet and footer) and
     * the host of the play-time flags.
     */
    private fun apiHost(): AutoCloseable {
        if (account != null) return AutoCloseable {}
        val api = stubs.servers.account.AccountServer(stubs.servers.account.AccountServer.EXAMPLE_PORT, product = "skilledGames").start()
        val kim = api.addUser("kim", "secret")
        api.signIn("kim", "secret", code = "demo-login", signedInSecondsAgo = 90)
        val wallet = stubs.servers.wallet.WalletServer().apply {
            // The web site's session of kim (the CoreWebViewBridge example), and the account service's tokens.
            startSession("demo-token", "kim")
            val own = identify
            identify = { token -> own(token) ?: api.userOfAuthToken(token)?.let { api.user(it)?.username } }
            openAccount("kim", "CASH", "USD", "250.00")
            // For skill games: the product code the app's API identities send ("SG").
            grantFreeBet("kim", "5", "USD", "Free entry", "2027-01-31T00:00:00Z", listOf(stubs.servers.wallet.WalletServer.Rule("product", "in", listOf("SG"))))
        }
        api.route("/account/", wallet.handler)
        val gaming = stubs.servers.prirovo.PriroVoServer(stubs.servers.prirovo.PriroVoServer.HUB_CONFIG_PORT).apply {
            hubConfigs["1/skilledGames/us/nj/standard-user/android.json"] = java.io.File("stubs/servers/prirovo/hub-example.json").readText()
            // kim's reality check comes every minute of the account session.
            addUser(stubs.servers.prirovo.PriroVoServer.User(kim.id, kim.username, "Kim", "Lee", balance = 250.0, realityCheckIntervalMinutes = 1))
            identify = { token -> api.sessionOfAuthToken(token)?.let { s -> users[s.userId]?.let { stubs.servers.prirovo.PriroVoServer.Login(it, java.time.Instant.ofEpochSecond(s.created)) } } }
        }
        System.setProperty(com.cylanix.libs.responsiblegaming.network.ConfigurationHostResolver.CONFIG_URL_PROPERTY, gaming.baseUrl)
        api.route("/account/activity", gaming.handler)
        api.route(Regex("/users/[^/]+/reality_check|/users/current/contact-details-status/.*"), gaming.handler)
        api.contactDetailStatuses = { user -> gaming.contactDetailStatuses(user.id, user.email) }
        account = api
        return AutoCloseable {
            account = null
            // What the player's answers and reports left at the responsible-gaming service.
            gaming.activity.forEach { println("Play-time report received: $it") }
            gaming.users.values.forEach { user -> user.contactDetailsAnswer?.let { println("Contact details of ${user.username}: $it") } }
            gaming.close()
            wallet.close()
            api.close()
        }
    }

    fun startFor(target: String, app: Application): List<AutoCloseable> = needs[target].orEmpty().map { it(app) }
}
