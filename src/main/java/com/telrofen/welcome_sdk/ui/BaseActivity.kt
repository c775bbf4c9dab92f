package com.telrofen.welcome_sdk.ui

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent as composeSetContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telrofen.welcome_obf.AuditBackend
import com.telrofen.welcome_obf.KoinManager
import com.telrofen.welcome_obf.ScreenStateHolder
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.BaseResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.common.BaseEffect
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Base of the SDK's module screens. A screen names its [module] and [screenName], builds itself in
 * [safeOnCreate] (an exception there ends the module with an ERROR result instead of crashing the
 * host), binds its view model with [bindViewModel] and ends with [publishModuleResultAndFinish].
 * Back (and a quit attempt) ends the module with [Config.defaultCancelResult].
 */
abstract class BaseActivity : FragmentActivity(), KoinComponent {

    /**
     * What the base does for a screen: [trackScreenNames] keeps the screen name holder on
     * [screenName] from the start, [trackCustomEvents] reports the module's start,
     * [trackRenderers] reports every screen shown, [defaultCancelResult] is the result of a cancel.
     */
    data class Config(
        val showResultDialogOnStop: Boolean = false,
        val trackScreenNames: Boolean = true,
        val trackCustomEvents: Boolean = true,
        val trackRenderers: Boolean = true,
        val defaultCancelResult: () -> BaseResult = { BaseResult(ResultCode.USER_CANCELLED) },
    )

    abstract val module: Modules

    open val screenName: ScreenName
        get() = ScreenName.UNUSED

    open val config: Config
        get() = Config()

    open val isScreenCloseable: Boolean
        get() = true

    /** What a quit attempt from the screen (its close button) does: the same as back. */
    open val moduleQuitAttempt: () -> Unit
        get() = { onBackButtonPressed() }

    val incodeWelcome: IncodeWelcome
        get() = IncodeWelcome.getInstance()

    val repo: IncodeWelcomeRepository
        get() = incodeWelcome.incodeWelcomeRepository

    val screenNameHolder: ScreenStateHolder by lazy { getKoin().get<ScreenStateHolder>() }

    private val _recordAudioPermissionState = MutableStateFlow(false)

    /** Whether the microphone may be used; refreshed on every resume and permission answer. */
    val recordAudioPermissionState: StateFlow<Boolean> = _recordAudioPermissionState

    /** The screen-recording permission state of this screen, for the capture audit. */
    val screenRecordingInitializer: AuditBackend by lazy { AuditBackend() }

    /** Shows the feedback screen of the host, if the UX config allows it (hook for the screens). */
    val showFeedback: () -> Unit = { Logger.d("Feedback requested on %s", screenName) }

    private var moduleResultPublished = false

    override fun getKoin(): Koin = KoinManager.getKoinApplication()!!.koin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBackButtonPressed()
        })
        try {
            safeOnCreate(savedInstanceState)
        } catch (e: Exception) {
            Logger.e(e, "Could not create %s", javaClass.simpleName)
            publishModuleResultAndFinish(BaseResult(ResultCode.ERROR, e))
        }
    }

    /** The screen's own setup; runs inside onCreate. */
    open fun safeOnCreate(savedInstanceState: Bundle?) {
    }

    private var startTracked = false

    /**
     * The first start reports the screen and the module: after safeOnCreate, because screens may
     * only know their module once their extras are read there.
     */
    override fun onStart() {
        super.onStart()
        if (startTracked || isFinishing) return
        startTracked = true
        // A screen without its own name leaves the name its steps set.
        if (config.trackScreenNames && screenName != ScreenName.UNUSED) {
            screenNameHolder.setScreenName(screenName)
        }
        if (config.trackCustomEvents) {
            WelcomeEventTracker(repo, screenNameHolder, module).sendEvent(Event.MODULE_STARTED)
        }
    }

    override fun onResume() {
        super.onResume()
        _recordAudioPermissionState.value = isPermissionGranted(Manifest.permission.RECORD_AUDIO)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        _recordAudioPermissionState.value = isPermissionGranted(Manifest.permission.RECORD_AUDIO)
    }

    private fun isPermissionGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /** Sets the Compose content of the screen. */
    fun setContent(parent: CompositionContext?, content: @Composable () -> Unit) {
        composeSetContent(parent, content)
    }

    /** Forwards resume/pause to the view model and handles its base effects while the screen lives. */
    fun bindViewModel(viewModel: BaseViewModel<*>) {
        lifecycle.addObserver(ViewModelLifecycleObserver(viewModel))
        lifecycleScope.launch { EffectCollector(viewModel, this@BaseActivity).run() }
    }

    /** Reports every screen the module shows (see [Config.trackRenderers]). */
    fun handleScreenChanges() {
        if (!config.trackRenderers) return
        val tracker = WelcomeEventTracker(repo, screenNameHolder, module)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenNameHolder.screenNameFlow.collect { name ->
                    if (name != ScreenName.UNUSED) tracker.sendEvent(Event.SCREEN_OPENED)
                }
            }
        }
    }

    suspend fun handleBaseEffect(effect: BaseEffect) {
        when (effect) {
            BaseEffect.CloseScreen -> CloseWithTimeout(this).run()
        }
    }

    open fun closeScreen() {
        finish()
    }

    /** Back: a closeable screen ends the module with the cancel result. */
    open fun onBackButtonPressed() {
        if (!isScreenCloseable) return
        handleExit { _, _ -> publishModuleResultAndFinish(config.defaultCancelResult()) }
    }

    /** Stops the screen's recording and hands the module and screen being left to [onExit]. */
    fun handleExit(onExit: (module: Modules, screenName: ScreenName) -> Unit) {
        if (incodeWelcome.isRecording) {
            incodeWelcome.screenRecordingManager.onModuleCompleted()
        }
        onExit(module, screenNameHolder.screenNameFlow.value)
    }

    fun quitAttemptHandler(): () -> Unit = moduleQuitAttempt

    /** Publishes the module's result once (the flow moves on) and closes the screen. */
    fun publishModuleResultAndFinish(result: BaseResult) {
        if (!moduleResultPublished) {
            moduleResultPublished = true
            incodeWelcome.publishModuleResult(result)
        }
        closeScreen()
    }

    /** Tells the user there is no connection; the retry runs the failed action again. */
    fun showNoNetworkMessage(retry: () -> Unit) {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setTitle(R.string.onboard_sdk_no_internet_title)
            .setMessage(R.string.onboard_sdk_no_internet_connection)
            .setCancelable(false)
            .setPositiveButton(R.string.onboard_sdk_retry) { dialog, _ ->
                dialog.dismiss()
                retry()
            }
            .show()
    }

    companion object {
        /** How long a closing screen waits for the flow's close signal before finishing anyway. */
        const val FINISH_FALLBACK_TIMEOUT = 3000L
    }
}
