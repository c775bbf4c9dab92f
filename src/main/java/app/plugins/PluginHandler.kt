package app.plugins

import android.content.Context
import app.modal.ModalDialog

/**
 * Answers a message that the page of a modal web view sent: (topic, method, payload, the modal,
 * the modal's context).
 */
typealias PluginHandler = (topic: String, method: String, payload: String?, modal: ModalDialog?, context: Context) -> Unit
