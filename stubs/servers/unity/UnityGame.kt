// Replacement for the game that runs inside Unity (the C# side of the game's bridge): it greets the host activity
// with its handshake as the engine does at start, plays the scenes the app sends (progress, ready, start, reset) and
// answers the bridge's queries from its own state.
package stubs.servers.unity

import com.unity3d.player.UnityPlayer
import com.worldwinner.bridge.OverrideUnityActivity
import com.worldwinner.bridge.UnityAndroidBridgeAPI
import org.json.JSONObject
import java.io.File
import java.time.Instant
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Loads itself into the Unity stand-in ([UnityPlayer.game]) and does the handshake with [host] on its own
 * "UnityMain" thread. Scenes arrive Base64-encoded on [LOAD_METHOD]; a join record on `provideJoinRecord` starts
 * the round; [RESET_METHOD] ends it. Replays are written under [replayDir], one file per started round.
 */
class UnityGame(private val host: OverrideUnityActivity, private val replayDir: File) : AutoCloseable {
    /** What the app asked of the game through the bridge API (app actions), in order. */
    val appActions: MutableList<String> = CopyOnWriteArrayList()

    @Volatile
    var scene: JSONObject? = null
        private set

    private val replays = ConcurrentHashMap<String, File>()
    private val unityMain = Executors.newSingleThreadExecutor { r -> Thread(r, "UnityMain").apply { isDaemon = true } }

    @Volatile
    private var nextDailyReward: Instant = Instant.now().plusSeconds(DAY_SECONDS)

    private val api = object : UnityAndroidBridgeAPI {
        override val dailyRewardFutureTime: String?
            get() = nextDailyReward.toString()

        override fun appAction(actionJson: String) {
            appActions += actionJson
            // A claimed daily reward moves the next one a day on.
            if (runCatching { JSONObject(actionJson).optString("type") }.getOrNull() == "claimDailyReward") {
                nextDailyReward = Instant.now().plusSeconds(DAY_SECONDS)
            }
        }

        override fun getReplayFilePath(requestId: String?): String? = requestId?.let { replays[it]?.path }
    }

    /** Loads the game into the player and greets the host. */
    fun start(): UnityGame {
        UnityPlayer.game = { message -> unityMain.execute { receive(message) } }
        unityMain.execute {
            host.setUnityReady(
                JSONObject().put("containerVersion", CONTAINER_VERSION).put("games", 1).toString(),
                GAME_VERSIONS,
                GAME_OBJECT,
                LOAD_METHOD,
                READY_METHOD,
                RESET_METHOD,
                api,
            )
        }
        return this
    }

    private fun receive(message: UnityPlayer.Message) {
        if (message.gameObject != GAME_OBJECT) return
        when (message.method) {
            LOAD_METHOD -> {
                val loaded = JSONObject(decode(message.message))
                scene = loaded
                host.setLoadScreenProgress(0.5f, "Loading ${loaded.getString("gameName")}")
                host.setLoadScreenProgress(1f, "Ready")
                host.gameReady()
            }
            "provideJoinRecord" -> {
                val current = scene ?: return host.containerError("join record without a scene", false)
                val joinRecord = JSONObject(decode(message.message))
                val entryId = joinRecord.optString("tournamentInstanceEntryId", current.getString("gameId"))
                replays[entryId] = File(replayDir, "replay-$entryId.bin").apply {
                    parentFile?.mkdirs()
                    writeText("${current.getString("gameName")} $joinRecord")
                }
                host.startGame(JSONObject().put("gameId", current.getString("gameId")).put("entryId", entryId).toString())
            }
            READY_METHOD -> host.scoreUpdate(JSONObject().put("score", 0).put("start", message.message).toString())
            RESET_METHOD -> {
                scene = null
                host.resetCompleted()
            }
        }
    }

    private fun decode(base64: String) = String(Base64.getDecoder().decode(base64), Charsets.UTF_8)

    override fun close() {
        UnityPlayer.game = null
        unityMain.shutdown()
        unityMain.awaitTermination(1, TimeUnit.SECONDS)
    }

    companion object {
        const val GAME_OBJECT = "GameBridge"
        const val LOAD_METHOD = "LoadScene"
        const val READY_METHOD = "StartGameReady"
        const val RESET_METHOD = "ResetGame"
        const val CONTAINER_VERSION = "4.2.0"
        const val GAME_VERSIONS = "{\"solitaire\":\"1.3\"}"
        private const val DAY_SECONDS = 24 * 60 * 60L
    }
}
