package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.focus.FocusRequester
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsTextInputUiState

internal object ComposableSingletonsFormsTextInputViewKt {
    @JvmField
    val lambda1: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -1359059569,
        false,
        object : Function2<Composer, Int, Unit> {
            private fun content(composer: Composer, i: Int) {
                // Skip when nothing changed and the composer allows skipping
                if ((i and 0xb) == 2 && composer.b()) {
                    composer.l()
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.P(
                            -1359059569,
                            i,
                            -1,
                            "com.telrofen.welcome_sdk.ui.dynamic_forms.view.ComposableSingletons\$FormsTextInputViewKt.lambda-1.<anonymous> (FormsTextInputView.kt:124)"
                        )
                    }
                    composer.r(1134076186)
                    var rememberedValue = composer.K()
                    // A new FocusRequester is created only when the value read back equals
                    // Composer.Companion.a(); on other passes the held instance is reused.
                    if (rememberedValue == Composer.Companion.a()) {
                        rememberedValue = FocusRequester()
                        composer.E(rememberedValue)
                    }
                    // Throws ClassCastException if the value read back is not a FocusRequester.
                    val focusRequester = rememberedValue as FocusRequester
                    composer.o()
                    // This is called again on every pass that is not skipped. The state is never
                    // remembered, so each pass starts from the same preview data.
                    val uiState = FormsTextInputUiState.Companion.previewTextData()
                    // Changes are discarded, so the field never moves away from its preview value.
                    val change = object : Function2<String, String, Unit> {
                        private fun handleChange(first: String, second: String) {
                        }

                        override fun invoke(p1: String, p2: String) {
                            handleChange(p1, p2)
                        }
                    }
                    // Submitting does nothing, so this preview only renders the initial state.
                    val submit = object : Function1<String, Unit> {
                        private fun handleSubmit(text: String) {
                        }

                        override fun invoke(p1: String) {
                            handleSubmit(p1)
                        }
                    }
                    FormsTextInputView(
                        uiState,
                        change,
                        submit,
                        focusRequester,
                        null,
                        composer,
                        3504,
                        16
                    )
                    // Pairs with the H()-guarded P call at the start of this branch; keep both
                    // around the same body.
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
     * This has the same shape as lambda1 except for its key, its r argument and its preview data.
     * Keep those keys distinct from the ones in the other lambdas when copying.
     */
    @JvmField
    val lambda2: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        245820748,
        false,
        object : Function2<Composer, Int, Unit> {
            private fun content(composer: Composer, i: Int) {
                // Skip when nothing changed and the composer allows skipping
                if (((i and 0xb) == 2) && composer.b()) {
                    composer.l()
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.P(
                            245820748,
                            i,
                            -1,
                            "com.telrofen.welcome_sdk.ui.dynamic_forms.view.ComposableSingletons\$FormsTextInputViewKt.lambda-2.<anonymous> (FormsTextInputView.kt:138)"
                        )
                    }
                    // This argument differs in each lambda here; reusing one from another lambda
                    // would make the two calls identical.
                    composer.r(-1653326725)
                    var rememberedValue = composer.K()
                    if (rememberedValue == Composer.Companion.a()) {
                        rememberedValue = FocusRequester()
                        composer.E(rememberedValue)
                    }
                    val focusRequester = rememberedValue as FocusRequester
                    composer.o()
                    // Only the preview data source separates this lambda's body from lambda1.
                    val uiState = FormsTextInputUiState.Companion.previewEmailData()
                    val change = object : Function2<String, String, Unit> {
                        private fun handleChange(first: String, second: String) {
                        }

                        override fun invoke(p1: String, p2: String) {
                            handleChange(p1, p2)
                        }
                    }
                    val submit = object : Function1<String, Unit> {
                        private fun handleSubmit(text: String) {
                        }

                        override fun invoke(p1: String) {
                            handleSubmit(p1)
                        }
                    }
                    FormsTextInputView(
                        uiState,
                        change,
                        submit,
                        focusRequester,
                        null,
                        composer,
                        3504,
                        16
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
     * As with lambda2, only the key, the r argument and the preview data differ from lambda1.
     */
    @JvmField
    val lambda3: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -986239031,
        false,
        object : Function2<Composer, Int, Unit> {
            private fun content(composer: Composer, i: Int) {
                // Skip when nothing changed and the composer allows skipping
                if ((i and 0xb) == 2 && composer.b()) {
                    composer.l()
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.P(
                            -986239031,
                            i,
                            -1,
                            "com.telrofen.welcome_sdk.ui.dynamic_forms.view.ComposableSingletons\$FormsTextInputViewKt.lambda-3.<anonymous> (FormsTextInputView.kt:152)"
                        )
                    }
                    composer.r(-145762372)
                    var rememberedValue = composer.K()
                    if (rememberedValue == Composer.Companion.a()) {
                        rememberedValue = FocusRequester()
                        composer.E(rememberedValue)
                    }
                    val focusRequester = rememberedValue as FocusRequester
                    composer.o()
                    val uiState = FormsTextInputUiState.Companion.previewCpfData()
                    val change = object : Function2<String, String, Unit> {
                        private fun handleChange(first: String, second: String) {
                        }

                        override fun invoke(p1: String, p2: String) {
                            handleChange(p1, p2)
                        }
                    }
                    val submit = object : Function1<String, Unit> {
                        private fun handleSubmit(text: String) {
                        }

                        override fun invoke(p1: String) {
                            handleSubmit(p1)
                        }
                    }
                    FormsTextInputView(
                        uiState,
                        change,
                        submit,
                        focusRequester,
                        null,
                        composer,
                        3504,
                        16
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
}
