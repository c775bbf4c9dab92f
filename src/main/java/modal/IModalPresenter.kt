package modal

import android.content.Context
import android.view.View
import app.modal.ModalDialog
import app.modal.ModalHeader
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoConfig
import kotlinx.coroutines.Deferred

/**
 * Shows the app's modals: alerts, full-screen modals and bottom sheets. Registered in CoreIoC
 * under this type by VelbeVo.initialize.
 */
interface IModalPresenter {
    fun presentAlert(config: VelbeVoAlertConfig)

    /** Shows a bottom sheet; [content] makes its view in the sheet's context, as for [presentModal]. */
    fun presentBottomSheet(config: ModalHeader, content: (Context) -> View): Deferred<ModalDialog>

    /** Shows a full-screen modal; [content] makes its view (a web view, say) in the modal's context. */
    fun presentModal(config: VelbeVoConfig, content: (Context) -> View): Deferred<ModalDialog>

    fun dismissAllModals()

    /** Registers the presenter and its web-view plugins. */
    fun initialize()
}
