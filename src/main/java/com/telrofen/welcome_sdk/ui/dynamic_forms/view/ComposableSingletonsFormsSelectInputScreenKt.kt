package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.focus.FocusRequester
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsSelectInputUiState

/**
 * Each lambda is built once when this object initializes, so every caller gets the same instance.
 */
internal object ComposableSingletonsFormsSelectInputScreenKt {
    private var lambda1: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        1977019507,
        false,
        object : Function2<Composer, Int, Unit> {
            private fun content(composer: Composer, i: Int) {
                // Skip when nothing changed and the composer allows skipping
                if ((i and 0xb) == 2 && composer.b()) {
                    composer.l()
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.P(
                            1977019507,
                            i,
                            -1,
                            "com.telrofen.welcome_sdk.ui.dynamic_forms.view.ComposableSingletons\$FormsSelectInputScreenKt.lambda-1.<anonymous> (FormsSelectInputScreen.kt:44)"
                        )
                    }
                    composer.r(1387740482)
                    var rememberedValue = composer.K()
                    // A FocusRequester is made only when the value read back equals
                    // Composer.Companion.a(); otherwise the held one is reused, and the cast below
                    // throws if it is anything else.
                    if (rememberedValue == Composer.Companion.a()) {
                        rememberedValue = FocusRequester()
                        composer.E(rememberedValue)
                    }
                    val focusRequester = rememberedValue as FocusRequester
                    composer.o()
                    FormsSelectInputScreen(
                        FormsSelectInputUiState(
                            options = listOf("Great", "Fine"),
                            tag = "testId",
                            title = "How are you today?",
                            updatedText = "Great"
                        ),
                        object : Function2<String, String, Unit> {
                            // Edits are dropped, so updatedText stays "Great", which is one of the
                            // listed options.
                            private fun handleChange(first: String, second: String) {
                            }

                            override fun invoke(p1: String, p2: String) {
                                handleChange(p1, p2)
                            }
                        },
                        focusRequester,
                        composer,
                        440
                    )
                    if (ComposerKt.H()) {
                        ComposerKt.O()
                    }
                }
            }

            override fun invoke(p1: Composer, p2: Int) {
                content(p1, p2)
            }
        }
    )

    /**
     * This is the only way to read lambda1, which is private and never reassigned here.
     */
    fun `getLambda_1$onboard_release`(): Function2<Composer, Int, Unit> {
        return lambda1
    }
}
