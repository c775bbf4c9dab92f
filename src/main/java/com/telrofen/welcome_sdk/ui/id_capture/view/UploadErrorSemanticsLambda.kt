/*
 * Singleton semantics block that, when applied to a SemanticsPropertyReceiver, sets no properties,
 * so the node gets nothing from this block.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object UploadErrorSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {

  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.applySemantics()
  }

  // No semantics properties are set.
  private fun SemanticsPropertyReceiver.applySemantics() {
  }
}
