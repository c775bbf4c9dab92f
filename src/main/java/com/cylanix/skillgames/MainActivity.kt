package com.cylanix.skillgames

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.cylanix.skillgames.rn.StartupMetrics
import com.cylanix.skillgames.rn.StyleIds
import com.cylanix.skillgames.rn.unity.UnityCallbacks
import com.cylanix.skillgames.rn.unity.UnityHostActivity
import kotlin.math.roundToInt

/**
 * The launcher activity: hosts the Unity player (through [UnityHostActivity]) with the startup splash over it,
 * which the JS side updates and dismisses through the UnityLauncher module.
 */
class MainActivity : UnityHostActivity(), UnityCallbacks {
    private val handler = Handler(Looper.getMainLooper())
    private var splash: View? = null
    private var resumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        StartupMetrics.instance.markActivityStart()
        setTheme(StyleIds.appTheme)
        StartupMetrics.instance.markUnityHostStart()
        super.onCreate(savedInstanceState)
        StartupMetrics.instance.markUnityHostFinish()
        val splashView = layoutInflater.inflate(R.layout.startup_splash, null)
        addContentView(splashView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        splash = splashView
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        splashView.requireViewById<TextView>(R.id.startup_splash_version).text =
            getString(R.string.startup_splash_version, versionName)
    }

    override fun onResume() {
        resumed = true
        super.onResume()
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // Unity is in front once the activity runs and the startup splash is gone.
    override fun isUnityInForeground(): Boolean = resumed && splash == null

    // The JS screens live in this same activity, so closing the Unity container never sends the task back.
    override fun shouldKeepAlive(): Boolean = true

    override fun hasPendingWindowSync(): Boolean = false

    override fun getUnityViewAbstract(): View? = mUnityPlayer.frameLayout

    override fun updateStartupSplash(loadProgress: Double, loadLabel: String, buildVersion: Double) {
        runOnUiThread {
            val view = splash ?: return@runOnUiThread
            view.requireViewById<ProgressBar>(R.id.startup_splash_progress).progress =
                (loadProgress * 100).roundToInt().coerceIn(0, 100)
            view.requireViewById<TextView>(R.id.startup_splash_label).text = loadLabel
            val build = if (buildVersion % 1.0 == 0.0) buildVersion.toLong().toString() else buildVersion.toString()
            view.requireViewById<TextView>(R.id.startup_splash_version).text = getString(R.string.startup_splash_version, build)
        }
    }

    override fun dismissStartupSplash(fadeOutMs: Double?, autoFlipLobby: Boolean?) {
        runOnUiThread {
            val view = splash ?: return@runOnUiThread
            splash = null
            view.animate().alpha(0f).setDuration((fadeOutMs ?: 0.0).coerceAtLeast(0.0).toLong())
                .withEndAction { (view.parent as? ViewGroup)?.removeView(view) }
                .start()
        }
    }

    override fun scheduleCallback(delayMs: Long, block: Function0<*>) {
        handler.postDelayed({ block.invoke() }, delayMs)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (application as MainApplication).expoAppContext.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
