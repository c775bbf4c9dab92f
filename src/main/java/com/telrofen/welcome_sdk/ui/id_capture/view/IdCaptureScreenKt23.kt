package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.g_2
import androidx.compose.ui.semantics.m0

/**
 * Stateless singleton semantics block; every call applies m0 with g_2.Companion.a() to the
 * receiver.
 */
internal object IdCaptureScreenKt23 : kotlin.jvm.functions.Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.m0(g_2.Companion.a())
    }
}
