/*
 * Runs the face-match step as an Android activity. `start` packs a `FaceMatch` into an intent
 * extra, and the activity reads it back lazily. It hands that value to a Koin-injected view model,
 * then binds and initializes the view model in `safeOnCreate`. A Compose screen shows the view
 * model's state and sends the intro, verifying and continue callbacks back as `FaceMatchUiEvent`s.
 */
package com.telrofen.welcome_sdk.ui.face_match

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.FaceMatch
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.FaceMatchResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseActivity
import org.koin.compose.KoinContext
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class FaceMatchActivity : BaseActivity() {

    companion object {

        /**
         * The cast to `Parcelable` throws `ClassCastException` before launch if the given
         * `FaceMatch` is not parcelable; the `"extraFaceMatch"` key must match the one read in
         * `faceMatch`.
         */
        @JvmStatic
        fun start(
            context: Context,
            faceMatch: FaceMatch
        ) = context.startActivity(
            Intent(
                context,
                FaceMatchActivity::class.java,
            ).apply {
                putExtra(
                    "extraFaceMatch",
                    faceMatch as Parcelable,
                )
            },
        )
    }

    override val screenName = ScreenName.FACE_MATCH
    override val module = Modules.FACE_MATCH

    /**
     * Lazy, so the intent is only read when first needed, which is when `viewModel` is resolved;
     * `!!` throws if the extra is absent or unreadable.
     */
    private val faceMatch by lazy {
        getIntent().run {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra(
                    "extraFaceMatch",
                    FaceMatch::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                getParcelableExtra("extraFaceMatch")
                    as? FaceMatch
            })!!
        }
    }

    /**
     * Koin's `inject` is lazy; on first access it passes `faceMatch` as the definition parameter.
     */
    private val viewModel: FaceMatchViewModel by inject {
        parametersOf(faceMatch)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    // Keeps the first three settings of the base config and overrides the last two
    override val config: Config
        get() = super.config.let {
            // `defaultCancelResult` is a lambda, so each call builds a new `FaceMatchResult` with
            // `USER_CANCELLED`.
            it.copy(
                it.component1(),
                it.component2(),
                it.component3(),
                false,
                defaultCancelResult = { FaceMatchResult(ResultCode.USER_CANCELLED) },
            )
        }

    override val isScreenCloseable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(
            savedInstanceState = savedInstanceState,
        )
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun safeOnCreate(
        savedInstanceState: Bundle?,
    ) {
        super.safeOnCreate(
            savedInstanceState = savedInstanceState,
        )
        // This is the first access to `viewModel`, so the intent extra is read here.
        bindViewModel(viewModel)
        viewModel.initialize()

        setContent(null) {
            KoinContext(getKoin()) {
                IncodeTheme.IncodeComposeTheme {
                    // `collectAsState` recomposes `FaceMatchScreen` each time the state flow
                    // emits.
                    val state by viewModel.state.collectAsState()

                    // `scanning` is fixed at false here, and each callback sends exactly one
                    // `FaceMatchUiEvent` to `onEvent`.
                    FaceMatchScreen(
                        state = state,
                        scanning = false,
                        onIntroFinished = {
                            viewModel.onEvent(
                                FaceMatchUiEvent.IntroAnimationDone,
                            )
                        },
                        onVerifyFinished = {
                            viewModel.onEvent(
                                FaceMatchUiEvent.VerifyingAnimationDone,
                            )
                        },
                        onContinue = {
                            viewModel.onEvent(
                                FaceMatchUiEvent.ContinueFromResult,
                            )
                        },
                    )
                }
            }
        }
    }
}
