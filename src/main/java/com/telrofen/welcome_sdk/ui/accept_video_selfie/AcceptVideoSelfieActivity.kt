/*
 * Shows a single confirmation screen for the accept-video-selfie module and reports the user's
 * choice as an AcceptVideoSelfieResult on IncodeWelcome's acceptVideoSelfieBus. Tapping the accept
 * button publishes SUCCESS and closes the activity. Pressing back publishes USER_CANCELLED, then
 * hands off to the base back handling.
 */
package com.telrofen.welcome_sdk.ui.accept_video_selfie

import android.content.Context
import android.os.Bundle
import android.view.View

import com.telrofen.welcome_obf.AcceptVideoSelfieBinding
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.extensions.preventDoubleClick
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.AcceptVideoSelfieResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseActivity

class AcceptVideoSelfieActivity : BaseActivity() {

    private val screen = ScreenName.ACCEPT_VIDEO_SELFIE
    private val moduleType = Modules.ACCEPT_VIDEO_SELFIE
    /**
     * Assigned only in safeOnCreate, so reading it before that runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AcceptVideoSelfieBinding

    override val screenName
        get() = screen

    override val module
        get() = moduleType

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        super.safeOnCreate(savedInstanceState)
        binding = AcceptVideoSelfieBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The accept button is the only path that reports SUCCESS.
        binding.btnAccept.setOnClickListener { onConfirmClicked(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState) }

    override fun onStart() { super.onStart() }

    override fun onResume() { super.onResume() }

    override fun onPause() { super.onPause() }

    private fun onConfirmClicked(v: View) {
        // Called before the result is published, to guard against a repeated tap.
        v.preventDoubleClick()
        finishWithSuccess()
    }

    override fun onBackButtonPressed() {
        val result = AcceptVideoSelfieResult(ResultCode.USER_CANCELLED)
        // Published before the base back handling, so subscribers get the cancel result before the
        // screen is left.
        IncodeWelcome.instance.acceptVideoSelfieBus.onNext(result)
        super.onBackButtonPressed()
    }

    private fun finishWithSuccess() {
        val result = AcceptVideoSelfieResult(ResultCode.SUCCESS)
        IncodeWelcome.instance.acceptVideoSelfieBus.onNext(result)
        // Closes only after onNext has returned.
        finish()
    }
}
