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
        // With the account service in the run, the wallet answers on the same API host (its own port is then free).
        "WalletModule" to listOf { _ -> stubs.servers.wallet.WalletServer(if (account != null) 0 else stubs.servers.wallet.WalletServer.EXAMPLE_PORT).apply {
            startSession("demo-token", "kim")
            // With the account service in the same run, the wallet service also takes the tokens it issued.
            val own = identify
            identify = { token -> own(token) ?: account?.let { a -> a.userOfAuthToken(token)?.let { a.user(it)?.username } } }
            account?.route("/account/", handler)
            openAccount("kim", "CASH", "USD", "250.00")
            grantFreeBet("kim", "5", "USD", "Free entry", "2027-01-31T00:00:00Z", listOf(stubs.servers.wallet.WalletServer.Rule("product", "in", listOf("skilledGames"))))
        } },
        "GeolocationSdkReactModule" to listOf { app -> stubs.servers.geo.GeoHost.start(app) },
        "ResponsibleGamingModule" to listOf { _ -> stubs.servers.prirovo.PriroVoServer(stubs.servers.prirovo.PriroVoServer.HUB_CONFIG_PORT)
            .also { System.setProperty(com.cylanix.libs.responsiblegaming.network.ConfigurationHostResolver.CONFIG_URL_PROPERTY, it.baseUrl) } },
        "AccountModule" to listOf { _ -> stubs.servers.phoneauth.DeviceKeyStore.install()
            stubs.servers.account.AccountServer(stubs.servers.account.AccountServer.EXAMPLE_PORT, product = "skilledGames").start().apply {
            addUser("kim", "secret")
            // The login page's part: kim signs in and the page hands the app the code "demo-login".
            signIn("kim", "secret", code = "demo-login")
        }.also {
            account = it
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
        // The account hub's config service (the port its assets name) with the example's menu, wallet and footer.
        "PriroVoModule" to listOf { _ -> stubs.servers.prirovo.PriroVoServer(stubs.servers.prirovo.PriroVoServer.HUB_CONFIG_PORT).apply {
            hubConfigs["1/skilledGames/us/nj/standard-user/android.json"] = java.io.File("stubs/servers/prirovo/hub-example.json").readText()
        } },
        "FeatureTogglesReactModule" to listOf { _ -> stubs.servers.toggles.TogglesServer(java.io.File("stubs/servers/toggles/rules.json").readText()) },
    )

    /** What the current run calls (modules, activities, topics), set by the host before the servers start. */
    @Volatile
    var targets: List<String> = emptyList()

    /** The account service of the current run, if one is started (other services check its tokens). */
    @Volatile
    var account: stubs.servers.account.AccountServer? = null

    fun startFor(target: String, app: Application): List<AutoCloseable> = needs[target].orEmpty().map { it(app) }
}
