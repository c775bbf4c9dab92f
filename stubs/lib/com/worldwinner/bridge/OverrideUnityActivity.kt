// Stand-in for the game's Unity bridge activity (com.worldwinner.bridge.OverrideUnityActivity over Unity's
// UnityPlayerActivity): creates the Unity player, shows its frame layout, pauses/resumes it with the activity,
// and declares the callbacks that the C# side calls on the host.
package com.worldwinner.bridge

import android.app.Activity
import android.os.Bundle
import com.unity3d.player.UnityPlayer

/**
 * Passes only resume, pause and destroy to the player, while Unity's UnityPlayerActivity also
 * forwards window focus, low memory, configuration changes and key and touch events to it.
 */
abstract class OverrideUnityActivity : Activity() {
    protected lateinit var mUnityPlayer: UnityPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUnityPlayer = UnityPlayer(this)
        setContentView(mUnityPlayer.frameLayout)
        mUnityPlayer.frameLayout?.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        mUnityPlayer.resume()
    }

    override fun onPause() {
        super.onPause()
        mUnityPlayer.pause()
    }

    override fun onDestroy() {
        mUnityPlayer.destroy()
        if (instance === this) instance = null
        super.onDestroy()
    }

    abstract fun analyticsQueueEvent(name: String?, value: String?)
    abstract fun areHapticsEnabled(): Boolean
    abstract fun areHapticsSupported(): Boolean
    abstract fun brazeEvent(name: String?, value: String?)
    abstract fun containerError(error: String?, showNativeDialog: Boolean)
    abstract fun gameReady()
    abstract fun hapticsVibrate(value: String?)
    abstract fun hideUnity(appNavigationInfo: String?, error: String?)
    abstract fun prepareForReplay(requestId: String?)
    abstract fun resetCompleted()
    abstract fun returnToContainer()
    abstract fun scoreUpdate(payload: String?)
    abstract fun setLoadScreenProgress(progress: Float, message: String?)
    abstract fun setUnityReady(
        containerInfo: String?,
        gameCompatibilityVersions: String?,
        handshakeObjectName: String?,
        handshakeMethodName: String?,
        readyMethodName: String?,
        resetMethodName: String?,
        api: UnityAndroidBridgeAPI?,
    )
    abstract fun startGame(payload: String?)
    abstract fun uploadReplay(tournamentInstanceEntryId: String?, replayFilePath: String?, isUserViewable: Boolean?)

    companion object {
        @JvmStatic
        @Volatile
        var instance: OverrideUnityActivity? = null
    }
}
