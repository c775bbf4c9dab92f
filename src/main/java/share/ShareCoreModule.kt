/*
 * Registers the ShareCore Expo module, whose shareTextFile function passes its three string
 * arguments to ShareHelper.shareText.
 */
package share

import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ShareCoreModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ShareCore")

    // Throws ReactContextLost before any file is written when no React context is attached.
    Function("shareTextFile") { text: String, filename: String, dialogTitle: String ->
      val context = appContext.reactContext ?: throw Exceptions.ReactContextLost()
      ShareHelper.shareText(context, text, filename, dialogTitle)
    }
  }
}
