package start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import camerahost.StandInCamera
import com.cylanix.skillgames.MainApplication
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * `camera COMMAND ARGS-JSON`: the device's camera and the person in front of the ID SDK's capture screens (the
 * screens the ID-verification flow opens). The person has allowed the app the camera, and the device holds the face
 * kits' model files (the stand-in kits read none). Commands:
 * `frames [PATH, TIMES, PATH, TIMES ...]` hands the stand-in camera these image files as its frames, each TIMES times
 * (the camera of the next screen that opens takes them, in order); `screen [NAME, TEXT]` runs the screen in front
 * until it shows TEXT (a text or an image's description; none: at once), prints it and writes `target/NAME.png`;
 * `tap [TEXT]` taps the screen's button named TEXT; `pick [PATH]` answers the file picker the screen opened with
 * the file PATH; `uploads []` prints what the ID backend (started for the run, [server]) holds per session.
 */
object CameraHost {
    /** The ID backend of this run (set by [Servers] for the ID-verification activity). */
    @Volatile
    var server: stubs.servers.idsdk.IdSdkServer? = null

    private const val WAIT_MS = 20_000L

    fun call(app: Application, command: String, argsJson: String?): CallOutcome {
        val args = JsValues.parseArgs(argsJson)
        installFaceModels(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The screens' frames come as the clock runs, at a device's pace: unpaused, an endless animation (the
        // upload's spinner) would draw frame after frame without end whenever the main looper runs.
        ShadowChoreographer.setPaused(true)
        // The person taps what the example names, nothing more.
        ActivityHost.confirmScreens = false
        val value: Any? = when (command) {
            "frames" -> {
                StandInCamera.reset()
                var i = 0
                while (i < args.size) {
                    val path = args[i++] as String
                    val times = (args.getOrNull(i) as? Number)?.toInt()?.also { i++ } ?: 1
                    val bytes = File(path).readBytes()
                    val frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: error("Not an image file: $path")
                    StandInCamera.queue(*Array(times) { frame })
                }
                "${StandInCamera.frames().size} frames"
            }
            "screen" -> {
                (args.getOrNull(1) as String?)?.let { text -> waitFor(app, text) }
                val activity = current(app)
                // The next frames lay out and draw what the screen now holds.
                ScreenDriver(activity).idle(100)
                println("Screen of ${activity.javaClass.name}:")
                Screen.describe(activity).forEach { println("  $it") }
                Screen.writePng(activity, File("target/${args.firstOrNull() ?: "camera-screen"}.png")).absolutePath
            }
            "tap" -> {
                ScreenDriver(current(app)).tap(args.first() as String)
                "tapped '${args.first()}'"
            }
            "pick" -> {
                val file = File(args.first() as String).absoluteFile
                val picker = pick(current(app), file)
                "picked ${file.name} (the picker asked for ${picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)?.toList() ?: picker.type})"
            }
            "uploads" -> server?.sessions?.values?.map { session ->
                mapOf(
                    "flow" to session.configurationId,
                    "faces" to session.faces.size,
                    "documents" to session.documents.map { it.optString("kind") },
                    "finished" to session.finished,
                )
            } ?: error("No ID backend in this run")
            else -> error("Unknown camera command '$command' (frames, screen, tap, pick, uploads)")
        }
        return CallOutcome(true, value, null, emptyList())
    }

    /** Runs the screen in front (it may change meanwhile: a flow's next step) until it shows [text]. */
    private fun waitFor(app: Application, text: String) {
        val shown = pumpUntil(WAIT_MS) { ScreenDriver(current(app)).run { idle(); describe().contains(text) } }
        if (!shown) error("The screen did not show '$text': ${ScreenDriver(current(app)).describe()}; " +
            "the ID backend was last asked: ${server?.requests?.takeLast(5)}")
    }

    /** The screen in front: the activity resumed last. */
    private fun current(app: Application): Activity =
        (app as MainApplication).currentActivity ?: error("No screen is open")

    /** Answers the file picker that [activity] opened with [file], as a person picking it; the picker's intent. */
    fun pick(activity: Activity, file: File): Intent {
        val picker = shadowOf(activity).nextStartedActivityForResult ?: error("The screen opened no picker")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return picker.intent
    }

    /** The face kits' model files that the device holds (the stand-in kits read none of them). */
    fun installFaceModels(app: Application) {
        val models = File(app.filesDir, "incode_models").apply { mkdirs() }
        listOf("selfie_facedetector", "selfie_quality_model_v1_0_f16_4773007c657b4f05a460321456740d0f", "face_attributes_v1_3_f16")
            .forEach { File(models, "$it.encnnmodelv2").takeUnless { f -> f.exists() }?.writeText("stand-in") }
    }
}
